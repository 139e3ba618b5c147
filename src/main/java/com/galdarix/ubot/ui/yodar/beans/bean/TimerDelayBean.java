/*
 * Holds an ack string and an ArgBean with a name and an int delayTime. It has plain getters and
 * setters and nested toString output.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class TimerDelayBean {

    private String ack;
    private ArgBean arg;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    /**
     * Shows ack in quotes and arg through its own toString. A fresh bean prints
     * TimerDelayBean{ack='null', arg=null}.
     */
    @Override
    public String toString() {
        return "TimerDelayBean{" +
                "ack='" + ack + '\'' +
                ", arg=" + arg +
                '}';
    }

    public static class ArgBean {

        private String name;
        /**
         * Defaults to 0 when never set. No unit or range is checked here.
         */
        private int delayTime;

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

        @Override
        public String toString() {
            return "ArgBean{" +
                    "name='" + name + '\'' +
                    ", delayTime=" + delayTime +
                    '}';
        }
    }
}
