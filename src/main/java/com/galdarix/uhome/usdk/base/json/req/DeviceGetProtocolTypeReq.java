/*
 * Request that asks for a device's protocol type by uplusId. buildJson places this object's
 * serialized form under the device_get_protocol_type_req key, and ProtocolProcessor pairs this
 * class with DeviceGetProtocolTypeResp so replies can be matched.
 */
package com.galdarix.uhome.usdk.base.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class DeviceGetProtocolTypeReq extends BasicReq {
    @JsonKey(name = "uplusId")
    private String uplusId;

    /**
     * Set uplusId before init() caches this output.
     */
    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("device_get_protocol_type_req", JsonUtils.toJson(this));
        return jsonBuilder.build();
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    @Override
    public String toString() {
        return "DeviceGetProtocolTypeReq{" +
                super.toString() +
                "uplusId=" + uplusId +
                '}';
    }
}
