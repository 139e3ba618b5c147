/*
 * Holds a response whose data carries one device record, plus retCode and retInfo. The record
 * holds text identifiers and descriptive fields, two boolean flags, three int time values, a time
 * zone and a list of code and value status pairs. Every field is reached through plain getters and
 * setters with no validation or conversion. The nested records are static classes, so they can be
 * built independently of their outer beans. The record's status list keeps each value as text,
 * whereas MqttResultBean's status entries hold an int value.
 */
package com.galdarix.ubot.ui.tuya.environmentDetector.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoBean implements Serializable {

    /**
     * Null until set, so a caller must check it before reading any device field.
     */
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
     * A static nested class, so it is created without an enclosing DeviceInfoBean; it does not
     * itself implement Serializable.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String localKey;
        private String category;
        private String productId;
        private String uuid;
        /**
         * online and sub are primitives, so both read false when never set.
         */
        private boolean online;
        private boolean sub;
        private String ownerId;
        private String ip;
        /**
         * activeTime, createTime and updateTime are int fields, so each holds at most 2147483647
         * and starts at 0 when never set.
         */
        private int activeTime;
        private int createTime;
        private int updateTime;
        private String timeZone;
        private String uid;
        /**
         * Each status value stays a String here, so any numeric reading must be parsed by the
         * caller.
         */
        private List<StatusBean> status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLocalKey() {
            return localKey;
        }

        public String getCategory() {
            return category;
        }

        public String getProductId() {
            return productId;
        }

        public String getUuid() {
            return uuid;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isSub() {
            return sub;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getIp() {
            return ip;
        }

        public int getActiveTime() {
            return activeTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getUid() {
            return uid;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it are visible
         * through this bean.
         */
        public List<StatusBean> getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLocalKey(String localKey) {
            this.localKey = localKey;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setSub(boolean sub) {
            this.sub = sub;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setActiveTime(int activeTime) {
            this.activeTime = activeTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Stores the given list reference as is; passing null makes getStatus return null.
         */
        public void setStatus(List<StatusBean> status) {
            this.status = status;
        }

        /**
         * One code and value pair of the status list, both kept as plain Strings.
         */
        public static class StatusBean {

            private String code;
            private String value;

            public String getCode() {
                return code;
            }

            public String getValue() {
                return value;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
