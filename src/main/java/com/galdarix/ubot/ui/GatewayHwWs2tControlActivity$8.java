package com.galdarix.ubot.ui;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Handles the authorization-status query. False runs authorization and shows its outcome, true
 * shows success at once, and a failed query shows failure.
 */
class GatewayHwWs2tControlActivity$8 implements IuSDKResultCallback<Boolean> {
    GatewayHwWs2tControlActivity activity;

    @Override
    public void onSuccess(Boolean msg) {
        LogUtil.d("返回了授权状态" + msg);
        if (!msg) {
            activity.device12.controlAuth3T(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        activity.showAuthSuccess();
                    } else {
                        activity.showAuthFailed();
                    }
                }
            });
        } else {
            activity.showAuthSuccess();
        }
    }

    @Override
    public void onFail(uSDKErrorConst uSDKErrorConst) {
        LogUtil.d("返回了授权状态" + uSDKErrorConst.toString());
        activity.showAuthFailed();
    }
}
