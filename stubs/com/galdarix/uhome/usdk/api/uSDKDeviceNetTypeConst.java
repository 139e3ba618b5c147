/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceNetTypeConst {
    NET_LOCAL, NET_REMOTE
}
