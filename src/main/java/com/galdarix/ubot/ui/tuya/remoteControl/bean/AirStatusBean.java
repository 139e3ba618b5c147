/*
 * Holds a status reply for one remote: a return code and message, plus a data object with mode,
 * temperature, wind and remote_id. Every value is a String, and the bean does no parsing or range
 * checking.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;

public class AirStatusBean implements Serializable {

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
     * temp is stored as text. A caller that needs a number must parse it and handle null or
     * non-numeric values itself.
     */
    public static class DataBean implements Serializable {

        private String mode;
        private String remote_id;
        private String temp;
        private String wind;

        public String getMode() {
            return mode;
        }

        public String getRemote_id() {
            return remote_id;
        }

        public String getTemp() {
            return temp;
        }

        public String getWind() {
            return wind;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setRemote_id(String remote_id) {
            this.remote_id = remote_id;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }
}
