/*
 * Groups a list of Property entries under a type id, with both fields mapped by Gson, and defines
 * equality over those two fields.
 */
package com.galdarix.ubot.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galdarix.ubot.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;

public class SupportedProperty implements Serializable {

    /**
     * Null until set, unlike the properties list in Trigger, which starts out empty.
     */
    @Expose
    @SerializedName("properties")
    private List<Property> properties;

    @Expose
    @SerializedName("typeId")
    private String typeId;


    public SupportedProperty() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SupportedProperty)) {
            return false;
        }
        SupportedProperty property = (SupportedProperty) obj;
        // Both typeId and properties must match under CommonUtil.equalsSafe. The cast is reached
        // only after the instanceof check has passed.
        if (CommonUtil.equalsSafe(typeId, property.getTypeId()) && CommonUtil.equalsSafe(properties, property.getProperties())) {
            return true;
        }
        return false;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

}
