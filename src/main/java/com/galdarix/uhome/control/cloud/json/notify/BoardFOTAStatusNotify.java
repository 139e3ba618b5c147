/*
 * Notification with a device id, an upgrade status and an upgrade error number, tied to
 * BoardFOTAStatusHandler through getNotifyHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.cloud.handler.BoardFOTAStatusHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class BoardFOTAStatusNotify extends BasicNotify {
    @JsonKey(name = "devId")
    private String devId;
    /**
     * The Java names errNum and status differ from their JsonKey names upgradeErrNo and
     * upgradeStatus; both are ints and read 0 when never set.
     */
    @JsonKey(name = "upgradeErrNo")
    private int errNum;
    @JsonKey(name = "upgradeStatus")
    private int status;

    public String getDevId() {
        return this.devId;
    }

    public int getErrNum() {
        return this.errNum;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new BoardFOTAStatusHandler();
    }

    public int getStatus() {
        return this.status;
    }

    public void setDevId(String paramString) {
        this.devId = paramString;
    }

    public void setErrNum(int paramInt) {
        this.errNum = paramInt;
    }

    public void setStatus(int paramInt) {
        this.status = paramInt;
    }

    @Override
    public String toString() {
        return "BoardFOTAStatusNotify{devId='" + this.devId + '\'' + ", errNum=" + this.errNum + ", status=" + this.status + '}';
    }
}
