package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.ResourceConnectStateNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the ResourceConnectStateNotify of the SDK core: it is logged (no app listener hears this notification). */
public class ResourceConnectStateHandler extends NotifyHandler<ResourceConnectStateNotify> {
    @Override
    public void handle(ResourceConnectStateNotify notify) {
        uSDKLogger.logModule("CONTROL", "ResourceConnectStateHandler", "%s", notify);
    }
}
