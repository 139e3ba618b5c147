/*
 * Singleton wrapper around Android's WifiManager that finds a network by SSID in the current scan
 * results.
 */
package com.galdarix.ubot.xiongmaicamera.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 手机 Wi-Fi 扫描结果的查询。
 */
public class DeviceWifiManager {

    private static DeviceWifiManager instance;
    private final WifiManager wifiManager;

    /**
     * Uses the application context so the singleton does not hold an Activity; the context from
     * the first getInstance call is the one kept.
     */
    private DeviceWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized DeviceWifiManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceWifiManager(context);
        }
        return instance;
    }

    /** 扫描结果中与 ssid 同名的一项，没有则为 null。 */
    public ScanResult getCurScanResult(String ssid) {
        // Reads the results of the last scan and does not start a new one; if several access
        // points share the SSID, the first in the list is returned.
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null && ssid != null) {
            for (ScanResult r : results) {
                if (ssid.equals(r.SSID)) {
                    return r;
                }
            }
        }
        return null;
    }
}
