/*
 * Helpers that deliver a success result or an error to a callback and do nothing when the callback
 * is null.
 */
package com.galdarix.uhome.usdk.base.util;

import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.uSDKError;

/** Delivers results to callbacks that may be null. */
public final class CallbackUtils {
    /**
     * Takes a raw ICallback so that any result object can be passed without a cast; the result's
     * type is not checked here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void notifySuccess(ICallback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @SuppressWarnings("rawtypes")
    public static void notifyFailure(ICallback callback, uSDKError error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
