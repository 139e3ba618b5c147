/*
 * Gson data holder for one password entry of a lock, kept with its number under JSON keys password
 * and passwordnum.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//获取密码锁-密码信息
public class Password implements Serializable {
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("passwordnum")
    private String passwordnum;

    public String getPasswordnum() {
        return passwordnum;
    }

    /**
     * The getter and setter for the password are spelled getpassword and setpassword, with a
     * lowercase p.
     */
    public String getpassword() {
        return password;
    }

    public void setPasswordnum(String passwordnum) {
        this.passwordnum = passwordnum;
    }

    public void setpassword(String password) {
        this.password = password;
    }
}
