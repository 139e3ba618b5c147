/*
 * Gson data holder for a detector, keeping its MAC, name and property as strings.
 */
package com.galdarix.ubot.hr_lock.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detector  {

    /**
     * The JSON key is capitalized as Mac, and the accessors are getDetectorMac and setDetectorMac
     * rather than following the field name.
     */
    @Expose
    @SerializedName("Mac")
    private String mac;
    @Expose
    @SerializedName("detectorname")
    private String detectorname;
    @Expose
    @SerializedName("property")
    private String property;

    public String getDetectorMac(){
        return mac;
    }
    public String getDetectorProperty(){
        return property;
    }
    public String getDetectorname(){
        return detectorname;
    }
    public void setDetectorMac(String mac){
        this.mac=mac;
    }
    public void setDetectorProperty(String property){
        this.property=property;
    }
    public void setDetectorname(String detectorname){
        this.detectorname=detectorname;
    }

}
