/*
 * Serializable record of one credential entry held in public mutable fields. The int id and the
 * short counters and flags start at 0, and every string starts null until assigned.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import java.io.Serializable;

public class PwdAndFingerPrintEntity implements Serializable {
    public int id = 0;

    public String userId;
    public String name;
    public String pwd;
    public String beginTime;
    public String endTime;
    public String validOpenTime;
    /**
     * Short fields cover only -32768 to 32767, so larger counts or codes assigned with a cast wrap
     * around.
     */
    public short validOpenCount;
    public short role;
    public String mac;
    public String bizFamilyGroupId;
    public String bizDeviceId;
    public String createTime;//添加时间
    public String updateTime;//更新时间
    public short updateState;
    public String forceMobile;
    public String invalidOpenTime;
}
