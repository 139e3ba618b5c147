/*
 * Reads background-music state from a device attribute list by name and turns each value into an
 * int, or into a boolean that is true for any nonzero value. It also writes one attribute to a
 * device and reports the outcome to a Handler. The attribute matcher here is also what the air-box
 * and air-monitoring helpers call for their lookups.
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

public class BackMusicControlUtil {

    /**
     * Matches on getName/getValue, whereas the other helpers' own copies use
     * getAttrName/getAttrValue. It scans the whole list, so the last match wins, and it returns
     * null when the name is absent.
     */
    public static String getCurrent_devicevalue(String attri_name, List<uSDKDeviceAttribute> currentproperties) {

        String str_Current_status = null;


        for (int i = 0; i < currentproperties.size(); i++) {
            if (currentproperties.get(i).getName().equals(attri_name)) {
                str_Current_status = currentproperties.get(i).getValue();
            }
        }
        return str_Current_status;

    }

    /**
     * Alias that simply forwards to getCurrent_devicevalue with the same arguments.
     */
    public static String getAttributeValue(String attri_name, List<uSDKDeviceAttribute> currentproperties) {
        return getCurrent_devicevalue(attri_name, currentproperties);
    }


    public static final String M_ON_OFF = "onOffStatus";


    public static final String M_SOURCE = "source";


    public static final String M_VOLUME = "volume";


    public static final String M_MODE = "singleMode";


    public static final String M_SONG_SELECTION = "songSelection";


    public static final String M_PRE_NEXT_SONG = "preNextSong";


    public static final String M_PLAY_STATUS = "playStatus";


    public static final String M_MUTE_STATUS = "muteStatus";


    public static final String M_PHONE_MUTE_STATUS = "phoneMuteStatus";

    /**
     * Bundle key that carries the attribute name in a success message.
     */
    public static final String M_TYPE = "backMusicType";

    /**
     * Bundle key that carries the written value in a success message.
     */
    public static final String M_VALUE = "backMusicValue";

    /**
     * Integer.valueOf throws NumberFormatException when the attribute is missing (null) or not a
     * whole number. Otherwise "0" gives false, and any other number, such as "1" or "2", gives
     * true.
     */
    public static boolean getOnOffStatus(List<uSDKDeviceAttribute> properties) {
        String data = getCurrent_devicevalue(M_ON_OFF, properties);
        int value = Integer.valueOf(data);
        return value != 0;
    }

    /**
     * Returns the raw source number unchanged, for example "3" gives 3, and throws the same
     * exceptions as the boolean getters.
     */
    public static int getSource(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_SOURCE, properties);
        int value = Integer.valueOf(data);
        return value;
    }


    /**
     * Returns the raw volume number, with the same NumberFormatException on a missing or
     * non-numeric value.
     */
    public static int getVolum(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_VOLUME, properties);
        int value = Integer.valueOf(data);
        return value;

    }


    public static boolean getMode(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_MODE, properties);
        int value = Integer.valueOf(data);
        return value != 0;
    }


    public static boolean getSongSelectStatus(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_SONG_SELECTION, properties);
        int value = Integer.valueOf(data);
        return value != 0;
    }


    public static boolean getPlayStatus(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_PLAY_STATUS, properties);
        int value = Integer.valueOf(data);
        return value != 0;
    }


    public static boolean getMuteStatus(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_MUTE_STATUS, properties);
        int value = Integer.valueOf(data);
        return value != 0;
    }


    public static boolean getPhoneMuteStatus(List<uSDKDeviceAttribute> properties){
        String data = getCurrent_devicevalue(M_PHONE_MUTE_STATUS, properties);
        int value = Integer.valueOf(data);
        return value != 0;
    }



    /**
     * Writes the attribute through uSDKDevice.writeAttribute and returns at once. The result
     * reaches the Handler only later, when the callback fires. attr and value are final so that
     * the anonymous callback can capture them for the success message.
     */
    public static void setBackMusicStatus(uSDKDevice device,final String attr,final String value,final Handler handler){
        device.writeAttribute(attr, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst errorConst) {
                // Only RET_USDK_OK counts as success. Any other error constant takes the else
                // branch.
                if(errorConst==uSDKErrorConst.RET_USDK_OK){
                    Message msg=new Message();
                    // On success, what is 1 and the data bundle carries the written attribute and
                    // value under M_TYPE and M_VALUE, so the receiver can tell which write
                    // succeeded.
                    msg.what=1;
                    Bundle bundle=new Bundle();
                    bundle.putString(M_TYPE,attr);
                    bundle.putString(M_VALUE,value);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }else{
                    Message msg=new Message();
                    // On failure, what is 0 with no bundle, so the receiver cannot tell which
                    // attribute or error was involved.
                    msg.what=0;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
