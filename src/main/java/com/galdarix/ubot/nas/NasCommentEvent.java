/*
 * Carries a tag with an optional message and payload as an event object; fields a constructor does
 * not set stay null, and no setters change them later.
 */
package com.galdarix.ubot.nas;

public class NasCommentEvent {

    private String message;

    private Object payload;

    private String tag;

    public NasCommentEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Object getPayload() {
        return payload;
    }

    public String getMessage() {
        return message;
    }

    public NasCommentEvent(String tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    public NasCommentEvent(String tag, String message, Object payload) {
        this.tag = tag;
        this.message = message;
        this.payload = payload;
    }
}
