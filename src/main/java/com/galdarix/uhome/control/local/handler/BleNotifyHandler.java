package com.galdarix.uhome.control.local.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.usdk.base.json.BasicNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the BasicNotify of the SDK core: it is logged (no app listener hears this notification). */
public class BleNotifyHandler extends NotifyHandler<BasicNotify> {
    @Override
    public void handle(BasicNotify notify) {
        uSDKLogger.logModule("CONTROL", "BleNotifyHandler", "%s", notify);
    }
}
