package com.galdarix.uhome.usdk.bind;

import android.graphics.Bitmap;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.base.api.uSDKError;

/** Result of a bind where the camera scans a QR code the phone shows; the QR image comes first. */
public interface IBindByCameraScanQRCodeCallback {
    void onQRCodeImageCallback(Bitmap bitmap);

    void onSuccess(uSDKDevice device);

    void onFailure(uSDKError error);
}
