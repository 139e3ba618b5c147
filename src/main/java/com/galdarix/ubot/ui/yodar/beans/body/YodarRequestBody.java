/*
 * Write-only request holder shared by several calls, with one optional ArgBean whose fields are
 * filled as each call needs.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达请求体：call、tag 与可选的 arg。arg 各字段未设置时为 null，Gson 不写出，只发送设置过的字段
 */
public class YodarRequestBody {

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

        /**
         * The fields are boxed while the setters take primitives, so once set a field cannot go
         * back to null; setVolume(0) or setMute(false) still counts as set.
         */
        private Boolean moreInfo;
        private Boolean mute;
        private Integer volume;
        private Integer mode;
        private Integer source;
        private Integer id;

        public void setMoreInfo(boolean moreInfo) {
            this.moreInfo = moreInfo;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
