/*
 * Contract for hearing device changes: alarm lists, attribute lists, and online state with an
 * error number. The three notify handlers in this package build these values before the notifier
 * delivers them.
 */
package com.galdarix.uhome.control.base.handler;

import com.galdarix.uhome.control.base.api.DeviceAlarm;
import com.galdarix.uhome.control.base.api.DeviceAttribute;
import com.galdarix.uhome.control.base.api.DeviceStatus;

import java.util.List;

/** Hears the device notifications of the control layer (ControlBaseNotifier). */
public interface ControlNotifyListener {
    void onDeviceAlarmChange(String uid, String devId, List<Integer> subdeviceList, List<DeviceAlarm> alarmList);

    void onDeviceAttrChange(String uid, String devId, List<Integer> subdeviceList, List<DeviceAttribute> attrList);

    void onDeviceStateChange(String uid, String devId, DeviceStatus status, int errNo);
}
