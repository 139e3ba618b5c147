/*
 * Response with a list of zone records from an alarm panel. It extends BaseResult directly with
 * its own data field, not BaseDataResult. Each record holds a zone number and name for a device
 * MAC, together with its create and update times.
 */
package com.galdarix.ubot.bean;

import java.util.ArrayList;

/**
 * Risco 报警主机的防区设置（防区号、名称）。
 */
public class RiscoManagerResult extends BaseResult {

    /**
     * The zone records, held as a concrete ArrayList.
     */
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * A non-static inner class, so creating one with new in code requires a RiscoManagerResult
     * instance.
     */
    public class Data {
        private String id;
        /**
         * Has a setter but no getter, so the MAC can be set here but not read back through this
         * class.
         */
        private String deviceMac;
        private String areaSerialnum;
        private String areaname;
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        /**
         * The zone number, kept as a string.
         */
        public String getAreaSerialnum() {
            return areaSerialnum;
        }

        public void setAreaSerialnum(String areaSerialnum) {
            this.areaSerialnum = areaSerialnum;
        }

        /**
         * The zone's display name.
         */
        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        /**
         * The create and update times are plain strings, not parsed dates.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
