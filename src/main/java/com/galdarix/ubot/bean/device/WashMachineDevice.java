/*
 * Tracks a washing machine's power flag from attribute "205001" and toggles it by sending the
 * opposite command code. The label shows on or off text while in STANDBY, and the offline string
 * otherwise.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WashMachineDevice extends BaseDevice {
    public WashMachineDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo cloudDevice) {
        super(sdkProtocol, cloudDevice);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrMap) {
        if (attrMap != null) {
            UpSdkDeviceAttribute powerAttr = attrMap.get("205001");
            String psValue = powerAttr == null ? null : powerAttr.getValue();
            // Power is on only when the attribute exists and its value equals "205001". A missing
            // attribute or any other value reads as off.
            boolean ison = psValue == null ? false : psValue.equals("205001");
            setPowerOn(ison);
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                // The flag is set before this status check, so it keeps updating while offline;
                // only the label switches to the offline string.
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        // The command follows the cached flag rather than a fresh read. When the flag is on,
        // "205002" is sent; when off, "205001" is sent. Each code serves as both key and value.
        if (isPowerOn()) {
            cmdMap.put("205002", "205002");
        } else {
            cmdMap.put("205001", "205001");
        }
        execDeviceOperationOneParams(cmdMap, null, false, callback);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
    }
}
