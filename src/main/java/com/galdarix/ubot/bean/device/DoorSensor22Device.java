/*
 * Models a door/window sensor. Each non-null attribute update is kept in attributeData, and
 * boolean or string getters read from it. Before the first update, every boolean getter returns
 * false and every version getter returns "". The remove and arm commands go through controlSingle,
 * which checks arguments and connectivity before sending one key/value pair. The power hook is
 * empty, and onOffStatus drives the "触发"/"正常" state text.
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
 * 门窗传感器
 * 功能描述:设备设置相关
 */
public class DoorSensor22Device extends BaseDevice {

    /**
     * 开关机状态
     */
    public static final String ON_OFF = "onOffStatus";

    /**
     * 设备在线状态
     */
    public static final String ONLINE_STATUS = "onlineStatus";

    /**
     * 设备SDK软件版本
     */
    public static final String SOFT_VERSION = "softVersion";
    /**
     * 删除设备
     */
    public static final String REMOVE_DEVICE = "remov";

    /**
     * 反拆状态
     */
    public static final String TAMPER_STATUS = "tamperStatus";

    /**
     * 电池状态
     */
    public static final String BATTERY_STATUS = "battery";

    /**
     * 布防状态
     */
    public static final String SECURITY_CONTROL = "securityControl";

    /**
     * 设备硬件版本
     */
    public static final String HARD_VERSION = "hardVersion";

    /**
     * 设备属性
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    public DoorSensor22Device(UpSdkProtocol uDeviceSDK, RoomDeviceInfo roomDeviceInfo) {
        super(uDeviceSDK, roomDeviceInfo);
    }


    /**
     * 单个数据控制
     *
     * @param key
     * @param value
     * @param callBack
     */
    private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {
        // An empty key or value is rejected with INVALID before connectivity is checked. callBack
        // must not be null, because every path invokes it.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        // Uses BaseDevice's isOnline, not getOnline, which reads the onlineStatus attribute.
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }

        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put(key, value);
        // The inner callback passes the device result through unchanged.
        execDeviceOperation(data, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callBack.onResult(upDeviceResult);
            }
        });
    }

    /**
     * 开关机
     */
    public boolean getOnOff() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(ON_OFF);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        if (onOffStatus == null) {
            return false;
        }
        // "1", "true" or "TRUE" give true; null, "0" and any other text give false. The other
        // boolean getters in this class follow the same rule.
        return Boolean.valueOf(onOffStatus) || onOffStatus.equals("1");
    }

    /**
     * 布防
     */
    public boolean getSecurity() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(SECURITY_CONTROL);
        String securityControl = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        if (securityControl == null) {
            return false;
        }
        // Reads the securityControl value that controlSecurity writes. After controlSecurity(true)
        // sends "true" and the device reports it back, this returns true.
        return Boolean.valueOf(securityControl) || securityControl.equals("1");
    }

    /**
     * 设备在线
     */
    public boolean getOnline() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(ONLINE_STATUS);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        if (onOffStatus == null) {
            return false;
        }
        return Boolean.valueOf(onOffStatus) || onOffStatus.equals("1");
    }

    /**
     * 反拆
     */
    public boolean getTamper() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(TAMPER_STATUS);
        String tamperStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        if (tamperStatus == null) {
            return false;
        }

        return Boolean.valueOf(tamperStatus) || tamperStatus.equals("1");
    }

    /**
     * 电池
     */
    public boolean getBattery() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(BATTERY_STATUS);
        String battery = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        if (battery == null) {
            return false;
        }

        return Boolean.valueOf(battery) || battery.equals("1");
    }

    /**
     * 设备SDK软件版本
     */
    public String getSoftVersion() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(SOFT_VERSION);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        // A missing attribute maps to "" rather than null.
        return onOffStatus == null ? "" : onOffStatus;
    }


    /**
     * 设备硬件版本
     */
    public String getHardVersion() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(HARD_VERSION);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        return onOffStatus == null ? "" : onOffStatus;
    }

    /**
     * 删除设备
     */
    public void controlRemoveDevice(boolean need, UpExecOperationResultCallBack callBack) {
        // Sends "true" or "false" under the key held in REMOVE_DEVICE.
        controlSingle(REMOVE_DEVICE, String.valueOf(need), callBack);
    }

    /**
     * 布防
     */
    public void controlSecurity(boolean need, UpExecOperationResultCallBack callBack) {
        // Arming and disarming send "true" or "false", which getSecurity reads back once the
        // device reports the new value.
        controlSingle(SECURITY_CONTROL, String.valueOf(need), callBack);
    }

    /**
     * Empty: a power request does nothing and its callback is never called.
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        if (data != null) {
            // The map is stored before getOnOff runs, because getOnOff reads this field.
            this.attributeData = data;
            setPowerOn(getOnOff());
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                // Outside STANDBY, the offline resource text replaces the trigger text.
                setCommonState(isPowerOn() ? "触发" : "正常");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
