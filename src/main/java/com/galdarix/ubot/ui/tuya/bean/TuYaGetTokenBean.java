package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;

/**
 * Reply of ConnectService.getUserByUid: the pairing token of the Tuya user (region, token and secret, which the EZ
 * pairing joins into its key).
 */
public class TuYaGetTokenBean implements Serializable {
    private String retCode;
    private String retInfo;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String region;
        private String token;
        private String secret;

        public String getRegion() {
            return region;
        }

        public String getToken() {
            return token;
        }

        public String getSecret() {
            return secret;
        }
    }
}
