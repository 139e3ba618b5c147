package com.galdarix.uhome.search.scanner;

import com.galdarix.uhome.base.device.DeviceType;

/** A scanned device in configuration mode (read through usdk.api.ConfigurableDevice). */
public class ConfigScanDevice {
    private final String devId;
    private final String manufacturer;
    private final String version;

    public ConfigScanDevice(String devId, String manufacturer, String version) {
        this.devId = devId;
        this.manufacturer = manufacturer;
        this.version = version;
    }

    /** manufacturer */
    public String getManufacturer() {
        return manufacturer;
    }

    /** device type */
    public DeviceType getDeviceType() {
        return DeviceType.UNKNOWN;
    }

    /** middle type */
    public int getMiddleType() {
        return 0;
    }

    /** the last four characters of the device id */
    public String getDevIdSuffix() {
        return devId == null || devId.length() < 4 ? devId : devId.substring(devId.length() - 4);
    }

    /** tag */
    public String getTag() {
        return devId;
    }

    /** version */
    public String getVersion() {
        return version;
    }

    /** config type */
    public String getConfigType() {
        return "SMARTLINK";
    }

    /** safe (secure) device */
    public boolean isSafe() {
        return false;
    }

    /** supports configuration without password */
    public boolean isSupportNoPwdConfig() {
        return false;
    }

    /** device id */
    public String getDevId() {
        return devId;
    }

    @Override
    public String toString() {
        return "ScanDevice{" + devId + '}';
    }
}
