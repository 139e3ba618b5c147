/*
 * Notification with a long handle, a resName and a data string, routed to ResourceDataHandler; it
 * has no toString override of its own.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.ResourceDataHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class ResourceDataNotify extends BasicNotify {
    /**
     * handle has package access rather than being private like the other fields, so code in this
     * package can read or write it without the accessors.
     */
    @JsonKey(name = "handle")
    long handle;
    @JsonKey(name = "resName")
    private String resName;
    @JsonKey(name = "data")
    private String data;

    public String getData() {
        return this.data;
    }

    public long getHandle() {
        return this.handle;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new ResourceDataHandler();
    }

    public String getResName() {
        return this.resName;
    }

    public void setData(String paramString) {
        this.data = paramString;
    }

    public void setHandle(long paramLong) {
        this.handle = paramLong;
    }

    public void setResName(String paramString) {
        this.resName = paramString;
    }
}
