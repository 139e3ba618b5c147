/*
 * Derives a power flag from the "modeValue" attribute, which counts as on only when it is "1". It
 * also sets a connected or offline label from the device status on each non-null attribute update.
 * Alarm lists are ignored, and the attribute map itself is not stored.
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

public class InfraredDVDDevice extends BaseDevice {


    public InfraredDVDDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo upRoomDevice) {
        super(upSdkProtocol, upRoomDevice);

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
        if (attributesData != null) {
            UpSdkDeviceAttribute powerOnOffAttribute = attributesData.get("modeValue");
            String powerOnOffValue = powerOnOffAttribute == null ? null : powerOnOffAttribute.getValue();
            // null or any value other than "1" sets the flag to false, so "2" reads as off.
            setPowerOn(powerOnOffValue == null ? false : powerOnOffValue.equals("1"));

            // The label ignores the attributes: STANDBY means connected, and any other status
            // means offline.
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
