package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.ResourceEventNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the ResourceEventNotify of the SDK core: it is logged (no app listener hears this notification). */
public class ResourceEventHandler extends NotifyHandler<ResourceEventNotify> {
    @Override
    public void handle(ResourceEventNotify notify) {
        uSDKLogger.logModule("CONTROL", "ResourceEventHandler", "%s", notify);
    }
}
