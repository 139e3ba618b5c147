/*
 * Base for inbound replies: it carries the sn echoed from the request, errNo and reason, read from
 * JSON keys of those names. handle() passes the reply to the ResponseHandler singleton for
 * dispatch.
 */
package com.galdarix.uhome.usdk.base.json;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.handler.ResponseHandler;

public class BasicResp extends InComing {

    @JsonKey(name = "sn")
    private int sn;

    @JsonKey(name = "errNo")
    private int errNo;

    @JsonKey(name = "reason")
    private int reason;

    public BasicResp() {
    }

    /**
     * Builds a reply locally from an sn and an error code, with reason fixed at 0.
     */
    public BasicResp(int sn, int error) {
        this.sn = sn;
        errNo = error;
        reason = 0;
    }

    public int getErrNo() {
        return errNo;
    }

    public int getReason() {
        return reason;
    }

    public int getSn() {
        return sn;
    }

    public void handle() {
        ResponseHandler.getInstance().handle(this);
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String toString() {
        return "BasicResp{sn=" + sn +
                ", errNo=" + errNo +
                ", reason=" + reason +
                '}';
    }
}
