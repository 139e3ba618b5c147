package com.galdarix.uhome.config.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.config.json.notify.BleConfigProcessNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the BleConfigProcessNotify of the SDK core: it is logged (no app listener hears this notification). */
public class BleConfigProcessHandler extends NotifyHandler<BleConfigProcessNotify> {
    @Override
    public void handle(BleConfigProcessNotify notify) {
        uSDKLogger.logModule("CONFIG", "BleConfigProcessHandler", "%s", notify);
    }
}
