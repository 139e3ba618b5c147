package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.AirStatusBean;

import java.io.IOException;

/**
 * Copies a fetched air status into the page's mode, temperature and wind. activity must be set
 * before any reply arrives.
 */
class AirConditionActivity$3 extends BaseCallBack<AirStatusBean> {
    AirConditionActivity activity;

    @Override
    public void onSuccess(AirStatusBean o) {
        activity.cancelProgressDialog();
        if (activity.context == null) {
            return;
        }
        // Each field is applied only when present. A value that is not a whole number makes
        // Integer.valueOf throw.
        if (o != null && o.getRetCode().equals("00000")) {
            AirStatusBean.DataBean data = o.getData();
            // getData() is read without a null check once retCode is "00000".
            if (data.getMode() != null){
                activity.mode = Integer.valueOf(data.getMode());
            }
            if (data.getTemp() != null){
                activity.temperature = Integer.valueOf(data.getTemp());
            }
            if (data.getWind() != null){
                activity.windSpeed = Integer.valueOf(data.getWind());
            }
        }
    }

    @Override
    public void onFailure(int i, IOException e) {
        activity.cancelProgressDialog();
        if (activity.context == null) {
            return;
        }
    }
}
