package com.galdarix.ubot.services.netservice;

import android.util.Log;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;

class ConnectService$1 extends BaseCallBack<IftttBean> {

    ConnectService service;
    @Override
    public void onSuccess(IftttBean response) {
        if (response != null) {
            service.usdkUtil.iftttLoaded = true;
            UsdkUtil.autoIftttBean = response;
            BaseApplication context = (BaseApplication) BaseApplication.getContext();
            BaseApplication.getAppConfig().setDefaultAutoIftttBean(response);
            LogUtil.i("getIfttt ok");
        }
    }

    @Override
    public void onFailure(int responseCode, IOException e) {
        LogUtil.d("getIfttt:" + responseCode + ":" + Log.getStackTraceString(e));
    }

}
