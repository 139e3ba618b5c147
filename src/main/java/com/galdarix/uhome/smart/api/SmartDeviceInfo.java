package com.galdarix.uhome.smart.api;

/** A device of the smart-device service: its id and name. */
public class SmartDeviceInfo {
    private String deviceId;
    private String name;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
