/*
 * Describes a device's cloud storage state: a list of CloudStorage records, three H5url strings,
 * and two Boolean flags for open status and history recording. Both the outer class and the nested
 * CloudStorage are Serializable. A full instance, records included, can therefore go through Java
 * object serialization as long as the list implementation is serializable too. Every member is a
 * plain accessor pair, and no method reads one field to compute another.
 */
package com.galdarix.ubot.camera.result;

import java.io.Serializable;
import java.util.List;

/**
 * @title: 获取云存储实体类
 */
public class StoregeData implements Serializable {

    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<CloudStorage> cloudStorageInfoList;
    private String firstH5url;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set. Unboxing a
     * null result into a boolean throws NullPointerException.
     */
    private Boolean isOpenHistoryRecord;
    private String myH5url;
    /**
     * Also a boxed Boolean, with the same null-when-unset state as the history flag.
     */
    private Boolean openStatus;
    private String welcomeH5url;

    public List<CloudStorage> getCloudStorageInfoList() {
        return cloudStorageInfoList;
    }

    public String getFirstH5url() {
        return firstH5url;
    }

    public String getMyH5url() {
        return myH5url;
    }

    /**
     * Under JavaBeans naming this pair exposes a property named openHistoryRecord, even though the
     * field carries an is prefix.
     */
    public Boolean getOpenHistoryRecord() {
        return isOpenHistoryRecord;
    }

    public Boolean getOpenStatus() {
        return openStatus;
    }

    public String getWelcomeH5url() {
        return welcomeH5url;
    }

    public void setCloudStorageInfoList(List<CloudStorage> cloudStorageInfoList) {
        this.cloudStorageInfoList = cloudStorageInfoList;
    }

    public void setFirstH5url(String firstH5url) {
        this.firstH5url = firstH5url;
    }

    public void setMyH5url(String myH5url) {
        this.myH5url = myH5url;
    }

    public void setOpenHistoryRecord(Boolean openHistoryRecord) {
        isOpenHistoryRecord = openHistoryRecord;
    }

    public void setOpenStatus(Boolean openStatus) {
        this.openStatus = openStatus;
    }

    public void setWelcomeH5url(String welcomeH5url) {
        this.welcomeH5url = welcomeH5url;
    }

    /**
     * Static nested and Serializable itself, so records serialize along with the outer list. It
     * shares most field names with StorageOrder.CloudStorageOrder but lacks orderSn, payDate,
     * subject, useStatus and the active-code flag, and adds cloudProductValidTime.
     */
    public static class CloudStorage implements Serializable {

        private String cloudProductName;
        private long cloudProductPrice;
        private String cloudProductSn;
        private long cloudProductValidTime;
        private String cloudServiceTime;
        /**
         * Units are longs here, against ints in StorageOrder and strings in StorageSupport, so the
         * same unit value has three Java types across these classes.
         */
        private long cloudServiceUnit;
        private String cloudStorageTime;
        private long cloudStorageUnit;
        private String deviceId;
        /**
         * Open begin and end times are primitive longs that default to 0; no check ties one to the
         * other.
         */
        private long openBeginTime;
        private long openEndTime;
        /**
         * Pay status is an unchecked string, the same type StorageOrder uses.
         */
        private String payStatus;
        private String recordSn;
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

        public long getCloudProductValidTime() {
            return cloudProductValidTime;
        }

        public String getCloudServiceTime() {
            return cloudServiceTime;
        }

        public long getCloudServiceUnit() {
            return cloudServiceUnit;
        }

        public String getCloudStorageTime() {
            return cloudStorageTime;
        }

        public long getCloudStorageUnit() {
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

        public String getPayStatus() {
            return payStatus;
        }

        public String getRecordSn() {
            return recordSn;
        }

        public String getUserId() {
            return userId;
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

        public void setCloudProductValidTime(long cloudProductValidTime) {
            this.cloudProductValidTime = cloudProductValidTime;
        }

        public void setCloudServiceTime(String cloudServiceTime) {
            this.cloudServiceTime = cloudServiceTime;
        }

        public void setCloudServiceUnit(long cloudServiceUnit) {
            this.cloudServiceUnit = cloudServiceUnit;
        }

        public void setCloudStorageTime(String cloudStorageTime) {
            this.cloudStorageTime = cloudStorageTime;
        }

        public void setCloudStorageUnit(long cloudStorageUnit) {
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

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setRecordSn(String recordSn) {
            this.recordSn = recordSn;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
