/*
 * Builds the system.info request; call is fixed with no setter, and tag keeps its preset text
 * until setTag replaces it.
 */
package com.galdarix.ubot.bean;

public class YodarSystemInfoCallBean {

    /**
     * call : system.info
     * tag : 016
     */

    private String call = "system.info";
    private String tag = "016";

    public String getCall() {
        return call;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
