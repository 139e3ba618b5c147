package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.ResourceDataNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the ResourceDataNotify of the SDK core: it is logged (no app listener hears this notification). */
public class ResourceDataHandler extends NotifyHandler<ResourceDataNotify> {
    @Override
    public void handle(ResourceDataNotify notify) {
        uSDKLogger.logModule("CONTROL", "ResourceDataHandler", "%s", notify);
    }
}
