/*
 * Wraps a response that lists weather configuration entries, each tying a device (MAC, name, type
 * id) and one of its properties to a room. The outer class adds a data field to BaseResult, data
 * holds a list, and each list element is a plain WeatherConfigInfoBean, with no filtering or
 * validation of the entries. Gson maps the JSON key weatherConfigInfos onto the differently named
 * list field through the SerializedName annotation.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherConfigInfo extends BaseResult {

    /**
     * Fixed version id for Java serialization; keeping it unchanged lets objects serialized before
     * a field change still be read back.
     */
    private static final long serialVersionUID = 5339643455023110027L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Without this annotation Gson would look for a key named weatherConfigInfoList and leave
         * the list null; the Java field can be renamed safely as long as the annotation stays.
         */
        @SerializedName("weatherConfigInfos")
        private List<WeatherConfigInfoBean> weatherConfigInfoList;

        /**
         * Returns the stored list itself, so changes the caller makes show up in this bean; it is
         * null when the key was absent.
         */
        public List<WeatherConfigInfoBean> getWeatherConfigInfoList() {
            return weatherConfigInfoList;
        }

        public void setWeatherConfigInfoList(List<WeatherConfigInfoBean> weatherConfigInfoList) {
            this.weatherConfigInfoList = weatherConfigInfoList;
        }

        public static class WeatherConfigInfoBean {
            private String deviceMac;
            private String deviceName;
            /**
             * Primitive ints default to 0 when the key is missing, so a 0 here cannot be told
             * apart from an absent devicePropertyId or status.
             */
            private int devicePropertyId;
            private String devicePropertyKey;
            private String devicePropertyName;
            private String deviceTypeId;
            private String roomName;
            private String roomSerialNo;
            private int status;

            public String getDeviceMac() {
                return deviceMac;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public int getDevicePropertyId() {
                return devicePropertyId;
            }

            public String getDevicePropertyKey() {
                return devicePropertyKey;
            }

            public String getDevicePropertyName() {
                return devicePropertyName;
            }

            public String getDeviceTypeId() {
                return deviceTypeId;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getRoomSerialNo() {
                return roomSerialNo;
            }

            public int getStatus() {
                return status;
            }

            public void setDeviceMac(String deviceMac) {
                this.deviceMac = deviceMac;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDevicePropertyId(int devicePropertyId) {
                this.devicePropertyId = devicePropertyId;
            }

            public void setDevicePropertyKey(String devicePropertyKey) {
                this.devicePropertyKey = devicePropertyKey;
            }

            public void setDevicePropertyName(String devicePropertyName) {
                this.devicePropertyName = devicePropertyName;
            }

            public void setDeviceTypeId(String deviceTypeId) {
                this.deviceTypeId = deviceTypeId;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public void setRoomSerialNo(String roomSerialNo) {
                this.roomSerialNo = roomSerialNo;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
