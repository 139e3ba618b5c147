/*
 * Holds the reply to an add-remote request: a return code and message, plus a data object that
 * carries the new remote_id. It is Serializable, so it can be put in an Intent or Bundle as a
 * whole.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;

public class AddRemoteBean implements Serializable {

    private DataBean data;
    private String retCode;
    private String retInfo;

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    /**
     * The nested payload. The outer bean's data stays null until it is set, so check it before
     * reading remote_id.
     */
    public static class DataBean implements Serializable {

        private String remote_id;

        public String getRemote_id() {
            return remote_id;
        }

        public void setRemote_id(String remote_id) {
            this.remote_id = remote_id;
        }
    }
}
