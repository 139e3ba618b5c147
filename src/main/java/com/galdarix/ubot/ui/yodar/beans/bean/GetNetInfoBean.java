/*
 * Holds an ack, a tag and an ArgBean with two DNS strings, a gateway string, internet and network
 * flags, and LanBean and WanBean holders. Unlike the holders of the same names in
 * GetCurrentWifiInfoBean, both holders here have the same four string fields: ip, mac, netmask and
 * protocol. They are still distinct nested classes, so a LanBean cannot be passed where a WanBean
 * is expected. Every member is plain storage, with no parsing or checks.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class GetNetInfoBean {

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
         * Address values are kept as strings, as are gateway and the ip and netmask fields below,
         * and nothing parses or validates them.
         */
        private String dns1;
        private String dns2;
        private String gateway;
        /**
         * Read through isInternet, as network is read through isNetwork. Both read false until
         * set, and neither is tied to the other or to the lan and wan holders.
         */
        private boolean internet;
        /**
         * Null until set, like wan, so callers must null-check before reading lan.getIp() or
         * wan.getIp().
         */
        private LanBean lan;
        private boolean network;
        private WanBean wan;

        public String getDns1() {
            return dns1;
        }

        public String getDns2() {
            return dns2;
        }

        public String getGateway() {
            return gateway;
        }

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

        public void setDns1(String dns1) {
            this.dns1 = dns1;
        }

        public void setDns2(String dns2) {
            this.dns2 = dns2;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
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

            private String ip;
            private String mac;
            private String netmask;
            /**
             * Free-form string; this class enforces no set of allowed values.
             */
            private String protocol;

            public String getIp() {
                return ip;
            }

            public String getMac() {
                return mac;
            }

            public String getNetmask() {
                return netmask;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setNetmask(String netmask) {
                this.netmask = netmask;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }
        }

        /**
         * Has the same fields and accessors as LanBean above, but as a separate class, so a change
         * to one holder's fields does not carry over to the other.
         */
        public static class WanBean {

            private String ip;
            private String mac;
            private String netmask;
            private String protocol;

            public String getIp() {
                return ip;
            }

            public String getMac() {
                return mac;
            }

            public String getNetmask() {
                return netmask;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setNetmask(String netmask) {
                this.netmask = netmask;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }
        }
    }
}
