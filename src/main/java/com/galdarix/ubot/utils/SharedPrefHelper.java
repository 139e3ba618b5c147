package com.galdarix.ubot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.family.FamilyInfo;

/**
 * State of the socket (ChaKong) screens: the account and family they work for, and the flags of a binding in
 * progress (whether the binding screen was left, the device being bound), kept in their own preference file.
 */
public class SharedPrefHelper {
    private static final String FILE_NAME = "chakong_sp";
    private static final String KEY_BIND_EXIT = "bind_exit";
    private static final String KEY_BIND_DEVICE = "bind_device";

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

    /** The serial number of the current family, under which the sockets are listed; "" when there is none. */
    public String getPlainValue() {
        FamilyInfo family = BaseApplication.getAppData() == null ? null : BaseApplication.getAppData().getDefaultFamilyInfo();
        String no = family == null ? null : family.getFamilySerialNo();
        return no == null ? "" : no;
    }

    public void setBindExit(boolean exit) {
        sp().edit().putBoolean(KEY_BIND_EXIT, exit).apply();
    }

    public void setBindDevice(String mac) {
        sp().edit().putString(KEY_BIND_DEVICE, mac).apply();
    }
}
