package com.galdarix.uhome.control.base.api;

/** An alarm of a device as the control layer reports it. */
public class DeviceAlarm {
    private final String name;
    private final String value;
    private final String timestamp;

    public DeviceAlarm(String name, String value, String timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return name + "=" + value + "@" + timestamp;
    }
}
