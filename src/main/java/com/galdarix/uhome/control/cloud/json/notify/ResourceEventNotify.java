/*
 * Notification with a long handle, a resId string and an int event, routed to
 * ResourceEventHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.ResourceEventHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class ResourceEventNotify extends BasicNotify {
    @JsonKey(name = "handle")
    private long handle;
    @JsonKey(name = "resId")
    private String resId;
    /**
     * event is an int with no range check in its setter, and it reads 0 when never set.
     */
    @JsonKey(name = "event")
    private int event;

    public int getEvent() {
        return this.event;
    }

    public long getHandle() {
        return this.handle;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new ResourceEventHandler();
    }

    public String getResId() {
        return this.resId;
    }

    public void setEvent(int paramInt) {
        this.event = paramInt;
    }

    public void setHandle(long paramLong) {
        this.handle = paramLong;
    }

    public void setResId(String paramString) {
        this.resId = paramString;
    }

    @Override
    public String toString() {
        // Prints resId unquoted beside the two numbers.
        return "ResourceEventNotify{handle=" + this.handle + ", resId=" + this.resId + ", event=" + this.event + '}';
    }
}
