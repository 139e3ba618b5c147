/*
 * Extends the device response with module, traceId and netSpan strings and an int boardSpan, each
 * tagged with a JsonKey of the same name and stored as given.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotations.JsonKey;

public class BasicOpResp extends BasicDeviceResp {
    @JsonKey(name = "module")
    private String module;
    /**
     * boardSpan is an int while span and netSpan are strings, so an unset boardSpan reads 0 rather
     * than null.
     */
    @JsonKey(name = "boardSpan")
    private int boardSpan;
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "netSpan")
    private String netSpan;

    public int getBoardSpan() {
        return this.boardSpan;
    }

    public String getModule() {
        return this.module;
    }

    public String getNetSpan() {
        return this.netSpan;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setBoardSpan(int paramInt) {
        this.boardSpan = paramInt;
    }

    public void setModule(String paramString) {
        this.module = paramString;
    }

    public void setNetSpan(String paramString) {
        this.netSpan = paramString;
    }

    public void setTraceId(String paramString) {
        this.traceId = paramString;
    }

    @Override
    public String toString() {
        // Nests the BasicDeviceResp text, which itself wraps BasicResp's, inside this one, and
        // quotes each string field.
        return "BasicOpResp{" + super.toString() + "module='" + this.module + '\'' + ", boardSpan=" + this.boardSpan + ", traceId='" + this.traceId + '\'' + ", netSpan='" + this.netSpan + '\'' + '}';
    }
}
