/*
 * Holds an acknowledgement notification whose ip, uplusId, devId and seed are bound to the
 * same-named JSON keys, and hands it to a new SmartConfigAckNotifyHandler on each getNotifyHandler
 * call.
 */
package com.galdarix.uhome.search.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.search.handler.SmartConfigAckNotifyHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

public class SmartConfigAckNotify extends BasicNotify {
    @JsonField("ip")
    private String ip;
    @JsonField("uplusId")
    private String uplusId;
    @JsonField("devId")
    private String devId;
    /**
     * A primitive int that stays 0 until set, so a zero seed cannot be told apart from a missing
     * one here.
     */
    @JsonField("seed")
    private int seed;

    public String getDevId() {
        return devId;
    }

    public String getIp() {
        return ip;
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new SmartConfigAckNotifyHandler();
    }

    public int getSeed() {
        return seed;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    @Override
    public String toString() {
        // Lists devId first rather than in field order and leaves out super.toString(), unlike
        // DeviceUpdateNotify.
        return "SmartConfigAckNotify" +
                "{devId=" + devId +
                ", ip=" + ip +
                ", uplusId=" + uplusId +
                ", seed=" + seed +
                "}";
    }
}
