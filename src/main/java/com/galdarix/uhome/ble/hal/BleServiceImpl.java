/*
 * Moves BLE requests onto the main thread and dispatches each one, by its mode, to the scan
 * manager or the GATT client. sendRequest wraps a BleRequest in a Message for a Handler bound to
 * the main looper. Later, handleMessage runs on that looper, unpacks the address, service,
 * characteristic and descriptor identifiers, the data and the callback, and calls the matching
 * operation. Callers reach the service either through getInstance, a lazily created holder
 * singleton, or through the LocalBinder that onBind returns.
 */
package com.galdarix.uhome.ble.hal;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.ble.hal.core.gatt.request.BleRequest;
import com.galdarix.uhome.ble.hal.core.gatt.BleGattClient;
import com.galdarix.uhome.ble.hal.core.scan.BleScanManager;
import com.galdarix.uhome.usdk.base.api.ICallback;

/**
 * TargetApi(18) only tells lint that the BLE APIs used here need level 18. It adds no runtime
 * check on older devices.
 */
@TargetApi(18)
public class BleServiceImpl extends Service implements Handler.Callback {

    /**
     * The holder defers creating INSTANCE until getInstance first touches it. JVM class
     * initialization then makes that creation happen once, even when the first calls are
     * concurrent.
     */
    private static class InstanceHolder {

        private static BleServiceImpl INSTANCE = new BleServiceImpl();
    }

    public static BleServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public class LocalBinder extends Binder {
        public BleServiceImpl getService() {
            return BleServiceImpl.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    private Handler handler = null;

    public BleServiceImpl() {
        // Binding the Handler to the main looper, and not to the calling thread's looper, means
        // every request runs on the main thread whichever thread calls sendRequest. It also lets
        // the constructor run on a thread that has no looper.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Only sendRequest posts to this private handler, so obj is always a BleRequest here.
        BleRequest request = (BleRequest) msg.obj;
        BleRequest.BleRequestMode mode = request.getMode();
        String addr = request.getAddress();
        String smid = request.getServiceUuid();
        String cmid = request.getCharacteristicUuid();
        ICallback<Bundle> callback = request.getCallback();

        uSDKLogger.log("BLE", "HAL", "handleMessage BleRequestMode = %s .", request);

        // A mode with no case below is dropped without any callback. A null mode would throw
        // NullPointerException at the enum switch.
        switch (mode) {
            // The scan modes use only the callback and ignore the address and UUIDs read above.
            case SEARCH: {
                BleScanManager.getInstance().startScan(callback);
                break;
            }
            case SEARCH_STOP: {
                BleScanManager.getInstance().stopScan(callback);
                break;
            }
            case CONNECT: {
                BleGattClient.getInstance().connect(addr, callback);
                break;
            }
            case DISCONNECT: {
                BleGattClient.getInstance().disconnect(addr, callback);
                break;
            }

            case WRITE_CHARACTERISTIC: {
                byte[] data = request.getData();
                BleGattClient.getInstance().writeCharacteristic(addr, smid, cmid, data, callback);
                break;
            }
            case READ_CHARACTERISTIC: {
                BleGattClient.getInstance().readCharacteristic(addr, smid, cmid, callback);
                break;
            }

            case WRITE_CHARACTERISTIC_NO_RSP: {
                byte[] data = request.getData();
                BleGattClient.getInstance().writeCharacteristicNoRsp(addr, smid, cmid, data, callback);
                break;
            }

            case WRITE_DESCRIPTOR: {
                byte[] data = request.getData();
                String did = request.getDescriptorUuid();
                BleGattClient.getInstance().writeDescriptor(addr, smid, cmid, did, data, callback);
                break;
            }
            case READ_DESCRIPTOR: {
                String did = request.getDescriptorUuid();
                BleGattClient.getInstance().readDescriptor(addr, smid, cmid, did, callback);
                break;
            }

            case ENABLE_NOTIFICATION: {
                BleGattClient.getInstance().enableNotification(addr, smid, cmid, callback);
                break;
            }
            case DISABLE_NOTIFICATION: {
                BleGattClient.getInstance().disableNotification(addr, smid, cmid, callback);
                break;
            }
        }

        // Returning true marks the message as consumed, so Handler does not fall back to its own
        // handleMessage.
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void sendRequest(BleRequest request) {

        // obtainMessage takes a pooled Message whose target is already this handler, so
        // sendToTarget queues it on the main looper. Requests are handled one at a time, in the
        // order they were sent.
        Message msg = handler.obtainMessage();
        msg.obj = request;
        msg.sendToTarget();
    }
}
