package com.galdarix.uhome.usdk.base.json;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtils;

/** A request whose JSON is its fields under the protocol name the subclass gives. */
public abstract class BaseHeaderReq extends BasicReq {

    protected abstract String protocolHeader();

    @Override
    public String buildJson() {
        return new JsonBuilder().add(protocolHeader(), JsonUtils.toJsonTree(this)).build();
    }
}
