package com.galdarix.uhome.config.exception;

/** A configuration step of the config module failed; the code says which. */
public class ConfigException extends Exception {
    public static final int ERR_SOFTAP_INIT = 1;

    private final int code;

    public ConfigException(int code, String message) {
        super(message);
        this.code = code;
    }
}
