/*
 * Maps each entertainment mode's display name to its numeric mode code, so a tab title can be
 * turned into the code that is sent to the device and compared with the mode it reports.
 */
package com.galdarix.ubot.ui.cnemak;

import android.text.TextUtils;

import com.galdarix.ubot.bean.device.CnemaKDevice;

public enum CnemakMachineModelEnum {
    ENUM_KYV_MODEL(CnemaKDevice.MODEL_KTV_MODEL_NAME, CnemaKDevice.MODEL_KTV_MODEL_KEY),//KTV
    ENUM_NET_BOX_MODEL(CnemaKDevice.MODEL_NET_BOX_NAME, CnemaKDevice.MODEL_NET_BOX_KEY),//网络盒子
    ENUM_BLUETOOTH_MUSIC_MODEL(CnemaKDevice.MODEL_BLUETOOTH_MUSIC_NAME, CnemaKDevice.MODEL_BLUETOOTH_MUSIC_KEY),//蓝牙音乐
    ENUM_BLU_RAY_MOVIE_MODEL(CnemaKDevice.MODEL_BLU_RAY_MOVIE_NAME, CnemaKDevice.MODEL_BLU_RAY_MOVIE_KEY),//蓝光影碟
    ENUM_GAME_MODEL(CnemaKDevice.MODEL_GAME_MODEL_NAME, CnemaKDevice.MODEL_GAME_MODEL_KEY);//游戏

    private final String key;

    private final Integer value;

    CnemakMachineModelEnum(String key, Integer value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Scans every constant in order and compares names with TextUtils.equals, which also counts
     * two nulls as equal; returns null when no constant carries the name, so a caller that unboxes
     * getValue() must pass a listed name.
     */
    public static CnemakMachineModelEnum getEnumByKey(String keyValue) {
        for (CnemakMachineModelEnum smartHomeDevice : values()) {
            if (TextUtils.equals(smartHomeDevice.getKey(), keyValue)) {
                return smartHomeDevice;
            }
        }
        return null;
    }
}
