package com.galdarix.uhome.search.scanner;

import com.galdarix.uhome.base.device.DeviceType;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scans for devices in configuration mode (asked of the device manager); each new one is reported to the listener,
 * and a device no longer waiting is reported removed at the next scan.
 */
public class ScannerManager {
    /** Reason of a removal: the device left configuration mode. */
    public static final int REMOVE_REASON_GONE = 0;

    private static final ScannerManager INSTANCE = new ScannerManager();

    /** Result of starting or stopping a scan: an SDK error id (0 = ok). */
    public interface ScanResultCallback {
        void onResult(int errorCode);
    }

    private final Map<String, ScanDeviceInfo> found = new LinkedHashMap<>();
    private ScanDeviceListener listener;
    private boolean scanning;

    public static ScannerManager getInstance() {
        return INSTANCE;
    }

    public void setScanListener(ScanDeviceListener listener) {
        this.listener = listener;
    }

    public synchronized Collection<ScanDeviceInfo> getConfigurableDevices() {
        return new ArrayList<>(found.values());
    }

    public void startScan(ScanResultCallback callback) {
        synchronized (this) {
            scanning = true;
        }
        if (callback != null) {
            callback.onResult(uSDKErrorConst.RET_USDK_OK.getErrorId());
        }
        scan();
    }

    public void stopScan(ScanResultCallback callback) {
        synchronized (this) {
            scanning = false;
        }
        if (callback != null) {
            callback.onResult(uSDKErrorConst.RET_USDK_OK.getErrorId());
        }
    }

    /** One round: what waits now is compared with what was found before. */
    public void scan() {
        Map<String, ScanDeviceInfo> now = new LinkedHashMap<>();
        for (uSDKDevice d : uSDKDeviceManager.getSingleInstance().getDevicesWaitingForConfig()) {
            now.put(d.getDeviceId(), new ScanDeviceInfo(d.getDeviceId(), d.getUplusId(), d.getUplusId(), d.getDeviceId(),
                    DeviceType.UNKNOWN, 0, 0, false, false));
        }
        ArrayList<ScanDeviceInfo> added = new ArrayList<>();
        ArrayList<ScanDeviceInfo> removed = new ArrayList<>();
        synchronized (this) {
            if (!scanning) {
                return;
            }
            for (Map.Entry<String, ScanDeviceInfo> e : now.entrySet()) {
                if (!found.containsKey(e.getKey())) {
                    added.add(e.getValue());
                }
            }
            for (Map.Entry<String, ScanDeviceInfo> e : found.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    removed.add(e.getValue());
                }
            }
            found.clear();
            found.putAll(now);
        }
        ScanDeviceListener l = listener;
        if (l != null) {
            for (ScanDeviceInfo d : added) {
                l.onDeviceAdd(d);
            }
            for (ScanDeviceInfo d : removed) {
                l.onDeviceRemove(d, REMOVE_REASON_GONE);
            }
        }
    }
}
