package com.galdarix.uhome.usdk.base.handler;


import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.usdk.base.json.BasicReq;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests to the SDK core through their NativeSender and keeps them by serial number until their response
 * comes (ResponseHandler) or they time out.
 */
public class RequestHandler {
    private static final RequestHandler INSTANCE = new RequestHandler();

    private final AtomicInteger sn = new AtomicInteger(0);
    private final Map<Integer, BasicReq> pending = new ConcurrentHashMap<>();

    private RequestHandler() {
    }

    public static RequestHandler getInstance() {
        return INSTANCE;
    }

    public int nextSn() {
        return sn.incrementAndGet();
    }

    /** Sends a request. Without a sender (no core) it is dropped and its callback, if any, times out. */
    public void handle(BasicReq req) {
        if (req.getContent() == null) {
            req.init();
        }
        pending.put(req.getSn(), req);
        if (req.getNativeSender() == null) {
            uSDKLogger.error("request [%d] has no sender", req.getSn());
            return;
        }
        int ret = req.getNativeSender().send(req.getContent());
        if (ret != 0) {
            uSDKLogger.error("request [%d] send failed: %d", req.getSn(), ret);
        }
    }

    /** The pending request of that serial number, taken off the pending set; null when none. */
    public BasicReq take(int sn) {
        return pending.remove(sn);
    }
}
