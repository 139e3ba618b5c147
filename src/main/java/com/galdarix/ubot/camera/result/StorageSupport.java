/*
 * Lists cloud storage products on offer, each CloudProductInfosBean giving name, serial, validity
 * time, service and storage periods and a price. Both classes only store values through getter and
 * setter pairs. No value is derived, compared or validated, and the list stays null until its
 * setter runs.
 */
package com.galdarix.ubot.camera.result;

import java.util.List;

public class StorageSupport {

    private List<CloudProductInfosBean> cloudProductInfos;

    public List<CloudProductInfosBean> getCloudProductInfos() {
        return cloudProductInfos;
    }

    public void setCloudProductInfos(List<CloudProductInfosBean> cloudProductInfos) {
        this.cloudProductInfos = cloudProductInfos;
    }

    public static class CloudProductInfosBean {

        private String cloudProductName;
        private String cloudProductSn;
        /**
         * A primitive long, so a missing validity time reads as 0 and cannot be told apart from an
         * explicit zero.
         */
        private long cloudProductValidTime;
        private String cloudServiceTime;
        /**
         * Units are strings in this class, whereas StorageOrder keeps them as ints and StoregeData
         * as longs, so copying a product into either one needs a parse step.
         */
        private String cloudServiceUnit;
        /**
         * Price is an int here, narrower than the long price fields in the other storage classes;
         * values above the int range cannot be held.
         */
        private int cloudStoragePrice;
        private String cloudStorageTime;
        private String cloudStorageUnit;

        public String getCloudProductName() {
            return cloudProductName;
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

        public String getCloudServiceUnit() {
            return cloudServiceUnit;
        }

        public int getCloudStoragePrice() {
            return cloudStoragePrice;
        }

        public String getCloudStorageTime() {
            return cloudStorageTime;
        }

        public String getCloudStorageUnit() {
            return cloudStorageUnit;
        }

        public void setCloudProductName(String cloudProductName) {
            this.cloudProductName = cloudProductName;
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

        public void setCloudServiceUnit(String cloudServiceUnit) {
            this.cloudServiceUnit = cloudServiceUnit;
        }

        public void setCloudStoragePrice(int cloudStoragePrice) {
            this.cloudStoragePrice = cloudStoragePrice;
        }

        public void setCloudStorageTime(String cloudStorageTime) {
            this.cloudStorageTime = cloudStorageTime;
        }

        public void setCloudStorageUnit(String cloudStorageUnit) {
            this.cloudStorageUnit = cloudStorageUnit;
        }
    }
}
