package com.galdarix.uhome.usdk.base.api;

/** Result of an SDK call without a value. */
public interface SimpleCallback {
    void onSuccess();

    void onFailure(uSDKError error);
}
