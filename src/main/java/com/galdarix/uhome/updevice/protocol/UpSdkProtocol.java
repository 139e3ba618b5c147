/*
 * Puts the device SDK behind one interface keyed by device mac. It reads a device's alarms,
 * attributes and status, and turns raw SDK payloads passed as Object into those same model types.
 * It also runs operations, subscribes and unsubscribes listeners, lists the SDK's devices and sets
 * up logging.
 */
package com.galdarix.uhome.updevice.protocol;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkLogLevelConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What UpDevice needs of the device SDK, by device mac (UpUSdkProtocol is the one in use). */
public interface UpSdkProtocol {
    /**
     * The convert methods yield the same types as the matching get methods, but from a payload
     * handed in rather than looked up by mac.
     */
    List<UpSdkDeviceAlarm> convertDeviceAlarmData(Object data);

    Map<String, UpSdkDeviceAttribute> convertDeviceAttributeData(Object data);

    UpSdkDeviceStatusConst convertDeviceStatusData(Object data);

    void execDeviceOperationNew(LinkedHashMap<String, String> params, String operation, String mac, IuSDKCallback callback);

    /**
     * Differs from execDeviceOperationNew only by the extra isOperate flag; both report through an
     * IuSDKCallback.
     */
    void execDeviceOperationOneParams(LinkedHashMap<String, String> params, String operation, boolean isOperate, String mac, IuSDKCallback callback);

    List<UpSdkDeviceAlarm> getDeviceAlarmList(String deviceMac);

    Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap(String deviceMac);

    List<uSDKDevice> getDeviceList();

    UpSdkDeviceStatusConst getDeviceStatus(String deviceMac);

    void setupLog(UpSdkLogLevelConst loglevel, boolean devLog);

    void subscribeDevice(String deviceMac, IuSDKDeviceListener listener);

    /**
     * Takes several macs in one call, while subscribeDevice takes one mac with its listener.
     */
    void unsubscribeDevice(List<String> deviceMacList);
}
