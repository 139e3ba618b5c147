package com.espressif.iot.esptouch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EspWifiAdminSimple {

    private final Context mContext;

    /**
     * Only the context is kept, and services are looked up on every call, so each result reflects
     * the current Wi-Fi state.
     */
    public EspWifiAdminSimple(Context context) {
        mContext = context;
    }

    // get the wifi info which is "connected"
    // NOTE: it doesn't mean "Connected", please check if it is connected firstly
    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    // get the wifi network info from the ConnectivityManager
    private NetworkInfo getConnectivityNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi support yields null here.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    // check whether the wifi is connected
    private boolean isWifiConnected() {
        NetworkInfo networkInfo = getConnectivityNetworkInfo();
        // Null network info counts as not connected.
        if (networkInfo != null)
            return networkInfo.isConnected();
        else
            return false;
    }

    // get the BSSID of wifi
    public String getBssid() {
        // The empty string is returned unless connection info exists and the Wi-Fi network also
        // reports connected.
        String bssid = "";
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo != null && isWifiConnected()) {
            bssid = wifiInfo.getBSSID();
        }
        return bssid;
    }
}
