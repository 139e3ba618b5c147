/*
 * Models a device attribute notification: a list of Attr entries and a list of sub-device ids, on
 * top of the base device fields. getNotifyHandler supplies the handler class for this notification
 * type. toString prints a null list as "[]".
 */
package com.galdarix.uhome.control.base.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.handler.DeviceAttrNotifyHandler;
import com.galdarix.uhome.control.base.json.Attr;
import com.galdarix.uhome.usdk.base.notify.NotifyHandler;

import java.util.List;

/**
 * 设备属性通知.
 */
public class DeviceAttrNotify extends BasicDeviceNotify {
    /**
     * 指令数据字段.
     */
    @JsonKey(name = "attrs")
    private List<Attr>                   attrs;

    @JsonKey(name = "subdeviceList")
    private List<Integer>                subdeviceList;

    /**
     * Protected, so only this class, its subclasses or same-package code create instances.
     */
    protected DeviceAttrNotify() {
    }

    public List<Attr> getAttrs() {
        return attrs;
    }

    /**
     * Each call builds a new DeviceAttrNotifyHandler. Nothing is cached or shared between calls.
     */
    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceAttrNotifyHandler();
    }

    public List<Integer> getSubdeviceList() {
        return subdeviceList;
    }

    public void setAttrs(List<Attr> attrs) {
        this.attrs = attrs;
    }

    public void setSubdeviceList(List<Integer> subdeviceList) {
        this.subdeviceList = subdeviceList;
    }

    @Override
    public String toString() {
        // Wraps super.toString() in braces. A null list prints as "[]", just like an empty one.
        return "DeviceAttrNotify{"+ super.toString() +
                ", attrs=" + (null == attrs ? "[]" : attrs.toString())  +
                ", subdeviceList=" + ((null == subdeviceList) ? "[]" : subdeviceList.toString()) +
                '}';
    }
}
