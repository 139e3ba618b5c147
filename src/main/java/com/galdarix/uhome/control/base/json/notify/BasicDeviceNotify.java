/*
 * Abstract base for device notifications, adding module, device id and timestamp to BasicNotify.
 * Subclasses add their own payload fields and extend toString by wrapping the text this class
 * returns. setDevId is the only setter with a check.
 */
package com.galdarix.uhome.control.base.json.notify;

import android.text.TextUtils;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

/**
 * 设备通知基类.
 */
public abstract class BasicDeviceNotify extends BasicNotify {
    /**
     * 指令模块字段.
     */
    @JsonKey(name = "module")
    private String module;

    /**
     * 指令设备ID.
     */
    @JsonKey(name = "devId")
    private String devId;

    /**
     * 时间戳.
     */
    @JsonKey(name = "timestamp")
    private long   timestamp;

    /**
     * Protected, so only subclasses create instances.
     */
    protected BasicDeviceNotify() {
    }

    public String getDevId() {
        return devId;
    }

    public String getModule() {
        return module;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Uses TextUtils.isEmpty, so an empty string is rejected as well as null. Both throw
     * IllegalArgumentException.
     */
    public void setDevId(String devId) {
        if(TextUtils.isEmpty(devId)) {
            throw new IllegalArgumentException("devId should not be null");
        }
        this.devId = devId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Returns bare field pairs with no class name or braces, because subclasses wrap this text
        // in their own.
        return "module=" + module + ", devId=" + devId + ", timestamp=" + timestamp;
    }
}
