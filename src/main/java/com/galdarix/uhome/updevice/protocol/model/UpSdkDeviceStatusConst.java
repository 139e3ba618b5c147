package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

/** A device's connection state as the device SDK reports it. */
public enum UpSdkDeviceStatusConst {
    UNCONNECT, OFFLINE, CONNECTING, CONNECTED, READY;

    /** The state of an SDK status; null for null. */
    public static UpSdkDeviceStatusConst getFromUSdkDevieStatusConst(uSDKDeviceStatusConst status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case STATUS_UNCONNECT:
                return UNCONNECT;
            case STATUS_OFFLINE:
                return OFFLINE;
            case STATUS_CONNECTING:
                return CONNECTING;
            case STATUS_CONNECTED:
                return CONNECTED;
            default:
                return READY;
        }
    }
}
