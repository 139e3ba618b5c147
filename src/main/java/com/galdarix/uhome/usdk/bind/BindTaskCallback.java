package com.galdarix.uhome.usdk.bind;

import android.graphics.Bitmap;

/** A bind task callback that ignores progress, network switches and QR images unless overridden. */
public abstract class BindTaskCallback implements IBindCallback {
    @Override
    public void notifyProgress(BindProgress bindProgress, String percentage, String desc) {
    }

    @Override
    public void switchNetworkNotify() {
    }

    public void onQRCodeImage(Bitmap bitmap) {
    }
}
