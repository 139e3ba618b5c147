/* Stand-in for the device SDK core (uSDK public API): callback interface of the device host. */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

public interface IuSDKDeviceManagerListener {
    void onDevicesAdd(List<uSDKDevice> devices);

    void onDevicesRemove(List<uSDKDevice> devices);

    void onDeviceBind(String deviceId);

    void onDeviceUnBind(String deviceId);

    void onCloudConnectionStateChange(uSDKCloudConnectionState state);
}
