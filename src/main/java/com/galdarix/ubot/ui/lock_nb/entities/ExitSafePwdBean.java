/*
 * Serializable response holder with a return code, return info text and a nested data object
 * carrying one int flag. Its accessors only read and write fields.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import java.io.Serializable;

public class ExitSafePwdBean implements Serializable {

    private String retCode;
    private DataBean data;
    private String retInfo;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    /**
     * The nested holder's only field is an int, so an absent flag reads as 0.
     */
    public static class DataBean {

        private int existFlag;

        /**
         * Despite the is prefix, this returns the raw int rather than a boolean, so callers must
         * compare the value themselves.
         */
        public int isExistFlag() {
            return existFlag;
        }

        public void setExistFlag(int existFlag) {
            this.existFlag = existFlag;
        }
    }
}
