/*
 * Wraps a camera push response: a return code, return info and a nested data object holding the
 * device MAC and an integer status.
 */
package com.galdarix.ubot.camera.bean;

import java.io.Serializable;

public class CameraPushResult implements Serializable {

    private DataBean data;
    private String retCode;
    private String retInfo;

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    /**
     * Its status is a plain int, so it reads 0 when the field was never set.
     */
    public static class DataBean {

        private String deviceMac;
        private int status;

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getStatus() {
            return status;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
