/*
 * Extends BaseResult with a single MessagePageBean payload reached through getData and setData.
 */
package com.galdarix.ubot.bean;

public class MessagesBeanNew extends BaseResult {

    private MessagePageBean data;

    public MessagePageBean getData() {
        return data;
    }

    public void setData(MessagePageBean data) {
        this.data = data;
    }
}
