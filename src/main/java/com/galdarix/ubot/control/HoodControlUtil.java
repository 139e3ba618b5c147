package com.galdarix.ubot.control;

/**
 * Range hood codes. Index 0 is off and index 1 is on, the same codes RangeHoodDevice reads.
 */
public class HoodControlUtil {

    public static final String[] powerOnOff = {"309000", "309001"};
}
