/*
 * Network checks for NAS work: whether the device has a Wi-Fi connection (network type 1) and
 * whether uploads may start under the "upload_on_wifi" preference.
 */
package com.galdarix.ubot.nas;

import android.content.Context;

import com.galdarix.ubot.utils.NetWorkUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;

public class NasUtils {

    /**
     * @Title: isWifiConnected
     * @Description: 判断是否有可用的连接并且是WIFI
     */
    public static boolean isWifiConnected(Context context) {
        // True only when a network is connected and its type is 1.
        return NetWorkUtils.isNetworkConnected (context)
                && NetWorkUtils.getNetworkType (context) == 1;
    }

    // with "upload_on_wifi" set, only Wi-Fi (network type 1) is accepted; otherwise any connection
    public static boolean isUploadAllowed(Context context) {
        // With no connection, uploads are refused whatever the preference says.
        if (NetWorkUtils.isNetworkConnected (context)) {
            boolean alwaysOnWifi = SharedPreferenceUtil.getBoolean (context, "upload_on_wifi");
            return !alwaysOnWifi || NetWorkUtils.getNetworkType (context) == 1;
        }

        return false;
    }
}
