package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.base.api.ErrorConst;

/**
 * Camera QR code: the phone shows a QR code of the router info for the camera to scan. Building that code needs the
 * security SDK, which this app does not have, so the task ends in not-supported.
 */
public class CameraQRCodeBindTask extends BaseBindTask<CameraQRCodeBindInfo> {
    public CameraQRCodeBindTask(CameraQRCodeBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(IBindCallback callback) {
        fail(callback, bindInfo == null ? ErrorConst.ERR_USDK_INVALID_PARAM : ErrorConst.ERR_USDK_NOT_SUPPORT);
    }
}
