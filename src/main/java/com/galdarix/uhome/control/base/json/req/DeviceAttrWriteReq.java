/*
 * Attribute-write request built on BasicOpReq that carries a name and a value to set. buildJson
 * wraps the serialized object under device_attr_write_req.
 */
package com.galdarix.uhome.control.base.json.req;

import android.text.TextUtils;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 控制期间写入内容
 */

public class DeviceAttrWriteReq extends BasicOpReq {
    @JsonKey(name = "name")
    private String name;
    @JsonKey(name = "value")
    private String value;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.add("device_attr_write_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        // Both null and "" are rejected here.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("DeviceAttrWriteReq name should not be null");
        }
        this.name = name;
    }

    public void setValue(String value) {
        // Only null is rejected. An empty string is accepted as a value, unlike the name.
        if (value == null) {
            throw new IllegalArgumentException("DeviceAttrWriteReq value should not be null");
        }
        this.value = value;
    }

    @Override
    public String toString() {
        // Shows the pair as name=value, for example "DeviceAttrWriteReq{a=1}", and omits the
        // inherited fields.
        return "DeviceAttrWriteReq{"
                + name + "=" + value
                + '}';
    }
}
