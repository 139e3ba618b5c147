package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.BaseError;

/**
 * The outcome of a user-info request: the user info (JSON text), or the error.
 */
public abstract class UserInfoCallHandler extends BaseCallHandler {

    public abstract void onSuccess(String userinfo);

    public abstract void onFailed(BaseError error);

    @Override
    public void complete(Boolean result, Object data, BaseError error) {
        if (result && data != null) {
            onSuccess(String.valueOf(data));
        } else {
            onFailed(error);
        }
    }
}
