/*
 * Asks for all alarms held in a cloud cache, sending only a trace id and a timeout. buildJson
 * nests them under device_get_all_alarm_from_cloud_cache_req. Unlike most of its siblings, the
 * class does not override toString.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 获取云缓存告警请求
 */

public class GetCloudCacheAlarmReq extends BasicDeviceReq {
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "timeout")
    private int timeout;


    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The long wrapper key is what tells this request apart from the property request, which
        // has the same two fields.
        jsonBuilder.add("device_get_all_alarm_from_cloud_cache_req", JsonUtils.toJsonTree(this));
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
