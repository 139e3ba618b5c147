/*
 * Adds a device that the cloud reports to the device manager, unless the manager already holds it.
 */
package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.DeviceAddNotify;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** A device was added to the user's cloud devices: the device manager gets it. */
public class DeviceAddHandler extends NotifyHandler<DeviceAddNotify> {
    @Override
    public void handle(DeviceAddNotify notify) {
        uSDKLogger.logModule("CTL", "CLOUD", "device add %s", notify.getDevId());
        // A null id, or an id the manager already knows, adds nothing, so a repeated add
        // notification never creates a second uSDKDevice.
        if (notify.getDevId() != null && uSDKDeviceManager.getSingleInstance().getDevice(notify.getDevId()) == null) {
            // The device starts online only when getOnline() is exactly 1; 0 or any other value
            // makes it offline.
            uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice(notify.getDevId(), notify.getUplusId(), notify.getOnline() == 1));
        }
    }
}
