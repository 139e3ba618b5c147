/*
 * Wraps a TraceImpl behind static factories that return null when tracing cannot start, so callers
 * must null-check the result. Each add method passes a node to the wrapped TraceImpl and turns the
 * returned ErrorConst into its integer id.
 */
package com.galdarix.uhome.trace.api;

import android.text.TextUtils;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.trace.impl.TraceImpl;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

public class Trace {


    private TraceImpl mTraceImpl;

    /**
     * 请勿直接调用构造函数。应使用createTrace或者createDITrace
     *
     * @param traceImpl traceImpl
     */

    private Trace(TraceImpl traceImpl) {
        mTraceImpl = traceImpl;
        uSDKLogger.debug("createTrace ok");
    }

    public static Trace createDITrace() {
        uSDKLogger.debug("createDITrace");

        TraceImpl traceImpl = TraceImpl.create();
        // A null from TraceImpl.create is the only failure signal. It is logged as tracing not
        // enabled, and no Trace is built.
        if (traceImpl == null) {
            uSDKLogger.error("createDITrace error, trace not enable!");
            return null;
        }

        return new Trace(traceImpl);
    }

    /**
     * - 返回值可能是null
     *
     * @param businessId businessId
     * @return Trace
     */
    public static Trace createTrace(String businessId) {

        uSDKLogger.debug("createTrace with %s", businessId);

        // A null or empty businessId returns null before TraceImpl is touched.
        if (TextUtils.isEmpty(businessId)) {
            uSDKLogger.error("createTrace error, businessId is null or empty!");
            return null;
        }

        TraceImpl traceImpl = TraceImpl.create(businessId);
        if (traceImpl == null) {
            uSDKLogger.error("createTrace error, trace not enable!");
            return null;
        }

        return new Trace(traceImpl);
    }

    public int addDITraceNode(DITraceNode diTraceNode) {
        // The factories only reach the constructor with a non-null TraceImpl. This guard still
        // returns the not-started error id if the field were ever null.
        if (mTraceImpl == null) {
            uSDKLogger.error("addDITraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        }
        // Same as the two-argument overload below, with businessId passed as null.
        return mTraceImpl.addDITraceNode(null, diTraceNode).getErrorId();
    }

    public int addDITraceNode(String businessId, DITraceNode diTraceNode) {
        if (mTraceImpl == null) {
            uSDKLogger.error("addDITraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        }
        return mTraceImpl.addDITraceNode(businessId, diTraceNode).getErrorId();
    }

    public int addTraceNode(TraceNode traceNode) {
        if (mTraceImpl == null) {
            uSDKLogger.error("addSendRequestTraceNode error, TraceImpl is null!");
            return ErrorConst.ERR_USDK_TRACE_IS_NOT_STARTED.getErrorId();
        }
        return mTraceImpl.addTraceNode(traceNode).getErrorId();
    }

    public String getTraceId() {
        // Reads the id straight from the wrapped TraceImpl, with no null guard like the add
        // methods have.
        return mTraceImpl.getTraceId();
    }
}
