/*
 * Stand-in: the home router's Wi-Fi, the other side of every device's network setup. The stand-in devices given Wi-Fi
 * credentials (the device host's SmartLink and SoftAP, the multicast smart link, Tuya pairing, the QR-code camera, the
 * HW-WS2T gateway) join only when they are this router's.
 */
package com.galdarix.standin;

public final class HomeRouter {

    private static String ssid;
    private static String password;

    private HomeRouter() {
    }

    /** The router's Wi-Fi name and password, as the user's home has them. */
    public static synchronized void set(String ssid, String password) {
        HomeRouter.ssid = ssid;
        HomeRouter.password = password;
    }

    /** True when a device given this Wi-Fi name and password can join the router. */
    public static synchronized boolean joins(String ssid, String password) {
        return HomeRouter.ssid != null && HomeRouter.ssid.equals(ssid) && HomeRouter.password != null && HomeRouter.password.equals(password);
    }
}
