/*
 * Holds a reply that lists remote indexes: a return code, a message, and a list of DataBean, each
 * holding a single remote_index String.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;
import java.util.List;

public class RemoteIndexBean implements Serializable {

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
     * Each entry carries only a remote_index. The list may be null if the reply has no data, so
     * check it before iterating.
     */
    public static class DataBean {

        private String remote_index;

        public String getRemote_index() {
            return remote_index;
        }

        public void setRemote_index(String remote_index) {
            this.remote_index = remote_index;
        }
    }
}
