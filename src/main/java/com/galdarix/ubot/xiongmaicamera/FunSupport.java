/*
 * Keeps one shared instance that wraps FunSDK calls and reports results to registered listeners on
 * the main thread. One FunDevice per serial is kept in devices, in insertion order, and is created
 * or refreshed by device(); lanDevices holds the latest LAN search result plus the devices found
 * by quick config. The SDK calls are made directly on the calling thread, and the listener lists
 * are copied before each callback, so a listener can unregister from inside its callback. With
 * LOGIN_BY_LOCAL, a login needs the device in the LAN list and runs one search when it is missing.
 */
package com.galdarix.ubot.xiongmaicamera;

import android.os.Handler;
import android.os.Looper;

import com.galdarix.ubot.xiongmaicamera.models.FunDevType;
import com.galdarix.ubot.xiongmaicamera.models.FunDevice;
import com.galdarix.ubot.xiongmaicamera.models.FunLoginType;
import com.lib.FunSDK;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 雄迈FunSDK的封装：局域网搜索、快速配网、设备状态、登录和云台控制，结果在主线程通过注册的侦听回调。
 */
public class FunSupport {

    private static FunSupport instance;

    private final List<OnFunDeviceListener> deviceListeners = new ArrayList<>();
    private final List<OnFunDeviceOptListener> optListeners = new ArrayList<>();
    private final List<OnFunDeviceWiFiConfigListener> wifiConfigListeners = new ArrayList<>();
    private final List<FunDevice> lanDevices = new ArrayList<>();
    private final Map<String, FunDevice> devices = new LinkedHashMap<>();
    private FunLoginType loginType = FunLoginType.LOGIN_BY_INTENTT;

    /**
     * Synchronized, so concurrent first calls still get a single instance.
     */
    public static synchronized FunSupport getInstance() {
        if (instance == null) {
            instance = new FunSupport();
        }
        return instance;
    }

    public void setLoginType(FunLoginType loginType) {
        this.loginType = loginType;
    }

    public void registerOnFunDeviceListener(OnFunDeviceListener l) {
        // A listener that is already registered (by equals) is not added twice.
        if (!deviceListeners.contains(l)) {
            deviceListeners.add(l);
        }
    }

    public void removeOnFunDeviceListener(OnFunDeviceListener l) {
        deviceListeners.remove(l);
    }

    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        if (!optListeners.contains(l)) {
            optListeners.add(l);
        }
    }

    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        optListeners.remove(l);
    }

    public void registerOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener l) {
        if (!wifiConfigListeners.contains(l)) {
            wifiConfigListeners.add(l);
        }
    }

    /** Runs on the main thread: at once when already there, else posted to it. */
    private static void onMain(Runnable r) {
        // On the main thread the callbacks run before the calling method returns; from any other
        // thread they run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Synchronized on this instance to guard the map; a known serial gets the same object back,
     * with its ip updated only when a non-null ip is given.
     */
    private synchronized FunDevice device(String sn, String ip) {
        FunDevice d = devices.get(sn);
        if (d == null) {
            d = new FunDevice(sn, ip);
            devices.put(sn, d);
        } else if (ip != null) {
            d.devIp = ip;
        }
        return d;
    }

    /** 查询设备在线状态，结果经 onDeviceStatusChanged 回调。 */
    public void requestDeviceStatus(FunDevType type, String sn) {
        if (sn == null) {
            return;
        }
        final FunDevice d = device(sn, null);
        // A state of 1 marks the device online; any other value marks it offline.
        d.online = FunSDK.DevGetState(sn) == 1;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceListener l : new ArrayList<>(deviceListeners)) {
                    l.onDeviceStatusChanged(d);
                }
            }
        });
    }

    /** 搜索局域网设备，结果经 onLanDeviceListChanged 回调，列表由 getLanDeviceList 取。 */
    public void requestLanDeviceList() {
        // The search finishes before the listeners are told, so getLanDeviceList inside the
        // callback already returns the new list.
        searchLan();
        onMain(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceListener l : new ArrayList<>(deviceListeners)) {
                    l.onLanDeviceListChanged();
                }
            }
        });
    }

    private void searchLan() {
        List<FunDevice> found = new ArrayList<>();
        // Each device found is marked online; devices missing from this search leave lanDevices
        // but keep their last online flag in devices.
        for (FunSDK.DevInfo info : FunSDK.DevSearchDevice()) {
            FunDevice d = device(info.sn, info.ip);
            d.online = true;
            found.add(d);
        }
        // The found list is built outside the lock, so readers only wait for the swap.
        synchronized (lanDevices) {
            lanDevices.clear();
            lanDevices.addAll(found);
        }
    }

    public List<FunDevice> getLanDeviceList() {
        synchronized (lanDevices) {
            return new ArrayList<>(lanDevices);
        }
    }

    public FunDevice findLanDevice(String sn) {
        synchronized (lanDevices) {
            for (FunDevice d : lanDevices) {
                // A null sn matches no device and gives null.
                if (d.devSn.equals(sn)) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * 快速配网：把 "S:ssidP:pwdT:type" 发给待配网的设备；每台配好的设备经 onDeviceWiFiConfigSetted 回调。
     * 返回配网是否已开始。
     */
    public boolean startWiFiQuickConfig(String ssid, String data, String info, String gateway, int pwdType, int encMode, String mac, int timeout) {
        int res = FunSDK.StartWiFiQuickConfig(ssid, data, info, gateway, pwdType, mac, new FunSDK.WiFiConfigResult() {
            @Override
            public void onConfigured(FunSDK.DevInfo dev) {
                final FunDevice d = device(dev.sn, dev.ip);
                d.online = true;
                synchronized (lanDevices) {
                    // device() returns the stored object for a known serial, so a device
                    // configured twice is not listed twice.
                    if (!lanDevices.contains(d)) {
                        lanDevices.add(d);
                    }
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        for (OnFunDeviceWiFiConfigListener l : new ArrayList<>(wifiConfigListeners)) {
                            l.onDeviceWiFiConfigSetted(d);
                        }
                    }
                });
            }
        });
        // True only when the SDK reports that the configuration started.
        return res == FunSDK.EE_OK;
    }

    public void stopWiFiQuickConfig() {
        FunSDK.StopWiFiQuickConfig();
        // Also drops every WiFi-config listener, so each new configuration run must register its
        // listeners again.
        wifiConfigListeners.clear();
    }

    /**
     * 登录设备；本地登录先在局域网中找设备。结果经 onDeviceLoginSuccess/onDeviceLoginFailed 回调，返回请求是否已发出。
     */
    public boolean requestDeviceLogin(String sn, String user, String password) {
        if (sn == null) {
            return false;
        }
        final FunDevice d = device(sn, null);
        final int res;
        // Searches at most once; the second check uses the refreshed list. For a local login of a
        // device still not found, DevLogin is never called and the listeners get
        // onDeviceLoginFailed with EE_DEV_NOT_FOUND.
        if (loginType == FunLoginType.LOGIN_BY_LOCAL && findLanDevice(sn) == null) {
            searchLan();
        }
        if (loginType == FunLoginType.LOGIN_BY_LOCAL && findLanDevice(sn) == null) {
            res = FunSDK.EE_DEV_NOT_FOUND;
        } else {
            res = FunSDK.DevLogin(sn, user, password);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                for (OnFunDeviceOptListener l : new ArrayList<>(optListeners)) {
                    // Success only on EE_OK; any other code is handed to the listener.
                    if (res == FunSDK.EE_OK) {
                        l.onDeviceLoginSuccess(d);
                    } else {
                        l.onDeviceLoginFailed(d, res);
                    }
                }
            }
        });
        // Returns true whenever sn is not null; failures come only through the listeners.
        return true;
    }

    /** 云台控制：command 0 下，1 上，2 右，3 左；isStop 为 true 时停止转动。 */
    public boolean requestDevicePTZControl(String sn, int command, boolean isStop, int channel, int speed) {
        // True only when the SDK returns EE_OK.
        return FunSDK.DevPTZControl(sn, channel, command, isStop, speed) == FunSDK.EE_OK;
    }
}
