/*
 * Holds only a call string and a tag string, each null until set, with plain getters and setters.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class ChannelNameBean {

    private String call;
    private String tag;

    public String getCall() {
        return call;
    }

    public String getTag() {
        return tag;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
