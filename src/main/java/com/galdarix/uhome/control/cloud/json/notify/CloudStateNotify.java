/*
 * Notification pairing a state string with an int errNo, routed to CloudStateHandler through
 * getNotifyHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.CloudStateHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class CloudStateNotify extends BasicNotify {
    @JsonKey(name = "state")
    private String state;
    /**
     * errNo reads 0 when never set, just as state reads null.
     */
    @JsonKey(name = "errNo")
    private int errNo;

    /**
     * Protected constructor, callable only from this package or from subclasses.
     */
    protected CloudStateNotify() {
    }

    public int getErrNo() {
        return this.errNo;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new CloudStateHandler();
    }

    public String getState() {
        return this.state;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CloudStateNotify{state=" + this.state + ", errNo=" + this.errNo + '}';
    }
}
