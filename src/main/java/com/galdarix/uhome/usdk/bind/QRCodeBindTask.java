package com.galdarix.uhome.usdk.bind;

import android.text.TextUtils;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

/** QR code: the code the user scanned names the waiting device (its id), which is then bound. */
public class QRCodeBindTask extends BaseBindTask<QRCodeBindInfo> {
    public QRCodeBindTask(QRCodeBindInfo bindInfo) {
        super(bindInfo);
    }

    @Override
    public void execute(IBindCallback callback) {
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.getQRCode())) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        bindJoined(uSDKDeviceManager.getSingleInstance().joinNetwork(bindInfo.getQRCode()), uSDKErrorConst.RET_USDK_OK, callback);
    }
}
