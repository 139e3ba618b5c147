/*
 * Keeps one shared registry of UpDevice objects keyed by MAC, with a list that keeps insertion
 * order, and connects each stored device to uSDK callbacks. addDevice stores a device and then
 * starts its listener, reconnectDevice restarts the listener of a device already held, and
 * removeDevice shuts the device down before dropping its entry. Every callback finds the device
 * again through getDeviceByMac using the SDK device id, and ignores events for devices not in the
 * map. The static querryAttriList, shared by all devices, limits attribute queries to one per MAC.
 */
package com.galdarix.uhome.updevice.device;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备中心
 * 设备存储类，保存全部UpDevice。
 * 1. alarm、attributeChange、onlineStatusChange回调处理类
 * 2. 保存全部设备信息
 *
 */
public class UpDeviceCenter {

    private static final String TAG = "haier";

    private UpDeviceCenter() {
    }

    private static UpDeviceCenter instance = null;

    public static UpDeviceCenter getInstance() {
        if (instance == null) {
            instance = new UpDeviceCenter();
        }
        return instance;
    }

    /**
     * Keyed by the MAC from the device's cloud data, and holds at most one UpDevice per MAC.
     */
    private final Map<String, UpDevice> deviceMap = new HashMap<>();
    /**
     * Holds the same MACs as deviceMap in the order they were added, so getDeviceList returns
     * devices in that order; both collections must change together.
     */
    private final List<String> orderList = new ArrayList<>();
    /**
     * MACs whose attributes were already queried after coming online; entries are added in the
     * online-status callback, and nothing in this class removes them.
     */
    public static List<String> querryAttriList = new ArrayList<>();

    /**
     * 开启一处设备的通知监听
     *
     * @param uDevice     设备
     * @param isReconnect 是否为重连
     */
    private void startDeviceUpdate(UpDevice uDevice, boolean isReconnect) {

        Log.d(TAG, "startDeviceUpdate() called with: device = [" + uDevice + "], reconnect = [" + isReconnect + "]");

        // The listener captures isReconnect, which changes only the log prefix in the
        // online-status callback, so added and reconnected devices behave the same.
        uDevice.startupDeviceUpdate(new IuSDKDeviceListener() {
            @Override
            public void onDeviceAlarm(uSDKDevice sdkDevice, List<uSDKDeviceAlarm> list) {
                Log.d(TAG, "onDeviceAlarm() called with: uSDKDevice = [" + sdkDevice + "], list = [" + list + "]");
                // A device that was removed or never added gives null here, and the alarm is
                // dropped.
                UpDevice upDevice = UpDeviceCenter.this.getDeviceByMac(sdkDevice.getDeviceId());
                if (upDevice != null)
                    upDevice.processAlarmsData(list);
            }

            @Override
            public void onDeviceAttributeChange(uSDKDevice sdkDevice,
                                                List<uSDKDeviceAttribute> list) {
                Log.d(TAG, "onDeviceAttributeChange() called with: uSDKDevice = [" + sdkDevice + "], list = [" + list + "]");
                UpDevice upDevice = UpDeviceCenter.this.getDeviceByMac(sdkDevice.getDeviceId());
                if (upDevice != null)
                    upDevice.processDeviceAttributesChangeData(sdkDevice.getAttributeMap());
            }

            @Override
            public void onDeviceBaseInfoChange(uSDKDevice sdkDevice) {
            }

            @Override
            public void onDeviceOnlineStatusChange(uSDKDevice sdkDevice,
                                                   uSDKDeviceStatusConst status, int errorCode) {
                Log.d(TAG, (isReconnect ? "reconnectDevice" : "addDevice") +
                        " onDeviceOnlineStatusChange() called with: uSDKDevice = [" + sdkDevice
                        + "], uSDKDeviceStatusConst = [" + status + "], errNo = [" + errorCode + "]");
                UpDevice upDevice = UpDeviceCenter.this.getDeviceByMac(sdkDevice.getDeviceId());
                if (upDevice != null) {
                    String errorMessage = "";
                    // Only these six codes get a message, and any other code leaves it empty; the
                    // message is only logged and is never passed to the device.
                    switch (errorCode) {
                        case 50002:
                            errorMessage = "App 连接 U+云失败";
                            break;
                        case 50003:
                            errorMessage = "智能设备连接 U+云失败(云端通知设备离线)";
                            break;
                        case 50007:
                            errorMessage = "心跳超时";
                            break;
                        case 50008:
                            errorMessage = "App 连接设备失败(本地)";
                            break;
                        case 50009:
                            errorMessage = "App 读取智能设备数据失败(本地)";
                            break;
                        case 50010:
                            errorMessage = "App 向智能设备写数据失败(本地)";
                            break;
                    }

                    Log.i(TAG, "设备连接状态码:" + errorMessage);
                    // A device whose typeId equals this one constant never gets its status updated
                    // from this callback; every other device gets the new status.
                    if (!"201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640".equals(upDevice.getTypeId())) {
                        upDevice.processDeviceStatusChangeData(status);
                    }

                    // Runs only for online devices, and at most once per MAC while it stays in
                    // querryAttriList, so a device that goes offline and comes back, or is
                    // reconnected, is not queried again.
                    if (upDevice != null && upDevice.isOnline()) {
                        if (!querryAttriList.contains(upDevice.getMac())) {
                            querryAttriList.add(upDevice.getMac());
                            Log.i("way", "查询设备属性：" + upDevice.getMac());
                            upDevice.queryDeviceAttributes();
                        }
                    }
                }
            }

            @Override
            public void onSubDeviceListChange(uSDKDevice sdkDevice,
                                              ArrayList<uSDKDevice> devList) {
            }
        });
    }


    /**
     * 往设备存储类中保存设备信息，并开启通知监听
     */
    void addDevice(UpDevice upDevice) {
        Log.d(TAG, "addDevice() called with: device = [" + upDevice + "]");
        if (upDevice == null) return;

        // The key comes from the cloud data while callbacks look the device up by the SDK device
        // id, so events reach the device only when the two values are equal.
        String mac = upDevice.getCloudDevice().getDeviceMac();
        // A second device with a MAC already stored is not kept and gets no listener; the device
        // already held stays in place.
        if (!deviceMap.containsKey(mac)) {
            // The device is stored before the refresh and the listener start, so callbacks fired
            // during startup can already find it.
            deviceMap.put(mac, upDevice);
            orderList.add(mac);

            Log.i(TAG, "addDevice: mac = " + upDevice.getMac());

            upDevice.refreshDeviceData();
            startDeviceUpdate(upDevice, false);
        } else {
            Log.w(TAG, "addDevice: mac = " + upDevice.getMac() +
                    "\n this device exists in \"deviceMap\", so nothing happens here.");
        }
    }

    public UpDevice getDeviceByMac(String mac) {
        return TextUtils.isEmpty(mac) ? null : deviceMap.get(mac);
    }

    public List<UpDevice> getDeviceList() {
        List<UpDevice> list = new ArrayList<>();
        for (String mac : orderList) {
            list.add(deviceMap.get(mac));
        }
        return list;
    }

    /**
     * Returns the live map, so changes made through it alter the center's state without touching
     * orderList.
     */
    public Map<String, UpDevice> getDeviceMap() {
        return deviceMap;
    }


    /**
     * 重新连接之前的设备
     */
    void reconnectDevice(UpDevice device) {
        Log.d(TAG, "reconnectDevice() called with: device = [" + device + "]");
        if (device == null) {
            return;
        }

        // The map and list are left as they are; a device that is not registered gets a listener
        // whose callbacks all find null and do nothing.
        device.refreshDeviceData();
        device.shutdownDeviceUpdate();
        startDeviceUpdate(device, true);
    }


    /**
     * 删除设备
     */
    void removeDevice(UpDevice device) {
        Log.d(TAG, "removeDevice() called with: device = [" + device + "]");
        if (device == null) return;

        String mac = device.getCloudDevice().getDeviceMac();
        // An empty MAC, or one not in the map, only produces a log line, and the device's updates
        // and executor are not shut down.
        if (!TextUtils.isEmpty(mac) && deviceMap.containsKey(mac)) {
            // The device is shut down before its entries are removed; its MAC stays in
            // querryAttriList.
            device.shutdownDeviceUpdate();
            device.shutdownSingleThreadExecutorService();

            orderList.remove(mac);
            deviceMap.remove(mac);

            Log.e(TAG, "removeDevice: mac = " + device.getMac());
        } else {
            Log.e(TAG, "removeDevice: mac = " + device.getMac() +
                    "\n this device dose not exist in \"deviceMap\", so nothing happens here.");
        }
    }

}
