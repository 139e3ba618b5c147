package com.galdarix.ubot.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.List;

/**
 * Oven codes. The switch commands are written as their own value, and the oven reports the
 * command in force under the name of the switch's first (on) command (SWITCHES). modes and foods hold the values sent for the picker
 * entries of the same index; states[0] is off and states[1] is on.
 */
public class OvenUtil {

    private static OvenUtil instance;

    public final String M_TYPE = "ovenType";
    public final String M_VALUE = "ovenValue";

    public final String powerOnKey = "20e001";
    public final String powerOffKey = "20e002";
    public final String on = powerOnKey;
    public final String off = powerOffKey;
    public final String start = "20e003";
    public final String lock = "20e004";
    public final String unLock = "20e005";
    public final String lightOn = "20e006";
    public final String lightOff = "20e007";
    public final String cleanOn = "20e008";
    public final String cleanOff = "20e009";
    public final String turntable = "20e00a";
    public final String wind = "20e00b";
    public final String mode = "20e00c";
    public final String foodType = "20e00d";
    public final String timeBake = "20e00e";
    public final String tempBake = "20e00f";

    /** Each switch's on and off command: both are written under the on command's name. */
    private final String[][] SWITCHES = {{powerOnKey, powerOffKey}, {lock, unLock}, {lightOn, lightOff}, {cleanOn, cleanOff}};

    public final String[] states = {"0", "1"};
    public final String[] modeNames = {"上下加热", "上加热", "下加热", "热风", "烧烤", "解冻"};
    public final String[] modes = {"30e000", "30e001", "30e002", "30e003", "30e004", "30e005"};
    /** Same order as the screen's categories: pastry, bread, fish, meat, vegetables. */
    public final String[] foods = {"30e100", "30e101", "30e102", "30e103", "30e104"};

    public static synchronized OvenUtil getInstance() {
        if (instance == null) {
            instance = new OvenUtil();
        }
        return instance;
    }

    private String getValue(String name, List<uSDKDeviceAttribute> attributes) {
        if (attributes == null) {
            return null;
        }
        for (uSDKDeviceAttribute attribute : attributes) {
            if (name.equals(attribute.getAttrName())) {
                return attribute.getAttrValue();
            }
        }
        return null;
    }

    private boolean isSet(String code, List<uSDKDeviceAttribute> attributes) {
        return code.equals(getValue(code, attributes));
    }

    private int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public boolean getOnOff(List<uSDKDeviceAttribute> attributes) {
        return isSet(powerOnKey, attributes);
    }

    public boolean getStart(List<uSDKDeviceAttribute> attributes) {
        return isSet(start, attributes);
    }

    public boolean getLock(List<uSDKDeviceAttribute> attributes) {
        return isSet(lock, attributes);
    }

    public boolean getLightOn(List<uSDKDeviceAttribute> attributes) {
        return isSet(lightOn, attributes);
    }

    public boolean getCleanOn(List<uSDKDeviceAttribute> attributes) {
        return isSet(cleanOn, attributes);
    }

    public boolean getTurntable(List<uSDKDeviceAttribute> attributes) {
        return states[1].equals(getValue(turntable, attributes));
    }

    public boolean getWind(List<uSDKDeviceAttribute> attributes) {
        return states[1].equals(getValue(wind, attributes));
    }

    /**
     * Index of the reported food type in foods; 0 when it is missing or unknown.
     */
    public int getFoodType(List<uSDKDeviceAttribute> attributes) {
        return indexOf(foods, getValue(foodType, attributes));
    }

    /**
     * Index of the reported baking mode in modes; 0 when it is missing or unknown.
     */
    public int getMode(List<uSDKDeviceAttribute> attributes) {
        return indexOf(modes, getValue(mode, attributes));
    }

    /**
     * Baking time as sent ("h:m"); empty when none is reported.
     */
    public String getTimeBake(List<uSDKDeviceAttribute> attributes) {
        String value = getValue(timeBake, attributes);
        return value == null ? "" : value;
    }

    /**
     * A missing or non-numeric value reads as 0.
     */
    public int getTempBake(List<uSDKDeviceAttribute> attributes) {
        String value = getValue(tempBake, attributes);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes one attribute. The handler gets what 1 on RET_USDK_OK and 0 otherwise, with the
     * attribute under M_TYPE and the value under M_VALUE.
     */
    public void setOven(uSDKDevice device, final String attr, final String value, final Handler handler) {
        String name = attr;
        for (String[] pair : SWITCHES) {
            if (pair[1].equals(attr)) name = pair[0];
        }
        device.writeAttribute(name, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString(M_TYPE, attr);
                bundle.putString(M_VALUE, value);
                message.what = result == uSDKErrorConst.RET_USDK_OK ? 1 : 0;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
}
