/*
 * Request that changes the log level. buildJson wraps this object's JSON under set_log_level_req,
 * and ProtocolProcessor pairs this class with SetLogLevelResp for matching replies.
 */
package com.galdarix.uhome.usdk.base.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class SetLogLevelReq extends BasicReq {

    /**
     * Defaults to 0 unless set before init() caches the content.
     */
    @JsonKey(name = "logLevel")
    private int logLevel;

    public SetLogLevelReq() {
        super();
    }

    public String buildJson() {
        JsonBuilder jb = new JsonBuilder();
        jb.put("set_log_level_req", JsonUtils.toJson(this));
        return jb.build();
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        return "SetLogLevelReq{" +
                super.toString() +
                ", logLevel=" + logLevel +
                '}';
    }
}
