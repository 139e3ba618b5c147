/*
 * Builds the JSON for a request that asks for a device's firmware upgrade status, carrying a trace
 * id and a timeout; if they are not set, the timeout is 0 and the trace id is null.
 */
package com.galdarix.uhome.control.cloud.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

public class FetchFotaStatusReq extends BasicDeviceReq {
    @JsonKey(name = "traceId")
    private String traceId;

    @JsonKey(name = "timeout")
    private int timeout;

    @Override
    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        // Nests the serialized fields under device_get_fota_status_req, the same wrapping
        // BoardFOTAReq uses with its own key.
        builder.put("device_get_fota_status_req", JsonUtils.toJson(this));
        return builder.build();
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
