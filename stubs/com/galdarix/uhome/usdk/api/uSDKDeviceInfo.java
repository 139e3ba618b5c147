/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

/** What the app knows of a device before it is connected: its id (mac), its type id and its online flag. */
public class uSDKDeviceInfo {
    private final String deviceId;
    private final String uplusId;
    private boolean online;

    public uSDKDeviceInfo(String deviceId, String uplusId, boolean online) {
        this.deviceId = deviceId;
        this.uplusId = uplusId;
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "uSDKDevice[" + deviceId + ", " + uplusId + "]";
    }
}
