/*
 * Notification whose single info field is a SlaveDeviceBindInfo object rather than a string,
 * handled by BusinessMsgHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.BusinessMsgHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;
import com.galdarix.uhome.usdk.bind.SlaveDeviceBindInfo;

public class BusinessMsgNotify extends BasicNotify {
    @JsonKey(name = "info")
    private SlaveDeviceBindInfo info;

    public SlaveDeviceBindInfo getInfo() {
        return this.info;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new BusinessMsgHandler();
    }

    public void setInfo(SlaveDeviceBindInfo paramSlaveDeviceBindInfo) {
        this.info = paramSlaveDeviceBindInfo;
    }

    @Override
    public String toString() {
        // Embeds info through string concatenation, so it prints that object's own toString, or
        // "null" when unset.
        return "BusinessMsgNotify{info=" + this.info + '}';
    }
}
