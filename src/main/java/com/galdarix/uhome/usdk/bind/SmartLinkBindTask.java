/*
 * Binds a device by SmartLink. It sends the router's ssid and password through the device manager,
 * waits for the device to join within the timeout, then binds it in the shared step.
 */
package com.galdarix.uhome.usdk.bind;

import android.text.TextUtils;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

/** SmartLink: the router's ssid and password go out to the waiting device, which joins; then it is bound. */
public class SmartLinkBindTask extends BaseBindTask<SmartLinkBindInfo> {
    public SmartLinkBindTask(SmartLinkBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(final IBindCallback callback) {
        // Only the ssid must be non-empty; the password is passed on as given.
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.getSsid())) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        callback.notifyProgress(BindProgress.SEND_CONFIG_INFO, "10%", "send config info");
        // timeout() gives the bind info's timeout, or 90 seconds when that is zero or negative.
        uSDKDeviceManager.getSingleInstance().configDeviceBySmartLink(bindInfo.getSsid(), bindInfo.getPassword(), timeout(),
                new IuSDKSmartLinkCallback() {
                    @Override
                    public void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst result) {
                        // The SmartLink result is forwarded as it is: a non-OK result fails with
                        // that error, and OK with no device fails as a timeout. On success,
                        // progress jumps from 10% to 90%.
                        bindJoined(device, result, callback);
                    }
                });
    }
}
