/*
 * Holds a tag, a call string and an ArgBean whose only field is an int state that defaults to 0
 * when never set. Every method just stores or returns a field, and arg may be null.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class PartyInfoBean {

    private String tag;
    private ArgBean arg;
    private String call;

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

        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
