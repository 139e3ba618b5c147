/*
 * Stand-in for the Tuya SDK's Wi-Fi pairing (EZ mode): these machines cannot broadcast Wi-Fi credentials to a device.
 * It holds the network and pairing token that a pairing was started with, until it is stopped; a device in pairing mode
 * that hears it joins only when that network is the router's (HomeRouter), and then shows up
 * through the cloud, which the app polls.
 */
package com.tuya.smart.config;

import com.galdarix.standin.HomeRouter;

public class TuyaConfig {

    private static final TuyaConfig EZ = new TuyaConfig();

    private String ssid;
    private String password;
    private String token;
    private boolean running;

    public static TuyaConfig getEZInstance() {
        return EZ;
    }

    public synchronized void startConfig(String ssid, String password, String token) {
        this.ssid = ssid;
        this.password = password;
        this.token = token;
        running = ssid != null && token != null;
    }

    public synchronized void stopConfig() {
        running = false;
        ssid = null;
        password = null;
        token = null;
    }

    /** The device side: a device in pairing mode hears the running pairing; true when it carries the router's Wi-Fi. */
    public synchronized boolean joinsRouter() {
        return running && HomeRouter.joins(ssid, password);
    }
}
