/*
 * Notification about a removed device: module, devId, and int errNo and reason, routed to
 * DeviceDelHandler, with plain setters storing values as given.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.DeviceDelHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class DeviceDelNotify extends BasicNotify {
    @JsonKey(name = "module")
    private String module;
    @JsonKey(name = "devId")
    private String devId;
    /**
     * errNo and reason both read 0 when never set, so 0 is also what an absent field gives.
     */
    @JsonKey(name = "errNo")
    private int errNo;
    @JsonKey(name = "reason")
    private int reason;

    public String getDevId() {
        return this.devId;
    }

    public int getErrNo() {
        return this.errNo;
    }

    public String getModule() {
        return this.module;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceDelHandler();
    }

    public int getReason() {
        return this.reason;
    }

    public void setDevId(String paramString) {
        this.devId = paramString;
    }

    public void setErrNo(int paramInt) {
        this.errNo = paramInt;
    }

    public void setModule(String paramString) {
        this.module = paramString;
    }

    public void setReason(int paramInt) {
        this.reason = paramInt;
    }

    @Override
    public String toString() {
        // Quotes module and devId and prints the two ints bare.
        return "DeviceDelNotify{module='" + this.module + '\'' + ", devId='" + this.devId + '\'' + ", errNo=" + this.errNo + ", reason=" + this.reason + '}';
    }
}
