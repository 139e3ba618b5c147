/*
 * Singleton facade: call init first, which stores a SmartConfig and moves status from
 * STATUS_UNINIT to STATUS_INIT. The callback and listener registries and the scan listener are
 * only stored. Lookups read a device list that nothing here fills, and the operations answer
 * through their callback at once on the calling thread.
 */
package com.galdarix.uhome.smart.service;

import android.content.Context;

import com.galdarix.uhome.smart.api.SmartConfig;
import com.galdarix.uhome.smart.api.SmartDeviceInfo;
import com.galdarix.uhome.smart.api.interfaces.IDeviceListener;
import com.galdarix.uhome.smart.api.interfaces.IScanListener;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.ResultCallback;
import com.galdarix.uhome.usdk.base.api.SimpleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The smart-device service. Its work is done by the native core (SmartDeviceNative), which this app cannot load: it
 * keeps its settings and listeners, has no devices, and every device call ends in not-supported.
 */
public class SmartDeviceService {
    /**
     * Status is 0 until init runs and 1 after any init call; nothing in this class sets it back to
     * 0.
     */
    public static final int STATUS_UNINIT = 0;
    public static final int STATUS_INIT = 1;

    private static final SmartDeviceService INSTANCE = new SmartDeviceService();

    /**
     * Copy-on-write lists allow add and remove while another thread iterates, without locking.
     * Adding the same object twice stores it twice, and each remove drops one occurrence.
     */
    private final List<SimpleCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<IDeviceListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Plain list guarded by this instance's lock, which getDeviceList and findDevice both take.
     */
    private final ArrayList<SmartDeviceInfo> devices = new ArrayList<>();
    private SmartConfig config;
    private IScanListener scanListener;
    private int status = STATUS_UNINIT;

    public static SmartDeviceService getInstance() {
        return INSTANCE;
    }

    /**
     * A second init replaces the stored config and reports success again; a null callback is
     * allowed.
     */
    public void init(Context context, String appKey, int mode, SimpleCallback callback) {
        config = new SmartConfig(appKey, mode);
        status = STATUS_INIT;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Always null: no session exists.
     */
    public String getSessionId() {
        return null;
    }

    public SmartConfig getConfig() {
        return config;
    }

    /**
     * Null is ignored, so the registry never holds null.
     */
    public void setCallback(SimpleCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SimpleCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Reports success at once, since no operation is running to cancel.
     */
    public void cancelOperation(SimpleCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addListener(IDeviceListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(IDeviceListener listener) {
        listeners.remove(listener);
    }

    public synchronized ArrayList<SmartDeviceInfo> getDeviceList() {
        // Returns a copy, so callers may change the result without touching the stored list; here
        // it is empty.
        return new ArrayList<>(devices);
    }

    public synchronized SmartDeviceInfo findDevice(String deviceId) {
        for (SmartDeviceInfo d : devices) {
            // Devices with a null id are skipped, and a null deviceId never matches, because
            // equals(null) is false.
            if (d.getDeviceId() != null && d.getDeviceId().equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    public void queryDeviceName(SmartDeviceInfo device, ResultCallback<String> callback) {
        notSupported(callback);
    }

    public void queryDeviceCode(SmartDeviceInfo device, ResultCallback<String> callback) {
        notSupported(callback);
    }

    public void addDeviceByName(String name, ResultCallback<String> callback) {
        notSupported(callback);
    }

    public void addDevice(SmartDeviceInfo device, ResultCallback<String> callback) {
        notSupported(callback);
    }

    public void updateDevice(SmartDeviceInfo device, boolean remoteCloudUpdate, ResultCallback<String> callback) {
        notSupported(callback);
    }

    public void setDeviceValue(SmartDeviceInfo device, double value, ResultCallback<String> callback) {
        notSupported(callback);
    }

    /**
     * Fails with ERR_USDK_NOT_SUPPORT whatever the device, command or delay.
     */
    public void sendCommand(String deviceId, String cmd, double delaySeconds, SimpleCallback callback) {
        if (callback != null) {
            callback.onFailure(ErrorConst.ERR_USDK_NOT_SUPPORT.toError());
        }
    }

    /**
     * The timeout is ignored; the call ends in not-supported.
     */
    public void startWifiScanDevice(int timeout, ICallback<Void> callback) {
        notSupported(callback);
    }

    public void stopWifiScanDevice(ICallback<Void> callback) {
        if (callback != null) {
            // Reports success with null as the Void result, since there is no scan to stop.
            callback.onSuccess(null);
        }
    }

    public void setWifiScannerListener(IScanListener listener) {
        // Replaces any earlier scan listener; null clears it.
        this.scanListener = listener;
    }

    /**
     * Shared failure path: a null callback means the caller gets no signal at all.
     */
    private static void notSupported(ICallback<?> callback) {
        if (callback != null) {
            callback.onFailure(ErrorConst.ERR_USDK_NOT_SUPPORT.toError());
        }
    }
}
