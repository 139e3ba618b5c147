package com.galdarix.ubot.utils;

import java.util.Locale;

/**
 * Time texts of the music screens.
 */
public class TimeUtils {

    /**
     * A duration in seconds as "HH:mm:ss", or "mm:ss" under an hour; e.g. 3725 gives "01:02:05" and 65 gives "01:05".
     * A negative duration counts as 0.
     */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        long hours = s / 3600;
        long minutes = s % 3600 / 60;
        long rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
