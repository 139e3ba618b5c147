/*
 * Holds a device's network-quality report: network type, signal strength, and hardware and
 * software type and version. Each field has a JsonKey naming its JSON key. The class only holds
 * data through getters and setters and checks nothing.
 */
package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonKey;

/**
 * 设备网络质量.
 */
public class DeviceNetQualityDto {

   
    /**
     * 网络类型.
     */
    @JsonKey(name = "netType")
    private String netType;    

    /**
     * 网络强度.
     */
    @JsonKey(name = "strength")
    private int strength;
    
    /**
     * 硬件类型.
     */
    @JsonKey(name = "hardwareType")
    private String hardwareType;
    
    /**
     * 硬件版本.
     */
    @JsonKey(name = "hardwareVers")
    private String hardwareVers;
    
    /**
     * 软件类型.
     */
    @JsonKey(name = "softwareType")
    private String softwareType;
    
    /**
     * 软件版本.
     */
    @JsonKey(name = "softwareVers")
    private String softwareVers;
    
    public String getHardwareType() {
        return hardwareType;
    }

    public String getHardwareVers() {
        return hardwareVers;
    }

    public String getNetType() {
        return netType;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public String getSoftwareVers() {
        return softwareVers;
    }

    /**
     * An int, so a strength that was never set reads as 0. No range is enforced here.
     */
    public int getStrength() {
        return strength;
    }

    /**
     * This setter and the others store the value as given, null included, with no checks.
     */
    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    public void setHardwareVers(String hardwareVers) {
        this.hardwareVers = hardwareVers;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public void setSoftwareVers(String softwareVers) {
        this.softwareVers = softwareVers;
    }

    /**
     * Accepts any int, negative values included.
     */
    public void setStrength(int strength) {
        this.strength = strength;
    }
}
