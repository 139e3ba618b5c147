package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.text.TextUtils;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.AirStatusBean;

import java.io.IOException;

/**
 * Applies the air conditioner's reported state to the activity's mode, temperature and fan fields.
 */
class AirConditionSettingActivity$4 extends BaseCallBack<AirStatusBean> {

    AirConditionSettingActivity activity;
    @Override
    public void onSuccess(AirStatusBean airStatusBean) {
        activity.dismissLoadingDialog();
        if (activity.activityContext == null) {
            return;
        }
        if (airStatusBean != null && airStatusBean.getRetCode().equals("00000")) {

            AirStatusBean.DataBean dataBean = airStatusBean.getData();

            // Fields are parsed in order. A non-numeric value or a null data object throws into
            // the empty catch, which keeps the fields already set and skips the rest.
            try{
                if(!TextUtils.isEmpty(dataBean.getMode())){
                    activity.mode = Integer.valueOf(dataBean.getMode());
                }
                if(!TextUtils.isEmpty(dataBean.getTemp())){
                    activity.temperature = Integer.valueOf(dataBean.getTemp());
                }
                if(!TextUtils.isEmpty(dataBean.getWind())){
                    activity.windSpeed = Integer.valueOf(dataBean.getWind());
                }

            }catch (Exception e){

            }

        }

    }

    @Override
    public void onFailure(int i, IOException e) {

        activity.dismissLoadingDialog();
        if (activity.activityContext == null) {
            return;
        }

    }
}
