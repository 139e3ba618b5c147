/*
 * Holds a device-removal notification: module, devId and reason are bound to the same-named JSON
 * keys through JsonField, and getNotifyHandler supplies a DeviceDeleteNotifyHandler.
 */
package com.galdarix.uhome.search.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.search.handler.DeviceDeleteNotifyHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class DeviceDeleteNotify extends BasicNotify {
    @JsonField("module")
    private String module;
    @JsonField("devId")
    private String devId;
    /**
     * reason is a primitive int, so it stays 0 until set and a zero cannot be told apart from an
     * unset value by this object alone.
     */
    @JsonField("reason")
    private int reason;

    public String getDevId() {
        return devId;
    }

    public String getModule() {
        return module;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceDeleteNotifyHandler();
    }

    public int getReason() {
        return reason;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // The separator before module is written unconditionally, so the text reads "{,
        // module=..." and omits any base-class fields.
        return "DeviceDeleteNotify" +
                "{" + ", module=" + module +
                ", devId=" + devId +
                ", reason=" + reason +
                "}";
    }
}
