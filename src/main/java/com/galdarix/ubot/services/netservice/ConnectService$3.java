/*
 * Handles the reply to the message-center list request. A non-null Messagebean is stored in
 * UsdkUtil.messageBean, and its message list is copied to UsdkUtil.messageList for shared use. A
 * failure only logs the response code and the stack trace.
 */
package com.galdarix.ubot.services.netservice;

import android.util.Log;

import com.galdarix.ubot.hr_lock.bean.Messagebean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;

class ConnectService$3 extends BaseCallBack<Messagebean> {

    ConnectService service;
    @Override
    public void onSuccess(Messagebean response) {
        if (response != null) {
            UsdkUtil.messageBean =response;
            UsdkUtil.messageList = UsdkUtil.messageBean.getMsgList();
            LogUtil.i("getMessageCenterList ok");
        }
    }

    @Override
    public void onFailure(int responseCode, IOException e) {
        LogUtil.d("getMessageCenterList:" + responseCode + ":" + Log.getStackTraceString(e));
    }
}
