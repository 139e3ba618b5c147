/*
 * Callback reporting a NetworkInfo state, one of the three codes below, and display text.
 */
package com.galdarix.ubot.xiongmaicamera.utils;

import android.net.NetworkInfo;

public interface WifiStateListener {
    int DISCONNECT = 0,CONNECTING = 1, CONNECTED = 2;
    void onNetWorkState(NetworkInfo.State networkState, int codeState, String displayState);
}
