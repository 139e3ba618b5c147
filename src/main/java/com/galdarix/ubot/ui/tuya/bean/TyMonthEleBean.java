/*
 * Holds a response whose data is a list of month and ele string pairs, plus retCode and retInfo.
 * TuyaSocketEleAdapter shows the list, one row per entry.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用电量统计相关数据
 */
public class TyMonthEleBean implements Serializable {

    /**
     * Null until set; the adapter treats a null list as zero rows.
     */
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
     * Static nested entry type, so it can be created without an outer TyMonthEleBean; both values
     * stay text and are shown unchanged.
     */
    public static class DataBean {

        private String ele;
        private String month;

        public String getEle() {
            return ele;
        }

        public String getMonth() {
            return month;
        }

        public void setEle(String ele) {
            this.ele = ele;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
