/*
 * Wraps the caller's QR-code bind callback so that a null callback is ignored and at most one of
 * success or failure reaches it. QR images are passed on only until that final result.
 */
package com.galdarix.uhome.usdk.bind;

import android.graphics.Bitmap;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.base.api.uSDKError;

/** Passes the results on to the caller's callback, if there is one, and only one final result. */
public class CameraQRCodeCallbackAdapter implements IBindByCameraScanQRCodeCallback {
    private final IBindByCameraScanQRCodeCallback callback;
    /**
     * Becomes true on the first final result. The synchronized methods test and set it together,
     * so a second result that races in is dropped.
     */
    private boolean done;

    public CameraQRCodeCallbackAdapter(IBindByCameraScanQRCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onQRCodeImageCallback(Bitmap bitmap) {
        // Images that arrive after a final result are not forwarded.
        if (callback != null && !done) {
            callback.onQRCodeImageCallback(bitmap);
        }
    }

    @Override
    public synchronized void onSuccess(uSDKDevice device) {
        if (callback != null && !done) {
            done = true;
            callback.onSuccess(device);
        }
    }

    @Override
    public synchronized void onFailure(uSDKError error) {
        if (callback != null && !done) {
            done = true;
            callback.onFailure(error);
        }
    }
}
