/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on one
 * ScreenStateListener. Nothing is received until setListener registers the inner receiver with the
 * stored context. unregister then detaches the receiver and drops the context, receiver and
 * listener, so the instance is not usable afterwards.
 */
package com.galdarix.ubot.camera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on/off and unlock. The receiver is registered once a listener is set.
 */
public class ScreenListener {
    private Context context;
    private ScreenBroadcastReceiver receiver;
    private ScreenStateListener listener;

    public ScreenListener(Context context) {
        this.context = context;
        receiver = new ScreenBroadcastReceiver();
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registering here rather than in the constructor means broadcasts reach onReceive only
        // after listener has been set.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        // Expects setListener to have registered the receiver first, because Android rejects
        // unregistering a receiver that is not registered.
        context.unregisterReceiver(receiver);
        context = null;
        receiver = null;
        listener = null;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }
}
