package com.galdarix.dev.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the developer tools. Its flags are "isFirst..." flags: a flag never written reads true.
 */
public class SP {
    private final SharedPreferences preferences;

    private SP(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SP getInstance(String name, Context context) {
        return new SP(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }
}
