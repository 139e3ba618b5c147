/*
 * Maps a lock entry with two string fields, MAC and active reporting, to and from JSON through
 * Gson.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldLockBean{

    /**
     * SerializedName binds the capitalized JSON keys Mac and ActiveReporting. Expose keeps both
     * fields included when Gson is set to handle only annotated fields.
     */
    @SerializedName("Mac")
    @Expose
    private String mac;
    @SerializedName("ActiveReporting")
    @Expose
    private String activeReporting;

    public String getActiveReporting() {
        return activeReporting;
    }

    public String getMac() {
        return mac;
    }

    public void setActiveReporting(String activeReporting) {
        this.activeReporting = activeReporting;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
