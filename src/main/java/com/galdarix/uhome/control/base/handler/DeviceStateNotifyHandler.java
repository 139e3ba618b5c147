/*
 * Forwards an online-state change. DeviceStatus.getInstance turns the notification's raw state
 * into a DeviceStatus, which goes to the notifier with the module, device id and error number.
 */
package com.galdarix.uhome.control.base.handler;

import com.galdarix.uhome.control.base.api.DeviceStatus;
import com.galdarix.uhome.control.base.json.notify.DeviceStateNotify;
import com.galdarix.uhome.usdk.base.notify.NotifyHandler;

/** Passes an online-state notification on to the listeners of ControlBaseNotifier. */
public class DeviceStateNotifyHandler extends NotifyHandler<DeviceStateNotify> {
    @Override
    public void handle(DeviceStateNotify notify) {
        ControlBaseNotifier.getInstance().notifyDevStateChange(notify.getModule(), notify.getDevId(),
                DeviceStatus.getInstance(notify.getState()), notify.getErrNo());
    }
}
