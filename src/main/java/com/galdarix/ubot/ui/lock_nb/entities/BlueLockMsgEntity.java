/*
 * Serializable holder of three public strings and a package-private int type.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import java.io.Serializable;

public class BlueLockMsgEntity implements Serializable {
    public String time;
    public String userType;
    public String eventInfo;
    int type;
}
