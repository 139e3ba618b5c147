/*
 * Holds an ack and an ArgBean of device details; unlike most holders in this package, it has no
 * tag field. Several fields are ints (internet, network, ip, sd, usb, update, isRegister,
 * version), while dateTime, deviceType, mac, name, uuid, romVersion and wanMode are strings. Every
 * member is plain storage with getters and setters, and nothing converts or checks any value.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import java.util.List;

public class GetSystemInfoBean {

    private String ack;
    private ArgBean arg;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {

        /**
         * Stored separately from channelInfoList; nothing checks that it matches the list's size,
         * and it reads 0 until set.
         */
        private int channelCount;
        /**
         * Declared with a wildcard element type, so elements come back as Object and callers must
         * check and cast each one. The list is stored and returned by reference.
         */
        private List<?> channelInfoList;
        private String dateTime;
        private String deviceType;
        private int internet;
        /**
         * An int here, while the ip fields in GetNetInfoBean and GetCurrentWifiInfoBean are
         * strings; this class does no conversion between the two.
         */
        private int ip;
        /**
         * The getter is getIsRegister, following the field name as it stands.
         */
        private int isRegister;
        private String mac;
        private String name;
        private int network;
        private String romVersion;
        private int sd;
        private int update;
        private int usb;
        private String uuid;
        /**
         * Kept as an int beside the string romVersion; the two are independent fields and nothing
         * compares them.
         */
        private int version;
        private String wanMode;

        public int getChannelCount() {
            return channelCount;
        }

        public List<?> getChannelInfoList() {
            return channelInfoList;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getInternet() {
            return internet;
        }

        public int getIp() {
            return ip;
        }

        public int getIsRegister() {
            return isRegister;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public int getNetwork() {
            return network;
        }

        public String getRomVersion() {
            return romVersion;
        }

        public int getSd() {
            return sd;
        }

        public int getUpdate() {
            return update;
        }

        public int getUsb() {
            return usb;
        }

        public String getUuid() {
            return uuid;
        }

        public int getVersion() {
            return version;
        }

        public String getWanMode() {
            return wanMode;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public void setChannelInfoList(List<?> channelInfoList) {
            this.channelInfoList = channelInfoList;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setInternet(int internet) {
            this.internet = internet;
        }

        public void setIp(int ip) {
            this.ip = ip;
        }

        public void setIsRegister(int isRegister) {
            this.isRegister = isRegister;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }

        public void setSd(int sd) {
            this.sd = sd;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public void setUsb(int usb) {
            this.usb = usb;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setWanMode(String wanMode) {
            this.wanMode = wanMode;
        }
    }
}
