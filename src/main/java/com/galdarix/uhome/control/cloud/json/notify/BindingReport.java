/*
 * Holds one binding report: int status and errNo plus the dev, bindSn, upCodeT and upid strings,
 * each tagged with a JsonKey of the same name and stored by plain setters without checks.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;

public class BindingReport {
    /**
     * status and errNo are ints, so a report that never sets them reads 0 for both, while the
     * string fields read null instead.
     */
    @JsonKey(name = "status")
    private int status;
    @JsonKey(name = "dev")
    private String dev;
    @JsonKey(name = "errNo")
    private int errNo;
    @JsonKey(name = "bindSn")
    private String bindSn;
    @JsonKey(name = "upCodeT")
    private String upCodeT;
    @JsonKey(name = "upid")
    private String upid;

    public String getDev() {
        return this.dev;
    }

    public String getBindSn() {
        return this.bindSn;
    }

    public int getErrNo() {
        return this.errNo;
    }

    public String getUpid() {
        return this.upid;
    }

    public String getUpCodeT() {
        return this.upCodeT;
    }

    public int getStatus() {
        return this.status;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setBindSn(String bindSn) {
        this.bindSn = bindSn;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public void setUpCodeT(String upCodeT) {
        this.upCodeT = upCodeT;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declarations, ending with status, and
        // quotes each string field.
        return "BindingReport{dev='" + this.dev + "', bindSn='" + this.bindSn + "', errNo=" + this.errNo + ", upid='" + this.upid + "', upCodeT='" + this.upCodeT + "', status=" + this.status + "}";
    }
}
