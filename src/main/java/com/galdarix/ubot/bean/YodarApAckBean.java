/*
 * Models a reply that lists wireless access points. The top level holds ack and tag, arg carries
 * the counters begin and total, and apList holds one WifiBean per network with its SSID, BSSID,
 * channel, encryption, quality, signal and connection state. The counters and the list are stored
 * exactly as given, with no check between them.
 */
package com.galdarix.ubot.bean;

import java.util.List;

public class YodarApAckBean {

    private String ack;
    private ArgBean arg;
    private String tag;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    public String getTag() {
        return tag;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * begin and total are kept as sent and are never compared with the size of apList, so a caller
     * that pages through results must do that arithmetic itself.
     */
    public static class ArgBean {
        private int begin;
        private int total;
        private List<WifiBean> apList;

        /**
         * Returns the list itself, or null when the reply carried none; callers should check it
         * before iterating.
         */
        public List<WifiBean> getApList() {
            return apList;
        }

        public int getBegin() {
            return begin;
        }

        public int getTotal() {
            return total;
        }

        public void setApList(List<WifiBean> apList) {
            this.apList = apList;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One access point entry; all ints default to 0 when absent, so a missing signal or
         * quality reads the same as a reported 0.
         */
        public static class WifiBean {
            private String bssid;
            private int channel;
            private int connect;
            private String encryption;
            private int quality;
            private int signal;
            private String ssid;

            public String getBssid() {
                return bssid;
            }

            public int getChannel() {
                return channel;
            }

            public String getEncryption() {
                return encryption;
            }

            public int getQuality() {
                return quality;
            }

            public int getSignal() {
                return signal;
            }

            public String getSsid() {
                return ssid;
            }

            // The device reports the connection state as a number, not a boolean.
            public int isConnect() {
                return connect;
            }

            public void setBssid(String bssid) {
                this.bssid = bssid;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setConnect(int connect) {
                this.connect = connect;
            }

            public void setEncryption(String encryption) {
                this.encryption = encryption;
            }

            public void setQuality(int quality) {
                this.quality = quality;
            }

            public void setSignal(int signal) {
                this.signal = signal;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }
        }
    }
}
