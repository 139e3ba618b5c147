/*
 * Service that starts the shared NanoStreamer when it is created and stops its stream when it is
 * destroyed; onBind returns null, so clients cannot bind to it.
 */
package com.galdarix.ubot.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galdarix.ubot.utils.NanoStreamer;

public class StreamService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        NanoStreamer.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NanoStreamer.getInstance().stopStream();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
