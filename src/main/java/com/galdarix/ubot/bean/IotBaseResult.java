/*
 * Result wrapper that adds a BaseInfo record and a typed payload to BaseResult; T is chosen by the
 * caller for each response type, and both fields are set and read through the accessors with no
 * checks.
 */
package com.galdarix.ubot.bean;

public class IotBaseResult<T> extends BaseResult {

    /**
     * Descriptive record for one device or entry; it is kept apart from the typed payload in data.
     */
    private BaseInfo baseInfo;
    /**
     * Payload of the type given for T, returned as the same reference that was set.
     */
    private T data;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public T getData() {
        return data;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setData(T data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so creating a BaseInfo in Java code needs an enclosing IotBaseResult
     * instance, for example outer.new BaseInfo(). It holds only string fields with plain accessors
     * and does no parsing or validation.
     */
    public class BaseInfo {
        private String status;
        private String lastUpdateUser;
        private String createUser;
        private String city;
        /**
         * Kept as a string, not a boolean; callers must compare the text themselves.
         */
        private String isAdmin;
        private String mac;
        private String id;
        private String description;
        private String protocol;
        private String thirdPartyDeviceCode;
        /**
         * Latitude and longitude are strings here; they are not turned into numbers anywhere in
         * this class.
         */
        private String latitude;
        private String lastUpdateTime;
        private String deviceName;
        private String prodId;
        private String prodCode;
        private String createTime;
        private String longitude;
        private String groupId;
        private String remark;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getDescription() {
            return description;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getLastUpdateUser() {
            return lastUpdateUser;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMac() {
            return mac;
        }

        public String getProdCode() {
            return prodCode;
        }

        public String getProdId() {
            return prodId;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getThirdPartyDeviceCode() {
            return thirdPartyDeviceCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setLastUpdateUser(String lastUpdateUser) {
            this.lastUpdateUser = lastUpdateUser;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThirdPartyDeviceCode(String thirdPartyDeviceCode) {
            this.thirdPartyDeviceCode = thirdPartyDeviceCode;
        }
    }
}
