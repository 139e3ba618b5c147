/*
 * Turns a device's attribute list into display values for an air appliance. Each getter looks up
 * one attribute code and maps it, by position in modeCodes, onto a name, icon or quality label,
 * falling back to entry 0. Most getters also store what they read into a fixed slot of the shared
 * static arguments array, so that array holds the latest values seen. updateArguments refreshes
 * every slot at once: 0 mode, 1 wind, 2 the 621008 reading, 3 and 4 raw attributes, 5 power, and 6
 * to 9 option values.
 */
package com.galdarix.ubot.control;

import android.text.TextUtils;

import com.galdarix.ubot.R;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;

public class AirMagicControlUtil {

    /**
     * One code table serves the mode, wind, icon and quality lookups and the option checks. It has
     * 11 entries while modeNames has 7 and windNames has 6, so the name getters clamp larger
     * indexes.
     */
    public static final String[] modeCodes = {"321000", "321001", "321002", "321003", "321004", "321005", "321006", "321007", "321008", "321009", "32100a"};
    public static final String[] modeNames = {"智能", "净化", "加湿", "净化加湿", "除湿", "净化除湿", "送风"};


    public static final String[] windNames = {"自动", "强劲", "高风", "中风", "低风", "静音"};
    public static final int[] windIcons = {R.drawable.btn_air_clear_auto, R.drawable.btn_air_clear_high, R.drawable.btn_air_clear_high, R.drawable.btn_air_clear_middle, R.drawable.btn_air_clear_low, R.drawable.btn_air_clear_low};

    static {
        String[] humidityLabels = {"AU", "CO", "40%", "45%", "50%", "55%", "60%", "65%", "70%", "75%", "80%"};
    }

    public static final String[] qualityLevels = {"优", "良", "中", "差"};

    /**
     * Starts with default values, mostly modeCodes[0], and is overwritten slot by slot as
     * attributes are read. Slot 5 always holds a matching name/value pair for power on or power
     * off.
     */
    public static final uSDKArgument[] arguments = {
            new uSDKArgument("221003", modeCodes[0]),
            new uSDKArgument("221004", modeCodes[0]),
            new uSDKArgument("221005", modeCodes[0]),
            new uSDKArgument("221006", modeCodes[0]),
            new uSDKArgument("221007", "0"),

            new uSDKArgument("221002", "221002"),
            new uSDKArgument("221008", modeCodes[0]),
            new uSDKArgument("221009", modeCodes[0]),
            new uSDKArgument("22100a", modeCodes[0]),
            new uSDKArgument("22100b", modeCodes[0])
    };

    /**
     * A linear scan that returns the first match. It gives null when no attribute has this name,
     * and the text "NULL" when the attribute exists but its value is empty, so an empty value
     * never equals a real code.
     */
    private static String getAttributeValue(List<uSDKDeviceAttribute> list, String code) {
        String value = null;
        for (int i = 0; i < list.size(); i++) {
            uSDKDeviceAttribute attribute = list.get(i);
            if (attribute.getName().equals(code)) {
                value = attribute.getValue();
                if (TextUtils.isEmpty(value)) {
                    value = "NULL";
                }
                break;
            }
        }
        return value;
    }

    /**
     * True only when the value equals modeCodes[1], "321001"; any other value, including "NULL",
     * gives false. Slot 8 keeps the raw value either way.
     */
    public static boolean isOptionAOn(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "22100a");
        arguments[8] = new uSDKArgument("22100a", code);
        return code.equals(modeCodes[1]);
    }

    public static boolean isOptionBOn(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "221009");
        arguments[7] = new uSDKArgument("221009", code);
        return code.equals(modeCodes[1]);
    }

    public static String getModeName(List<uSDKDeviceAttribute> list) {
        int index = getModeIndex(list);
        // An index past the 7 names falls back to the first name: a mode of "321008" gives index
        // 8, and since 8 ≥ 7 it selects modeNames[0].
        return modeNames[index < modeNames.length ? index : 0];
    }

    public static int getModeIndex(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "221003");
        arguments[0] = new uSDKArgument("221003", code);
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < modeCodes.length; i++) {
                if (code.equals(modeCodes[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static String getExtraValue(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "62100b");
    }

    public static boolean isPowerOn(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "221001");
        // Power counts as on only when the attribute reads back its own code "221001"; anything
        // else records the off pair in slot 5.
        if (!TextUtils.isEmpty(code) && code.equals("221001")) {
            arguments[5] = new uSDKArgument("221001", "221001");
            return true;
        } else {
            arguments[5] = new uSDKArgument("221002", "221002");
            return false;
        }
    }

    public static boolean isOptionCOn(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "221008");
        arguments[6] = new uSDKArgument("221008", code);
        return code.equals(modeCodes[1]);
    }

    public static String getSensorValue(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "621007");
    }

    public static String getQualityName(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62100a");
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < qualityLevels.length; i++) {
                // Quality values reuse the mode code table: "321002" matches at i = 2 and returns
                // qualityLevels[2]. Only the first four codes can match.
                if (code.equals(modeCodes[i])) {
                    return qualityLevels[i];
                }
            }
        }
        return qualityLevels[0];
    }

    public static int getWindIcon(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "221004");

        if (!TextUtils.isEmpty(code)) {
            // The loop stops at windIcons.length, so only "321000" to "321005" select an icon;
            // later codes fall back to windIcons[0].
            for (int i = 0; i < windIcons.length; i++) {
                if (code.equals(modeCodes[i])) {
                    return windIcons[i];
                }
            }
        }
        return windIcons[0];
    }

    public static String getWindName(List<uSDKDeviceAttribute> list) {
        int index = getWindIndex(list);
        // getWindIndex searches all 11 codes, so "321007" yields 7, which is past the 6 names and
        // becomes windNames[0].
        return windNames[index < windNames.length ? index : 0];
    }

    public static int getWindIndex(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "221004");
        arguments[1] = new uSDKArgument("221004", code);
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < modeCodes.length; i++) {
                if (code.equals(modeCodes[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static void updateArguments(List<uSDKDeviceAttribute> list) {
        arguments[0] = new uSDKArgument("221003", getAttributeValue(list, "221003"));
        arguments[1] = new uSDKArgument("221004", getAttributeValue(list, "221004"));
        // Slot 2 is replaced with the "621008" reading in place of its initial "221005" entry, the
        // same value getHumidityReading stores.
        arguments[2] = new uSDKArgument("621008", getAttributeValue(list, "621008"));
        arguments[3] = new uSDKArgument("221006", getAttributeValue(list, "221006"));
        arguments[4] = new uSDKArgument("221007", getAttributeValue(list, "221007"));

        // This repeats the power decision from isPowerOn, so a full refresh leaves slot 5 as a
        // consistent on or off pair.
        String code = getAttributeValue(list, "221001");
        if (!TextUtils.isEmpty(code) && code.equals("221001")) {
            arguments[5] = new uSDKArgument("221001", "221001");
        } else {
            arguments[5] = new uSDKArgument("221002", "221002");
        }
        arguments[6] = new uSDKArgument("221008", getAttributeValue(list, "221008"));
        arguments[7] = new uSDKArgument("221009", getAttributeValue(list, "221009"));
        arguments[8] = new uSDKArgument("22100a", getAttributeValue(list, "22100a"));
        arguments[9] = new uSDKArgument("22100b", getAttributeValue(list, "22100b"));

    }

    public static String getHumidityReading(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "621008");
        arguments[2] = new uSDKArgument("621008", code);

        return code;
    }
}
