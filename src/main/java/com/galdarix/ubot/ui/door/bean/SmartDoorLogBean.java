package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;

/**
 * 智能门锁操作记录 (one item of a SmartDoorLogResult page)
 */
public class SmartDoorLogBean implements Serializable {
    private String content;     // 记录内容
    private String createTime;  // "yyyy-MM-dd HH:mm:ss"
    private String typeCode;    // 记录类型, "4" = 报警

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
