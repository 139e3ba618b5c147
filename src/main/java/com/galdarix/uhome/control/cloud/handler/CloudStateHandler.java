package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.CloudStateNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the CloudStateNotify of the SDK core: it is logged (no app listener hears this notification). */
public class CloudStateHandler extends NotifyHandler<CloudStateNotify> {
    @Override
    public void handle(CloudStateNotify notify) {
        uSDKLogger.logModule("CONTROL", "CloudStateHandler", "%s", notify);
    }
}
