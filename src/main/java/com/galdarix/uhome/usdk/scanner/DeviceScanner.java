/*
 * Adapts the ScannerManager singleton to the public scanning API. The one shared instance
 * registers a single ScanDeviceListener when it is built. That listener forwards each add, update
 * and remove event to whichever IDeviceScannerListener was set last, wrapping each ScanDeviceInfo
 * in a new ConfigurableDevice. Start and stop pass straight through to ScannerManager, and its
 * integer error codes are turned into uSDKErrorConst values before the caller's callback runs. The
 * listener field is the only state that setListener and the event callbacks share, and events that
 * arrive with no listener set are logged and dropped.
 */
package com.galdarix.uhome.usdk.scanner;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.search.scanner.ScanDeviceInfo;
import com.galdarix.uhome.search.scanner.ScanDeviceListener;
import com.galdarix.uhome.search.scanner.ScannerManager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public class DeviceScanner {

    /**
     * All four deprecated mode constants equal 0 and setFeature ignores its argument, so none of
     * them selects a mode.
     */
    @Deprecated
    public static final int BLE_SCAN = 0;
    @Deprecated
    public static final int DEFAULT = 0;
    @Deprecated
    public static final int HI_ROUTER_SCAN = 0;
    @Deprecated
    public static final int WIFI_SCAN = 0;

    // Lazily created singleton
    private static class SingletonHolder {

        private static DeviceScanner instance = new DeviceScanner();

    }

    /**
     * Class initialization of the holder runs once, so the constructor and its setScanListener
     * call happen exactly once per process.
     */
    public static DeviceScanner getSingleInstance() {
        return SingletonHolder.instance;
    }

    private IDeviceScannerListener listener;

    private ScannerManager scannerManager;

    private DeviceScanner() {
        scannerManager = ScannerManager.getInstance();
        // This adapter is installed only here; setListener changes the target it forwards to,
        // never the registration itself.
        scannerManager.setScanListener(new ScanDeviceListener() {

            @Override
            public void onDeviceAdd(ScanDeviceInfo device) {
                // Reading the field once into a local means a setListener(null) that lands between
                // the check and the call cannot cause a null dereference.
                IDeviceScannerListener current = DeviceScanner.this.listener;
                if (current != null) {
                    uSDKLogger.logModule("SEARCH", "SCA", "onDeviceAdd %s", device);
                    current.onDeviceAdd(new ConfigurableDevice(device));
                } else {
                    uSDKLogger.d("SEARCH", "SCA", "onDeviceAdd listener is null," + "so give up", new Object[0]);
                }
            }

            @Override
            public void onDeviceUpdate(ScanDeviceInfo device) {
                if (DeviceScanner.this.listener != null) {
                    uSDKLogger.logModule("SEARCH", "SCA", "onDeviceUpdate %s", device);
                    // Update events catch and print any exception the app's listener throws, so a
                    // failing callback does not propagate back into ScannerManager; add and remove
                    // do not do this.
                    try {
                        DeviceScanner.this.listener.onDeviceUpdate(new ConfigurableDevice(device));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    uSDKLogger.logModule("SEARCH", "SCA", "onDeviceUpdate listener " + "is null,so give up", new Object[0]);
                }
            }

            @Override
            public void onDeviceRemove(ScanDeviceInfo device, int reason) {
                IDeviceScannerListener current = DeviceScanner.this.listener;
                if (current != null) {
                    // The remove reason is only logged; the listener receives just the wrapped
                    // device.
                    uSDKLogger.logModule("SEARCH", "SCA", "onDeviceDel %s,reason %d", device, reason);
                    current.onDeviceRemove(new ConfigurableDevice(device));
                } else {
                    uSDKLogger.d("SEARCH", "SCA", "onDeviceDel listener is null," + "so give up", new Object[0]);
                }
            }
        });
    }

    @Deprecated
    public void setFeature(int feature) {
        // Only logs; the feature value has no effect.
        uSDKLogger.d("call Deprecated fun<setFeature>");
    }

    public void setListener(IDeviceScannerListener listener) {
        uSDKLogger.logModule("SEARCH", "SCA", "IDeviceScannerListener set to %s", listener);
        // Passing null stops forwarding, and later events are logged and dropped.
        this.listener = listener;
    }

    public ArrayList<ConfigurableDevice> getConfigurableDevices() {
        // Wraps each device ScannerManager currently lists into a ConfigurableDevice, giving the
        // caller a snapshot.
        return CollectionUtil.convert(ScannerManager.getInstance().getConfigurableDevices(), ConfigurableDevice::new);
    }

    public void startScanConfigurableDevice(final IuSDKCallback callback) {
        uSDKLogger.logModule("SEARCH", "SCA", "startScanConfigurableDevice", new Object[0]);
        // The callback may be null; otherwise the raw error code is translated with
        // uSDKErrorConst.getErrorConst before it is delivered, and stop works the same way.
        scannerManager.startScan(errorCode -> {
            if (callback != null) {
                callback.onCallback(uSDKErrorConst.getErrorConst(errorCode));
            }
        });
    }

    public void stopScanConfigurableDevice(final IuSDKCallback callback) {
        uSDKLogger.logModule("SEARCH", "SCA", "stopScanConfigurableDevice ", new Object[0]);
        scannerManager.stopScan(errorCode -> {
            if (callback != null) {
                callback.onCallback(uSDKErrorConst.getErrorConst(errorCode));
            }
        });
    }
}
