/*
 * Property/value pair of strings that Gson maps to the JSON keys "prop" and "val", with value
 * equality so pairs can be compared or used in hash-based collections.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;

public class GroupValues implements Serializable {
    @Expose
    @SerializedName(value = "prop")
    private String prop;

    @Expose
    @SerializedName(value = "val")
    private String val;

    public GroupValues() {}
    public GroupValues(String prop, String value) {
        this.prop = prop;
        this.val = value;
    }

    /**
     * Two pairs are equal when both prop and val match through CommonUtil.equalsSafe; a null or
     * non-GroupValues argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqu = false;
        if (obj == null || !(obj instanceof GroupValues)) {
            return isEqu;
        }

        GroupValues p = (GroupValues) obj;
        isEqu = CommonUtil.equalsSafe(prop, p.getProp())
                && CommonUtil.equalsSafe(val, p.getVal())
        ;
        return isEqu;
    }

    /**
     * Uses the same two fields as equals, so equal pairs hash alike; for example prop null and val
     * null gives 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = prop == null ? 0 : prop.hashCode();
        result = 31 * result + (val == null ? 0 : val.hashCode());
        return result;
    }

    public String getProp() {
        return prop;
    }

    public String getVal() {
        return val;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setVal(String val) {
        this.val = val;
    }

    @Override
    public String toString() {
        return "Property{" +
                "prop='" + prop + '\'' +
                ", val='" + val + '\'' +
                '}';
    }
}
