package com.galdarix.uhome.updevice.protocol.model;

/** How a device is reached: on the local network or through the cloud. */
public enum UpSdkDeviceNetTypeConst {
    LOCAL, REMOTE
}
