/*
 * Handles a key-send reply by flipping the activity's powerOn flag when retCode is "00000". Either
 * outcome cancels the progress dialog, and nothing further happens after finish has cleared
 * hostContext.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SendKeyResultBean;

import java.io.IOException;

class TvActivityPowerCallBack extends BaseCallBack<SendKeyResultBean> {
    /**
     * Must be set before a callback fires, since both methods dereference it.
     */
    TvActivity activity;

    @Override
    public void onSuccess(SendKeyResultBean baseBean) {
        activity.cancelProgressDialog();
        if (activity.hostContext == null)
            return;
        if (null != baseBean) {
            if (baseBean.getRetCode().equals("00000")) {
                activity.powerOn = !activity.powerOn;
                return;
            }
        }


    }

    @Override
    public void onFailure(int code, IOException e) {
        activity.cancelProgressDialog();
        if (activity.hostContext == null)
            return;
    }
}
