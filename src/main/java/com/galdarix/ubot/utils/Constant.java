package com.galdarix.ubot.utils;

/**
 * Fixed values of the NAS screens.
 */
public class Constant {

    /** The FTP directory uploads start from (the root of the NAS share). */
    public static final String value = "/";
}
