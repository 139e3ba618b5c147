/*
 * Holder for the device configuration JSON, whose fields match its keys by name. It lists device
 * types, each with a type id, a bind flag and a properties block carrying a display name.
 */
package com.galdarix.dev.model;

import java.util.List;

/**
 * The developer tools' device configuration file (JSON): the device types, each shown when bound.
 */
public class ConfigDevicesModel {
    private List<ConfigDeviceBean> configDevice;

    public List<ConfigDeviceBean> getConfigDevice() {
        return configDevice;
    }

    public static class ConfigDeviceBean {
        private String typeId;
        private boolean isbind;
        private DevicePropertiesBean deviceProperties;

        public String getTypeId() {
            return typeId;
        }

        public boolean isIsbind() {
            return isbind;
        }

        /**
         * The bind flag is the only field with a setter, so it can change after parsing while
         * everything else stays as read.
         */
        public void setIsbind(boolean isbind) {
            this.isbind = isbind;
        }

        public DevicePropertiesBean getDeviceProperties() {
            return deviceProperties;
        }
    }

    public static class DevicePropertiesBean {
        private String addName;

        public String getAddName() {
            return addName;
        }
    }
}
