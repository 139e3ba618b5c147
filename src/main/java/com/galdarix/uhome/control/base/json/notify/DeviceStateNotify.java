/*
 * Models a device state notification: a state string and an error number. setState checks the
 * incoming state and rewrites it before storing, so getState returns the rewritten form and not
 * the JSON value. getNotifyHandler supplies the handler class for state changes.
 */
package com.galdarix.uhome.control.base.json.notify;

import android.text.TextUtils;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.base.handler.DeviceStateNotifyHandler;
import com.galdarix.uhome.control.base.json.ProtocolConst;
import com.galdarix.uhome.usdk.base.notify.NotifyHandler;

/**
 * 设备状态通知.
 */
public class DeviceStateNotify extends BasicDeviceNotify {
    /**
     * 设备状态.
     */
    @JsonKey(name = "state")
    private String state;

    /**
     * 错误码.
     */
    @JsonKey(name = "errNo")
    private int    errNo;

    protected DeviceStateNotify() {
    }

    public int getErrNo() {
        return errNo;
    }
    /**
     * Each call builds a new DeviceStateNotifyHandler.
     */
    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceStateNotifyHandler();
    }

    public String getState() {
        return state;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    /**
     * Throws IllegalArgumentException on null, empty, or text that fails
     * ProtocolConst.ONLINE_STATE_PATTERN. Nothing is stored on failure.
     */
    public void setState(String state) {
        if(TextUtils.isEmpty(state) || !state.matches(ProtocolConst.ONLINE_STATE_PATTERN)) {
            throw new IllegalArgumentException("Invalid device onlineState:"+state);
        }
        // map to the DeviceStatus enum name, treating a failed connect as offline
        this.state = (state.equals("CONNECT_FAILED")) ? "OFFLINE" : state;
        // Runs after the mapping. For example, CONNECT_FAILED first becomes OFFLINE, then
        // STATUS_OFFLINE; any other accepted value X becomes STATUS_X.
        this.state = "STATUS_" + this.state;
    }

    @Override
    public String toString() {
        // Prints the stored, rewritten state, so the output shows the STATUS_ prefix.
        return "DeviceStateNotify{" + super.toString() +
                ", state=" + state +
                ", errNo=" + errNo +
                '}';
    }
}
