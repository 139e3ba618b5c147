/*
 * Lazily created singleton holding the sterilizer's power attribute code and its two values.
 * getInstance is synchronized so that concurrent first calls share one instance.
 */
package com.galdarix.ubot.control;

/**
 * Sterilizer codes. powerValues[0] is off and powerValues[1] is on.
 */
public class SterilizerControlUtil {

    private static SterilizerControlUtil instance;

    public final String powerKey = "21c001";
    public final String[] powerValues = {"31c000", "31c001"};

    public static synchronized SterilizerControlUtil getInstance() {
        if (instance == null) {
            instance = new SterilizerControlUtil();
        }
        return instance;
    }
}
