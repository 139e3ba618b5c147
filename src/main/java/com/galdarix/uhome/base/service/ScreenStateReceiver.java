/*
 * Eager singleton receiver that holds the latest screen state in a volatile flag, which any thread
 * can read.
 */
package com.galdarix.uhome.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps whether the screen is on (ACTION_SCREEN_ON / ACTION_SCREEN_OFF). */
public class ScreenStateReceiver extends BroadcastReceiver {
    private static final ScreenStateReceiver INSTANCE = new ScreenStateReceiver();
    /**
     * Treated as on until the first broadcast arrives.
     */
    private volatile boolean screenOn = true;

    public static ScreenStateReceiver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions leave the flag unchanged; these screen broadcasts reach only receivers
        // registered in code.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOn = false;
        }
    }
}
