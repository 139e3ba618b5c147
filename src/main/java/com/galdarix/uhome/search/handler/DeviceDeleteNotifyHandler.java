package com.galdarix.uhome.search.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.search.json.notify.DeviceDeleteNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the DeviceDeleteNotify of the SDK core: it is logged (no app listener hears this notification). */
public class DeviceDeleteNotifyHandler extends NotifyHandler<DeviceDeleteNotify> {
    @Override
    public void handle(DeviceDeleteNotify notify) {
        uSDKLogger.logModule("SEARCH", "DeviceDeleteNotifyHandler", "%s", notify);
    }
}
