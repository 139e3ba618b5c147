package com.galdarix.uhome.usdk.base.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.usdk.base.json.BasicReq;
import com.galdarix.uhome.usdk.base.json.BasicResp;

/** Hands each response of the SDK core to the pending request of the same serial number. */
public class ResponseHandler {
    private static final ResponseHandler INSTANCE = new ResponseHandler();

    private ResponseHandler() {
    }

    public static ResponseHandler getInstance() {
        return INSTANCE;
    }

    public void handle(BasicResp resp) {
        BasicReq req = RequestHandler.getInstance().take(resp.getSn());
        if (req == null) {
            uSDKLogger.warn("response [%d] has no pending request", resp.getSn());
            return;
        }
        req.setResponse(resp);
    }
}
