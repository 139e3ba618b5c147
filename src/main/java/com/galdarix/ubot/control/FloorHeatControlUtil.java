/*
 * Reads a floor-heating device's state from its list of reported attributes and writes single
 * attributes back. Every getter uses one lookup that scans the list by name. A null list or an
 * absent attribute reads as off or 0, so missing data does not throw. A write goes through the
 * device, and its result comes back as a Message on the caller's Handler. The Message is tagged
 * with the attribute and value, so one handler can tell writes apart.
 */
package com.galdarix.ubot.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.List;

public class FloorHeatControlUtil {

    public static final String M_TYPE = "newWindType";
    public static final String M_VALUE = "newWindValue";

    public static final String ON_OFF_STATUS = "onOffStatus";
    public static final String HEATING_STATUS = "heatingStatus";
    public static final String INDOOR_TEMPERATURE = "indoorTemperature";
    public static final String TARGET_TEMPERATURE = "targetTemperature";
    public static final String LOCK_STATUS = "lockStatus";

    /**
     * Returns the value of the attribute with this name, or null if there is none.
     */
    private static String getValue(String name, List<uSDKDeviceAttribute> attributes) {
        if (attributes == null) {
            return null;
        }
        // Linear scan; if a name repeats, the first match wins.
        for (uSDKDeviceAttribute attribute : attributes) {
            if (name.equals(attribute.getAttrName())) {
                return attribute.getAttrValue();
            }
        }
        return null;
    }

    /**
     * "1" reads as true; anything else, or a missing attribute, as false.
     */
    private static boolean isOne(String name, List<uSDKDeviceAttribute> attributes) {
        // Only an exact match counts: "01" or "true" read as false.
        return "1".equals(getValue(name, attributes));
    }

    /**
     * A missing or non-numeric value reads as 0.
     */
    private static int getInt(String name, List<uSDKDeviceAttribute> attributes) {
        String value = getValue(name, attributes);
        try {
            // Parsing as a double accepts decimal readings, and the cast drops the fraction toward
            // zero: "23.7" gives 23 and "-1.5" gives -1.
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getOnOffStatus(List<uSDKDeviceAttribute> attributes) {
        return isOne(ON_OFF_STATUS, attributes);
    }

    public static boolean getHeatingStatus(List<uSDKDeviceAttribute> attributes) {
        return isOne(HEATING_STATUS, attributes);
    }

    public static boolean getLockStatus(List<uSDKDeviceAttribute> attributes) {
        return isOne(LOCK_STATUS, attributes);
    }

    public static int getIndoorTem(List<uSDKDeviceAttribute> attributes) {
        return getInt(INDOOR_TEMPERATURE, attributes);
    }

    public static int getTargetTem(List<uSDKDeviceAttribute> attributes) {
        return getInt(TARGET_TEMPERATURE, attributes);
    }

    /**
     * Writes one attribute. The handler gets what 1 on RET_USDK_OK and 0 otherwise, with the
     * attribute under M_TYPE and the value under M_VALUE.
     */
    public static void setFloorHeatingStatus(uSDKDevice device, final String attr, final String value, final Handler handler) {
        // attr and value are final so the callback can copy them into the reply bundle.
        device.writeAttribute(attr, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                // handler must not be null, since every reply is sent to it.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString(M_TYPE, attr);
                bundle.putString(M_VALUE, value);
                // Any code other than RET_USDK_OK becomes 0, so the handler cannot tell failures
                // apart.
                message.what = result == uSDKErrorConst.RET_USDK_OK ? 1 : 0;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
}
