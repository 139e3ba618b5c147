/*
 * Holds a reply that lists remotes: a return code, a message, and a list of DataBean entries. Each
 * entry describes one remote by area, brand, category, IPTV type, operator, and its own id, index
 * and name. Every value is a String, and the bean does no conversion or checking. Callers must
 * treat both the list and each field as possibly null.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;
import java.util.List;

public class RemoteListBean implements Serializable {

    private List<DataBean> data;
    private String retCode;
    private String retInfo;

    public List<DataBean> getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    /**
     * One remote in the list. The id and name fields come in pairs (area, brand, operator), so a
     * screen can show the name while keeping the id for later requests.
     */
    public static class DataBean {

        /**
         * area_id and area_name are stored separately, and nothing here keeps them consistent.
         */
        private String area_id;
        private String area_name;
        private String brand_id;
        private String brand_name;
        private String category_id;
        /**
         * Stored as text, and this class gives its values no meaning.
         */
        private String iptv_type;
        private String operator_id;
        private String operator_name;
        /**
         * remote_id and remote_index are separate fields and are not derived from each other. Keep
         * both when passing an entry on.
         */
        private String remote_id;
        private String remote_index;
        /**
         * The display name of the remote. It may be null if the reply omits it.
         */
        private String remote_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getIptv_type() {
            return iptv_type;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public String getOperator_name() {
            return operator_name;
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

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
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

        public void setIptv_type(String iptv_type) {
            this.iptv_type = iptv_type;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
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
