package com.galdarix.uhome.upcloud.callback;

import com.galdarix.uhome.upcloud.protocol.BaseResponse;

/** Result of a cloud request: the parsed response, or why it failed (UpCloudException for a cloud error code). */
public interface UpCloudResponseCallback<T extends BaseResponse> {
    void onSuccess(T response);

    void onFailure(Throwable e);
}
