package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.DeviceDelNotify;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** A device was removed from the user's cloud devices: the device manager drops it. */
public class DeviceDelHandler extends NotifyHandler<DeviceDelNotify> {
    @Override
    public void handle(DeviceDelNotify notify) {
        uSDKLogger.logModule("CTL", "CLOUD", "device del %s", notify.getDevId());
        if (notify.getDevId() != null) {
            uSDKDeviceManager.getSingleInstance().removeDevice(notify.getDevId());
        }
    }
}
