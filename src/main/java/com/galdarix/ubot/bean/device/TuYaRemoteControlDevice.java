/*
 * Models a remote-control device on the MQTT base device; it keeps the base platform id and online
 * rules and ignores incoming IoT result data.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.util.Map;

public class TuYaRemoteControlDevice extends MqttBaseDevice {


    public TuYaRemoteControlDevice(UpSdkProtocol sdkProtocal, RoomDeviceInfo cloudDevice) {
        super(sdkProtocal, cloudDevice);
    }

    @Override
    protected void analysisIotResult(Map<String, Object> iotData) {
    }
}
