package com.galdarix.ubot.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the saved login (account and password) in the app's preferences.
 */
public class PreferenceService {
    private final Context context;

    public PreferenceService(Context context) {
        this.context = context;
    }

    public void save(String name, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        editor.putString("name", name);
        editor.putString("password", password);
        editor.apply();
    }
}
