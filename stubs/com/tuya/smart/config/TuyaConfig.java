/*
 * Stand-in for the Tuya SDK's Wi-Fi pairing (EZ mode): these machines cannot broadcast Wi-Fi credentials to a device.
 * It holds the network and pairing token that a pairing was started with, until it is stopped; a device in pairing mode
 * that hears it joins only when that network is the router's (router: the home router's side), and then shows up
 * through the cloud, which the app polls.
 */
package com.tuya.smart.config;

public class TuyaConfig {

    private static final TuyaConfig EZ = new TuyaConfig();

    private static volatile String routerSsid;
    private static volatile String routerPassword;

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

    /** The home router's Wi-Fi: the network a device given these credentials joins. */
    public static void router(String ssid, String password) {
        routerSsid = ssid;
        routerPassword = password;
    }

    /** The device side: a device in pairing mode hears the running pairing; true when it carries the router's Wi-Fi. */
    public synchronized boolean joinsRouter() {
        return running && ssid.equals(routerSsid) && password != null && password.equals(routerPassword);
    }
}
