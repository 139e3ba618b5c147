/*
 * Runs at most one Android LE scan at a time and keeps its ScanCallback in a field so that
 * stopScan can end it. startScan reports each advertisement as a Bundle to the given callback
 * until stopScan or another startScan. Both methods are synchronized, so a start and a stop never
 * interleave.
 */
package com.galdarix.uhome.ble.hal.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;

import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;

/** Bluetooth LE scanning: each device found goes to the callback as a Bundle (address, name, rssi, record). */
public class BleScanManager {
    private static final BleScanManager INSTANCE = new BleScanManager();
    /**
     * Set by startScan and cleared by stopScan; Android stops a scan only when given the same
     * callback object that started it.
     */
    private ScanCallback scanCallback;

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public synchronized void startScan(final ICallback<Bundle> callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            callback.onFailure(ErrorConst.ERR_USDK_NOT_SUPPORT.toError());
            return;
        }
        // A repeated start ends the previous scan, and the previous callback then gets no more
        // results.
        if (scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                Bundle b = new Bundle();
                b.putString("address", result.getDevice().getAddress());
                b.putString("name", result.getDevice().getName());
                b.putInt("rssi", result.getRssi());
                b.putByteArray("scanRecord", result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                callback.onSuccess(b);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onFailure(ErrorConst.ERR_INTERNAL.toError());
            }
        };
        scanner.startScan(scanCallback);
    }

    /**
     * Always answers success with an empty Bundle, even when nothing was scanning or Bluetooth is
     * off.
     */
    public synchronized void stopScan(ICallback<Bundle> callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
        callback.onSuccess(new Bundle());
    }
}
