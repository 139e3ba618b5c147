/*
 * Request carrying module, trace id, BLE device id, device id and timeout for the BLE
 * simple-parameter step. buildJson turns the JsonKey fields into a JSON element through JsonUtils
 * and wraps it under one top-level key. ConfigProtocol pairs this class with
 * BleCfgSetSimpleParamResp. The setters store values unchanged, and timeout stays 0 if it is never
 * set.
 */
package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class BleCfgSetSimpleParamReq  extends BasicReq {

    @JsonKey(name = "module")
    private String module;

    @JsonKey(name = "traceId")
    private String traceId;

    @JsonKey(name = "bleDevId")
    private String bleDevId;

    @JsonKey(name = "devId")
    private String devId;

    @JsonKey(name = "timeout")
    private int timeout;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // The output has the shape {"ble_config_set_simple_param_req": {...}}, and the key must
        // match the name the device side expects.
        jsonBuilder.put("ble_config_set_simple_param_req", JsonUtils.toJsonElement(BleCfgSetSimpleParamReq.this));
        return jsonBuilder.build();
    }

    public String getBleDevId() {
        return bleDevId;
    }

    public String getDevId() {
        return devId;
    }

    public String getModule() {
        return module;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setBleDevId(String bleDevId) {
        this.bleDevId = bleDevId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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
    public String toString() {
        // The base toString output is placed right after the brace with no separator, so it runs
        // straight into "module=".
        return "BleCfgSetSimpleParamReq{" +
                super.toString() +
                "module=" + module +
                ", traceId=" + traceId +
                ", bleDevId=" + bleDevId +
                ", devId=" + devId +
                ", timeout=" + timeout +
                '}';
    }
}
