/*
 * Carries the fields for binding a camera: a bind key, device id, MAC address and a ready flag,
 * all held as strings.
 */
package com.galdarix.ubot.camera.bean;

public class BindBean {

    private String cameraBindKey;
    private String deviceId;
    private String deviceMac;
    /**
     * Held as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String isBindReady;

    public String getCameraBindKey() {
        return cameraBindKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getIsBindReady() {
        return isBindReady;
    }

    public void setCameraBindKey(String cameraBindKey) {
        this.cameraBindKey = cameraBindKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setIsBindReady(String isBindReady) {
        this.isBindReady = isBindReady;
    }
}
