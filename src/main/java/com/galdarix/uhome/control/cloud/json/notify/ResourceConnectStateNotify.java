/*
 * Notification carrying a long handle, a transId string and an int status, routed to
 * ResourceConnectStateHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.ResourceConnectStateHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class ResourceConnectStateNotify extends BasicNotify {
    /**
     * handle is a long, matching the handle fields of ResourceDataNotify and ResourceEventNotify,
     * so one handle value can be matched across these notifications.
     */
    @JsonKey(name = "handle")
    private long handle;
    @JsonKey(name = "transId")
    private String transId;
    @JsonKey(name = "status")
    private int status;

    public long getHandle() {
        return this.handle;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new ResourceConnectStateHandler();
    }

    public int getStatus() {
        return this.status;
    }

    public String getTransId() {
        return this.transId;
    }

    public void setHandle(long paramLong) {
        this.handle = paramLong;
    }

    public void setStatus(int paramInt) {
        this.status = paramInt;
    }

    public void setTransId(String paramString) {
        this.transId = paramString;
    }

    @Override
    public String toString() {
        // Prints transId unquoted, so a null transId and the text "null" look alike in the output.
        return "ResourceConnectStateNotify{handle=" + this.handle + ", transId=" + this.transId + ", status=" + this.status + '}';
    }
}
