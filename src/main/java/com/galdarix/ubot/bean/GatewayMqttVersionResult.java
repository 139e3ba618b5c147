/*
 * Holds the software and hardware version strings parsed from a gateway's version report; it has
 * no setters.
 */
package com.galdarix.ubot.bean;

/**
 * 网关通过 MQTT 上报的版本（gateway/family/version/&lt;mac&gt;/report）。
 */
public class GatewayMqttVersionResult {

    private String softwareVersion;
    private String hardwareVersion;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }
}
