package com.galdarix.uhome.smart.api;

/** Settings of the smart-device service: app key and mode given at init. */
public class SmartConfig {
    private final String appKey;
    private final int mode;

    public SmartConfig(String appKey, int mode) {
        this.appKey = appKey;
        this.mode = mode;
    }
}
