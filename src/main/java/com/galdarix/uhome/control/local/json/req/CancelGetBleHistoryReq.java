/*
 * Carries the fields for a request that cancels a BLE history fetch, and turns them into a JSON
 * string. Callers set module, traceId and timeout, then call buildJson. buildJson converts the
 * object with JsonUtils and nests the result under the single key
 * device_cancel_get_ble_history_req.
 */
package com.galdarix.uhome.control.local.json.req;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

public class CancelGetBleHistoryReq extends BasicDeviceReq {

    @JsonKey(name = "module")
    private String module;

    @JsonKey(name = "traceId")
    private String traceId;

    @JsonKey( name = "timeout" )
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
    public String buildJson(){
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The object's JSON is placed one level down, so the output has one top-level key whose
        // value holds the annotated fields.
        jsonBuilder.put("device_cancel_get_ble_history_req", JsonUtils.toJsonObject(this));
        return jsonBuilder.build();
    }

    @Override
    public String toString() {
        return "CancelGetBleHistoryReq{" +
                "module='" + module + '\'' +
                ", traceId='" + traceId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
