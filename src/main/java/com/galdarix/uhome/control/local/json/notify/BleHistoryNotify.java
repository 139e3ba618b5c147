/*
 * Notification from one device with a devId, a history data string and two counts, currentCount
 * and totalCount. Handling goes through getNotifyHandler, which returns a BleNotifyHandler, the
 * same handler type BleRealTimeNotify uses.
 */
package com.galdarix.uhome.control.local.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.local.handler.BleNotifyHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class BleHistoryNotify  extends BasicNotify {
    @JsonKey(name = "devId")
    private String devId;

    @JsonKey(name = "currentCount")
    private int currentCount;

    @JsonKey(name = "totalCount")
    private int totalCount;

    /**
     * Kept as a raw string; this class does not parse it.
     */
    @JsonKey(name = "historyData")
    private String historyData;

    public int getCurrentCount() {
        return currentCount;
    }

    public String getDevId() {
        return devId;
    }

    public String getHistoryData() {
        return historyData;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        // A new handler object is created on every call, so no handler instance is shared between
        // notifications.
        return new BleNotifyHandler();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setHistoryData(String historyData) {
        this.historyData = historyData;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Wraps the int counts in quotes as well, so they print like strings, for example
        // currentCount='3'.
        return "BleHistoryNotify{" +
                "devId='" + devId + '\'' +
                ", currentCount='" + currentCount + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", historyData='" + historyData + '\'' +
                '}';
    }
}
