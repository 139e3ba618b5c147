/*
 * Holds a status reply for one device, with four parts: a return code, a message, a baseInfo
 * record and a data record. BaseInfoBean holds the device record: creation and update times and
 * users, name, MAC, product code and id, group, admin flag, status and a third-party device code.
 * DataBean holds the remote bound to the device, with brand, category, remote id, index and name,
 * plus a last-report time. Timestamps in baseInfo are longs, while the last-report time in data is
 * a String, so callers handle the two differently. Either nested object may be null if the reply
 * omits it.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;

public class SocketStatusBean implements Serializable {

    private BaseInfoBean baseInfo;
    private DataBean data;
    private String retCode;
    private String retInfo;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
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
     * The device record. Its numeric fields are primitives, so a missing value reads as 0 and
     * cannot be told apart from a real 0.
     */
    public static class BaseInfoBean {

        /**
         * Kept as a long, unlike DataBean.lastReportTime, which is text. Convert the two
         * separately.
         */
        private long createTime;
        private String createUser;
        private String deviceName;
        /**
         * groupId, id and prodId all default to 0 when they are not set.
         */
        private int groupId;
        private int id;
        /**
         * Held as an int, not a boolean, and this class gives its values no meaning.
         */
        private int isAdmin;
        private long lastUpdateTime;
        private String lastUpdateUser;
        private String mac;
        private String prodCode;
        private int prodId;
        /**
         * A plain int status that this class does not interpret. It reads as 0 if the reply leaves
         * it out.
         */
        private int status;
        /**
         * A String code for the device. This class links it to no other field.
         */
        private String thirdPartyDeviceCode;

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getLastUpdateUser() {
            return lastUpdateUser;
        }

        public String getMac() {
            return mac;
        }

        public String getProdCode() {
            return prodCode;
        }

        public int getProdId() {
            return prodId;
        }

        public int getStatus() {
            return status;
        }

        public String getThirdPartyDeviceCode() {
            return thirdPartyDeviceCode;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAdmin(int isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLastUpdateUser(String lastUpdateUser) {
            this.lastUpdateUser = lastUpdateUser;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThirdPartyDeviceCode(String thirdPartyDeviceCode) {
            this.thirdPartyDeviceCode = thirdPartyDeviceCode;
        }
    }

    /**
     * The remote bound to the device. Its brand, category and remote fields match those in
     * RemoteListBean.DataBean, and it adds lastReportTime.
     */
    public static class DataBean {

        private String brand_id;
        private String brand_name;
        private String category_id;
        /**
         * Kept as text, so any parsing into a time value is left to the caller, who must also
         * handle null.
         */
        private String lastReportTime;
        private String remote_id;
        private String remote_index;
        private String remote_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getLastReportTime() {
            return lastReportTime;
        }

        public String getRemote_id() {
            return remote_id;
        }

        public String getRemote_index() {
            return remote_index;
        }

        public String getRemote_name() {
            return remote_name;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setLastReportTime(String lastReportTime) {
            this.lastReportTime = lastReportTime;
        }

        public void setRemote_id(String remote_id) {
            this.remote_id = remote_id;
        }

        public void setRemote_index(String remote_index) {
            this.remote_index = remote_index;
        }

        public void setRemote_name(String remote_name) {
            this.remote_name = remote_name;
        }
    }
}
