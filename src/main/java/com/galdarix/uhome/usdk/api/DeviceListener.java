/*
 * Gives device listeners a base class in which four callbacks only log a debug hint by default:
 * raw command data, board firmware-update status, and BLE real-time and history data. Subclasses
 * override just the ones they need. @Keep stops code shrinking from removing the class and these
 * methods.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.api.FOTAStatusInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListenerWithResource;
import androidx.annotation.Keep;

@Keep
public abstract class DeviceListener implements IuSDKDeviceListenerWithResource {

    @Keep
    @Override
    public void onReceive(uSDKDevice device, String cmdUri, byte[] data) {
        uSDKLogger.d(" please implementing interfaces<onReceive> that business needs");
    }

    @Keep
    public void onBoardFOTAStatusChange(uSDKDevice device, FOTAStatusInfo info) {
        uSDKLogger.d(" please implementing interfaces<onBoardFOTAStatusChange> that business needs");
    }

    @Keep
    public void onBLERealTimeData(uSDKDevice uSDKDevice, byte[] data) {
        uSDKLogger.d(" please implementing interfaces<onBLERealTimeData> that business needs");
    }

    @Keep
    public void onBLEHistoryData(uSDKDevice uSDKDevice, int start, int count, byte[] data) {
        uSDKLogger.d(" please implementing interfaces<onBLEHistoryData> that business needs");
    }

}
