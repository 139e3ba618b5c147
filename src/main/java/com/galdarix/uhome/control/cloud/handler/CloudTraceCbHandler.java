package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.CloudTraceCbNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the CloudTraceCbNotify of the SDK core: it is logged (no app listener hears this notification). */
public class CloudTraceCbHandler extends NotifyHandler<CloudTraceCbNotify> {
    @Override
    public void handle(CloudTraceCbNotify notify) {
        uSDKLogger.logModule("CONTROL", "CloudTraceCbHandler", "%s", notify);
    }
}
