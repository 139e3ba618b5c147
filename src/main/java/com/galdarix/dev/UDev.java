package com.galdarix.dev;

/**
 * The developer tools' configuration as last read from its files (JSON text).
 */
public class UDev {
    public static String configItemJson;
    public static String configDevicesJson;
}
