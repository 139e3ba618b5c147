/*
 * Provides one process-wide Binding through getSingleInstance, created by the holder class on
 * first access, and captures the SmartDeviceManager singleton when that instance is constructed.
 */
package com.galdarix.uhome.usdk.smartdev.bind;

import com.galdarix.uhome.smart.api.SmartDeviceManager;
import com.galdarix.uhome.usdk.base.annotation.KeepApi;

@KeepApi
public class Binding {

    private static class SingletonHolder {
        private static Binding instance = new Binding();
    }

    private SmartDeviceManager smartDeviceManager = SmartDeviceManager.getInstance();

    @KeepApi
    public static Binding getSingleInstance() {
        return SingletonHolder.instance;
    }

    @KeepApi
    public void bindDeviceBySmartLink(final SmartLinkInfo smartLinkInfo, final BindCallback callback) {
    }
}
