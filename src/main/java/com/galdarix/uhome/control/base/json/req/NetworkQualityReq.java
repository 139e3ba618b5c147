/*
 * Network-quality query holding a module, a trace id and a timeout. Its buildJson does not build a
 * tree with JsonBuilder as the other requests do. It puts the object into a map and has JsonUtils
 * serialize that map directly.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class NetworkQualityReq extends BasicDeviceReq {
    @JsonKey(name = "module")
    private String module;
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "timeout")
    private int timeout;

    public String getModule() {
        return module;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String buildJson() {
        // The map holds exactly one entry, hence capacity 1. The output is an object with the
        // single key device_get_network_quality_req, whose value is this object as JsonUtils
        // serializes it.
        Map<String, Object> jsonObject = new HashMap<>(1);
        jsonObject.put("device_get_network_quality_req", this);
        return JsonUtils.toJson(jsonObject);
    }

    @Override
    public String toString() {
        // The module is left out. The parent's text is followed by ", timeout=" with a leading
        // comma.
        return "NetworkQualityReq{" +
                super.toString() +
                ", timeout=" + timeout +
                ", traceId=" + traceId +
                '}';
    }
}
