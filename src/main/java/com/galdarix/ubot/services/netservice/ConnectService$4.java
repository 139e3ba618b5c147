package com.galdarix.ubot.services.netservice;

import android.util.Log;

import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;

class ConnectService$4 extends BaseCallBack<MessagesBeanNew> {

    ConnectService service;
    @Override
    public void onFailure(int responseCode, IOException e) {
        LogUtil.d("getMessageCenterList:" + responseCode + ":" + Log.getStackTraceString(e));
    }

    @Override
    public void onSuccess(MessagesBeanNew response) {
        if (response != null && response.getRetCode().equals("00000")) {
            UsdkUtil.messagesBean = response;
            UsdkUtil.messages = UsdkUtil.messagesBean.getData().getMessages();
        }
    }
}
