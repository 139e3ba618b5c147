/*
 * Wraps a ConfigScanDevice found during scanning and exposes its configuration details read-only.
 * Every getter forwards to the wrapped object, and only the device type is converted, into
 * uSDKDeviceTypeConst. The constructor is protected, so instances come only from this package or
 * from subclasses.
 */
package com.galdarix.uhome.usdk.api;

public class ConfigurableDevice {

    private com.galdarix.uhome.search.scanner.ConfigScanDevice scanDevice;

    protected ConfigurableDevice(com.galdarix.uhome.search.scanner.ConfigScanDevice scanDeivce) {
        this.scanDevice = scanDeivce;
    }

    public String getConfigType() {
        return scanDevice.getConfigType();
    }

    public String getDevId() {
        return scanDevice.getDevId();
    }

    public String getDevIdSuffix() {
        return scanDevice.getDevIdSuffix();
    }

    public uSDKDeviceTypeConst getDeviceType() {
        // Looks the type up through uSDKDeviceTypeConst.getInstance, keyed by the name of the
        // scanner's enum constant.
        return uSDKDeviceTypeConst.getInstance(scanDevice.getDeviceType().name());
    }

    public String getManufacturer() {
        return scanDevice.getManufacturer();
    }

    public int getMiddleType() {
        return scanDevice.getMiddleType();
    }

    public String getTag() {
        return scanDevice.getTag();
    }

    public String getVersion() {
        return scanDevice.getVersion();
    }

    public boolean isSafe() {
        return scanDevice.isSafe();
    }

    public boolean isSupportNoPwdConfig() {
        return scanDevice.isSupportNoPwdConfig();
    }

    @Override
    public String toString() {
        // Returns Object's default class-name-and-hash text, not the scan data.
        return super.toString();
    }
}
