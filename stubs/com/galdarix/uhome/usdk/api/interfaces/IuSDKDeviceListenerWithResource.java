/* Stand-in for the device SDK core (uSDK public API): callback interface of the device host. */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;

public interface IuSDKDeviceListenerWithResource extends IuSDKDeviceListener {
    void onReceive(uSDKDevice device, String cmdUri, byte[] data);
}
