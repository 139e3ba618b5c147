package com.galdarix.ubot.control;

/**
 * Gas stove codes. The power attribute takes "31D000" (off) or "31D001" (on).
 */
public class GasStoveControlUtil {

    private static GasStoveControlUtil instance;

    public final String powerKey = "21D001";

    public static synchronized GasStoveControlUtil getInstance() {
        if (instance == null) {
            instance = new GasStoveControlUtil();
        }
        return instance;
    }
}
