/*
 * Copies each parsed Attr into a DeviceAttribute with the same name and value, keeping their
 * order. It then passes the list to the notifier singleton with the notification's module, device
 * id and subdevice list.
 */
package com.galdarix.uhome.control.base.handler;

import com.galdarix.uhome.control.base.api.DeviceAttribute;
import com.galdarix.uhome.control.base.json.Attr;
import com.galdarix.uhome.control.base.json.notify.DeviceAttrNotify;
import com.galdarix.uhome.usdk.base.notify.NotifyHandler;

import java.util.ArrayList;
import java.util.List;

/** Passes an attribute notification on to the listeners of ControlBaseNotifier. */
public class DeviceAttrNotifyHandler extends NotifyHandler<DeviceAttrNotify> {
    @Override
    public void handle(DeviceAttrNotify notify) {
        List<DeviceAttribute> attrs = new ArrayList<>();
        // A missing attribute array leaves the list empty rather than null, so the notifier gets a
        // list in every case.
        if (notify.getAttrs() != null) {
            for (Attr a : notify.getAttrs()) {
                attrs.add(new DeviceAttribute(a.getName(), a.getValue()));
            }
        }
        ControlBaseNotifier.getInstance().notifyDevAttrChange(notify.getModule(), notify.getDevId(), notify.getSubdeviceList(), attrs);
    }
}
