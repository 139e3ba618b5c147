/*
 * Holds the inputs of a gateway pairing request and serializes them when buildJson runs, wrapped
 * under gateway_start_pairing_req. It keeps its own device id, so getDevId and setDevId are
 * overridden to read and write that field instead of the base class's storage.
 */
package com.galdarix.uhome.control.cloud.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

public class GatewayStartPairingReq extends BasicDeviceReq {

    @JsonKey(name = "upCodeT")
    private String upCodeT;
    @JsonKey(name = "upid")
    private String upid;
    /**
     * Declared here rather than taken from the base class; the overriding accessors below use only
     * this private field.
     */
    @JsonKey(name = "devId")
    private String devId;
    @JsonKey(name = "bindSn")
    private String bindSn;
    @JsonKey(name = "timeout")
    private int timeout;
    @Override
    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        // The timeout goes out as 0 if setTimeout is never called.
        builder.put("gateway_start_pairing_req", JsonUtils.toJson(this));
        return builder.build();
    }

    public String getBindSn() {
        return bindSn;
    }

    @Override
    public String getDevId() {
        return devId;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUpCodeT() {
        return upCodeT;
    }

    public String getUpid() {
        return upid;
    }

    public void setBindSn(String bindSn) {
        this.bindSn = bindSn;
    }

    @Override
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUpCodeT(String upCodeT) {
        this.upCodeT = upCodeT;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }
}
