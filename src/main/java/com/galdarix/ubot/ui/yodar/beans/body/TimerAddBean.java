/*
 * Write-only request: call plus an ArgBean with the timer name and delayTime as a whole int, which
 * stays 0 if setDelayTime is never called.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达添加定时器请求（timer.add）：arg 带名称与延时秒数
 */
public class TimerAddBean {

    private String call;
    private ArgBean arg;

    public void setCall(String call) {
        this.call = call;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {

        private String name;
        private int delayTime;

        public void setName(String name) {
            this.name = name;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }
    }
}
