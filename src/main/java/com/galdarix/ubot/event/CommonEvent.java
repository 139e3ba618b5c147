/*
 * Carries one string payload, set in the constructor and afterwards only read through its getter.
 */
package com.galdarix.ubot.event;

public class CommonEvent {

    private String payload;

    public CommonEvent(String payload) {
        super();
        this.payload = payload;
    }

    public String getPayload() {
        return this.payload;
    }
}
