package com.galdarix.library.common.util;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.Locale;

/** Network helpers of the SDK. */
public final class NetUtils {
    /** The BSSID of the Wi-Fi connection, normalized; null without one. */
    public static String getBssid(WifiInfo wifiInfo) {
        return wifiInfo == null ? null : normalizeMac(wifiInfo.getBSSID());
    }

    /** A MAC in one form: upper case, colon separated ("a0-b1..." and "a0b1..." become "A0:B1:..."); null/empty stay. */
    public static String normalizeMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
        if (hex.length() != 12) {
            return mac.toUpperCase(Locale.US);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /** The first address of a host name; null when it does not resolve. */
    public static String getIpByHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String resolveIp(String host) {
        return getIpByHost(host);
    }

    public static String resolveHost(String host) {
        return getIpByHost(host);
    }
}
