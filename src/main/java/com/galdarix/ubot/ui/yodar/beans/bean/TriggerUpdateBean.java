/*
 * Holds a tag and ack plus an ArgBean carrying an action string and an int type. Every method only
 * stores or returns a field.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class TriggerUpdateBean {

    private String tag;
    private String ack;
    private ArgBean arg;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    public String getTag() {
        return tag;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class ArgBean {

        /**
         * action is not compared with any set of values here, and type defaults to 0 when never
         * set.
         */
        private String action;
        private int type;

        public String getAction() {
            return action;
        }

        public int getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
