/*
 * Cloud device-info query holding a trace id, a timeout and a query count. buildJson nests the
 * serialized fields under cloud_get_device_info_req and returns the text. None of the setters
 * check their input, so zero or negative counts and timeouts pass through unchanged.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

public class CloudGetDeviceInfoReq extends BasicDeviceReq {
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "timeout")
    private int timeout;
    @JsonKey(name = "queryNum")
    private int queryNum;


    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The wrapper key is the only thing that tells the receiver which request this is. The
        // payload itself is just the three fields.
        jsonBuilder.add("cloud_get_device_info_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }


    public int getQueryNum() {
        return queryNum;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setQueryNum(int queryNum) {
        this.queryNum = queryNum;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Lists only this class's three fields and leaves out super.toString(), unlike
        // CloudGetDeviceListReq. Only traceId is wrapped in single quotes.
        return "CloudGetDeviceInfoReq{" +
                "timeout=" + timeout +
                ", queryNum=" + queryNum +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
