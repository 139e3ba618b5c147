/*
 * Carries a device response's devId, span and code as strings on top of the inherited BasicResp
 * fields; the getters and setters store and return values unchanged, with no checks.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicResp;

public class BasicDeviceResp extends BasicResp {
    @JsonKey(name = "devId")
    private String devId;
    @JsonKey(name = "span")
    private String span;
    @JsonKey(name = "code")
    private String code;

    public BasicDeviceResp() {
    }

    /**
     * Sets only devId; span and code stay null until their setters run.
     */
    public BasicDeviceResp(String devId) {
        this.devId = devId;
    }

    public String getCode() {
        return code;
    }

    public String getDevId() {
        return devId;
    }

    public String getSpan() {
        return span;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    @Override
    public String toString() {
        // Wraps the inherited toString output first, then appends the three fields, and null ones
        // print as "null".
        return "BasicDeviceResp{" + super.toString() + ", devId=" + this.devId + ", span=" + this.span + ", code=" + this.code + '}';
    }
}
