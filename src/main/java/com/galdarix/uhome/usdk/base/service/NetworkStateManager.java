package com.galdarix.uhome.usdk.base.service;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The phone's Wi-Fi state, for the SDK. */
public class NetworkStateManager {
    private static final NetworkStateManager INSTANCE = new NetworkStateManager();
    private Context context;

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    /** The current Wi-Fi connection; null before init or without Wi-Fi. */
    public WifiInfo getWifiInfo() {
        if (context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }
}
