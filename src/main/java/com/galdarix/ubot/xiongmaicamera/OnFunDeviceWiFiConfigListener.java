/*
 * Receives, through its one method, each device that quick Wi-Fi setup has configured.
 */
package com.galdarix.ubot.xiongmaicamera;

import com.galdarix.ubot.xiongmaicamera.models.FunDevice;

/**
 * 快速配网结果：每台配好网的设备回调一次。
 */
public interface OnFunDeviceWiFiConfigListener {
    void onDeviceWiFiConfigSetted(FunDevice funDevice);
}
