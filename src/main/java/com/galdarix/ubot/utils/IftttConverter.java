package com.galdarix.ubot.utils;

import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns devices picked on the IFTTT screens into rule items.
 */
public class IftttConverter {

    /**
     * One action per device whose IFTTT action is "on" or "off": onOffStatus "true" (named "开启") or "false"
     * ("关闭"), with the device's name, mac and type. Devices with no such action are skipped; null gives an empty list.
     */
    public static List<Action> deviceInfos2Actions2(List<RoomDeviceInfo> deviceInfos) {
        List<Action> actions = new ArrayList<>();
        if (deviceInfos == null) {
            return actions;
        }
        for (RoomDeviceInfo info : deviceInfos) {
            if (info == null) {
                continue;
            }
            boolean on = "on".equals(info.getIftttAction());
            if (!on && !"off".equals(info.getIftttAction())) {
                continue;
            }
            List<Property> properties = new ArrayList<>();
            properties.add(new Property("onOffStatus", String.valueOf(on)));
            Action action = new Action();
            action.setDevName(info.getDeviceName());
            action.setMac(info.getDeviceMac());
            action.setDevTypeId(info.getDeviceTypeid());
            action.setActionName(on ? "开启" : "关闭");
            action.setProperties(properties);
            actions.add(action);
        }
        return actions;
    }
}
