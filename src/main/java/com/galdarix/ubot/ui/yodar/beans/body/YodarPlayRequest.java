/*
 * Write-only request: call plus an ArgBean of three ints. Being primitives, an id, source or
 * albumId left unset is 0, not absent.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

/**
 * 悠达播放请求（player.play）：arg 带 id、source、albumId
 */
public class YodarPlayRequest {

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
        private int source;
        private int albumId;

        public void setId(int id) {
            this.id = id;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }
    }
}
