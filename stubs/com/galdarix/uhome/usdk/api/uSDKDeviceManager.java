/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here. This plain host keeps the set of
 * devices in memory: the devices the app hands it (connectToGateway), those bound through it, and those that join the
 * network by SmartLink or SoftAP (devices waiting for configuration are put there by the host: waitForConfig), which they
 * join only when given the router's Wi-Fi (HomeRouter). */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.standin.HomeRouter;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class uSDKDeviceManager {
    private static final uSDKDeviceManager INSTANCE = new uSDKDeviceManager();

    private final Map<String, uSDKDevice> devices = new LinkedHashMap<>();
    /** Devices in configuration mode (not yet on the user's network), by mac, with the ssid of their own access point. */
    private final Map<String, String> waitingForConfig = new LinkedHashMap<>();
    private final Map<String, uSDKDevice> waitingDevices = new LinkedHashMap<>();
    private final List<String> boundIds = new ArrayList<>();
    private String gatewayToken;
    private IuSDKDeviceManagerListener managerListener;
    private IDeviceScanListener scanListener;
    private boolean scanning;
    private boolean configuring;

    private uSDKDeviceManager() {
    }

    public static uSDKDeviceManager getSingleInstance() {
        return INSTANCE;
    }

    public void setDeviceManagerListener(IuSDKDeviceManagerListener listener) {
        this.managerListener = listener;
    }

    public synchronized uSDKDevice getDevice(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    public synchronized ArrayList<uSDKDevice> getDeviceList() {
        return new ArrayList<>(devices.values());
    }

    /** The devices whose uplus id is the given type id. */
    public synchronized ArrayList<uSDKDevice> getDeviceList(String uplusId) {
        ArrayList<uSDKDevice> list = new ArrayList<>();
        for (uSDKDevice d : devices.values()) {
            if (d.getUplusId() != null && d.getUplusId().equals(uplusId)) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * The app hands over the user's devices (from its cloud list) and connects to the cloud. A device this host does not
     * have yet joins it as a remote device that is powered and reachable (the info's online flag is only the cloud's
     * last view; a device's own state is the host's: reportOnline). New ones are announced through onDevicesAdd.
     */
    public void connectToGateway(String token, String host, int port, List<uSDKDeviceInfo> remoteDevices, IuSDKCallback callback) {
        if (TextUtils.isEmpty(token) || remoteDevices == null) {
            reply(callback, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        List<uSDKDevice> added = new ArrayList<>();
        synchronized (this) {
            gatewayToken = token;
            for (uSDKDeviceInfo info : remoteDevices) {
                if (info == null || info.getDeviceId() == null) {
                    continue;
                }
                if (!devices.containsKey(info.getDeviceId())) {
                    uSDKDevice device = new uSDKDevice(info.getDeviceId(), info.getUplusId(), true);
                    devices.put(info.getDeviceId(), device);
                    added.add(device);
                }
            }
        }
        reply(callback, uSDKErrorConst.RET_USDK_OK);
        IuSDKDeviceManagerListener l = managerListener;
        if (l != null) {
            l.onCloudConnectionStateChange(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED);
            if (!added.isEmpty()) {
                l.onDevicesAdd(added);
            }
        }
    }

    public void connectToGateway(String token, List<uSDKDeviceInfo> remoteDevices, IuSDKCallback callback) {
        connectToGateway(token, null, 0, remoteDevices, callback);
    }

    public synchronized boolean isConnectedToGateway() {
        return gatewayToken != null;
    }

    /** Binds a device of this host to the user under a name; needs the cloud connection (connectToGateway) first. */
    public void bindDevice(uSDKDevice device, String name, int timeoutSeconds, IuSDKCallback callback) {
        if (device == null || TextUtils.isEmpty(device.getDeviceId())) {
            reply(callback, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        if (!isConnectedToGateway()) {
            reply(callback, uSDKErrorConst.ERR_USDK_NOT_CONNECT_TO_GATEWAY);
            return;
        }
        if (getDevice(device.getDeviceId()) == null) {
            reply(callback, uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
            return;
        }
        if (!device.isOnline()) {
            reply(callback, uSDKErrorConst.ERR_USDK_DEVICE_IS_NOT_READY_TO_BIND);
            return;
        }
        synchronized (this) {
            if (!boundIds.contains(device.getDeviceId())) {
                boundIds.add(device.getDeviceId());
            }
        }
        reply(callback, uSDKErrorConst.RET_USDK_OK);
        IuSDKDeviceManagerListener l = managerListener;
        if (l != null) {
            l.onDeviceBind(device.getDeviceId());
        }
    }

    public synchronized boolean isBound(String deviceId) {
        return boundIds.contains(deviceId);
    }

    /**
     * SmartLink: the first device waiting for configuration joins the given router when the ssid and password are the
     * router's; none waiting, or a Wi-Fi it cannot join, ends in a timeout. The answer comes after this call returns, on
     * the main looper, as the SDK's does.
     */
    public void configDeviceBySmartLink(String ssid, String password, int timeoutSeconds, IuSDKSmartLinkCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(ssid) || timeoutSeconds <= 0) {
                callback.onSmartLinkCallback(null, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
                return;
            }
            uSDKDevice joined = HomeRouter.joins(ssid, password) ? join(null) : null;
            callback.onSmartLinkCallback(joined, joined == null ? uSDKErrorConst.ERR_USDK_TIMEOUT : uSDKErrorConst.RET_USDK_OK);
        });
    }

    public void stopSmartLinkConfig(IuSDKCallback callback) {
        reply(callback, uSDKErrorConst.RET_USDK_OK);
    }

    /** SoftAP, step 1: the phone is on a device's own access point; the device tells what it is. */
    public void getSoftApDeviceConfigInfo(IuSDKSoftApDeviceConfigInfoCallback callback) {
        Map.Entry<String, String> first;
        uSDKDevice device;
        synchronized (this) {
            first = waitingForConfig.isEmpty() ? null : waitingForConfig.entrySet().iterator().next();
            device = first == null ? null : waitingDevices.get(first.getKey());
        }
        if (device == null) {
            callback.onSoftApDeviceConfigInfoCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND, null);
            return;
        }
        callback.onSoftApDeviceConfigInfoCallback(uSDKErrorConst.RET_USDK_OK,
                new uSDKDeviceConfigInfo(device.getDeviceId(), device.getUplusId(), first.getValue()));
    }

    /**
     * SoftAP, step 2: the router info is sent to the device named by the config info, which then joins the network when
     * the ssid and password are the router's (else it ends in a timeout).
     */
    public void configDeviceBySoftAp(uSDKDeviceConfigInfo info, boolean security, int timeoutSeconds, IuSDKSoftApCallback callback) {
        if (info == null || TextUtils.isEmpty(info.getApSid())) {
            callback.onSoftApConfigCallback(null, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        softAp(info.getMac(), info.getApSid(), info.getApPassword(), callback);
    }

    public void configDeviceBySoftAp(uSDKSoftApConfigInfo info, IuSDKSoftApCallback callback) {
        if (info == null || TextUtils.isEmpty(info.getRouterSsid())) {
            callback.onSoftApConfigCallback(null, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        softAp(null, info.getRouterSsid(), info.getRouterPassword(), callback);
    }

    private void softAp(String mac, String ssid, String password, IuSDKSoftApCallback callback) {
        synchronized (this) {
            if (configuring) {
                callback.onSoftApConfigCallback(null, uSDKErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS);
                return;
            }
            if (mac != null ? !waitingDevices.containsKey(mac) : waitingDevices.isEmpty()) {
                callback.onSoftApConfigCallback(null, uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
                return;
            }
            configuring = true;
        }
        try {
            callback.sendConfigInfoSuccess();
            uSDKDevice joined = HomeRouter.joins(ssid, password) ? join(mac) : null;
            callback.onSoftApConfigCallback(joined, joined == null ? uSDKErrorConst.ERR_USDK_TIMEOUT : uSDKErrorConst.RET_USDK_OK);
        } finally {
            synchronized (this) {
                configuring = false;
            }
        }
    }

    public void setDeviceScanListener(IDeviceScanListener listener) {
        this.scanListener = listener;
    }

    /** Scanning for configurable devices: needs a listener, which hears each device waiting for configuration now. */
    public uSDKErrorConst startScanConfigurableDevice(Context context) {
        IDeviceScanListener l;
        List<uSDKDevice> found;
        synchronized (this) {
            if (scanListener == null) {
                return uSDKErrorConst.ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST;
            }
            if (scanning) {
                return uSDKErrorConst.ERR_USDK_DEVICE_SCANNING;
            }
            scanning = true;
            l = scanListener;
            found = new ArrayList<>(waitingDevices.values());
        }
        for (uSDKDevice d : found) {
            l.onDeviceScanned(new ConfigurableDevice(new com.galdarix.uhome.search.scanner.ConfigScanDevice(d.getDeviceId(), null, null)));
        }
        return uSDKErrorConst.RET_USDK_OK;
    }

    public synchronized uSDKErrorConst stopScanConfigurableDevice() {
        scanning = false;
        return uSDKErrorConst.RET_USDK_OK;
    }

    // ---- the host side ----

    /** The host puts a device in configuration mode, with its own access point's ssid. */
    public synchronized void waitForConfig(uSDKDevice device, String apSsid) {
        waitingDevices.put(device.getDeviceId(), device);
        waitingForConfig.put(device.getDeviceId(), apSsid);
    }

    /** The host adds a device that is on the network already. */
    public void addDevice(uSDKDevice device) {
        synchronized (this) {
            devices.put(device.getDeviceId(), device);
        }
        IuSDKDeviceManagerListener l = managerListener;
        if (l != null) {
            l.onDevicesAdd(Collections.singletonList(device));
        }
    }

    public void removeDevice(String deviceId) {
        uSDKDevice removed;
        synchronized (this) {
            removed = devices.remove(deviceId);
            boundIds.remove(deviceId);
        }
        IuSDKDeviceManagerListener l = managerListener;
        if (removed != null && l != null) {
            l.onDevicesRemove(Collections.singletonList(removed));
        }
    }

    /** The devices in configuration mode now (what a scan finds). */
    public synchronized List<uSDKDevice> getDevicesWaitingForConfig() {
        return new ArrayList<>(waitingDevices.values());
    }

    /** A device in configuration mode gets the network (by BLE, a QR code or its gateway) and joins; null when it is not waiting. */
    public uSDKDevice joinNetwork(String mac) {
        return mac == null ? null : join(mac);
    }

    /** Clears the host (devices, waiting devices, listeners). */
    public synchronized void reset() {
        devices.clear();
        gatewayToken = null;
        waitingDevices.clear();
        waitingForConfig.clear();
        boundIds.clear();
        managerListener = null;
        scanListener = null;
        scanning = false;
        configuring = false;
    }

    private uSDKDevice join(String mac) {
        uSDKDevice device;
        synchronized (this) {
            String id = mac != null ? mac : (waitingDevices.isEmpty() ? null : waitingDevices.keySet().iterator().next());
            device = id == null ? null : waitingDevices.remove(id);
            if (device == null) {
                return null;
            }
            waitingForConfig.remove(id);
        }
        device.setOnline(true);
        device.setNetType(uSDKDeviceNetTypeConst.NET_LOCAL);
        addDevice(device);
        return device;
    }

    private static void reply(IuSDKCallback callback, uSDKErrorConst result) {
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
