/*
 * Holds an ack, a tag and an ArgBean with internet and network flags beside two parallel holders,
 * LanBean and WanBean. Both holders have ssid, ip, mac, encryption, key and enable fields, but
 * they differ: LanBean adds int channel and hidden, while WanBean adds a boolean connect and an
 * int quality. All fields are plain storage with getters and setters, and boolean fields use
 * is-prefixed getters. Nothing derives one value from another.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class GetCurrentWifiInfoBean {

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
         * Stored independently of network; nothing here ties the two flags together, and both read
         * false until set.
         */
        private boolean internet;
        /**
         * Null until set, as is wan; neither getter supplies a default, so callers must null-check
         * before reading a field such as lan.getIp().
         */
        private LanBean lan;
        private boolean network;
        /**
         * WanBean has no channel or hidden fields, unlike LanBean, so code copying values between
         * the two holders must handle those fields separately.
         */
        private WanBean wan;

        public LanBean getLan() {
            return lan;
        }

        public WanBean getWan() {
            return wan;
        }

        public boolean isInternet() {
            return internet;
        }

        public boolean isNetwork() {
            return network;
        }

        public void setInternet(boolean internet) {
            this.internet = internet;
        }

        public void setLan(LanBean lan) {
            this.lan = lan;
        }

        public void setNetwork(boolean network) {
            this.network = network;
        }

        public void setWan(WanBean wan) {
            this.wan = wan;
        }

        public static class LanBean {

            private int channel;
            /**
             * Kept as an int, not a boolean, as is hidden, so callers compare numbers; both read 0
             * until set.
             */
            private int enable;
            private String encryption;
            private int hidden;
            private String ip;
            /**
             * Held as a plain String and returned as is by getKey; this bean applies no encoding
             * or masking.
             */
            private String key;
            private String mac;
            private String ssid;

            public int getChannel() {
                return channel;
            }

            public int getEnable() {
                return enable;
            }

            public String getEncryption() {
                return encryption;
            }

            public int getHidden() {
                return hidden;
            }

            public String getIp() {
                return ip;
            }

            public String getKey() {
                return key;
            }

            public String getMac() {
                return mac;
            }

            public String getSsid() {
                return ssid;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setEncryption(String encryption) {
                this.encryption = encryption;
            }

            public void setHidden(int hidden) {
                this.hidden = hidden;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }
        }

        public static class WanBean {

            /**
             * On the WAN side, connection is a boolean read through isConnect while enable stays
             * an int read through getEnable.
             */
            private boolean connect;
            private int enable;
            private String encryption;
            private String ip;
            private String key;
            private String mac;
            /**
             * Plain int with no range check; it reads 0 until set.
             */
            private int quality;
            private String ssid;

            public int getEnable() {
                return enable;
            }

            public String getEncryption() {
                return encryption;
            }

            public String getIp() {
                return ip;
            }

            public String getKey() {
                return key;
            }

            public String getMac() {
                return mac;
            }

            public int getQuality() {
                return quality;
            }

            public String getSsid() {
                return ssid;
            }

            public boolean isConnect() {
                return connect;
            }

            public void setConnect(boolean connect) {
                this.connect = connect;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setEncryption(String encryption) {
                this.encryption = encryption;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setQuality(int quality) {
                this.quality = quality;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }
        }
    }
}
