package com.galdarix.uhome.usdk.scanner;

/** Who binds a scanned device to the user: the phone, or the device itself. */
public enum BindType {
    PHONE, DEVICE
}
