package com.galdarix.uhome.smart.api;

/** A device of the smart-device service: its id and name. */
public class SmartDeviceInfo {
    private String deviceId;
    private String name;

    public String getDeviceId() {
        return deviceId;
    }
}
