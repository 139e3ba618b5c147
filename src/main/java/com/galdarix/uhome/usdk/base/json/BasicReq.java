/*
 * Base for outbound requests that report exactly one outcome per request, either a real response
 * or a timeout. The constructor takes a serial number from RequestHandler. init() caches the
 * subclass's buildJson output as the content. prepare() stores the callback and handler and
 * schedules a timeout, then setResponse() or the timeout delivers onResp. The AtomicBoolean they
 * share makes sure only the first of the two reports through onResp. Call prepare before
 * setResponse, because a response that arrives with no callback set is dropped.
 */
package com.galdarix.uhome.usdk.base.json;

import android.os.Handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ResponseCallback;
import com.galdarix.uhome.usdk.base.api.TrueResponseCallback;
import com.galdarix.uhome.usdk.base.handler.RequestHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasicReq extends OutGoing {

    @JsonKey(name = "sn")
    private int sn;

    @JsonKey(serialize = false)
    private String mContent;

    @JsonKey(serialize = false)
    private ResponseCallback respCallback;

    @JsonKey(serialize = false)
    private android.os.Handler handler;

    @JsonKey(serialize = false)
    private BasicResp response;

    @JsonKey(serialize = false)
    private Class<?> mReqClass;

    /**
     * Once-only latch shared by timeoutRunnable and setResponse: whichever wins compareAndSet
     * calls onResp, and the other skips it.
     */
    @JsonKey(serialize = false)
    private AtomicBoolean responded = new AtomicBoolean(false);

    /**
     * Drawing the sn at construction fixes it before buildJson runs, so the serialized request and
     * later log lines carry the same number.
     */
    protected BasicReq() {
        sn = RequestHandler.getInstance().nextSn();
    }

    public String getContent() {
        return mContent;
    }

    public int getSn() {
        return sn;
    }

    public void handle() {
        RequestHandler.getInstance().handle(this);
    }

    /**
     * mContent is a snapshot, so call this after every subclass field is set; setter changes made
     * afterwards are not reflected in getContent.
     */
    public void init() {
        mContent = buildJson();
    }

    /**
     * Builds a fresh instance of the mapped response class with ERR_USDK_TIMEOUT as its errNo. A
     * request with no registered mapping gets a plain BasicResp.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (respCallback == null) {
                return;
            }
            if (responded.compareAndSet(false, true)) {
                Class<BasicResp> respClass = ProtocolProcessor.getResponseClass(mReqClass);
                uSDKLogger.error("sendRequest [%d] timeout ", getSn());
                try {
                    respCallback.onResp(ProtocolProcessor.createResponseByErrorConst(respClass, ErrorConst.ERR_USDK_TIMEOUT));
                } catch (Exception e) {
                    uSDKLogger.error("timeout error<%s>!!! protocol req: %s -resp: %s",
                            e.getMessage(), mReqClass, respClass);
                }
            }
        }
    };

    /**
     * handler must be non-null, since postDelayed is called on it directly; timeout is in
     * milliseconds, as Handler.postDelayed expects. mReqClass is captured for the timeout lookup
     * and the log text.
     */
    public void prepare(android.os.Handler handler, long timeout, ResponseCallback respCallback) {
        this.respCallback = respCallback;
        this.handler = handler;
        mReqClass = this.getClass();
        handler.postDelayed(timeoutRunnable, timeout);
    }

    public void setResponse(BasicResp response) {
        // With no callback prepared, the response is neither stored nor reported, and the latch
        // stays unset.
        if (respCallback == null) {
            return;
        }
        this.response = response;
        // Losing this race means the timeout already reported, so onResp is skipped and the
        // pending timeout no longer matters.
        if (responded.compareAndSet(false, true)) {
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
            Class<BasicResp> respClass = ProtocolProcessor.getResponseClass(this.getClass());
            uSDKLogger.debug("sendRequest [%d] ok,return [%s]", getSn(), response);
            try {
                // The reply's class must exactly equal the mapped class. For example, a
                // ModuleStartReq that receives a plain BasicResp, or null, is reported to onResp
                // as ERR_USDK_TIMEOUT.
                if (response != null && respClass.equals(response.getClass())) {
                    respCallback.onResp(response);
                }
                else
                {
                    respCallback.onResp(ProtocolProcessor.createResponseByErrorConst(respClass, ErrorConst.ERR_USDK_TIMEOUT));
                }
            } catch (Exception e) {
                uSDKLogger.error("response error<%s>!!! protocol req: %s -resp: %s",
                        e.getMessage(), mReqClass, respClass);
            }
        }
        // This sits outside the latch, so onTrueResp runs on every setResponse call whose class
        // matches, even after a timeout has already been reported.
        if (respCallback instanceof TrueResponseCallback) {
            Class<BasicResp> respClass = ProtocolProcessor.getResponseClass(this.getClass());
            uSDKLogger.debug("sendRequest [%d] ok, true return [%s]", getSn(), response);

            try {
                TrueResponseCallback callback = (TrueResponseCallback) respCallback;

                if (response != null && respClass.equals(response.getClass()))
                {
                    callback.onTrueResp(response);
                }
            } catch (Exception e) {
                uSDKLogger.error("onTrueResp error<%s>!!! protocol req: %s -resp: %s",
                        e.getMessage(), mReqClass, respClass);
            }

        }
    }

    @Override
    public String toString() {
        return "BasicReq{" +
                "sn=" + sn +
                '}';
    }
}
