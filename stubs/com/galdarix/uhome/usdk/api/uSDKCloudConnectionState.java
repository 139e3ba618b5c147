/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

public enum uSDKCloudConnectionState {
    CLOUD_CONNECTION_STATE_UNCONNECT, CLOUD_CONNECTION_STATE_CONNECTING, CLOUD_CONNECTION_STATE_CONNECTED, CLOUD_CONNECTION_STATE_CONNECT_FAILED
}
