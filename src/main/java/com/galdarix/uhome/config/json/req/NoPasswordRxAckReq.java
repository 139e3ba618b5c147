/*
 * Request sent under nopassword_rx_ack_req with a device id, a type id and a timeout, paired with
 * NoPasswordRxAckResp in ConfigProtocol. The setters do no checks, and timeout stays 0 if it is
 * never set.
 */
package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class NoPasswordRxAckReq extends BasicReq{

    @JsonKey(name="devId")
    private String devId;

    @JsonKey(name="typeId")
    private String typeId;

    @JsonKey(name="timeout")
    private int timeout;


    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("nopassword_rx_ack_req", JsonUtils.toJsonElement(NoPasswordRxAckReq.this));
        return jsonBuilder.build();
    }

    public String getDevId() {
        return devId;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTypeId() {
        return typeId;
    }


    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // sn is read through the inherited getSn, because this class declares no sequence field of
        // its own.
        return "NoPasswordRxAckReq{" +
                "sn=" + getSn() +
                ", devId=" + devId +
                ", typeId=" + typeId +
                ", timeout=" + timeout +
                '}';
    }
}
