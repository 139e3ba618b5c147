/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceStatusConst {
    STATUS_UNCONNECT(0), STATUS_OFFLINE(1), STATUS_CONNECTING(2), STATUS_CONNECTED(3), STATUS_READY(4);

    private final int value;

    uSDKDeviceStatusConst(int value) {
        this.value = value;
    }
}
