/*
 * Stand-in for the AMap location SDK (com.amap.api.location, not served): a located place, by region names, with an
 * error code (0 = located).
 */
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final String province;
    private final String city;
    private final String district;

    public AMapLocation(int errorCode, String province, String city, String district) {
        this.errorCode = errorCode;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
