/*
 * Serializable data holder for one door-lock credential, with public mutable fields and no
 * behaviour. id starts at 0, and the short fields role, updateState and validOpenCount default to
 * 0 until assigned.
 */
package com.galdarix.ubot.ui.lock60s.bean;

import java.io.Serializable;

//门锁密码，卡，指纹
public class PwdCardAndFingerPrintEntity implements Serializable{
    public int id = 0;
    public String bizDeviceId;//设备ID
    public String forceMobile;
    public String validOpenTime;//可开锁时段
    public String invalidOpenTime;//不可开锁时间
    public String userId;
    public String bizFamilyGroupId;
    public short role;
    public String name;
    public String pwd;//密码
    public String mac;
    public short updateState;//更新状态
    public String createTime;
    public String beginTime;
    public String endTime;
    public String updateTime;

    public short validOpenCount;//可开锁次数


}
