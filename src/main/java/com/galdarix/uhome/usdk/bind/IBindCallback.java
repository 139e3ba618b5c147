package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.base.api.uSDKError;

/** What a bind task tells its caller. */
public interface IBindCallback {
    void onSuccess(Object device);

    void onFailure(uSDKError error);

    void notifyProgress(BindProgress bindProgress, String percentage, String desc);

    void switchNetworkNotify();
}
