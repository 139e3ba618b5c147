/*
 * Holds a reply made of a return code, a return message and a nested data object carrying one
 * integer verifyResult, exposed through plain getters and setters.
 */
package com.galdarix.ubot.ui.lock59.bean;

public class VerifySafePwdBean {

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
     * Nested so the reply's data field maps onto its own object; verifyResult stays 0 when never
     * set.
     */
    public static class DataBean {
        private int verifyResult;

        public int getVerifyResult() {
            return verifyResult;
        }

        public void setVerifyResult(int verifyResult) {
            this.verifyResult = verifyResult;
        }
    }
}
