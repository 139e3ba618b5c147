/*
 * Read-only online flag; false when the message omits the field.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

/**
 * 设备上下线 MQTT 消息（onlineStatus 主题）
 */
public class TyMqttOnOffLineResultBean implements Serializable {

    private boolean onlineStatus;

    public boolean isOnlineStatus() {
        return onlineStatus;
    }
}
