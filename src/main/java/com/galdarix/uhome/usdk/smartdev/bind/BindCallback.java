package com.galdarix.uhome.usdk.smartdev.bind;

import com.galdarix.uhome.usdk.base.api.uSDKError;

/** Result of binding a smart device. */
public interface BindCallback {
    void onSuccess(String deviceId);

    void onFailure(uSDKError error);
}
