package com.galdarix.ubot.camera.listener;

/**
 * 监听历史视频的内存情况
 */
public interface HistoryOOMListener {
    /**
     * 提示内存不足
     */
    void lowMemory();
}
