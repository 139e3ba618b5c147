/*
 * Wraps a list of cloud storage order records. Each CloudStorageOrder bundles product, service
 * period, storage period, payment and usage details for one device and user. The outer class only
 * holds the list reference. The nested class is a flat bean of eighteen fields, each with a getter
 * or is-method and a setter, and no method computes or validates anything.
 */
package com.galdarix.ubot.camera.result;

import java.util.List;

public class StorageOrder {

    /**
     * Null until setCloudStorageOrderList runs, so a missing list and an empty list are separate
     * states that a caller has to check for separately.
     */
    private List<CloudStorageOrder> cloudStorageOrderList;

    public List<CloudStorageOrder> getCloudStorageOrderList() {
        return cloudStorageOrderList;
    }

    public void setCloudStorageOrderList(List<CloudStorageOrder> cloudStorageOrderList) {
        this.cloudStorageOrderList = cloudStorageOrderList;
    }

    /**
     * Static nested, so order records can be created without a StorageOrder instance.
     */
    public static class CloudStorageOrder {

        private String cloudProductName;
        /**
         * Price is a long here, while StorageSupport holds it as an int and StoregeData as a long.
         * Moving prices between these classes may therefore need a widening or narrowing
         * conversion.
         */
        private long cloudProductPrice;
        private String cloudProductSn;
        /**
         * Service and storage times are strings but their units are ints, unlike StorageSupport,
         * where the unit fields are strings; this class parses or converts neither.
         */
        private String cloudServiceTime;
        private int cloudServiceUnit;
        private String cloudStorageTime;
        private int cloudStorageUnit;
        private String deviceId;
        /**
         * Because of the is prefix, JavaBeans naming makes the accessor pair isActiveCode and
         * setActiveCode expose a boolean property called activeCode; it defaults to false when
         * never set.
         */
        private boolean isActiveCode;
        /**
         * Begin, end and pay date are primitive longs that read as 0 when unset; nothing here
         * orders them or checks that begin comes before end.
         */
        private long openBeginTime;
        private long openEndTime;
        private String orderSn;
        private long payDate;
        /**
         * Pay and use status are free strings, and this class enforces no set of allowed values.
         */
        private String payStatus;
        private String recordSn;
        private String subject;
        private String useStatus;
        private String userId;

        public String getCloudProductName() {
            return cloudProductName;
        }

        public long getCloudProductPrice() {
            return cloudProductPrice;
        }

        public String getCloudProductSn() {
            return cloudProductSn;
        }

        public String getCloudServiceTime() {
            return cloudServiceTime;
        }

        public int getCloudServiceUnit() {
            return cloudServiceUnit;
        }

        public String getCloudStorageTime() {
            return cloudStorageTime;
        }

        public int getCloudStorageUnit() {
            return cloudStorageUnit;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public long getOpenBeginTime() {
            return openBeginTime;
        }

        public long getOpenEndTime() {
            return openEndTime;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public long getPayDate() {
            return payDate;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getRecordSn() {
            return recordSn;
        }

        public String getSubject() {
            return subject;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isActiveCode() {
            return isActiveCode;
        }

        public void setActiveCode(boolean activeCode) {
            isActiveCode = activeCode;
        }

        public void setCloudProductName(String cloudProductName) {
            this.cloudProductName = cloudProductName;
        }

        public void setCloudProductPrice(long cloudProductPrice) {
            this.cloudProductPrice = cloudProductPrice;
        }

        public void setCloudProductSn(String cloudProductSn) {
            this.cloudProductSn = cloudProductSn;
        }

        public void setCloudServiceTime(String cloudServiceTime) {
            this.cloudServiceTime = cloudServiceTime;
        }

        public void setCloudServiceUnit(int cloudServiceUnit) {
            this.cloudServiceUnit = cloudServiceUnit;
        }

        public void setCloudStorageTime(String cloudStorageTime) {
            this.cloudStorageTime = cloudStorageTime;
        }

        public void setCloudStorageUnit(int cloudStorageUnit) {
            this.cloudStorageUnit = cloudStorageUnit;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setOpenBeginTime(long openBeginTime) {
            this.openBeginTime = openBeginTime;
        }

        public void setOpenEndTime(long openEndTime) {
            this.openEndTime = openEndTime;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setPayDate(long payDate) {
            this.payDate = payDate;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setRecordSn(String recordSn) {
            this.recordSn = recordSn;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUseStatus(String useStatus) {
            this.useStatus = useStatus;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
