package com.galdarix.ubot.control;

/**
 * Single-bucket washer power codes. Each code is written as its own value, and the machine
 * reports the powerOn code under its own name while it is on.
 */
public class DrumWashing3Util {

    private static DrumWashing3Util instance;

    public final String powerOn = "20502u";
    public final String powerOff = "20502v";

    public static synchronized DrumWashing3Util getInstance() {
        if (instance == null) {
            instance = new DrumWashing3Util();
        }
        return instance;
    }
}
