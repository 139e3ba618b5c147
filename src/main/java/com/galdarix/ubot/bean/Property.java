package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one device property as Gson-mapped strings, optionally carrying a group of values. It
 * defines equality over six of its fields, so instances can be compared and placed in hash-based
 * collections. toString gives a one-line summary of some fields.
 */
public class Property implements Serializable{

    @Expose
    @SerializedName("group")
    private String group;
    @Expose
    @SerializedName("groupProperty")
    private String groupProperty;
    @Expose
    @SerializedName("groupValues")
    private List<GroupValues> groupValues;
    @Expose
    @SerializedName("lop")
    private String lop;
    @Expose
    @SerializedName("property")
    private String property;

    @Expose
    @SerializedName("propertyType")
    private String propertyType;
    @Expose
    @SerializedName("value")
    private String value;


    public Property() {
    }

    public Property(String property, String value) {
        this.property = property;
        this.value = value;
    }

    /**
     * The group form sets property and value to empty strings rather than null, and leaves the
     * group field unset.
     */
    public Property(String propertyType, String groupProperty, List<GroupValues> groupValues) {
        this.property = "";
        this.value = "";
        this.propertyType = propertyType;
        this.groupProperty = groupProperty;
        this.groupValues = groupValues;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof already rejects null, so the explicit null test only spells out that case.
        // Subclass instances also pass this check.
        if (obj == null || !(obj instanceof Property)) {
            return false;
        }
        Property property = (Property) obj;
        // Compares property, propertyType, groupProperty, groupValues, lop and value. The group
        // field is not compared, so two instances that differ only in group are equal.
        if (CommonUtil.equalsSafe(this.property, property.getProperty()) && CommonUtil.equalsSafe(propertyType, property.getPropertyType()) && CommonUtil.equalsSafe(groupProperty, property.getGroupProperty()) && CommonUtil.equalsSafe(groupValues, property.getGroupValues()) && CommonUtil.equalsSafe(lop, property.getLop()) && CommonUtil.equalsSafe(value, property.getValue())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines only the five string fields, and leaves out group and groupValues. With all
        // five null, each step adds 0, so the result is 17 times 31 to the fifth power, 486695567.
        // Larger values wrap silently in int arithmetic.
        int result = 17;
        for (String field : new String[]{property, propertyType, groupProperty, lop, value}) {
            result = 31 * result + (field == null ? 0 : field.hashCode());
        }
        return result;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupProperty() {
        return groupProperty;
    }

    public List<GroupValues> getGroupValues() {
        return groupValues;
    }

    public String getLop() {
        return lop;
    }

    public String getProperty() {
        return property;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getValue() {
        return value;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupProperty(String groupProperty) {
        this.groupProperty = groupProperty;
    }

    public void setGroupValues(List<GroupValues> groupValues) {
        this.groupValues = groupValues;
    }

    public void setLop(String lop) {
        this.lop = lop;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Prints property, propertyType, lop, value and group. groupProperty and groupValues do not
     * appear in the output.
     */
    public String toString() {
        return "Property{property='" + this.property + "'propertyType='" + this.propertyType + "', lop='" + this.lop + "', value='" + this.value + "', group='" + this.group + "'}";
    }
}
