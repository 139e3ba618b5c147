/*
 * Notification giving a device id and a real-time data string, routed to a BleNotifyHandler; it
 * has no toString override.
 */
package com.galdarix.uhome.control.local.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.local.handler.BleNotifyHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class BleRealTimeNotify extends BasicNotify {

    @JsonKey(name = "devId")
    private String devId;

    /**
     * Raw string, not parsed here.
     */
    @JsonKey(name = "realTimeData")
    private String realTimeData;

    public String getDevId() {
        return devId;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        // A fresh BleNotifyHandler on each call, as in BleHistoryNotify.
        return new BleNotifyHandler();
    }

    public String getRealTimeData() {
        return realTimeData;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRealTimeData(String realTimeData) {
        this.realTimeData = realTimeData;
    }
}
