/*
 * Holds one device attribute as an immutable name/value pair. It is built either from two strings
 * or by copying the name and value out of an SDK attribute, and toString gives a readable form for
 * logs.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

/** One attribute of a device: name and value. */
public class UpSdkDeviceAttribute {
    private final String name;
    private final String value;

    public UpSdkDeviceAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public UpSdkDeviceAttribute(uSDKDeviceAttribute attribute) {
        this(attribute.getName(), attribute.getValue());
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "UpDeviceAttribute [ name = " + name + ", value = " + value + " ]";
    }
}
