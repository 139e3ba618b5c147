/*
 * Holds play-mode icon sets, two-byte command arrays and a status key for a music device.
 * getPlayModeIcons returns the three-icon set for type "06" and the four-icon set for any other
 * type.
 */
package com.galdarix.ubot.control;

import com.galdarix.ubot.R;

public class BackgroundMusicBoShengControlUtil {
    public static int[] playModeIcons = {R.drawable.icon_play_mode_2, R.drawable.icon_play_mode_4, R.drawable.icon_play_mode_3, R.drawable.icon_play_mode_1};
    public static int[] altPlayModeIcons = {R.drawable.icon_play_mode_2, R.drawable.icon_play_mode_3, R.drawable.icon_play_mode_1};
    public static byte[] modeCommand = {0x0f, 0x00};
    public static byte[] onCommand = {(byte) 0xcf, 0x00};
    public static byte[] offCommand = {(byte) 0xce, 0x00};
    public static int commandId = 0x274D;
    public static byte statusFlag = 0x00;
    private static String onOffStatusKey = "onOffStatus";

    static {
        String[] timerLabels = {"从不", "20M", "40M", "1H", "2H", "3H"};
    }

    /**
     * The category argument is ignored, so every caller gets the same key.
     */
    public static String getOnOffStatusKey(String category) {
        return onOffStatusKey;
    }

    public static int[] getPlayModeIcons(String type) {
        // type.equals requires a non-null type.
        if (type.equals("06")) {
            return altPlayModeIcons;
        } else {
            return playModeIcons;
        }
    }
}
