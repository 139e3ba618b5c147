/*
 * Builds a request whose arg holds one source number. Unlike the other call beans here, call has a
 * setter, so this class can also send a call other than the preset player.setSource; tag and arg
 * start null.
 */
package com.galdarix.ubot.bean;

public class YodarSourceCallBean {

    private String call = "player.setSource";
    private String tag;
    private ArgBean arg;

    public ArgBean getArg() {
        return arg;
    }

    public String getCall() {
        return call;
    }

    public String getTag() {
        return tag;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class ArgBean {
        private int source;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }
}
