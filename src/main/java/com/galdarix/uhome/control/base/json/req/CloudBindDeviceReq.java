/*
 * Cloud bind request that carries a trace id, a timeout, a uplusId and a token on top of the base
 * device request. Its timeout setter stores any int unchecked, unlike BasicOpReq's, which rejects
 * values outside 5 to 120.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 云绑定请求
 */

public class CloudBindDeviceReq extends BasicDeviceReq {
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "timeout")
    private int timeout;
    @JsonKey(name = "uplusId")
    private String uplusId;
    @JsonKey(name = "token")
    private String token;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The fields, keyed by their JsonKey names, become a tree placed under the single key
        // cloud_bind_device_req. The returned text is a one-entry object wrapping the payload.
        jsonBuilder.add("cloud_bind_device_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public int getTimeout() {
        return timeout;
    }

    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }
}
