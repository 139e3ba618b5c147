/* Stand-in for the device SDK core (uSDK public API): the parameters of a SoftAP configuration. */
package com.galdarix.uhome.usdk.api;

public class uSDKSoftApConfigInfo {
    private String routerSsid;
    private String routerPassword;
    private boolean security;
    private int configTimeout = 60;
    private boolean timerValidInBackground;

    public String getRouterSsid() {
        return routerSsid;
    }

    String getRouterPassword() {
        return routerPassword;
    }

    public static class Builder {
        private final uSDKSoftApConfigInfo info = new uSDKSoftApConfigInfo();

        public Builder routerInfo(String ssid, String password) {
            info.routerSsid = ssid;
            info.routerPassword = password;
            return this;
        }

        public Builder security(boolean security) {
            info.security = security;
            return this;
        }

        public Builder configTimeout(int seconds) {
            info.configTimeout = seconds;
            return this;
        }

        public Builder timerValidInBackground(boolean valid) {
            info.timerValidInBackground = valid;
            return this;
        }

        public uSDKSoftApConfigInfo builder() {
            return info;
        }
    }
}
