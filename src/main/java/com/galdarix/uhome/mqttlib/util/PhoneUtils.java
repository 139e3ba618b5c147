package com.galdarix.uhome.mqttlib.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Phone identity for the MQTT client id. */
public class PhoneUtils {

    /**
     * An id of this phone: apps may not read the IMEI, so this is the ANDROID_ID (stable per app signing key and user);
     * "unknown" when it cannot be read.
     */
    public static String getImei(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }
}
