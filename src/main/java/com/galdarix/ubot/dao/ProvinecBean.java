/*
 * A plain holder with the same fourteen fields, the same getters and setters, and the same
 * full-constructor parameter order as PositionBean: an area id, paired name, district, province
 * and country strings, a station type, float coordinates and a selection flag. It is a separate
 * type with no methods beyond field access, so code that fills or reads one of these two classes
 * does not accept the other.
 */
package com.galdarix.ubot.dao;

public class ProvinecBean {
    /**
     * A nullable Long, unlike areaid, which is a primitive long and reads 0 when never set.
     */
    private Long id;
    private long areaid;
    private String nameen;
    private String namecn;
    private String districten;
    private String districtcn;
    private String proven;
    private String provcn;
    private String counen;
    private String country;
    private String stationType;
    /**
     * Single-precision floats, so values keep about seven significant digits.
     */
    private float longitude;
    private float latitude;
    /**
     * Exposed through getIsSelect and setIsSelect rather than an isSelect-style getter.
     */
    private boolean isSelect;
    /**
     * Copies each argument unchanged into the field of the same name; the parameters run id,
     * areaid, the nine strings, longitude, latitude, isSelect.
     */
    public ProvinecBean(Long id, long areaid, String nameen, String namecn,
            String districten, String districtcn, String proven, String provcn,
            String counen, String country, String stationType, float longitude,
            float latitude, boolean isSelect) {
        this.id = id;
        this.areaid = areaid;
        this.nameen = nameen;
        this.namecn = namecn;
        this.districten = districten;
        this.districtcn = districtcn;
        this.proven = proven;
        this.provcn = provcn;
        this.counen = counen;
        this.country = country;
        this.stationType = stationType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isSelect = isSelect;
    }
    /**
     * Leaves id and every string null, the numbers at 0 and isSelect false, for callers that use
     * the setters.
     */
    public ProvinecBean() {
    }
    public long getAreaid() {
        return this.areaid;
    }
    public String getCounen() {
        return this.counen;
    }
    public String getCountry() {
        return this.country;
    }
    public String getDistrictcn() {
        return this.districtcn;
    }
    public String getDistricten() {
        return this.districten;
    }
    public Long getId() {
        return this.id;
    }
    /**
     * Returns the flag as stored; nothing in this class changes it except setIsSelect and the full
     * constructor.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }
    public float getLatitude() {
        return this.latitude;
    }
    public float getLongitude() {
        return this.longitude;
    }
    public String getNamecn() {
        return this.namecn;
    }
    public String getNameen() {
        return this.nameen;
    }
    public String getProvcn() {
        return this.provcn;
    }
    public String getProven() {
        return this.proven;
    }
    public String getStationType() {
        return this.stationType;
    }
    public void setAreaid(long areaid) {
        this.areaid = areaid;
    }
    public void setCounen(String counen) {
        this.counen = counen;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setDistrictcn(String districtcn) {
        this.districtcn = districtcn;
    }
    public void setDistricten(String districten) {
        this.districten = districten;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }
    public void setNameen(String nameen) {
        this.nameen = nameen;
    }
    public void setProvcn(String provcn) {
        this.provcn = provcn;
    }
    public void setProven(String proven) {
        this.proven = proven;
    }
    public void setStationType(String stationType) {
        this.stationType = stationType;
    }
    
    
}
