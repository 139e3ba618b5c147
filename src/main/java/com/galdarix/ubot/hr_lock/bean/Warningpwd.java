/*
 * Gson data holder pairing a warningpwd string with its number, read from JSON keys of the same
 * names; it mirrors Password under different keys and with conventional getter casing.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//第三方门锁-密码信息
public class Warningpwd implements Serializable{
    @Expose
    @SerializedName("warningpwd")
    private String warningpwd;
    @Expose
    @SerializedName("warningpwdnum")
    private String warningpwdnum;

    public String getWarningpwd() {
        return warningpwd;
    }

    public String getWarningpwdnum() {
        return warningpwdnum;
    }

    public void setWarningpwd(String warningpwd) {
        this.warningpwd = warningpwd;
    }

    public void setWarningpwdnum(String warningpwdnum) {
        this.warningpwdnum = warningpwdnum;
    }
}
