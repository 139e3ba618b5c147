package com.galdarix.ubot.camera.p2p;

/**
 * 设备在线检测结果：result 为 0 表示在线，uid 为检测时带上的设备 UID。
 */
public interface QNDeviceOnlineCallback {
    void onlineResult(int result, byte[] uid);
}
