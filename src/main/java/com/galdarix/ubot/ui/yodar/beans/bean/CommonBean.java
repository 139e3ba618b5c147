/*
 * Holds only an ack string and a tag string, each null until set, with plain getters and setters.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class CommonBean {

    private String ack;
    private String tag;

    public String getAck() {
        return ack;
    }

    public String getTag() {
        return tag;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
