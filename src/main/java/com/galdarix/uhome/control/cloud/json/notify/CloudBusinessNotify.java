/*
 * Notification carrying one info string, routed to CloudBusinessHandler through getNotifyHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.CloudBusinessHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class CloudBusinessNotify extends BasicNotify {
    @JsonKey(name = "info")
    private String info;

    /**
     * Protected, so only code in this package and subclasses can construct it directly.
     */
    protected CloudBusinessNotify() {
    }

    public String getInfo() {
        return this.info;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new CloudBusinessHandler();
    }

    public void setInfo(String paramString) {
        this.info = paramString;
    }

    @Override
    public String toString() {
        return "CloudBusinessNotify{info=" + this.info + '}';
    }
}
