package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.BusinessMsgNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the BusinessMsgNotify of the SDK core: it is logged (no app listener hears this notification). */
public class BusinessMsgHandler extends NotifyHandler<BusinessMsgNotify> {
    @Override
    public void handle(BusinessMsgNotify notify) {
        uSDKLogger.logModule("CONTROL", "BusinessMsgHandler", "%s", notify);
    }
}
