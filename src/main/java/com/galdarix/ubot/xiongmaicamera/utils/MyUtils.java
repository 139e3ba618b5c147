/*
 * Stateless static helpers for Wi-Fi setup and text formatting.
 */
package com.galdarix.ubot.xiongmaicamera.utils;

/**
 * 配网与显示用的小工具。
 */
public class MyUtils {

    /** Wi-Fi 加密方式：0 无密码，1 WEP，2 WPA/WPA2-TKIP，3 WPA/WPA2-AES(CCMP)。 */
    public static int getEncrypPasswordType(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        // WPA is tested before WEP, so "[WPA2-PSK-CCMP][ESS]" gives 3, "[WPA-PSK-TKIP]" gives 2,
        // "[WEP]" gives 1 and "[ESS]" gives 0.
        if (capabilities.contains("WPA")) {
            return capabilities.contains("CCMP") ? 3 : 2;
        }
        if (capabilities.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    /** DhcpInfo/WifiInfo 的 int 地址（低字节在前）转为点分十进制。 */
    public static String formatIpAddress(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** 一位数前补 0，例如 5 为 "05"。 */
    public static String addZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
