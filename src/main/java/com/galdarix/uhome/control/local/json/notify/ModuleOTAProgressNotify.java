/*
 * Notification that reports upgrade progress for one device as a float. It is dispatched to a
 * ModuleOTAProgressHandler, and getNotifyHandler creates a new one on each call.
 */
package com.galdarix.uhome.control.local.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.control.local.handler.ModuleOTAProgressHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class ModuleOTAProgressNotify extends BasicNotify{

    @JsonKey(name = "devId")
    private String devId;

    /**
     * A float, so fractional values are kept; this class checks no range, and the value is 0.0
     * until set.
     */
    @JsonKey(name = "progress")
    private float progress;

    public String getDevId() {
        return devId;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new ModuleOTAProgressHandler();
    }

    public float getProgress() {
        return progress;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Prints devId quoted and progress in Java's float text form, for example progress=42.5.
        return "ModuleOTAProgressNotify{" +
                "devId='" + devId + '\'' +
                ", progress=" + progress +
                '}';
    }
}
