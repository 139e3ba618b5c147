/*
 * Models a two-channel smart-lock gateway on BaseDevice and derives a shared status label from SDK
 * attribute snapshots. A null map sets the label from the device status alone. A non-empty map is
 * scanned for the two per-lock online keys, and each lock whose value parses as true is noted by
 * number in a local list.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能锁网关（两路）
 */

public class SmartLockGatewayTwoDevice extends BaseDevice {


    public SmartLockGatewayTwoDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if (attributeData == null) {
            if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
            return;
        }
        // An empty map returns before the scan and leaves the current label as it was.
        if (attributeData.size() <= 0)
            return;
        List<String> finList = new ArrayList<>();
        for (String key : attributeData.keySet()) {
            if (key.equals("haier_lock1_online")) {
                // Boolean.valueOf accepts only "true" (in any case), so a value of "1" leaves lock
                // 1 out. No duplicate check is needed because each key occurs once in a map.
                if (Boolean.valueOf(attributeData.get(key).getValue()))
                    finList.add("1");
            } else if (key.equals("haier_lock2_online")) {
                if (Boolean.valueOf(attributeData.get(key).getValue()))
                    finList.add("2");
            }

        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();

    }
}
