package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.CloudBusinessNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the CloudBusinessNotify of the SDK core: it is logged (no app listener hears this notification). */
public class CloudBusinessHandler extends NotifyHandler<CloudBusinessNotify> {
    @Override
    public void handle(CloudBusinessNotify notify) {
        uSDKLogger.logModule("CONTROL", "CloudBusinessHandler", "%s", notify);
    }
}
