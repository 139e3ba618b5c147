/*
 * Drives Android GATT connections for the BLE layer and keeps, per device address, one
 * BluetoothGatt and at most one waiting callback in two concurrent maps. Each public call checks
 * its input, stores its callback in pending and starts the Android operation; later the shared
 * gattCallback hands the result to answer, which removes the callback and calls it once. Connect
 * answers only after service discovery, so characteristic lookups work as soon as it succeeds.
 * Every other operation needs an earlier successful connect, because it looks the connection up in
 * gatts.
 */
package com.galdarix.uhome.ble.hal.core.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;

import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GATT client of the BLE service: one connection per device address. Each request answers once: reads give the value
 * in the Bundle under "value"; failures give an SDK error. Connecting needs the context given by attach.
 */
public class BleGattClient {
    private static final BleGattClient INSTANCE = new BleGattClient();
    /**
     * The descriptor that notification writes to switch a characteristic's notifications on or off
     * on the device side.
     */
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Open connections by address; an entry is added when connecting starts and removed once the
     * link reports that it has disconnected.
     */
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    /**
     * The callback of the request in flight, per address; a new put replaces an earlier unanswered
     * callback, so each device handles one request at a time.
     */
    private final Map<String, ICallback<Bundle>> pending = new ConcurrentHashMap<>();
    /**
     * Needed by connectGatt; while it is null, connect answers not-supported.
     */
    private Context context;

    public static BleGattClient getInstance() {
        return INSTANCE;
    }

    /**
     * One callback object serves all connections; Android calls it on a binder thread, and each
     * result finds its waiting callback through the device address.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String addr = gatt.getDevice().getAddress();
            // A new link is not usable yet: service discovery runs first, and its result answers
            // the connect request.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatts.remove(addr);
                gatt.close();
                answer(addr, status == BluetoothGatt.GATT_SUCCESS, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            answer(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, null);
        }

        // Reads return their bytes under value; writes and discovery answer with a null value.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            answer(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, c.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            answer(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, null);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            answer(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, d.getValue());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            answer(gatt.getDevice().getAddress(), status == BluetoothGatt.GATT_SUCCESS, null);
        }
    };

    /**
     * Removes the callback before calling it, so each callback answers once even if more events
     * arrive; with nothing waiting, the event is dropped. Any status other than success maps to
     * ERR_INTERNAL.
     */
    private void answer(String addr, boolean ok, byte[] value) {
        ICallback<Bundle> cb = pending.remove(addr);
        if (cb == null) {
            return;
        }
        if (ok) {
            Bundle b = new Bundle();
            b.putString("address", addr);
            b.putByteArray("value", value);
            cb.onSuccess(b);
        } else {
            cb.onFailure(ErrorConst.ERR_INTERNAL.toError());
        }
    }

    private static void fail(ICallback<Bundle> cb, ErrorConst error) {
        cb.onFailure(error.toError());
    }

    /**
     * The checks run in order: a missing adapter, Bluetooth turned off or a null context answer
     * not-supported before the address is validated.
     */
    public void connect(String addr, ICallback<Bundle> callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || context == null) {
            fail(callback, ErrorConst.ERR_USDK_NOT_SUPPORT);
            return;
        }
        // Android accepts only upper-case colon form here, such as 00:11:22:AA:BB:CC; the same
        // address in lower case gives invalid-param.
        if (addr == null || !BluetoothAdapter.checkBluetoothAddress(addr)) {
            fail(callback, ErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        // The callback is stored before connectGatt so that a fast state change still finds it;
        // autoConnect false asks for a direct connection attempt.
        pending.put(addr, callback);
        gatts.put(addr, adapter.getRemoteDevice(addr).connectGatt(context, false, gattCallback));
    }

    /**
     * Answers not-connected for an unknown address; otherwise onConnectionStateChange answers once
     * the link is down.
     */
    public void disconnect(String addr, ICallback<Bundle> callback) {
        BluetoothGatt gatt = addr == null ? null : gatts.get(addr);
        if (gatt == null) {
            fail(callback, ErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return;
        }
        pending.put(addr, callback);
        gatt.disconnect();
    }

    /**
     * Finds the characteristic and answers cb itself on failure, so callers simply return on null:
     * not-connected when there is no connection, invalid-param when the service or characteristic
     * is missing. A malformed UUID string throws IllegalArgumentException instead of answering.
     */
    private BluetoothGattCharacteristic characteristic(String addr, String smid, String cmid, ICallback<Bundle> cb) {
        BluetoothGatt gatt = addr == null ? null : gatts.get(addr);
        if (gatt == null) {
            fail(cb, ErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(smid));
        BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(UUID.fromString(cmid));
        if (c == null) {
            fail(cb, ErrorConst.ERR_USDK_INVALID_PARAM);
        }
        return c;
    }

    /**
     * Sets the write type and value on the characteristic, then starts the write. A false return
     * means Android did not queue it, for example because another GATT operation is still running;
     * answer then fails the request at once and clears pending.
     */
    private void write(String addr, String smid, String cmid, byte[] data, int type, ICallback<Bundle> cb) {
        BluetoothGattCharacteristic c = characteristic(addr, smid, cmid, cb);
        if (c == null) {
            return;
        }
        c.setWriteType(type);
        c.setValue(data);
        pending.put(addr, cb);
        if (!gatts.get(addr).writeCharacteristic(c)) {
            answer(addr, false, null);
        }
    }

    public void writeCharacteristic(String addr, String smid, String cmid, byte[] data, ICallback<Bundle> cb) {
        write(addr, smid, cmid, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, cb);
    }

    /**
     * The answer still comes through onCharacteristicWrite, once the stack has taken the data.
     */
    public void writeCharacteristicNoRsp(String addr, String smid, String cmid, byte[] data, ICallback<Bundle> cb) {
        write(addr, smid, cmid, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, cb);
    }

    /**
     * The value read arrives in onCharacteristicRead and reaches cb under value.
     */
    public void readCharacteristic(String addr, String smid, String cmid, ICallback<Bundle> cb) {
        BluetoothGattCharacteristic c = characteristic(addr, smid, cmid, cb);
        if (c == null) {
            return;
        }
        pending.put(addr, cb);
        if (!gatts.get(addr).readCharacteristic(c)) {
            answer(addr, false, null);
        }
    }

    /**
     * Each failure path answers exactly once: characteristic has already failed when c is null,
     * the next branch covers a missing descriptor, and the d null check stops both.
     */
    public void writeDescriptor(String addr, String smid, String cmid, String did, byte[] data, ICallback<Bundle> cb) {
        BluetoothGattCharacteristic c = characteristic(addr, smid, cmid, cb);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(UUID.fromString(did));
        if (c != null && d == null) {
            fail(cb, ErrorConst.ERR_USDK_INVALID_PARAM);
        }
        if (d == null) {
            return;
        }
        d.setValue(data);
        pending.put(addr, cb);
        if (!gatts.get(addr).writeDescriptor(d)) {
            answer(addr, false, null);
        }
    }

    /**
     * Failure handling matches writeDescriptor; the bytes read come back under value.
     */
    public void readDescriptor(String addr, String smid, String cmid, String did, ICallback<Bundle> cb) {
        BluetoothGattCharacteristic c = characteristic(addr, smid, cmid, cb);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(UUID.fromString(did));
        if (c != null && d == null) {
            fail(cb, ErrorConst.ERR_USDK_INVALID_PARAM);
        }
        if (d == null) {
            return;
        }
        pending.put(addr, cb);
        if (!gatts.get(addr).readDescriptor(d)) {
            answer(addr, false, null);
        }
    }

    /**
     * Turns local delivery on or off first, then writes the descriptor so the device starts or
     * stops sending. A characteristic without that descriptor is answered success at once, with
     * the address but no value.
     */
    private void notification(String addr, String smid, String cmid, boolean enable, ICallback<Bundle> cb) {
        BluetoothGattCharacteristic c = characteristic(addr, smid, cmid, cb);
        if (c == null) {
            return;
        }
        gatts.get(addr).setCharacteristicNotification(c, enable);
        BluetoothGattDescriptor d = c.getDescriptor(CCC_DESCRIPTOR);
        if (d == null) {
            Bundle b = new Bundle();
            b.putString("address", addr);
            cb.onSuccess(b);
            return;
        }
        d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        pending.put(addr, cb);
        if (!gatts.get(addr).writeDescriptor(d)) {
            answer(addr, false, null);
        }
    }

    public void enableNotification(String addr, String smid, String cmid, ICallback<Bundle> cb) {
        notification(addr, smid, cmid, true, cb);
    }

    public void disableNotification(String addr, String smid, String cmid, ICallback<Bundle> cb) {
        notification(addr, smid, cmid, false, cb);
    }
}
