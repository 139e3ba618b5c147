/*
 * Notification with a traceId, bid, bname, sys and an int code, each tagged with a JsonKey of the
 * same name and routed to CloudTraceCbHandler. The setters store values as given, with no checks.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.CloudTraceCbHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class CloudTraceCbNotify extends BasicNotify {
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "bid")
    private String bid;
    @JsonKey(name = "bname")
    private String bname;
    @JsonKey(name = "sys")
    private String sys;
    /**
     * code is an int here, while BasicDeviceResp holds its code as a String, so the two cannot be
     * compared without converting one of them.
     */
    @JsonKey(name = "code")
    private int code;

    public String getBid() {
        return this.bid;
    }

    public String getBname() {
        return this.bname;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new CloudTraceCbHandler();
    }

    public String getSys() {
        return this.sys;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setBid(String paramString) {
        this.bid = paramString;
    }

    public void setBname(String paramString) {
        this.bname = paramString;
    }

    public void setCode(int paramInt) {
        this.code = paramInt;
    }

    public void setSys(String paramString) {
        this.sys = paramString;
    }

    public void setTraceId(String paramString) {
        this.traceId = paramString;
    }

    @Override
    public String toString() {
        // Quotes the four string fields and prints code bare.
        return "CloudTraceCbNotify{traceId='" + this.traceId + '\'' + ", bid='" + this.bid + '\'' + ", bname='" + this.bname + '\'' + ", sys='" + this.sys + '\'' + ", code=" + this.code + '}';
    }
}
