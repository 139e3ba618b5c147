/*
 * Write-only request: call plus an ArgBean whose time is an int; an unset arg stays null and an
 * unset time stays 0.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达跳转播放位置请求（player.seek）：arg 带秒数
 */
public class PlaySeekToBean {

    private String call;
    private ArgBean arg;

    public void setCall(String call) {
        this.call = call;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {

        private int time;

        public void setTime(int time) {
            this.time = time;
        }
    }
}
