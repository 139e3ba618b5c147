/* Stand-in for the device SDK core (uSDK public API): starts and stops the in-memory device host. */
package com.galdarix.uhome.usdk.api;

import android.content.Context;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;

public class uSDKManager {
    private static final uSDKManager INSTANCE = new uSDKManager();
    private boolean started;
    private uSDKLogLevelConst logLevel = uSDKLogLevelConst.USDK_LOG_ERROR;

    private uSDKManager() {
    }

    public static uSDKManager getSingleInstance() {
        return INSTANCE;
    }

    public synchronized void startSDK(Context context, IuSDKCallback callback) {
        uSDKErrorConst result = context == null ? uSDKErrorConst.ERR_USDK_INVALID_PARAM : uSDKErrorConst.RET_USDK_OK;
        if (context != null) {
            started = true;
        }
        if (callback != null) {
            callback.onCallback(result);
        }
    }

    /** Stops the host: every device is disconnected. Stopping twice answers ALREADY_STOPPED. */
    public void stopSDK(IuSDKCallback callback) {
        boolean wasStarted;
        synchronized (this) {
            wasStarted = started;
            started = false;
        }
        if (wasStarted) {
            for (uSDKDevice d : uSDKDeviceManager.getSingleInstance().getDeviceList()) {
                d.disconnect(null);
            }
        }
        if (callback != null) {
            callback.onCallback(wasStarted ? uSDKErrorConst.RET_USDK_OK : uSDKErrorConst.ERR_USDK_ALREADY_STOPPED);
        }
    }

    public uSDKErrorConst initLog(uSDKLogLevelConst level, boolean writeFile, IuSDKCallback callback) {
        uSDKErrorConst result = level == null ? uSDKErrorConst.ERR_USDK_INVALID_PARAM : uSDKErrorConst.RET_USDK_OK;
        if (level != null) {
            logLevel = level;
        }
        if (callback != null) {
            callback.onCallback(result);
        }
        return result;
    }
}
