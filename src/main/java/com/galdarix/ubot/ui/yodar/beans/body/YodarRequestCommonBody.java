/*
 * Write-only request; arg may stay null for calls needing no name, otherwise its ArgBean carries
 * the timer name.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达请求体（timer.list / timer.info）：arg 可选，带定时器名称
 */
public class YodarRequestCommonBody {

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
