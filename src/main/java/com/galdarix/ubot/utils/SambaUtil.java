package com.galdarix.ubot.utils;

/**
 * Holds the NAS share the file list shows (set by the list adapter).
 */
public class SambaUtil {

    private static IConfig config;

    public static void setConfig(IConfig newConfig) {
        config = newConfig;
    }
}
