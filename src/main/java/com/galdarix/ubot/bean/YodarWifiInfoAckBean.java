/*
 * Holds a reply that describes the device's network state. The top level has ack and tag; arg
 * carries the two flags network and internet plus a LanBean and a WanBean, each with its own SSID,
 * encryption, key, enable value, IP and MAC. toString on each level calls toString on the level
 * below, so printing the outer bean prints the whole tree on one line. Nested beans stay null
 * until set, and the concatenation prints them as null instead of throwing.
 */
package com.galdarix.ubot.bean;

public class YodarWifiInfoAckBean {

    private String ack;
    private String tag;
    private ArgBean arg;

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
     * For a bean with only ack set to x, this returns YodarWifiInfoAckBean{ack='x', tag='null',
     * arg=null}, since string concatenation turns null references into the text null.
     */
    @Override
    public String toString() {
        return "YodarWifiInfoAckBean{" +
                "ack='" + ack + '\'' +
                ", tag='" + tag + '\'' +
                ", arg=" + arg +
                '}';
    }

    public static class ArgBean {
        /**
         * Primitive booleans default to false, so a reply that lacks either flag reads the same as
         * one that sends false.
         */
        private boolean network;
        private boolean internet;
        private LanBean lan;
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

        /**
         * Pulls in LanBean.toString and WanBean.toString through concatenation; a missing lan or
         * wan prints as lan=null or wan=null.
         */
        @Override
        public String toString() {
            return "ArgBean{" +
                    "network=" + network +
                    ", internet=" + internet +
                    ", lan=" + lan +
                    ", wan=" + wan +
                    '}';
        }

        /**
         * Mixes types: enable is an int while connect is a boolean, so the two must be read
         * differently, and isConnect returns false when the reply omits connect.
         */
        public static class WanBean {

            private String ssid;

            private String encryption;

            private String key;

            private int enable;

            private boolean connect;

            private String ip;

            private String mac;

            /**
             * An int that stays 0 when absent, the same value a reported 0 would give.
             */
            private int quality;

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

            /**
             * Lists every field in declaration order, strings inside single quotes and numbers and
             * booleans bare, for example ssid='a', enable=1, connect=true.
             */
            @Override
            public String toString() {
                return "WanBean{" +
                        "ssid='" + ssid + '\'' +
                        ", encryption='" + encryption + '\'' +
                        ", key='" + key + '\'' +
                        ", enable=" + enable +
                        ", connect=" + connect +
                        ", ip='" + ip + '\'' +
                        ", mac='" + mac + '\'' +
                        ", quality=" + quality +
                        '}';
            }
        }

        /**
         * Has channel and hidden where WanBean has connect and quality; hidden and enable are
         * ints, not booleans, so callers compare them with numbers.
         */
        public static class LanBean {
            private String ssid;
            private int channel;
            private String encryption;
            private String key;
            private int hidden;
            private int enable;
            private String ip;
            private String mac;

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

            /**
             * Prints the LanBean fields in declaration order; a null string shows up as 'null'
             * inside the quotes.
             */
            @Override
            public String toString() {
                return "LanBean{" +
                        "ssid='" + ssid + '\'' +
                        ", channel=" + channel +
                        ", encryption='" + encryption + '\'' +
                        ", key='" + key + '\'' +
                        ", hidden=" + hidden +
                        ", enable=" + enable +
                        ", ip='" + ip + '\'' +
                        ", mac='" + mac + '\'' +
                        '}';
            }
        }
    }
}
