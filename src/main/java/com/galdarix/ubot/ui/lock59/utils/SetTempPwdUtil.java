/*
 * Offers a static entry point that hands the caller's callback straight to the ConnectService
 * getAppList request.
 */
package com.galdarix.ubot.ui.lock59.utils;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;

public class SetTempPwdUtil {


    public static void fetch(BaseCallBack baseCallBack) {
        ConnectService.getInstance().getAppList(baseCallBack);
    }
}
