/*
 * Holds a reply made of a return code, a return message and a nested data object carrying one
 * integer existFlag, exposed through plain getters and setters.
 */
package com.galdarix.ubot.ui.lock59.bean;

public class ExitSafePwdBean {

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
         * Despite the is prefix this returns the raw int, so callers compare it with numbers
         * rather than testing a boolean.
         */
        public int isExistFlag() {
            return existFlag;
        }

        public void setExistFlag(int existFlag) {
            this.existFlag = existFlag;
        }
    }
}
