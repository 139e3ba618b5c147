/*
 * Serializable holder for one long doorUserId, read and set through a plain getter and setter.
 */
package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;

public class SmartDoorAddUserResult implements Serializable {
    private long doorUserId;

    public long getDoorUserId() {
        return doorUserId;
    }

    public void setDoorUserId(long doorUserId) {
        this.doorUserId = doorUserId;
    }
}
