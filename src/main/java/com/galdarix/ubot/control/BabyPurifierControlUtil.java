/*
 * Reads named purifier attributes through BackMusicControlUtil.getAttributeValue and turns them
 * into UI values. Flags are parsed with Boolean.valueOf, sensor readings swap a sentinel value for
 * a dash placeholder, and countdown minutes map to labels through index-aligned arrays. When the
 * helper reports an empty result, each getter returns a fixed default: false, "0", 0, "OFF" or
 * "1L".
 */
package com.galdarix.ubot.control;

import com.galdarix.uhome.upcloud.util.TextUtils;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;

public class BabyPurifierControlUtil {
    /**
     * timerLabels pairs with timerMinutes by index, and countdownLabels pairs with
     * countdownMinutes the same way; "240" sits at index 4 of both minute arrays and reads as
     * "4H".
     */
    public static final String[] timerLabels = new String[]{"OFF", "1H", "2H", "4H", "8H", "12H"};
    public static final String[] timerMinutes = new String[]{"0", "60", "120", "240", "480", "720"};
    public static final String[] countdownLabels = new String[]{"OFF", "1H", "2H", "3H", "4H", "5H", "6H", "7H", "8H", "9H", "10H", "11H", "12H"};
    public static final String[] countdownMinutes = new String[]{"0", "60", "120", "180", "240", "300", "360", "420", "480", "540", "600", "660", "720"};


    public static boolean isAuto(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("auto", list);
        // Boolean.valueOf is true only for "true" in any letter case, so values such as "1" or
        // "on" read as false.
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static boolean isBaifengOn(List<uSDKDeviceAttribute> list) {

        String code = BackMusicControlUtil.getAttributeValue("baifeng-on/off", list);
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static boolean isChildLockOn(List<uSDKDeviceAttribute> list) {

        String code = BackMusicControlUtil.getAttributeValue("Child_Security_Lock", list);
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static String getCountdownLabel(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("CountDown_Off_min", list);
        if (android.text.TextUtils.isEmpty(code)) {
            return countdownLabels[0];
        }
        // "240" matches at i = 4 and returns "4H"; a value not on the list, such as "90", falls
        // through to "OFF".
        for (int i = 0; i < countdownMinutes.length; i++) {
            if (code.equals(countdownMinutes[i])) {
                return countdownLabels[i];
            }
        }

        return countdownLabels[0];
    }

    public static String getDustAirQuality(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("Dust_Air_Quality", list);
        // The sentinel 65535 is replaced by a dash placeholder before the empty check, so the
        // placeholder is shown instead of "0".
        if (code.equals("65535")) {
            code = "——";
        }
        return TextUtils.isEmpty(code) ? "0" : code;
    }

    public static int getFilterLife(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("Filter_Life", list);
        // Integer.valueOf throws NumberFormatException on any non-numeric value.
        return TextUtils.isEmpty(code) ? 0 : Integer.valueOf(code);
    }

    public static String getHumidity(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("humidity", list);
        // 255 is the sentinel for humidity, as it is for temperature below.
        if (code.equals("255")) {
            code = "——";
        }
        return TextUtils.isEmpty(code) ? "0" : code;
    }

    public static boolean isSleepOn(List<uSDKDeviceAttribute> list) {

        String code = BackMusicControlUtil.getAttributeValue("sleep", list);
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static boolean isSwitchOn(List<uSDKDeviceAttribute> list) {

        String code = BackMusicControlUtil.getAttributeValue("Switch", list);
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static boolean isPlasmaOn(List<uSDKDeviceAttribute> list) {

        String code = BackMusicControlUtil.getAttributeValue("Switch_Plasma", list);
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static String getTemperature(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("temp", list);
        if (code.equals("255")) {
            code = "——";
        }
        return TextUtils.isEmpty(code) ? "0" : code;
    }

    public static boolean isUvOn(List<uSDKDeviceAttribute> list) {

        String code = BackMusicControlUtil.getAttributeValue("uv on/off", list);
        return TextUtils.isEmpty(code) ? false : Boolean.valueOf(code);
    }

    public static String getWindVelocity(List<uSDKDeviceAttribute> list) {
        String code = BackMusicControlUtil.getAttributeValue("Wind_Velocity", list);

        // Appends the unit letter, so "3" becomes "3L".
        return TextUtils.isEmpty(code) ? "1L" : code + "L";
    }
}
