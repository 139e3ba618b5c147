/*
 * Reads a water purifier's attributes by code and either returns the raw value or turns a level
 * code into a Chinese label. Level getters find the value's position in codes and return the label
 * at the same index, or the no-data text when the attribute is missing or unmatched. Raw getters
 * return null when the attribute is absent. Each level getter bounds its loop by its label array,
 * so three-label levels accept only the first three codes.
 */
package com.galdarix.ubot.control;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;

public class WaterBoxControlUtil {
    /**
     * Shared level codes: index i here lines up with index i of each label array.
     */
    public static final String[] codes = {"322000", "322001", "322002", "322003", "322004", "322005"};
    public static final String[] rawWaterQualityLabels = {"原水杂质很少", "原水杂质少", "原水杂质较少", "原水杂质有点多", "原水杂质较多", "原水水质不合格"};
    public static final String[] pureWaterLabels = {"纯水优", "纯水良", "纯水差"};
    public static final String[] preFilterLabels = {"初滤正常", "初滤预警", "初滤报警"};

    public static final String[] adsorptionLabels = {"吸附正常", "吸附预警", "吸附报警"};
    public static final String[] precisionFilterLabels = {"精滤正常", "精滤预警", "精滤报警"};
    public static final String[] reverseOsmosisLabels = {"反渗透正常", "反渗透预警", "反渗透报警"};
    public static final String[] tasteLabels = {"口感正常", "口感预警", "口感报警"};

    public static final String[] statusCodes = {"522000", "522001", "522002", "522003", "522004", "522005", "522006", "522007"};


    /**
     * Unlike the air helper's version, an empty value is returned unchanged; null means no
     * attribute has this name.
     */
    private static String getAttributeValue(List<uSDKDeviceAttribute> list, String code) {
        String value = null;
        for (int i = 0; i < list.size(); i++) {
            uSDKDeviceAttribute attribute = list.get(i);
            if (attribute.getName().equals(code)) {
                value = attribute.getValue();
                break;
            }
        }
        return value;
    }

    public static String getPrimaryReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "62200a");
    }

    public static String getAdsorptionLevel(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200h");
        // The loop runs three times: "322002" returns adsorptionLabels[2], while "322003" ends the
        // loop and gives "无数据".
        for (int i = 0; i < adsorptionLabels.length; i++) {
            // The null check sits inside the loop, so a missing attribute matches nothing and
            // reaches the fallback.
            if (code != null && code.equals(codes[i])) {
                return adsorptionLabels[i];
            }
        }
        return "无数据";
    }

    public static String getSecondaryReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622006");
    }

    public static String getTertiaryReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "62200b");
    }

    public static String getPreFilterLevel(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200i");
        // Returns entries from precisionFilterLabels for the "62200i" attribute.
        for (int i = 0; i < precisionFilterLabels.length; i++) {
            if (code != null && code.equals(codes[i])) {
                return precisionFilterLabels[i];
            }
        }
        return "无数据";
    }

    public static String getStatusReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622004");
    }


    public static String getAlertReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622009");
    }

    public static String getPreFilterStatus(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200g");
        // "322001" gives preFilterLabels[1]; codes past index 2 give "无数据".
        for (int i = 0; i < preFilterLabels.length; i++) {
            if (code != null && code.equals(codes[i])) {
                return preFilterLabels[i];
            }
        }
        return "无数据";
    }

    public static String getSensorOne(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622001");
    }

    public static String getRawWaterLevel(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200e");
        // This is the only loop bounded by codes itself, so all six codes map: "322005" returns
        // rawWaterQualityLabels[5].
        for (int i = 0; i < codes.length; i++) {
            if (code != null && code.equals(codes[i])) {
                return rawWaterQualityLabels[i];
            }
        }
        return "无数据";
    }

    public static String getLevelReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "222003");
    }

    public static String getMetricReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622002");
    }

    public static String getPureWaterLevel(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200f");
        // "322001" gives pureWaterLabels[1]; "322004" is beyond the three labels and gives "无数据".
        for (int i = 0; i < pureWaterLabels.length; i++) {
            if (code != null && code.equals(codes[i])) {
                return pureWaterLabels[i];
            }
        }
        return "无数据";
    }

    public static boolean isReady(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "222002");
        // True only when the attribute reads back its own code "222002".
        if (code.equals("222002")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getAuxReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622007");
    }

    public static String getSecondAuxReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "62200c");
    }

    public static String getReverseOsmosisLevel(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200j");
        for (int i = 0; i < reverseOsmosisLabels.length; i++) {
            if (code != null && code.equals(codes[i])) {
                return reverseOsmosisLabels[i];
            }
        }
        return "无数据";
    }

    public static String getUpperReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622008");
    }

    public static String getLowerReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "62200d");
    }

    public static String getTasteLevel(List<uSDKDeviceAttribute> list) {
        String code = getAttributeValue(list, "62200k");
        for (int i = 0; i < tasteLabels.length; i++) {
            // "322000" gives tasteLabels[0]; like the other filter levels, only the first three
            // codes can match.
            if (code != null && code.equals(codes[i])) {
                return tasteLabels[i];
            }
        }
        return "无数据";
    }

    public static String getExtraReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622003");
    }

    /**
     * Like the other raw getters, this returns null when the list has no "622005" attribute.
     */
    public static String getDefaultReading(List<uSDKDeviceAttribute> list) {
        return getAttributeValue(list, "622005");
    }


}
