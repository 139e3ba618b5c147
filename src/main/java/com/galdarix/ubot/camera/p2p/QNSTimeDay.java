/*
 * Keeps one eight-byte device time as raw bytes for playback commands.
 */
package com.galdarix.ubot.camera.p2p;

import java.io.Serializable;

/**
 * 设备时间结构（8 字节：年 2 字节小端、月、日、星期、时、分、秒），保留原始字节用于回放命令。
 */
public class QNSTimeDay implements Serializable {

    private final byte[] timeDayBuf = new byte[8];

    public QNSTimeDay(byte[] data, int offset) {
        // Copies bytes offset through offset + 7; data shorter than offset + 8 throws.
        System.arraycopy(data, offset, timeDayBuf, 0, 8);
    }

    public byte[] getTimeDayBuf() {
        return timeDayBuf;
    }
}
