/*
 * Holds the reply that lists key rules grouped by remote_index. DataBean pairs one remote_index
 * with its list of RulesBean. Each RulesBean carries key, desc, key_name and code. EfffectDataBean
 * groups a keyCode with a list of DataBean. The toString overrides build text for logging. The two
 * that print lists call toString on those lists, so they need the list to be non-null.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class RemoteAllRulesBean implements Serializable {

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
     * One remote_index and the rules that belong to it. It is Serializable, so it can travel
     * inside the outer bean.
     */
    public static class DataBean  implements Serializable{

        private String remote_index;
        private List<RulesBean> rules;

        public String getRemote_index() {
            return remote_index;
        }

        public List<RulesBean> getRules() {
            return rules;
        }

        public void setRemote_index(String remote_index) {
            this.remote_index = remote_index;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        @NonNull
        @Override
        public String toString() {
            // Throws NullPointerException if rules was never set. For an ArrayList holding one
            // rule with key "1" and the other fields null, the output is "remote_index
            // =5,rules=[key=1,desc=null,key_name=null,code=null]".
            return "remote_index ="+remote_index + ",rules=" + rules.toString();
        }
    }

    /**
     * One key rule. Unlike RemoteRuleBean.DataBean, it also carries the code string.
     */
    public static class RulesBean  implements Serializable{

        private String key;
        private String desc;
        private String key_name;
        private String code;

        public String getKey() {
            return key;
        }

        public String getDesc() {
            return desc;
        }

        public String getKey_name() {
            return key_name;
        }

        public String getCode() {
            return code;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @NonNull
        @Override
        public String toString() {
            // String concatenation prints null fields as "null", so this method never throws.
            return "key="+key+",desc="+desc+",key_name="+key_name+",code="+code;
        }
    }

    /**
     * Groups a keyCode with several DataBean sets. None of the setters check their values.
     */
    public static class EfffectDataBean  implements Serializable{

        private String keyCode;
        private List<DataBean> dataBeans;

        public String getKeyCode() {
            return keyCode;
        }

        public List<DataBean> getDataBeans() {
            return dataBeans;
        }

        public void setKeyCode(String keyCode) {
            this.keyCode = keyCode;
        }

        public void setDataBeans(List<DataBean> dataBeans) {
            this.dataBeans = dataBeans;
        }

        @NonNull
        @Override
        public String toString() {
            // Like DataBean.toString, this throws NullPointerException if dataBeans is null.
            return "keyCode ="+keyCode + ",dataBeans=" + dataBeans.toString();
        }

    }
}
