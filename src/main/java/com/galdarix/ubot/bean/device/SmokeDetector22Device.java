/*
 * Models a smoke detector that keeps the latest attribute map and reads each value from it on
 * demand through typed getters. Each update stores the map, sets the power flag from the on/off
 * key and picks the label: a fixed triggered or normal text in STANDBY, offline otherwise.
 * Security and removal commands go through one helper. The helper validates its input and the
 * online state, sends a single key/value pair to the SDK and forwards the result.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 烟雾探测器
 */

public class SmokeDetector22Device extends BaseDevice {

    public static final String BATTERY_STATUS = "battery";
    public static final String ON_OFF = "devOnOffStatus";
    public static final String SECURITY_CONTROL = "securityControl";
    public static final String REMOVE_DEVICE = "remove";
    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String SOFT_VERSION = "softVersion";
    public static final String HARD_VERSION = "hardVersion";

    /**
     * Holds the latest non-null snapshot and is null until the first update. While it is null,
     * boolean getters return false and version getters return "".
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    public SmokeDetector22Device(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData == null) {
            return;
        }
        // Stored before setPowerOn because getOnOff reads this field, not the parameter.
        this.attributeData = attributeData;
        setPowerOn(getOnOff());
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "触发" : "正常");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }


    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    /**
     * If type or data is empty, or the device is offline, the callback gets INVALID synchronously
     * and nothing is sent. Otherwise the callback receives whatever result execDeviceOperation
     * reports. A null callback would throw on the early paths.
     */
    private void controlSingle(String type, String data, final UpExecOperationResultCallBack callback) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(data)) {
            callback.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        // Commands are gated by the inherited isOnline, not by getOnline, so the stored online
        // attribute plays no part here.
        boolean onlineAttr = isOnline();
        if (!onlineAttr) {
            callback.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
        // The map carries a single entry, for example securityControl -> "true"; the second
        // argument to execDeviceOperation is passed as null.
        LinkedHashMap<String, String> config = new LinkedHashMap<>();
        config.put(type, data);
        execDeviceOperation(config, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callback.onResult(upDeviceResult);
            }
        });

    }


    public void controlRemoveDevice(boolean setOn, UpExecOperationResultCallBack callBack) {
        // The boolean is sent as the text "true" or "false" under the remove key, so data is never
        // empty on this path.
        controlSingle(REMOVE_DEVICE, String.valueOf(setOn), callBack);
    }

    public void controlSecurity(boolean setOn, UpExecOperationResultCallBack callBack) {
        controlSingle(SECURITY_CONTROL, String.valueOf(setOn), callBack);
    }

    /**
     * Like the other boolean getters, treats "true" (in any case) or "1" as true and anything
     * else, including a missing key, as false.
     */
    public boolean getBattery() {
        String battery = attributeData == null ? null :
                attributeData.get(BATTERY_STATUS) == null ? null : attributeData.get(BATTERY_STATUS).getValue();
        return battery != null && (Boolean.valueOf(battery) || battery.equals("1"));
    }

    /**
     * Version getters return "" rather than null when the map or the key is absent.
     */
    public String getHardVersion() {
        String hard = attributeData == null ? null :
                attributeData.get(HARD_VERSION) == null ? null : attributeData.get(HARD_VERSION).getValue();
        return hard == null ? "" : hard;
    }

    public boolean getOnOff() {
        String onOff = attributeData == null ? null :
                attributeData.get(ON_OFF) == null ? null : attributeData.get(ON_OFF).getValue();
        return onOff != null && (Boolean.valueOf(onOff) || onOff.equals("1"));
    }

    public boolean getOnline() {
        String online = attributeData == null ? null :
                attributeData.get(ONLINE_STATUS) == null ? null : attributeData.get(ONLINE_STATUS).getValue();
        return online != null && (Boolean.valueOf(online) || online.equals("1"));
    }

    public boolean getSecurity() {
        String security = attributeData == null ? null :
                attributeData.get(SECURITY_CONTROL) == null ? null : attributeData.get(SECURITY_CONTROL).getValue();
        return security != null && (Boolean.valueOf(security) || security.equals("1"));
    }

    public String getSoftVersion() {
        String soft = attributeData == null ? null :
                attributeData.get(SOFT_VERSION) == null ? null : attributeData.get(SOFT_VERSION).getValue();
        return soft == null ? "" : soft;
    }
}
