package com.galdarix.ubot.ui.yodar.beans.bean;

/**
 * 设备上下线 MQTT 消息（onlineStatus 主题），明文 JSON
 */
public class YodarStatusBean {

    private boolean onlineStatus;

    public boolean isOnlineStatus() {
        return onlineStatus;
    }
}
