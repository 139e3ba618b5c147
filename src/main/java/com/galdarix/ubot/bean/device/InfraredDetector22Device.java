/*
 * Models a detector whose state arrives as a map of named attributes and whose commands are sent
 * as single keys. Each attribute update stores the map and sets the power flag from
 * devOnOffStatus. While the status is STANDBY it shows 触发 or 正常, and otherwise the offline string.
 * Every getter reads that stored map, so each returns false or an empty string until the first
 * non-null update. Both control methods go through one helper that checks the input and the online
 * state before sending.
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

public class InfraredDetector22Device extends BaseDevice {
    // 电池
    public static final String BATTERY_STATUS = "battery";
    // 硬件版本
    public static final String HARD_VERSION = "hardVersion";
    //在线状态
    public static final String ONLINE_STATUS = "onlineStatus";
    //开关状态
    public static final String ON_OFF = "devOnOffStatus";
    //移除
    public static final String REMOVE_DEVICE = "remove";
    //设置安保
    public static final String SECURITY_CONTROL = "securityControl";
    //软件版本
    public static final String SOFT_VERSION = "softVersion";
    //防拆状态
    public static final String TAMPER_STATUS = "tamperStatus";

    /**
     * Last attribute map received; it is null until the first non-null update, and every getter
     * treats a null map like a missing attribute.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;


    public InfraredDetector22Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    /**
     * Sends one key/value pair as a one-entry map. The callback is used without a null check, so
     * it must be non-null. The two early exits answer it directly with an INVALID result and never
     * reach the device.
     */
    private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        // Checked only after input validation, so an empty key reports 命令错误 even when the device
        // is offline.
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put(key, value);
        // The anonymous wrapper passes the result to the caller's callback unchanged.
        execDeviceOperation(param, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callBack.onResult(upDeviceResult);
            }
        });
    }

    public void controlRemoveDevice(boolean flag, UpExecOperationResultCallBack callBack) {
        // String.valueOf gives "true" or "false", which the boolean getters read back through
        // Boolean.valueOf.
        controlSingle(REMOVE_DEVICE, String.valueOf(flag), callBack);
    }

    public void controlSecurity(boolean flag, UpExecOperationResultCallBack callBack) {
        controlSingle(SECURITY_CONTROL, String.valueOf(flag), callBack);
    }

    /**
     * Reads "true" in any letter case, or "1", as true. A missing map, a missing attribute, "0" or
     * any other text gives false. The other boolean getters use the same rule.
     */
    public boolean getBattery() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(BATTERY_STATUS);
        String bo = attribute == null ? null : attribute.getValue();
        return bo != null && (Boolean.valueOf(bo) || bo.equals("1"));
    }

    public boolean getOnOff() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(ON_OFF);
        String bo = attribute == null ? null : attribute.getValue();
        return bo != null && (Boolean.valueOf(bo) || bo.equals("1"));
    }

    public boolean getOnline() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(ONLINE_STATUS);
        String bo = attribute == null ? null : attribute.getValue();
        return bo != null && (Boolean.valueOf(bo) || bo.equals("1"));
    }

    public boolean getSecurity() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(SECURITY_CONTROL);
        String bo = attribute == null ? null : attribute.getValue();
        return bo != null && (Boolean.valueOf(bo) || bo.equals("1"));
    }

    /**
     * Returns an empty string rather than null when the map or the attribute is missing, so
     * callers can show it directly.
     */
    public String getSoftVersion(){
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(SOFT_VERSION);
        String string = attribute == null ? null : attribute.getValue();
        return string == null ? "" : string;
    }

    public boolean getTamper() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(TAMPER_STATUS);
        String bo = attribute == null ? null : attribute.getValue();
        return bo != null && (Boolean.valueOf(bo) || bo.equals("1"));
    }

    private String getHardVersion() {
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(HARD_VERSION);
        String string = attribute == null ? null : attribute.getValue();
        return string == null ? "" : string;
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
        if (map != null) {
            // Stored before setPowerOn so that getOnOff reads the new map. A null map is ignored
            // and the earlier values stay.
            this.attributeData = map;
            setPowerOn(getOnOff());
            // The label uses the power flag set just above; for example devOnOffStatus "1" in
            // STANDBY gives 触发, and "0" gives 正常.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "触发" : "正常");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {

    }
}
