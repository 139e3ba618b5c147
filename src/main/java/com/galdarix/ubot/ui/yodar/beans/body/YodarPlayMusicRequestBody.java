/*
 * Write-only request; setArg keeps the caller's map itself, so entries changed afterwards show up
 * in this object.
 */
package com.galdarix.ubot.ui.yodar.beans.body;

import java.util.Map;

/**
 * 悠达播放请求：arg 为调用方拼好的键值表
 */
public class YodarPlayMusicRequestBody {

    private String call;
    private String tag;
    private Map<String, Object> arg;

    public void setCall(String call) {
        this.call = call;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setArg(Map<String, Object> arg) {
        this.arg = arg;
    }
}
