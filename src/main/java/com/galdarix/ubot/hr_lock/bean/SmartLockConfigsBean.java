/*
 * Gson data holder for a lock's configuration: a MAC under key Mac and five ActiveReporting
 * values, each read as a string from a JSON key spelled exactly like its field.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartLockConfigsBean{

    @Expose
    @SerializedName("ActiveReporting1")
    private String ActiveReporting1;

    @Expose
    @SerializedName("ActiveReporting2")
    private String ActiveReporting2;

    @Expose
    @SerializedName("ActiveReporting3")
    private String ActiveReporting3;

    @Expose
    @SerializedName("ActiveReporting4")
    private String ActiveReporting4;

    @Expose
    @SerializedName("ActiveReporting5")
    private String ActiveReporting5;

    /**
     * Unlike the five reporting fields, this field is lowercase while its key is Mac.
     */
    @Expose
    @SerializedName("Mac")
    private String mac;


    public String getActiveReporting1() {
        return ActiveReporting1;
    }

    public String getActiveReporting2() {
        return ActiveReporting2;
    }

    public String getActiveReporting3() {
        return ActiveReporting3;
    }

    public String getActiveReporting4() {
        return ActiveReporting4;
    }

    public String getActiveReporting5() {
        return ActiveReporting5;
    }

    public String getMac() {
        return mac;
    }

    public void setActiveReporting1(String ActiveReporting1){
        this.ActiveReporting1 = ActiveReporting1;
    }

    public void setActiveReporting2(String ActiveReporting2){
        this.ActiveReporting2 = ActiveReporting2;
    }

    public void setActiveReporting3(String ActiveReporting3){
        this.ActiveReporting3 = ActiveReporting3;
    }

    public void setActiveReporting4(String ActiveReporting4){
        this.ActiveReporting4 = ActiveReporting4;
    }

    public void setActiveReporting5(String ActiveReporting5){
        this.ActiveReporting5 = ActiveReporting5;
    }

    public void setMac(String mac){
        this.mac = mac;
    }

}
