package com.galdarix.uhome.control.local.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.local.json.notify.ModuleOTAProgressNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the ModuleOTAProgressNotify of the SDK core: it is logged (no app listener hears this notification). */
public class ModuleOTAProgressHandler extends NotifyHandler<ModuleOTAProgressNotify> {
    @Override
    public void handle(ModuleOTAProgressNotify notify) {
        uSDKLogger.logModule("CONTROL", "ModuleOTAProgressHandler", "%s", notify);
    }
}
