/*
 * Asks for all properties held in a cloud cache, sending a trace id and a timeout. buildJson nests
 * them under device_get_all_property_from_cloud_cache_req. Like the alarm request, it has no
 * toString override.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 获取云缓存属性请求
 */

public class GetCloudCachePropertyReq extends BasicDeviceReq {
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "timeout")
    private int timeout;


    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // Only this key differs from GetCloudCacheAlarmReq. Both payloads carry the same trace id
        // and timeout.
        jsonBuilder.add("device_get_all_property_from_cloud_cache_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }


    public int getTimeout() {
        return timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
