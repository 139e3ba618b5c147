package com.galdarix.ubot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdarix.ubot.BaseApplication;

/**
 * State of the socket (ChaKong) screens: the account they work for, the socket vendor's session, and the flags of a
 * binding in progress (whether the binding screen was left, the device being bound), kept in their own preference file.
 */
public class SharedPrefHelper {
    private static final String FILE_NAME = "chakong_sp";
    private static final String KEY_BIND_EXIT = "bind_exit";
    private static final String KEY_BIND_DEVICE = "bind_device";
    private static final String KEY_SESSION = "session";

    private static SharedPrefHelper instance;

    public static synchronized SharedPrefHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefHelper();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The signed-in account (its phone number); "" before sign-in. */
    public String getAccount() {
        return SharedPreferenceUtil.getString(BaseApplication.getContext(), "phone_num");
    }

    /** The socket vendor's session (web/login's sessionID), under which the sockets are listed; "" before its sign-in. */
    public String getPlainValue() {
        return sp().getString(KEY_SESSION, "");
    }

    public void setPlainValue(String session) {
        sp().edit().putString(KEY_SESSION, session).apply();
    }

    public void setBindExit(boolean exit) {
        sp().edit().putBoolean(KEY_BIND_EXIT, exit).apply();
    }

    public void setBindDevice(String mac) {
        sp().edit().putString(KEY_BIND_DEVICE, mac).apply();
    }
}
