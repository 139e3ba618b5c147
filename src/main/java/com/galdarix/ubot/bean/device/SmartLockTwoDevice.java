/*
 * Models a smart lock reached through a gateway, turning SDK attribute snapshots into a status
 * label, a battery string and seven fingerprint groups held as padded binary strings. Each
 * attribute update first resets the label from the device status. An online lock-1 key then raises
 * the label to connected and records the lock number on the cloud device. Battery and fingerprint
 * fields change only when their key is present and non-empty, so older values persist across
 * partial updates. Subscribing to change notifications also refreshes the label when the device is
 * not in STANDBY.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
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
 * 智能锁
 */

public class SmartLockTwoDevice extends BaseDevice {

    //电量
    private String batteryStr;
    //指纹状态，每项为16位二进制字符串
    private String finger16;
    /**
     * Each later group is filled from the attribute whose key carries the matching number (32, 48
     * and so on up to 100). A group keeps its last value when an update lacks that key.
     */
    private String finger32;
    private String finger48;
    private String finger64;
    private String finger80;
    private String finger96;
    private String finger100;

    public SmartLockTwoDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        // The label is reset first, to lock-offline in STANDBY or offline otherwise, so only an
        // online lock key in this update can raise it to connected.
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_lock_offline));
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_offline));
        }
        // A null map stops right after that reset, leaving battery and fingerprint fields with
        // their earlier values.
        if (attributeData == null) {
            return;
        }
        // 判断门锁设备是否在线
        for (String key : attributeData.keySet()) {
            if (key.equals("haier_lock1_online")) {
                // Only lock 1 is checked. A value parsing as true (the text "true" in any case)
                // sets the connected label and passes "1" to the cloud device's setLockNum.
                if (Boolean.valueOf(attributeData.get(key).getValue())) {
                    setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_connected));
                    getCloudDevice().setLockNum("1");
                }
            }
        }
        // Battery text is stored as received; a missing or empty value keeps the previous reading.
        UpSdkDeviceAttribute btAttr = attributeData.get("haier_lock1_battery");
        if (btAttr != null) {
            String value = btAttr.getValue();
            if (!TextUtils.isEmpty(value)) {
                setBatteryStr(value);
            }
        }

        // Each fingerprint value is parsed as a decimal integer, turned into binary digits and
        // left-padded to 16 characters: "5" becomes "101", then "0000000000000101". Non-numeric
        // text makes Integer.valueOf throw NumberFormatException, which is not caught here, so the
        // groups after it are not read.
        UpSdkDeviceAttribute finger16 = attributeData.get("haier_lock1_sum_16fingerprint");
        if (finger16 != null) {
            String value16 = finger16.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger16(binaryString);
            }
        }
        // The same parse-pad-store steps repeat for each remaining group; only the attribute key
        // and the setter differ.
        UpSdkDeviceAttribute finger32 = attributeData.get("haier_lock1_sum_32fingerprint");
        if (finger32 != null) {
            String value16 = finger32.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger32(binaryString);
            }
        }
        UpSdkDeviceAttribute finger48 = attributeData.get("haier_lock1_sum_48fingerprint");
        if (finger48 != null) {
            String value16 = finger48.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger48(binaryString);
            }

        }
        UpSdkDeviceAttribute finger64 = attributeData.get("haier_lock1_sum_64fingerprint");
        if (finger64 != null) {
            String value16 = finger64.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger64(binaryString);
            }
        }
        UpSdkDeviceAttribute finger80 = attributeData.get("haier_lock1_sum_80fingerprint");
        if (finger80 != null) {
            String value16 = finger80.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger80(binaryString);
            }
        }
        UpSdkDeviceAttribute finger96 = attributeData.get("haier_lock1_sum_96fingerprint");
        if (finger96 != null) {
            String value16 = finger96.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger96(binaryString);
            }

        }
        UpSdkDeviceAttribute finger100 = attributeData.get("haier_lock1_sum_100fingerprint");
        if (finger100 != null) {
            String value16 = finger100.getValue();
            if (!TextUtils.isEmpty(value16)) {
                int intValue = Integer.valueOf(value16);
                String binaryString = Integer.toBinaryString(intValue);
                binaryString = createFullFinger(binaryString);
                setFinger100(binaryString);
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();

    }


    // 左侧补0至16位
    private String createFullFinger(String add) {
        StringBuilder sb = new StringBuilder();
        if (add.length() < 16) {
            for (int i = 0; i < 16 - add.length(); i++) {
                sb.append("0");
            }
        }
        sb.append(add);
        return sb.toString();
    }

    public String getBatteryStr() {
        return batteryStr;
    }

    public String getFinger100() {
        return finger100;
    }

    public String getFinger16() {
        return finger16;
    }

    public String getFinger32() {
        return finger32;
    }

    public String getFinger48() {
        return finger48;
    }

    public String getFinger64() {
        return finger64;
    }

    public String getFinger80() {
        return finger80;
    }

    public String getFinger96() {
        return finger96;
    }

    public void setBatteryStr(String batteryStr) {
        this.batteryStr = batteryStr;
    }

    public void setFinger100(String finger100) {
        this.finger100 = finger100;
    }

    public void setFinger16(String finger16) {
        this.finger16 = finger16;
    }

    public void setFinger32(String finger32) {
        this.finger32 = finger32;
    }

    public void setFinger48(String finger48) {
        this.finger48 = finger48;
    }

    public void setFinger64(String finger64) {
        this.finger64 = finger64;
    }

    public void setFinger80(String finger80) {
        this.finger80 = finger80;
    }

    public void setFinger96(String finger96) {
        this.finger96 = finger96;
    }

    @Override
    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callBack) {
        // The base subscription runs first, then any status other than STANDBY shows the offline
        // label at once, without waiting for an attribute update.
        super.subscribeDeviceChangeNotification(callBack);
        //订阅之后根据主体设备状态更新显示
        if (this.getDeviceStatus() != UpDeviceStatusEnu.STANDBY) {
            LogUtil.d("59", "离线");
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_offline));
        }
    }
}
