/*
 * Minimal reply shape with the ack string, the tag and a numeric code; code stays 0 when the reply
 * carries none, since it is a primitive int.
 */
package com.galdarix.ubot.bean;

public class YodarAckBean {

    private String ack;
    private int code;
    private String tag;

    public String getAck() {
        return ack;
    }

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
