package com.galdarix.ubot.utils.wificonfig;

/**
 * CRC-8/MAXIM (polynomial 0x31 reflected as 0x8C, initial value 0), the check byte of the gateway Wi-Fi config
 * addresses.
 */
public class CRC8 {

    public static byte calc(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return (byte) crc;
    }
}
