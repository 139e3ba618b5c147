package com.galdarix.ubot.control;

/**
 * Drum washer power codes. Each code is written as its own value, and the machine reports the
 * powerOn code under its own name while it is on.
 */
public class DrumWashingUtil {

    private static DrumWashingUtil instance;

    public final String powerOn = "20402u";
    public final String powerOff = "20402v";

    public static synchronized DrumWashingUtil getInstance() {
        if (instance == null) {
            instance = new DrumWashingUtil();
        }
        return instance;
    }
}
