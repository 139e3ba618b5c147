package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.BaseError;

/**
 * The outcome of a user-center request: success, its data, or the server's error.
 */
public abstract class BaseCallHandler {
    public abstract void complete(Boolean result, Object data, BaseError error);
}
