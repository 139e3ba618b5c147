package com.galdarix.ubot.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * One location client for the home screen's weather: startLocation starts it with the listener (a running one is
 * stopped and replaced first), stopLocation stops and releases it.
 */
public class LocationUtil {

    private static AMapLocationClient client;

    public static synchronized void startLocation(Context context, AMapLocationListener listener) {
        stopLocation();
        client = new AMapLocationClient(context);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public static synchronized void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
