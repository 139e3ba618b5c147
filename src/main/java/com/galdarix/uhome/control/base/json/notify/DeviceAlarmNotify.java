/*
 * Models a device alarm notification: a list of Alarm entries and a list of sub-device ids, on top
 * of the base device fields. getNotifyHandler supplies the handler class for this notification
 * type. toString prints a null list as "[]".
 */
package com.galdarix.uhome.control.base.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.handler.DeviceAlarmNotifyHandler;
import com.galdarix.uhome.control.base.json.Alarm;
import com.galdarix.uhome.usdk.base.notify.NotifyHandler;

import java.util.List;

/**
 * 设备告警通知.
 */
public class DeviceAlarmNotify extends BasicDeviceNotify {
    /**
     * 指令数据字段.
     */
    @JsonKey(name = "alarms")
    private List<Alarm>                   alarms;

    @JsonKey(name = "subdeviceList")
    private List<Integer>             subdeviceList;

    /**
     * Protected, so only this class, its subclasses or same-package code create instances.
     */
    protected DeviceAlarmNotify() {
    }

    public List<Alarm> getAlarms() {
        return alarms;
    }

    /**
     * Each call builds a new DeviceAlarmNotifyHandler. Nothing is cached or shared between calls.
     */
    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceAlarmNotifyHandler();
    }

    public List<Integer> getSubdeviceList() {
        return subdeviceList;
    }

    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public void setSubdeviceList(List<Integer> subdeviceList) {
        this.subdeviceList = subdeviceList;
    }

    @Override
    public String toString() {
        // Wraps super.toString() in braces. A null list prints as "[]", just like an empty one.
        return "DeviceAlarmNotify{"+ super.toString() +
                ", alarms=" + (null == alarms ? "[]" : alarms.toString())+
                ", subdeviceList=" + ((null == subdeviceList) ? "[]" : subdeviceList.toString()) +
                '}';
    }
}
