/*
 * Listener for connection progress, with code and extra values forwarded as reported.
 */
package com.galdarix.ubot.camera.p2p;

/**
 * 连接状态通知：code 1002 已连接，1003 已断开，其他为过程信息。
 */
public interface QNOnConnectInfoListener {
    void onConnectInfo(int code, int extra);
}
