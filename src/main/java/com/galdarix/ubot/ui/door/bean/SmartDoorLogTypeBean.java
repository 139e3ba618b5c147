package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;

/**
 * One kind of smart-door log entry as the cloud lists it: its shown name and the code the log query takes.
 */
public class SmartDoorLogTypeBean implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
