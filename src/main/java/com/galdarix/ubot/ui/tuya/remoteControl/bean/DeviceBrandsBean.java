package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ConnectService.getRemoteCategory: the brands the infrared hub knows for one category (TV, AC, box).
 */
public class DeviceBrandsBean implements Serializable {
    private String retCode;
    private String retInfo;
    private List<DataBean> data;

    public String getRetCode() {
        return retCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String brand_id;
        private String brand_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
