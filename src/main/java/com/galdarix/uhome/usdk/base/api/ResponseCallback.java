package com.galdarix.uhome.usdk.base.api;

import com.galdarix.uhome.usdk.base.json.BasicResp;

/** Hears the response of a request sent to the SDK core (or a timeout response). */
public interface ResponseCallback {
    void onResp(BasicResp resp);
}
