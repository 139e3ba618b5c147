package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.io.Serializable;

public class PwdAndFingerPrintEntity implements Serializable {
    public String userId;//用户id
    public String name;//用户姓名
    public String pwd;//秘钥
    public String cardNum;//手机 卡号
    public String validOpenTime;//有效开门时间
    /**
     * A short, so the count can reach 32767 at most.
     */
    public short validOpenCount;//有效开门次数
    public short updateState;//维护后状态：0修改，1添加
    public short role;//角色类型 0设备管理员2 设备使用者 4 分享用户

}
