/*
 * Formats printf-style messages without ever throwing and writes them under one tag. d and debug
 * log at debug level, info and log at info level, and logModule adds the prefix
 * "[module/subModule] ".
 */
package com.galdarix.library.common.logger;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/** The SDK's log, printf-style, to android.util.Log under the tag "uSDK". */
public final class uSDKLogger {
    private static final String TAG = "uSDK";

    static String format(String fmt, Object... args) {
        if (fmt == null) {
            return String.valueOf(Arrays.toString(args));
        }
        // Without arguments, fmt is logged as it is, so a literal % such as "100%" is not parsed.
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            // A bad pattern falls back to appending the arguments: "%d" with "x" logs "%d [x]".
            return fmt + " " + Arrays.toString(args);
        }
    }

    public static void d(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void debug(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void info(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void warn(String fmt, Object... args) {
        Log.w(TAG, format(fmt, args));
    }

    public static void error(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }

    public static void log(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
    }

    /** A message of one module and sub-module. */
    public static void logModule(String module, String subModule, String fmt, Object... args) {
        Log.i(TAG, "[" + module + "/" + subModule + "] " + format(fmt, args));
    }
}
