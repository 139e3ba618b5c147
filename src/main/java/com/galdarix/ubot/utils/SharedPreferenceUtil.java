/*
 * Stores values by key in one private preference file, always reached through the application
 * context from BaseApplication, so the context argument each method takes is ignored and may be
 * null. Typed getters and setters go straight to the file, and several pairs of names are aliases
 * of the same call. String lists are stored as one JSON text through Gson and read back into a new
 * list.
 */
package com.galdarix.ubot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdarix.ubot.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's own preference file: strings, flags, numbers and string lists (kept as JSON) by key.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "ubot_sp";

    /** The app's file, whatever context the caller has at hand (some pass none). */
    private static SharedPreferences sp(Context context) {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string, not null, so callers cannot tell an unset key from
        // a saved empty one.
        return sp(context).getString(key, "");
    }

    public static String getStringValue(Context context, String key) {
        return getString(context, key);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getSharedStringData(Context context, String key) {
        return getString(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    /** Saves the list as one JSON array under the key. */
    public static void setSharedArrayListData(Context context, String key, ArrayList<String> list) {
        putString(context, key, new Gson().toJson(list));
    }

    /** The list saved under the key, empty when none was saved. */
    public static ArrayList<String> getSharedArrayListData(Context context, String key) {
        // Reads with a null default instead of through getString, whose "" default would make Gson
        // return null rather than the empty list returned below.
        String json = sp(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // A key holding text that is not a JSON string array makes Gson throw. A list saved as
        // null is stored as the text "null" and reads back as null, not as an empty list.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static void remove(String key) {
        sp(BaseApplication.getContext()).edit().remove(key).apply();
    }
}
