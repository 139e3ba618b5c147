/*
 * Serializable record of an event's time and text, plus a package-private type.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.io.Serializable;

public class BlueLockMsgEntity implements Serializable {
    public String time;
    public String eventInfo;
    int type;
}
