/*
 * Write-only request; the caller fills call and an ArgBean naming the timer, and nothing reads
 * them back.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达删除定时器请求（timer.del）：arg 带定时器名称
 */
public class TimeDelBean {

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

        public void setName(String name) {
            this.name = name;
        }
    }
}
