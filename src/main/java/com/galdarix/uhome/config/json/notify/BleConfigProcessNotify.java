/*
 * Parsed form of a ble_config_progress_notify message, carrying a sequence number, a state and an
 * error code. When the base class dispatches it, getNotifyHandler supplies the handler that acts
 * on it.
 */
package com.galdarix.uhome.config.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.config.handler.BleConfigProcessHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class BleConfigProcessNotify extends BasicNotify {

    @JsonKey(name = "sn")
    private int sn;

    @JsonKey(name = "state")
    private int state;

    @JsonKey(name = "error")
    private int error;


    public int getError() {
        return error;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        // Each call builds a fresh BleConfigProcessHandler, so this handler keeps no state from
        // one notification to the next.
        return new BleConfigProcessHandler();
    }

    public int getSn() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BleConfigProcessNotify{" +
                "sn=" + sn +
                ", state=" + state +
                ", error=" + error +
                '}';
    }
}
