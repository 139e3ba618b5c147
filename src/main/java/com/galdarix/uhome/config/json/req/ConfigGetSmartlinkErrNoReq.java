package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.uhome.usdk.base.json.BasicReq;

/** Asks the config module why the last SmartLink configuration failed. */
public class ConfigGetSmartlinkErrNoReq extends BasicReq {
    @Override
    public String buildJson() {
        return new JsonBuilder().put("config_get_smartlink_errno_req", JsonUtils.toJson(this)).build();
    }
}
