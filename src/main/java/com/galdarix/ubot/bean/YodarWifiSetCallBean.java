/*
 * Plain data holder for a Wi-Fi set request. It has a call name and a tag, both with fixed
 * defaults, and a nested arg whose wan block holds a disabled flag, an encryption type, a key and
 * an SSID. Callers build the nested beans and attach them through the setters.
 */
package com.galdarix.ubot.bean;

public class YodarWifiSetCallBean {
    /**
     * call : wifi.set
     * tag : 012
     */

    private ArgBean arg;
    /**
     * Call and tag are filled in when the object is created, so a new bean already carries both;
     * the setters only replace them.
     */
    private String call = "wifi.set";
    private String tag = "012";

    public ArgBean getArg() {
        return arg;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Wraps only the wan block. A fresh outer bean's arg is null until setArg is called.
     */
    public static class ArgBean {

        private WanBean wan;

        public WanBean getWan() {
            return wan;
        }

        public void setWan(WanBean wan) {
            this.wan = wan;
        }

        public static class WanBean {

            /**
             * Held as an int, so a WanBean that never had setDisabled called reports 0.
             */
            private int disabled;
            private String encryption;
            private String key;
            private String ssid;

            public int getDisabled() {
                return disabled;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public String getEncryption() {
                return encryption;
            }

            public void setEncryption(String encryption) {
                this.encryption = encryption;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getSsid() {
                return ssid;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }
        }
    }
}
