/*
 * Attribute-read request built on BasicOpReq: the attribute name plus the inherited module, trace,
 * timeout and sub-device fields. buildJson wraps everything under device_attr_read_req.
 */
package com.galdarix.uhome.control.base.json.req;

import android.text.TextUtils;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 控制期间读取数值
 */

public class DeviceAttrReadReq extends BasicOpReq{
    @JsonKey(name = "name")
    private String name;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.add("device_attr_read_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // TextUtils.isEmpty is true for both null and "", so both throw, although the message
        // mentions only null.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("DeviceAttrReadReq name should not be null");
        }
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints only the name, not the inherited fields.
        return "DeviceAttrReadReq{"
                + "name=" + name
                + '}';
    }
}
