/*
 * Binds a device over its own access point. It builds a SoftAP config from the bind info and sends
 * it through the device manager, tells the caller when to switch networks, and binds the device
 * once it has joined.
 */
package com.galdarix.uhome.usdk.bind;

import android.text.TextUtils;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKSoftApConfigInfo;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

/** SoftAP: the phone on the device's own access point sends it the router info; the device joins, then it is bound. */
public class SoftApBindTask extends BaseBindTask<SoftApBindInfo> {
    public SoftApBindTask(SoftApBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(final IBindCallback callback) {
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.getSsid())) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        // The router credentials, the security flag, the timeout and whether the timer keeps
        // running in the background all come from the bind info. timeout() falls back to 90
        // seconds for a non-positive value.
        uSDKSoftApConfigInfo info = new uSDKSoftApConfigInfo.Builder()
                .routerInfo(bindInfo.getSsid(), bindInfo.getPassword())
                .security(bindInfo.isSecurity())
                .configTimeout(timeout())
                .timerValidInBackground(bindInfo.isTimerValidInBackground())
                .builder();
        callback.notifyProgress(BindProgress.SEND_CONFIG_INFO, "10%", "send config info");
        uSDKDeviceManager.getSingleInstance().configDeviceBySoftAp(info, new IuSDKSoftApCallback() {
            @Override
            public void sendConfigInfoSuccess() {
                // Once the config info is delivered, the phone can leave the device's access
                // point, so the caller is told to switch networks.
                callback.switchNetworkNotify();
            }

            @Override
            public void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst result) {
                // Follows the same outcome rules as the other tasks: a non-OK result fails with
                // that error, and OK without a device fails as a timeout.
                bindJoined(device, result, callback);
            }
        });
    }
}
