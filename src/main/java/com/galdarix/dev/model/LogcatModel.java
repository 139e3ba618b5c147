package com.galdarix.dev.model;

/**
 * A log switch chosen in the developer tools: which log, on or off.
 */
public class LogcatModel {

    public enum ULogcat {SYSTEMLOG, APPLOG}

    private final ULogcat type;
    private final boolean open;

    public LogcatModel(ULogcat type, boolean open) {
        this.type = type;
        this.open = open;
    }

    public ULogcat getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
