package com.galdarix.uhome.base.device;

/** The kind of a device, as far as its uplus id tells. */
public enum DeviceType {
    UNKNOWN
}
