package com.galdarix.uhome.usdk.base.api;

import com.galdarix.uhome.usdk.base.json.BasicResp;

/** Also hears every real response, even one that comes after the timeout. */
public interface TrueResponseCallback extends ResponseCallback {
    void onTrueResp(BasicResp resp);
}
