/* Stand-in for the device SDK core (uSDK public API): callback interface of the device host. */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKResultCallback<T> {
    void onSuccess(T result);

    void onFail(uSDKErrorConst error);
}
