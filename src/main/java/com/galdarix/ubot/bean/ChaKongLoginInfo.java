/*
 * Serializable holder for errcode, errmsg and sessionID strings, each null until set, with plain
 * getters and setters.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class ChaKongLoginInfo implements Serializable {

    /**
     * Fixed stream id; changing it stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = -2777025230156657523L;
    private String errcode;
    private String errmsg;
    private String sessionID;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

}
