/*
 * Holds an ack, a tag and an ArgBean carrying a list of ApListBean entries plus begin and total
 * ints. Each ApListBean stores one entry's bssid, channel, connect flag, encryption, quality,
 * signal and ssid as plain values with getters and setters.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import java.util.List;

public class GetWifiApListBean {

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

    public static class ArgBean {

        /**
         * Null until set, and getApList returns it as is. There is no empty-list fallback here,
         * unlike the getNodeList helpers in DirNodeListBean and MusicListBean.
         */
        private List<ApListBean> apList;
        /**
         * begin and total are stored beside apList, but nothing ties them to its size, so a list
         * of 10 entries may arrive with a total of 0 or 50 alike.
         */
        private int begin;
        private int total;

        public List<ApListBean> getApList() {
            return apList;
        }

        public int getBegin() {
            return begin;
        }

        public int getTotal() {
            return total;
        }

        public void setApList(List<ApListBean> apList) {
            this.apList = apList;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ApListBean {

            private String bssid;
            private int channel;
            /**
             * Read through isConnect. More than one entry in apList may have it set to true, since
             * nothing here limits it to one entry.
             */
            private boolean connect;
            private String encryption;
            /**
             * quality and signal are two separate ints with no range check or conversion between
             * them, and both read 0 until set.
             */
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

            public boolean isConnect() {
                return connect;
            }

            public void setBssid(String bssid) {
                this.bssid = bssid;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setConnect(boolean connect) {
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
