/*
 * Reads air-monitor readings (temperature, humidity, PM2.5, TVOC and the jiaquan value) from a
 * device attribute list by name. It scales each raw reading and returns it as a formatted string
 * rather than a number. Every getter does its lookup through
 * BackMusicControlUtil.getCurrent_devicevalue, not through this class's own matcher.
 */
package com.galdarix.ubot.control;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.text.DecimalFormat;
import java.util.List;

public class AirMonitoringControlUtil {


    /**
     * Scans the whole list and keeps the last attribute whose getAttrName equals the name. It
     * returns null when none match.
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


    public static final String M_INDOOR_MOISTURE = "shidu";


    public static final String M_INDOOR_TEMPERATURE = "temp";


    public static final String M_PM_25 = "pm25";


    public static final String M_VOC = "TVOC";
    /**
     * 甲醛检测
     */

    public static final String M_JIAQUAN ="jiaquan";


    public static String getTem(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_INDOOR_TEMPERATURE, properties);
        // The raw value is in tenths. For example, "235" becomes 23.5 and formats as "23.5". A
        // missing name makes Double.parseDouble(null) throw NullPointerException.
        double value = Double.parseDouble(data)/10;
        // DecimalFormat uses the default locale and HALF_EVEN rounding, so some locales print a
        // comma as the decimal separator.
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(value);
    }



    public static String getMoisture(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_INDOOR_MOISTURE, properties);
        // Same tenths scaling as getTem: "456" becomes "45.6".
        double value = Double.parseDouble(data)/10;
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(value);
    }


    public static String getPM(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_PM_25, properties);
        // Same tenths scaling: "1208" becomes "120.8".
        double value = Double.parseDouble(data)/10;
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(value);
    }
    public static String getVOC(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_VOC, properties);
        // TVOC is in hundredths and keeps two decimals: "123" becomes 1.23 and formats as "1.23".
        double value = Double.parseDouble(data)/100;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    public static String getJiaquan(List<uSDKDeviceAttribute>properties){
        String data = BackMusicControlUtil.getCurrent_devicevalue(M_JIAQUAN, properties);
        // Not scaled; the value only gets one decimal place, so "5" becomes "5.0".
        double value = Double.parseDouble(data);
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(value);
    }
}
