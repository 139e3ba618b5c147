package com.galdarix.ubot.services.netservice;

import android.util.Log;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;

class ConnectService$5 extends BaseCallBack<IftttBean> {

    ConnectService service;

    @Override
    public void onFailure(int responseCode, IOException e) {
        LogUtil.d("getScene:" + responseCode + ":" + Log.getStackTraceString(e));
    }

    @Override
    public void onSuccess(IftttBean response) {
        if (response != null) {
            UsdkUtil.manualIftttBean = response;
            BaseApplication context = (BaseApplication) BaseApplication.getContext();
            BaseApplication.getAppConfig().setDefaultManualIftttBean(response);
            LogUtil.i("getScene ok");
        }
    }
}
