package com.galdarix.uhome.search.a;

import com.galdarix.uhome.base.device.DeviceType;

/** A scanned device in configuration mode (short member names: see usdk.api.ConfigurableDevice). */
public class g {
    private final String devId;
    private final String manufacturer;
    private final String version;

    public g(String devId, String manufacturer, String version) {
        this.devId = devId;
        this.manufacturer = manufacturer;
        this.version = version;
    }

    /** manufacturer */
    public String a() {
        return manufacturer;
    }

    /** device type */
    public DeviceType b() {
        return DeviceType.UNKNOWN;
    }

    /** middle type */
    public int c() {
        return 0;
    }

    /** the last four characters of the device id */
    public String d() {
        return devId == null || devId.length() < 4 ? devId : devId.substring(devId.length() - 4);
    }

    /** tag */
    public String e() {
        return devId;
    }

    /** version */
    public String f() {
        return version;
    }

    /** config type */
    public String g() {
        return "SMARTLINK";
    }

    /** safe (secure) device */
    public boolean h() {
        return false;
    }

    /** supports configuration without password */
    public boolean j() {
        return false;
    }

    /** device id */
    public String k() {
        return devId;
    }

    @Override
    public String toString() {
        return "ScanDevice{" + devId + '}';
    }
}
