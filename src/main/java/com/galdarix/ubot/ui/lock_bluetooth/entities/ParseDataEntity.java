/*
 * Pairs a name with a num string, both public and unchecked.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.io.Serializable;

public class ParseDataEntity implements Serializable {
    public String name;//姓名
    public String num;
}
