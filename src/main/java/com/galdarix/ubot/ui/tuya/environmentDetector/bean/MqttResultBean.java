/*
 * Holds a message made of a device id, product key, data id and a list of status entries. Each
 * status entry has a String code, an int value, an int dpId and a long t. Gson maps fields by
 * their names except dpId, which the SerializedName annotation ties to the key "101" instead.
 */
package com.galdarix.ubot.ui.tuya.environmentDetector.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Mqtt收到的数据
 */
public class MqttResultBean implements Serializable {

    private String devId;
    private String productKey;
    private String dataId;
    private List<StatusBean> status;

    public String getDevId() {
        return devId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getDataId() {
        return dataId;
    }

    public List<StatusBean> getStatus() {
        return status;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setStatus(List<StatusBean> status) {
        this.status = status;
    }

    public static class StatusBean {

        private String code;
        /**
         * value is an int here, while DeviceInfoBean keeps status values as Strings.
         */
        private int value;
        /**
         * Gson reads and writes this field under the key "101", not "dpId", and leaves it at 0
         * when that key is absent.
         */
        @SerializedName("101")
        private int dpId;
        /**
         * A long, so t holds counts above 2147483647 that would overflow an int.
         */
        private long t;

        public String getCode() {
            return code;
        }

        public long getT() {
            return t;
        }

        public int getValue() {
            return value;
        }

        public int getDpId() {
            return dpId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setT(long t) {
            this.t = t;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }
    }
}
