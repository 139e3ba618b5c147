/*
 * Watches connectivity broadcasts and reports each change to one callback as Wi-Fi, mobile or no
 * network. setListener() stores the callback and registers the receiver, so it must come before
 * any report. unregister() releases the receiver and clears every field, so the object cannot be
 * used afterwards.
 */
package com.galdarix.ubot.camera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangeListener {
    private Context context;
    private NetWorkChangReceiver receiver;
    private OnNetChangeListener listener;

    public NetWorkChangeListener(Context context) {
        this.context = context;
        receiver = new NetWorkChangReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, intentFilter);
    }


    public void setListener(OnNetChangeListener listener) {
        this.listener = listener;
        registerReceiver();
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
        context = null;
        receiver = null;
        listener = null;
    }


    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onNoAvailable();
    }

    /**
     * This is an inner, non-static class, so it reads the outer listener field when a broadcast
     * arrives.
     */
    public class NetWorkChangReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // An available network of any type other than Wi-Fi or mobile produces no callback,
            // while a null or unavailable active network reports onNoAvailable().
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    listener.onWifi();
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    listener.onMobile();
                }
            } else {
                listener.onNoAvailable();
            }
        }
    }
}
