/*
 * Holds the fields of a request that starts a BLE history fetch and produces its JSON text. It has
 * the same fields as the cancel request, and only the wrapper key in buildJson differs, so that
 * key alone tells the two apart.
 */
package com.galdarix.uhome.control.local.json.req;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

public class GetBleHistoryReq extends BasicDeviceReq {

    @JsonKey( name = "module" )
    private String module;

    /**
     * timeout is an int, so an unset value reads 0 rather than being absent.
     */
    @JsonKey( name = "timeout" )
    private int timeout;

    @JsonKey( name = "traceId" )
    private String traceId;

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
        // Converts this object with JsonUtils and places it under device_get_ble_history_req,
        // giving one top-level key.
        jsonBuilder.put("device_get_ble_history_req", JsonUtils.toJsonObject(this));
        return jsonBuilder.build();
    }

    @Override
    public String toString() {
        return "GetBleHistoryReq{" +
                "module='" + module + '\'' +
                ", traceId='" + traceId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
