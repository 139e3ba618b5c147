/*
 * Models a response with a return code, a message and a data object whose existFlag reports
 * existence as an int.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.io.Serializable;

public class ExitSafePwdBean implements Serializable {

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

    public static class DataBean {

        private int existFlag;

        /**
         * Returns the stored int unchanged; callers decide which value means present.
         */
        public int isExistFlag() {
            return existFlag;
        }

        public void setExistFlag(int existFlag) {
            this.existFlag = existFlag;
        }
    }
}
