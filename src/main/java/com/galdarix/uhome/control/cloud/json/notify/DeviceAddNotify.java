/*
 * Notification about an added device: uplusId, module, devId, a long bindTimestamp and an int
 * online value, routed to DeviceAddHandler. It defines no toString of its own, so printing it uses
 * whatever the superclass chain provides.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.DeviceAddHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class DeviceAddNotify extends BasicNotify {
    @JsonKey(name = "uplusId")
    private String uplusId;
    @JsonKey(name = "module")
    private String module;
    @JsonKey(name = "devId")
    private String devId;
    /**
     * bindTimestamp is a long, unlike the int fields, so values above Integer.MAX_VALUE fit.
     */
    @JsonKey(name = "bindTimestamp")
    private long bindTimestamp;
    /**
     * The Java name online differs from its JsonKey name isOnline, and it is an int rather than a
     * boolean, so callers compare numbers.
     */
    @JsonKey(name = "isOnline")
    private int online;

    public long getBindTimestamp() {
        return this.bindTimestamp;
    }

    public String getDevId() {
        return this.devId;
    }

    public String getModule() {
        return this.module;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceAddHandler();
    }

    public int getOnline() {
        return this.online;
    }

    public String getUplusId() {
        return this.uplusId;
    }

    public void setBindTimestamp(long paramLong) {
        this.bindTimestamp = paramLong;
    }

    public void setDevId(String paramString) {
        this.devId = paramString;
    }

    public void setModule(String paramString) {
        this.module = paramString;
    }

    public void setOnline(int paramInt) {
        this.online = paramInt;
    }

    public void setUplusId(String paramString) {
        this.uplusId = paramString;
    }
}
