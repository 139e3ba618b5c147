/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceTypeConst {
    UNKNOWN, ALL_TYPE, SPLIT_AIRCONDITION, WASHING_MACHINE, FRIDGE, WATER_HEATER, AIRCLEANER, OVEN, SMART_HOME;

    /** The constant of that name; UNKNOWN for a name it does not know. */
    public static uSDKDeviceTypeConst getInstance(String name) {
        for (uSDKDeviceTypeConst t : values()) {
            if (t.name().equals(name)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
