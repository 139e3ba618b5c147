package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DelRemoteBean;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;

/**
 * Reply to a remote delete. A toast appears only for retCode "00000" with data false, and every
 * other outcome is silent.
 */
class TuYaDeviceManagerActivity$2 extends BaseCallBack<DelRemoteBean> {
    /**
     * Used as the toast context, so it must be set before any reply arrives.
     */
    TuYaDeviceManagerActivity activity;

    @Override
    public void onSuccess(DelRemoteBean baseResult) {
        if (baseResult != null) {
            if (baseResult.getRetCode().equals("00000")) {
                if (!baseResult.isData()) {
                    ToastUtil.show(activity, "解绑失败");
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, IOException throwable) {
    }
}
