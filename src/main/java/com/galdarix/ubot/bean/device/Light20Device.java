/*
 * Reuses LightDevice's attribute parsing, on/off labels and power toggle unchanged, and replaces
 * only the alarm handling with an empty one.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class Light20Device extends LightDevice {

    public Light20Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {

    }

}
