package com.galdarix.uhome.usdk.base.api;

/** Result of an SDK call: a value, or an error. */
public interface ICallback<T> {
    void onSuccess(T result);

    void onFailure(uSDKError error);
}
