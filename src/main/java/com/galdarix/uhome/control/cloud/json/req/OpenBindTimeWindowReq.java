/*
 * Request that opens a time window for user binding, carrying a timeout and a trace id. Unlike the
 * device requests here, it has no buildJson of its own; it only names its protocol header for
 * BaseHeaderReq.
 */
package com.galdarix.uhome.control.cloud.json.req;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BaseHeaderReq;

public class OpenBindTimeWindowReq extends BaseHeaderReq {

    @JsonKey(name = "timeout")
    private int timeout;

    @JsonKey(name = "traceId")
    private String traceId;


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

    @Override
    public String toString() {
        return "OpenBindTimeWindowReq{" +
                "timeout=" + timeout +
                ", traceId='" + traceId + '\'' +
                '}';
    }

    @Override
    protected String protocolHeader() {
        // Fixed header string that identifies this message type.
        return "cloud_open_user_bind_time_window_req";
    }
}
