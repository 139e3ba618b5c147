package com.galdarix.uhome.updevice.device;

/** Whether a device is being deleted from the user's devices. */
public enum UpDeviceDeleteStatusEnu {
    NORMAL, DELETING, DELETED
}
