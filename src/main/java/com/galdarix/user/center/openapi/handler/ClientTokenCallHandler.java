/*
 * Narrows the generic complete callback to onSuccess with the token or onFailed with the error.
 */
package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;

/**
 * The outcome of a token request: the token, or the error.
 */
public abstract class ClientTokenCallHandler extends BaseCallHandler {

    public abstract void onSuccess(AccessToken token);

    public abstract void onFailed(BaseError error);

    @Override
    public void complete(Boolean result, Object data, BaseError error) {
        // result is unboxed, so it must not be null; a true result whose data is not an
        // AccessToken also reaches onFailed.
        if (result && data instanceof AccessToken) {
            onSuccess((AccessToken) data);
        } else {
            onFailed(error);
        }
    }
}
