/*
 * Keeps the latest attribute map pushed by the device SDK and answers reads of the switch, online,
 * battery, version and nickname attributes from it, falling back to false or "" before any map has
 * arrived. Each push also recomputes the power flag through getOnOff and refreshes the status
 * label. Commands go through controlSingle, which rejects empty input and offline devices with an
 * INVALID result before it sends a single key-value pair.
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

public class SOSButton22Device extends BaseDevice {
    public static final String ON_OFF = "onOffStatus";//开关
    public static final String REMOVE_DEVICE = "remove";//移除设备
    public static final String ONLINE_STATUS = "onlineStatus";//在离线状态
    public static final String NICK_NAME = "nickName";//昵称
    public static final String BATTERY_STATUS = "battery";//电池状态
    public static final String HARD_VERSION = "hardVersion";//硬件版本
    public static final String SOFT_VERSION = "softVersion";//软件版本

    public SOSButton22Device(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    /**
     * Null until the first non-null push; every getter checks for null, so reads made before then
     * return false or "".
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData != null) {
            // A null push is ignored, so the getters keep answering from the previous map.
            this.attributeData = attributeData;

            // getOnOff reads the map just stored, so the assignment above has to come first.
            setPowerOn(getOnOff());
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "触发" : "正常");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    /**
     * callBack is invoked on every path, including both early rejections, so callers must pass a
     * non-null one.
     */
    private void controlSingle(String key, String value, UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }

        // Uses isOnline from the base class; getOnline below reads the onlineStatus attribute and
        // is not consulted here.
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        // The SDK result is passed to the caller unchanged.
        execDeviceOperation(map, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callBack.onResult(upDeviceResult);
            }
        });
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    //控制

    //控制移除设备
    public void controlRemoveDevice(boolean remove, UpExecOperationResultCallBack callBack) {
        // String.valueOf yields "true" or "false" and the key is a non-empty constant, so
        // controlSingle can reject this call only for the device being offline.
        controlSingle(REMOVE_DEVICE, String.valueOf(remove), callBack);
    }

    //参数

    //开启状态
    public boolean getOnOff() {
        UpSdkDeviceAttribute onOff = this.attributeData == null ? null : this.attributeData.get(ON_OFF);
        String powerValue = onOff == null ? null : onOff.getValue();
        // "1" or "true" in any case reads as true; a missing key or any other text reads as false.
        return (powerValue != null && (Boolean.valueOf(powerValue) || powerValue.equals("1")));
    }

    //在离线状态
    public boolean getOnline() {
        UpSdkDeviceAttribute online = this.attributeData == null ? null : this.attributeData.get(ONLINE_STATUS);
        String onlineValue = online == null ? null : online.getValue();
        return (onlineValue != null && (Boolean.valueOf(onlineValue) || onlineValue.equals("1")));
    }

    //硬件版本
    public String getHardVersion() {
        UpSdkDeviceAttribute hardVersion = this.attributeData == null ? null : this.attributeData.get(HARD_VERSION);
        String version = hardVersion == null ? null : hardVersion.getValue();
        // A missing attribute returns "" rather than null, so callers can show the value directly.
        return version == null ? "" : version;
    }


    //软件版本
    public String getSoftVersion() {
        UpSdkDeviceAttribute softVersion = this.attributeData == null ? null : this.attributeData.get(SOFT_VERSION);
        String version = softVersion == null ? null : softVersion.getValue();
        return version == null ? "" : version;
    }

    //昵称
    public String getNickName() {
        UpSdkDeviceAttribute nickName = this.attributeData == null ? null : this.attributeData.get(NICK_NAME);
        String name = nickName == null ? null : nickName.getValue();
        return name == null ? "" : name;
    }

    //电池状态
    public boolean getBattery() {
        UpSdkDeviceAttribute battery = this.attributeData == null ? null : this.attributeData.get(BATTERY_STATUS);
        String powerValue = battery == null ? null : battery.getValue();
        return (powerValue != null && (Boolean.valueOf(powerValue) || powerValue.equals("1")));
    }
}
