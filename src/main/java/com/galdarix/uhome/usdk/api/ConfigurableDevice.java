package com.galdarix.uhome.usdk.api;

/**
 * Read-only view of a scan result. Every getter forwards to the object passed to the constructor,
 * so a null there makes each getter throw NullPointerException.
 */
public class ConfigurableDevice {

    private com.galdarix.uhome.search.a.g scanDevice;

    protected ConfigurableDevice(com.galdarix.uhome.search.a.g scanDeivce) {
        this.scanDevice = scanDeivce;
    }

    public String getConfigType() {
        return scanDevice.g();
    }

    public String getDevId() {
        return scanDevice.k();
    }

    public String getDevIdSuffix() {
        return scanDevice.d();
    }

    public uSDKDeviceTypeConst getDeviceType() {
        // The type is looked up by the enum constant name taken from the scan result.
        return uSDKDeviceTypeConst.getInstance(scanDevice.b().name());
    }

    public String getManufacturer() {
        return scanDevice.a();
    }

    public int getMiddleType() {
        return scanDevice.c();
    }

    public String getTag() {
        return scanDevice.e();
    }

    public String getVersion() {
        return scanDevice.f();
    }

    public boolean isSafe() {
        return scanDevice.h();
    }

    public boolean isSupportNoPwdConfig() {
        return scanDevice.j();
    }

    @Override
    public String toString() {
        // This gives Object's default identity string and includes no device fields.
        return super.toString();
    }
}
