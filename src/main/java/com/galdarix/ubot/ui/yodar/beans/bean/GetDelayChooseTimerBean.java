/*
 * Holds a call string, a tag string and an ArgBean carrying an int delayTime and a name, all as
 * plain fields with getters and setters.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class GetDelayChooseTimerBean {

    private ArgBean arg;
    private String call;
    private String tag;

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

        /**
         * No unit or range is applied here; the int is stored as given and reads 0 until set.
         */
        private int delayTime;
        private String name;

        public int getDelayTime() {
            return delayTime;
        }

        public String getName() {
            return name;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
