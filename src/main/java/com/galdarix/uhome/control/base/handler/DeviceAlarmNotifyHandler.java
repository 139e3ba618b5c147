/*
 * Copies each parsed Alarm into a DeviceAlarm with the same name, value and timestamp, keeping
 * their order. It then hands the list to the notifier singleton, along with the notification's
 * module, device id and subdevice list.
 */
package com.galdarix.uhome.control.base.handler;

import com.galdarix.uhome.control.base.api.DeviceAlarm;
import com.galdarix.uhome.control.base.json.Alarm;
import com.galdarix.uhome.control.base.json.notify.DeviceAlarmNotify;
import com.galdarix.uhome.usdk.base.notify.NotifyHandler;

import java.util.ArrayList;
import java.util.List;

/** Passes an alarm notification on to the listeners of ControlBaseNotifier. */
public class DeviceAlarmNotifyHandler extends NotifyHandler<DeviceAlarmNotify> {
    @Override
    public void handle(DeviceAlarmNotify notify) {
        List<DeviceAlarm> alarms = new ArrayList<>();
        // A notification without alarms gives an empty list, never null, so the notifier always
        // gets a list.
        if (notify.getAlarms() != null) {
            for (Alarm a : notify.getAlarms()) {
                alarms.add(new DeviceAlarm(a.getName(), a.getValue(), a.getTimestamp()));
            }
        }
        ControlBaseNotifier.getInstance().notifyDevAlarmChange(notify.getModule(), notify.getDevId(), notify.getSubdeviceList(), alarms);
    }
}
