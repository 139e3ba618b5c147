package com.galdarix.uhome.search.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.search.json.notify.DeviceUpdateNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the DeviceUpdateNotify of the SDK core: it is logged (no app listener hears this notification). */
public class DeviceUpdateNotifyHandler extends NotifyHandler<DeviceUpdateNotify> {
    @Override
    public void handle(DeviceUpdateNotify notify) {
        uSDKLogger.logModule("SEARCH", "DeviceUpdateNotifyHandler", "%s", notify);
    }
}
