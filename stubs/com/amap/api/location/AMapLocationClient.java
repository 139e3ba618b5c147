/*
 * Stand-in for the AMap location SDK's client: these machines have no location service. A location request is answered
 * on the main thread from the setting "ubot.location" (a system property: "province,city,district"); without it, or
 * with fewer than three names, the answer is error code 4 (location failed).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code of a failed location. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                String[] names = System.getProperty("ubot.location", "").split(",");
                AMapLocation location = names.length >= 3
                        ? new AMapLocation(0, names[0].trim(), names[1].trim(), names[2].trim())
                        : new AMapLocation(ERROR_CODE_FAILURE_LOCATION, null, null, null);
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
