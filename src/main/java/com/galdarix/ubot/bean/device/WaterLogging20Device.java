/*
 * Reads a sensor's "onOffStatus" attribute into the power flag. While in STANDBY the device is
 * labelled triggered or normal; otherwise it shows the offline string.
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

public class WaterLogging20Device extends BaseDevice {
    public WaterLogging20Device(UpSdkProtocol sdkProtocol, RoomDeviceInfo cloudDevice) {
        super(sdkProtocol, cloudDevice);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrMap) {
        if (attrMap != null) {
            UpSdkDeviceAttribute powerAttr = attrMap.get("onOffStatus");
            String psValue = powerAttr == null ? null : powerAttr.getValue();
            // True for "true" in any letter case or for "1". So "TRUE" and "1" count as triggered,
            // while "0", "false" and "yes" do not; a missing attribute reads as false.
            boolean ison = psValue == null ? false : (Boolean.valueOf(psValue) || psValue.equals("1"));
            setPowerOn(ison);
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                // The flag is updated before the status check, so it follows the attribute even
                // when offline; only the label changes with status.
                setCommonState(isPowerOn() ? "触发" : "正常");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {
        Map<String, String> cmdMap = new LinkedHashMap<>();
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
    }
}
