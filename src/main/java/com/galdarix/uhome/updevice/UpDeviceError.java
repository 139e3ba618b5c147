package com.galdarix.uhome.updevice;

/** Coarse result of a device operation (see UpDeviceResult). */
public enum UpDeviceError {
    OK, FAIL, TIMEOUT, INVALID
}
