package com.galdarix.library.common.log;

import android.util.Log;

/** Debug log of the SDK's common code. */
public final class LogUtil {
    private static final String TAG = "uSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
