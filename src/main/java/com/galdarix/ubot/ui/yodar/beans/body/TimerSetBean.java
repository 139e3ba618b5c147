/*
 * Write-only request whose ArgBean gets its six fields one by one through setters.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达设置定时器请求（timer.set）
 */
public class TimerSetBean {

    private String call;
    private ArgBean arg;

    public void setCall(String call) {
        this.call = call;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {

        private int id;
        private String name;
        private int type;
        private int circleDay;
        private String time;
        /**
         * id, type, circleDay and enable are primitives, so any the caller leaves unset hold 0,
         * while name and time stay null.
         */
        private int enable;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCircleDay(int circleDay) {
            this.circleDay = circleDay;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}
