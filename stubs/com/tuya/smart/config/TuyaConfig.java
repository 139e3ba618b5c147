/*
 * Stand-in for the Tuya SDK's Wi-Fi pairing (EZ mode): these machines cannot broadcast Wi-Fi credentials to a device.
 * It holds the network and pairing token that a pairing was started with, until it is stopped; the device then shows
 * up (or not) through the cloud, which the app polls.
 */
package com.tuya.smart.config;

public class TuyaConfig {

    private static final TuyaConfig EZ = new TuyaConfig();

    private String ssid;
    private String token;
    private boolean running;

    public static TuyaConfig getEZInstance() {
        return EZ;
    }

    public synchronized void startConfig(String ssid, String password, String token) {
        this.ssid = ssid;
        this.token = token;
        running = ssid != null && token != null;
    }

    public synchronized void stopConfig() {
        running = false;
        ssid = null;
        token = null;
    }
}
