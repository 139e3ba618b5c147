package com.galdarix.uhome.search.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.search.json.notify.SmartConfigAckNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the SmartConfigAckNotify of the SDK core: it is logged (no app listener hears this notification). */
public class SmartConfigAckNotifyHandler extends NotifyHandler<SmartConfigAckNotify> {
    @Override
    public void handle(SmartConfigAckNotify notify) {
        uSDKLogger.logModule("SEARCH", "SmartConfigAckNotifyHandler", "%s", notify);
    }
}
