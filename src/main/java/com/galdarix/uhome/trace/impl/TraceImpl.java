/*
 * Collects the nodes of one trace under an id made once from a random UUID with its dashes
 * removed, 32 hex characters. Each added node is appended to an in-memory list and written as one
 * line to the TRACE module of uSDKLogger. Both add methods are synchronized, so nodes from several
 * threads are stored one at a time.
 */
package com.galdarix.uhome.trace.impl;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.trace.api.DITraceNode;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One trace: its id and the nodes recorded in it (kept in memory and logged). */
public class TraceImpl {
    private final String traceId;
    private final String businessId;
    private final List<Object> nodes = new ArrayList<>();

    private TraceImpl(String businessId) {
        this.businessId = businessId;
        this.traceId = UUID.randomUUID().toString().replace("-", "");
    }

    public static TraceImpl create() {
        return new TraceImpl(null);
    }

    public static TraceImpl create(String businessId) {
        return new TraceImpl(businessId);
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * A non-null businessId argument overrides the one given at creation; with null the creation's
     * id is logged, which is null after create(). A null node returns ERR_USDK_INVALID_PARAM and
     * nothing is stored or logged.
     */
    public synchronized ErrorConst addDITraceNode(String businessId, DITraceNode node) {
        if (node == null) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        nodes.add(node);
        uSDKLogger.logModule("TRACE", "DI", "%s %s %s", traceId, businessId == null ? this.businessId : businessId, node);
        return ErrorConst.RET_USDK_OK;
    }

    public synchronized ErrorConst addTraceNode(TraceNode node) {
        if (node == null) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        // The node is stamped before it is stored, so every TraceNode in the list carries this
        // trace's id.
        node.setTraceId(traceId);
        nodes.add(node);
        uSDKLogger.logModule("TRACE", "NODE", "%s %s", traceId, node);
        return ErrorConst.RET_USDK_OK;
    }
}
