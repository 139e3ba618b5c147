package com.galdarix.ubot.utils;

import android.util.Log;

/**
 * The app's log: every call writes one line to logcat under the app's tag, or under the tag the caller names.
 */
public class LogUtil {
    private static final String TAG = "ubot";

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String msg) { Log.i(TAG, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void v(String msg) { Log.v(TAG, msg); }
    public static void v(String tag, String msg) { Log.v(tag, msg); }

    public static void w(String msg) { Log.w(TAG, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String msg) { Log.e(TAG, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
