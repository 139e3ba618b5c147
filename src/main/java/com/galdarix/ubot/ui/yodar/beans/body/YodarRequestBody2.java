/*
 * Write-only request: call, tag and an ArgBean holding one int action, which is 0 when setAction
 * is not called.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达请求体（party.set）：arg 带 action
 */
public class YodarRequestBody2 {

    private String call;
    private String tag;
    private ArgBean arg;

    public void setCall(String call) {
        this.call = call;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {

        private int action;

        public void setAction(int action) {
            this.action = action;
        }
    }
}
