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
 * Ice bar codes. The switch commands are written as their own value, and the bar reports the
 * command in force under the name of the switch's first (on) command (SWITCHES). Temperatures are raw device numbers: the screen adds or
 * subtracts its offsets.
 */
public class IceBar2ControlUtil {

    private static IceBar2ControlUtil instance;

    public final String M_TYPE = "iceBarType";
    public final String M_VALUE = "iceBarValue";

    public final String lightOpen = "20b001";
    public final String lightClose = "20b002";
    public final String lock = "20b003";
    public final String unLock = "20b004";
    public final String windScrollOpen = "20b005";
    public final String windScrollClose = "20b006";
    public final String chuLuKai = "20b007";
    public final String chuLuGuan = "20b008";
    public final String Cen = "20b009";
    public final String Fah = "20b00a";
    public final String upTempSet = "20b00b";
    public final String downTempSet = "20b00c";
    public final String upTempShow = "60b001";
    public final String downTempShow = "60b002";

    /** Each switch's on and off command: both are written under the on command's name. */
    private final String[][] SWITCHES = {{lightOpen, lightClose}, {lock, unLock}, {windScrollOpen, windScrollClose}, {chuLuKai, chuLuGuan}, {Cen, Fah}};

    public static synchronized IceBar2ControlUtil getInstance() {
        if (instance == null) {
            instance = new IceBar2ControlUtil();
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

    /**
     * True when the attribute named by the code holds that same code.
     */
    private boolean isSet(String code, List<uSDKDeviceAttribute> attributes) {
        return code.equals(getValue(code, attributes));
    }

    /**
     * A missing or non-numeric value reads as 0.
     */
    private int getInt(String name, List<uSDKDeviceAttribute> attributes) {
        String value = getValue(name, attributes);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getLightAutoMode(List<uSDKDeviceAttribute> attributes) {
        return isSet(lightOpen, attributes);
    }

    public boolean getLock(List<uSDKDeviceAttribute> attributes) {
        return isSet(lock, attributes);
    }

    public boolean getChuLu(List<uSDKDeviceAttribute> attributes) {
        return isSet(chuLuKai, attributes);
    }

    public boolean getWindOnoff(List<uSDKDeviceAttribute> attributes) {
        return isSet(windScrollOpen, attributes);
    }

    /**
     * True for Celsius.
     */
    public boolean getTemMode(List<uSDKDeviceAttribute> attributes) {
        return isSet(Cen, attributes);
    }

    public int getTempUpShow(List<uSDKDeviceAttribute> attributes) {
        return getInt(upTempShow, attributes);
    }

    public int getTempDownShow(List<uSDKDeviceAttribute> attributes) {
        return getInt(downTempShow, attributes);
    }

    public int getTempUpSet(List<uSDKDeviceAttribute> attributes) {
        return getInt(upTempSet, attributes);
    }

    public int getTempDownSet(List<uSDKDeviceAttribute> attributes) {
        return getInt(downTempSet, attributes);
    }

    /**
     * Writes one attribute. The handler gets what 1 on RET_USDK_OK and 0 otherwise, with the
     * attribute under M_TYPE and the value under M_VALUE.
     */
    public void setIceBar(uSDKDevice device, final String attr, final String value, final Handler handler) {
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
