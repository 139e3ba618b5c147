/*
 * Answers, from the ConnectivityManager's active network, whether the phone is connected and which
 * connection type it uses; both public methods read that network through activeNetwork.
 */
package com.galdarix.ubot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network connection.
 */
public class NetWorkUtils {

    /**
     * True only when an active network exists and reports itself connected; a missing service or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The connection's type as ConnectivityManager numbers it (TYPE_MOBILE 0, TYPE_WIFI 1), or -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
