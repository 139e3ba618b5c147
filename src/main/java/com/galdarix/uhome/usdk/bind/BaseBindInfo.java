package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.trace.api.TraceNode;

/** What every way of binding takes: the trace node of the call and the timeout in seconds. */
public abstract class BaseBindInfo {
    /** Seconds a bind waits for the device when no timeout is given. */
    public static final int DEFAULT_TIMEOUT = 90;

    private final TraceNode csNode;
    private final int timeout;

    protected BaseBindInfo(TraceNode csNode, int timeout) {
        this.csNode = csNode;
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    @SuppressWarnings("unchecked")
    public abstract static class BaseBindInfoBuilder<T extends BaseBindInfoBuilder<T>> {
        protected TraceNode mCsNode;
        protected int mTimeout = DEFAULT_TIMEOUT;
    }
}
