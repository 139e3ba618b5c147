package com.galdarix.ubot.utils;

import android.content.Context;

/**
 * Whether the phone is online, and the prompt shown when it is not.
 */
public class NetConnectUtil {

    public static boolean isConn(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConn(context);
    }

    /** Tells the user the network is unavailable. */
    public static void showDialog(Context context) {
        DialogUtil.showConfirmDialog(context, "网络不可用，请检查网络设置", null);
    }
}
