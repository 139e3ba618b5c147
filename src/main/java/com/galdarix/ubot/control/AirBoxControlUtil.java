/*
 * Reads air-box readings (indoor temperature, moisture, PM2.5 and VOC) from a device attribute
 * list by name, and parses each reading into an int. Every getter does its lookup through
 * BackMusicControlUtil.getCurrent_devicevalue rather than through this class's own matcher.
 */
package com.galdarix.ubot.control;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;

public class AirBoxControlUtil {


    /**
     * Scans the whole list with no early exit, so when a name occurs twice the last match wins. It
     * returns null when no attribute has that name, and matches by getAttrName/getAttrValue.
     */
    public static String getCurrent_devicevalue(String attri_name, List<uSDKDeviceAttribute> currentproperties) {

        String str_Current_status = null;


        for (int i = 0; i < currentproperties.size(); i++) {
            if (currentproperties.get(i).getAttrName().equals(attri_name)) {
                str_Current_status = currentproperties.get(i).getAttrValue();
            }
        }
        return str_Current_status;

    }


    public static final String M_INDOOR_MOISTURE = "60w002";


    public static final String M_INDOOR_TEMPERATURE = "60w001";


    public static final String M_PM_25 = "60w00k";


    public static final String M_VOC = "60w00j";


    public static int getTem(List<uSDKDeviceAttribute>properties){
        // The shared matcher compares getName, not getAttrName. Integer.parseInt throws
        // NumberFormatException when the name is missing (null) or the value isn't a whole number;
        // for example, "23" yields 23.
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_INDOOR_TEMPERATURE, properties);
        LogUtil.d("ddddd", "温度：" + data);
        int value = Integer.parseInt(data);
        return value;
    }



    /**
     * Same lookup-then-parseInt path as getTem, for the moisture name, and it throws the same
     * exceptions.
     */
    public static int getMoisture(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_INDOOR_MOISTURE, properties);
        LogUtil.d("ddddd", "温度：" + data);
        int value = Integer.parseInt(data);
        return value;
    }


    public static int getPM(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_PM_25, properties);
        int value = Integer.parseInt(data);
        return value;
    }
    public static int getVOC(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_VOC, properties);
        int value = Integer.parseInt(data);
        return value;
    }

}
