/*
 * Holds the reply to a system information request: ack and tag, with arg carrying the device type,
 * MAC address, channel count and version number. Here arg is typed as DataBean, where the other
 * beans use an ArgBean.
 */
package com.galdarix.ubot.bean;

public class YodarSystemAckBean {

    private String ack;
    private DataBean arg;
    private String tag;

    public String getAck() {
        return ack;
    }

    public DataBean getArg() {
        return arg;
    }

    public String getTag() {
        return tag;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(DataBean arg) {
        this.arg = arg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * An inner class, not static, so code outside needs an existing YodarSystemAckBean to create
     * one, written as outer.new DataBean().
     */
    public class DataBean {

        private int channelCount;
        private String deviceType;
        private String mac;
        private int version;

        public int getChannelCount() {
            return channelCount;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getMac() {
            return mac;
        }

        public int getVersion() {
            return version;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
