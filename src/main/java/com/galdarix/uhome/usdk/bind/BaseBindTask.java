package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.uSDKError;

/** Shared steps of the bind tasks: the device that joined the network is bound to the user through the device manager. */
abstract class BaseBindTask<I extends BaseBindInfo> {
    protected final I bindInfo;

    BaseBindTask(I bindInfo) {
        this.bindInfo = bindInfo;
    }

    public abstract void execute(IBindCallback callback);

    protected int timeout() {
        return bindInfo == null || bindInfo.getTimeout() <= 0 ? BaseBindInfo.DEFAULT_TIMEOUT : bindInfo.getTimeout();
    }

    static uSDKError toError(uSDKErrorConst error) {
        return new uSDKError(error.getErrorId(), error.getValue());
    }

    protected void fail(IBindCallback callback, ErrorConst error) {
        callback.onFailure(error.toError());
    }

    /** The joined device (null: it did not join in time) is bound; the callback hears the device or the error. */
    protected void bindJoined(final uSDKDevice device, uSDKErrorConst joinResult, final IBindCallback callback) {
        if (joinResult != uSDKErrorConst.RET_USDK_OK || device == null) {
            callback.onFailure(toError(device == null && joinResult == uSDKErrorConst.RET_USDK_OK ? uSDKErrorConst.ERR_USDK_TIMEOUT : joinResult));
            return;
        }
        callback.notifyProgress(BindProgress.BIND_DEVICE, "90%", "bind device");
        uSDKDeviceManager.getSingleInstance().bindDevice(device, device.getDeviceId(), timeout(), new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                if (result == uSDKErrorConst.RET_USDK_OK) {
                    callback.onSuccess(device);
                } else {
                    callback.onFailure(toError(result));
                }
            }
        });
    }
}
