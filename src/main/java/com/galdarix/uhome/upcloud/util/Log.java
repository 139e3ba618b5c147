package com.galdarix.uhome.upcloud.util;

/** Log of the cloud client, under the tag "UpCloud". */
public final class Log {
    private static final String TAG = "UpCloud";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
