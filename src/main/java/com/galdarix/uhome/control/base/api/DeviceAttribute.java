package com.galdarix.uhome.control.base.api;

/** An attribute of a device as the control layer reports it. */
public class DeviceAttribute {
    private final String name;
    private final String value;

    public DeviceAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
