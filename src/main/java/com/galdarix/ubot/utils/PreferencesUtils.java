/*
 * Reads and writes strings and longs in one private preference file, opened again on each call;
 * writes use apply, so the value is visible at once and reaches disk later.
 */
package com.galdarix.ubot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keys of the sign-in tokens and the update download, kept in the app's preference file.
 */
public class PreferencesUtils {
    private static final String FILE_NAME = "ubot_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A key never written gives null here, while SharedPreferenceUtil.getString, which uses a
     * different file, gives "".
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }
}
