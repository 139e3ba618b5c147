package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;

/**
 * 智能门锁卡片bean (one card of the door's card list, as the door card endpoints return it)
 */
public class SmartDoorCardBean implements Serializable {
    private long cardId;        // 卡片ID
    private String cardName;    // 卡片名称
    private String cardNo;      // 卡片编号 (number on the lock)
    private String createTime;  // 注册时间

    public long getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
