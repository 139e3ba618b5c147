/*
 * Keeps a power flag in step with the "modeValue" attribute, where "1" means on and anything else
 * or absence means off. execDevicePower sends the opposite of the cached flag through
 * execDeviceOperationOneParams. Attribute updates refresh that flag and a connected or offline
 * label taken from the device status. initPowerOnOff sets the flag locally without contacting the
 * device.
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

public class InfraredAirDevice extends BaseDevice {

    public InfraredAirDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo upRoomDevice) {
        super(upSdkProtocol, upRoomDevice);

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        // The toggle uses the cached flag: if it reads on, "2" is sent, otherwise "1". If the flag
        // is out of date, the same value is sent again and nothing flips.
        if (isPowerOn()) {
            data.put("modeValue", "2");   //关
        } else {
            data.put("modeValue", "1");   //开
        }
        execDeviceOperationOneParams(data, null, false, callBack);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
        if (attributesData != null) {
            UpSdkDeviceAttribute powerOnOffAttribute = attributesData.get("modeValue");
            String powerOnOffValue = powerOnOffAttribute == null ? null : powerOnOffAttribute.getValue();
            // Only "1" counts as on; "2", other text or a missing attribute set the flag to false.
            setPowerOn(powerOnOffValue == null ? false : powerOnOffValue.equals("1"));

            // STANDBY gives the connected label; every other status gives the offline label.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    /**
     * Changes the cached flag only; no command goes to the device, and the next attribute update
     * overwrites it.
     */
    public void initPowerOnOff(boolean isPowerOn) {
        if (isPowerOn) {
            setPowerOn(true);
        } else {
            setPowerOn(false);
        }
    }
}
