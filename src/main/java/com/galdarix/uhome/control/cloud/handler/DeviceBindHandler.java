package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.DeviceBindNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the DeviceBindNotify of the SDK core: it is logged (no app listener hears this notification). */
public class DeviceBindHandler extends NotifyHandler<DeviceBindNotify> {
    @Override
    public void handle(DeviceBindNotify notify) {
        uSDKLogger.logModule("CONTROL", "DeviceBindHandler", "%s", notify);
    }
}
