/*
 * Holds a reply that lists the keys of a remote: a return code, a message, and a list of DataBean
 * entries with key, key_name and desc. The entries match RemoteAllRulesBean.RulesBean except that
 * they carry no code.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;
import java.util.List;

public class RemoteRuleBean implements Serializable {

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
     * One key descriptor. It is Serializable, so the whole list can be passed between screens with
     * the outer bean.
     */
    public static class DataBean implements Serializable {

        private String desc;
        private String key;
        private String key_name;

        public String getDesc() {
            return desc;
        }

        public String getKey() {
            return key;
        }

        public String getKey_name() {
            return key_name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }
    }
}
