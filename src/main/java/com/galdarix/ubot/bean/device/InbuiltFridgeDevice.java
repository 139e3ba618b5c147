/*
 * Device wrapper that only maintains a connection label. On each non-null attribute update it
 * picks that label from the device status; alarms are ignored and no attribute values are kept or
 * exposed.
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

public class InbuiltFridgeDevice extends BaseDevice {

    public InbuiltFridgeDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo upRoomDevice) {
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
        // Only nullness of the map is checked. Its contents are unused, and the label follows the
        // status alone: STANDBY means connected, anything else means offline.
        if (attributesData != null) {

            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }
}
