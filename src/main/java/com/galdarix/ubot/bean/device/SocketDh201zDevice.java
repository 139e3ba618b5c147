/*
 * Models a smart socket that keeps the latest attribute map and derives the power flag and an open
 * or closed label from its on/off key. Other values are read through getters that default to false
 * or "". Power toggling and device removal both go through controlSingle. It checks the command
 * and the inherited online state before sending one key/value pair and relaying the SDK result to
 * the caller.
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
 * 智能插座
 */

public class SocketDh201zDevice extends BaseDevice {

    public static final String NICK_NAME = "nickName";
    public static final String ON_OFF = "onOffStatus";
    public static final String REMOVE_DEVICE = "deleteDevice";
    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String SOFT_VERSION = "softVersion";
    public static final String HARD_VERSION = "hardVersion";

    /**
     * Null until the first non-null update and replaced whole each time, so getters see only the
     * keys in the latest snapshot.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    public SocketDh201zDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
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
        // Must be assigned before setPowerOn, since getOnOff reads this field.
        this.attributeData = attributeData;
        setPowerOn(getOnOff());
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            // In STANDBY the label follows the power flag; any other status shows offline whatever
            // the on/off value is.
            setCommonState(isPowerOn() ? "打开" : "关闭");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }


    /**
     * If type or data is empty, or the device is offline, INVALID is answered synchronously and
     * nothing is sent. Otherwise the result from execDeviceOperation is passed on unchanged.
     */
    private void controlSingle(String type, String data, final UpExecOperationResultCallBack callback) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(data)) {
            callback.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        boolean onlineAttr = isOnline();
        if (!onlineAttr) {
            callback.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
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
        // Sends "true" or "false" under the deleteDevice key, exactly as the flag is given.
        controlSingle(REMOVE_DEVICE, String.valueOf(setOn), callBack);
    }


    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        // Toggles from the cached flag: if the last update read on, onOffStatus -> "false" is
        // sent. This method does not change the flag; it is set again only in
        // analysisDeviceAttributesChangeData.
        final boolean currentOnOff = isPowerOn();
        controlSingle(ON_OFF, String.valueOf(!currentOnOff), upExecOperationResultCallBack);
    }

    public String getHardVersion() {
        String hard = attributeData == null ? null :
                attributeData.get(HARD_VERSION) == null ? null : attributeData.get(HARD_VERSION).getValue();
        return hard == null ? "" : hard;
    }

    public String getNickName() {
        String name = attributeData == null ? null :
                attributeData.get(NICK_NAME) == null ? null : attributeData.get(NICK_NAME).getValue();
        return name == null ? "" : name;
    }

    public boolean getOnOff() {
        String onOff = attributeData == null ? null :
                attributeData.get(ON_OFF) == null ? null : attributeData.get(ON_OFF).getValue();
        // Accepts "true" (in any case) or "1" as on; "0", other text or a missing key read as off.
        return onOff != null && (Boolean.valueOf(onOff) || onOff.equals("1"));
    }

    public boolean getOnline() {
        String online = attributeData == null ? null :
                attributeData.get(ONLINE_STATUS) == null ? null : attributeData.get(ONLINE_STATUS).getValue();
        return online != null && (Boolean.valueOf(online) || online.equals("1"));
    }

    public String getSoftVersion() {
        String soft = attributeData == null ? null :
                attributeData.get(SOFT_VERSION) == null ? null : attributeData.get(SOFT_VERSION).getValue();
        return soft == null ? "" : soft;
    }
}
