/*
 * Gson data holder pairing a warningfigure string with its number, read from JSON keys of the same
 * names; its layout matches Figure apart from the key names.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//第三方锁-指纹信息
public class Warningfigure implements Serializable{
    @Expose
    @SerializedName("warningfigure")
    private String warningfigure;
    @Expose
    @SerializedName("warningfigurenum")
    private String warningfigurenum;

    public String getWarningfigure() {
        return warningfigure;
    }

    public String getWarningfigurenum() {
        return warningfigurenum;
    }

    public void setWarningfigure(String warningfigure) {
        this.warningfigure = warningfigure;
    }

    public void setWarningfigurenum(String warningfigurenum) {
        this.warningfigurenum = warningfigurenum;
    }
}
