/*
 * Extends BaseResult with a list of opening records. Each record is a DataBean of five strings:
 * battery percent, opening info, opening time, opening type and user ID. Values arrive and leave
 * as text, so any numeric or time parsing falls to the caller.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;
import java.util.List;

public class NBLockOpenRecordResult extends BaseResult implements Serializable {

    /**
     * Stays null until setData is called, because getData does not create an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return this.data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be created without an outer NBLockOpenRecordResult
     * instance.
     */
    public static class DataBean {

        /**
         * Fields start with capital letters, and their getters and setters repeat those exact
         * spellings.
         */
        private String BatteryPercent;
        private String OpeningInfo;
        private String OpeningTime;
        private String OpeningType;
        private String UserID;

        public String getBatteryPercent() {
            return this.BatteryPercent;
        }

        public String getOpeningInfo() {
            return this.OpeningInfo;
        }

        public String getOpeningTime() {
            return this.OpeningTime;
        }

        public String getOpeningType() {
            return this.OpeningType;
        }

        public String getUserID() {
            return this.UserID;
        }

        public void setBatteryPercent(String BatteryPercent) {
            this.BatteryPercent = BatteryPercent;
        }

        public void setOpeningInfo(String OpeningInfo) {
            this.OpeningInfo = OpeningInfo;
        }

        public void setOpeningTime(String OpeningTime) {
            this.OpeningTime = OpeningTime;
        }

        public void setOpeningType(String OpeningType) {
            this.OpeningType = OpeningType;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }
    }
}
