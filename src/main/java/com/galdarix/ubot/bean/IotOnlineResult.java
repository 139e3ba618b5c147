package com.galdarix.ubot.bean;

/**
 * IoT 设备上下线的 MQTT 消息。
 */
public class IotOnlineResult {

    private boolean onlineStatus;

    public boolean isOnlineStatus() {
        return onlineStatus;
    }
}
