/*
 * Models a curtain as a BaseDevice. Each attribute snapshot that arrives through
 * analysisDeviceAttributesChangeData is stored in attributeData, and the getters read their string
 * values back from it. Until the first non-null snapshot arrives, the getters return defaults:
 * false, 1 or "". The control methods check their arguments and then pass into controlSingle,
 * which sends one key/value pair through execDeviceOperation. The power flag comes from
 * onOffStatus, and the common-state text depends on getDeviceStatus being STANDBY.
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
 * 窗帘
 * 功能描述:设备相关
 */
public class CurtainZhaDevice extends BaseDevice {

    /**
     * 控制：设备昵称
     */
    public static final String NICK_NAME = "nickName";
    /**
     * 开关机状态
     */
    public static final String ON_OFF = "onOffStatus";
    /**
     * 设备在线状态
     */
    public static final String ONLINE_STATUS = "onlineStatus";
    /**
     * 窗帘开启合度
     */
    public static final String OPEN_POSITION = "openPosition";
    /**
     * 设备SDK软件版本
     */
    public static final String SOFT_VERSION = "softVersion";
    /**
     * 删除设备
     */
    public static final String REMOVE_DEVICE = "remove";

    /**
     * 设备硬件版本
     */
    public static final String HARD_VERSION = "hardVersion";

    /**
     * Each non-null attribute update replaces this map whole rather than merging into it. It is
     * null before the first update, which is why every getter checks it for null first.
     */
    protected Map<String, UpSdkDeviceAttribute> attributeData;

    public CurtainZhaDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol, roomDeviceInfo);
    }

    /**
     * 单个数据控制
     *
     * @param key
     * @param value
     * @param callBack
     */
    private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {
        // An empty key or value is rejected with INVALID before connectivity is checked, and the
        // callback runs at once on the caller's thread. callBack is dereferenced on every path, so
        // it must not be null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }
        // isOnline comes from BaseDevice. It is not getOnline below, which reads the onlineStatus
        // attribute instead.
        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }


        LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put(key, value);
        // The wrapper forwards the device result unchanged to the caller's callback.
        execDeviceOperation(data, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callBack.onResult(upDeviceResult);
            }
        });
    }

    /**
     * 是否开机状态
     */
    private boolean getOnOff() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(ON_OFF);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        if (onOffStatus == null) {
            return false;
        }
        // Boolean.valueOf ignores letter case, so "true", "TRUE" and "1" count as on. "0",
        // "false", "on" and any other text count as off.
        return Boolean.valueOf(onOffStatus) || onOffStatus.equals("1");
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
     * 窗帘开启合度
     */
    public int getOpenPosition() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(OPEN_POSITION);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        // A missing or empty value gives 1, the lowest allowed position. Any other text goes
        // through Integer.valueOf, so a non-numeric value such as "abc" throws
        // NumberFormatException.
        return TextUtils.isEmpty(onOffStatus) ? 1 : Integer.valueOf(onOffStatus);
    }

    /**
     * 设备SDK软件版本
     */
    public String getSoftVersion() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(SOFT_VERSION);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        // A missing attribute maps to "", so callers never receive null.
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
     * 设备昵称
     */
    public String getNickName() {
        UpSdkDeviceAttribute onOffStatusAttribute = attributeData == null ? null : attributeData.get(NICK_NAME);
        String onOffStatus = onOffStatusAttribute == null ? null : onOffStatusAttribute.getValue();
        return onOffStatus == null ? "" : onOffStatus;
    }

    /**
     * 控制窗帘开闭程度
     */
    public void controlOpenPosition(int position, UpExecOperationResultCallBack callBack) {
        // Positions 1 to 7 inclusive are accepted. For example, 4 sends the text "4", while 0 or 8
        // is answered at once with INVALID and the device is never contacted.
        if (position >= 1 && position <= 7) {
            controlSingle(OPEN_POSITION, String.valueOf(position), callBack);
        } else {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "窗帘开合度范围1~7"));
        }
    }

    /**
     * 删除设备
     */
    public void controlRemoveDevice(boolean need, UpExecOperationResultCallBack callBack) {
        // need is sent as the text "true" or "false" under the remove key.
        controlSingle(REMOVE_DEVICE, String.valueOf(need), callBack);
    }

    /**
     * Alarm lists are ignored for this device.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        // Sends the inverse of the cached power flag as text: when isPowerOn() is true,
        // onOffStatus "false" is sent. The flag itself changes only when the device reports new
        // attributes, not here.
        controlSingle(ON_OFF, String.valueOf(!isPowerOn()), callBack);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> data) {
        if (data != null) {
            // The map must be stored before getOnOff runs, because getOnOff reads this field.
            this.attributeData = data;
            setPowerOn(getOnOff());

            // Any status other than STANDBY shows the offline text from resources, whatever the
            // power flag says.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
