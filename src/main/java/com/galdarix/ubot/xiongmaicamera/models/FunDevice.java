/*
 * Plain mutable device record: the constructor sets the serial number and LAN address, while
 * online starts false and is set directly through the public field.
 */
package com.galdarix.ubot.xiongmaicamera.models;

/**
 * 雄迈设备：序列号、局域网地址和在线状态。
 */
public class FunDevice {

    public String devSn;
    public String devIp;
    public boolean online;

    public FunDevice(String devSn, String devIp) {
        this.devSn = devSn;
        this.devIp = devIp;
    }

    public String getDevSn() {
        return devSn;
    }

    @Override
    public String toString() {
        return "FunDevice{" + devSn + ", " + devIp + ", online=" + online + "}";
    }
}
