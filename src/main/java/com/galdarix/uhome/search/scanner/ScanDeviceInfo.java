/*
 * Serializable, read-only record of one device found in configuration mode. ScannerManager builds
 * one per waiting device and keeps it in a map keyed by devId, which is how it decides whether to
 * report the device as added or removed.
 */
package com.galdarix.uhome.search.scanner;

import com.galdarix.uhome.base.device.DeviceType;

import java.io.Serializable;

/** A device in configuration mode that a scan found. */
public class ScanDeviceInfo implements Serializable {
    private final String devId;
    private final String name;
    private final String productCode;
    private final String bleDevId;
    private final DeviceType deviceType;
    private final int configType;
    private final int middleType;
    private final boolean triggerConfigurable;
    private final boolean bindByDevice;

    /**
     * ScannerManager's scan passes the device id as both devId and bleDevId, and the uplusId as
     * both name and productCode. It also passes DeviceType.UNKNOWN, 0 for configType and
     * middleType, and false for both flags.
     */
    public ScanDeviceInfo(String devId, String name, String productCode, String bleDevId, DeviceType deviceType,
                          int configType, int middleType, boolean triggerConfigurable, boolean bindByDevice) {
        this.devId = devId;
        this.name = name;
        this.productCode = productCode;
        this.bleDevId = bleDevId;
        this.deviceType = deviceType;
        this.configType = configType;
        this.middleType = middleType;
        this.triggerConfigurable = triggerConfigurable;
        this.bindByDevice = bindByDevice;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getBleDevId() {
        return bleDevId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getConfigType() {
        return configType;
    }

    public int getMiddleType() {
        return middleType;
    }

    public boolean isTriggerConfigurable() {
        return triggerConfigurable;
    }

    public boolean isBindByDevice() {
        return bindByDevice;
    }

    @Override
    public String toString() {
        // Only devId, name and productCode appear in the text; the other fields are left out.
        return "ScanDeviceInfo{devId=" + devId + ", name=" + name + ", productCode=" + productCode + '}';
    }
}
