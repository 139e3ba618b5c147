package com.galdarix.ubot.ui.lock_nb.protocol;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/** For the NB lock's tests: the lock on the app's BLE link (ShadowBluetoothGatt). */
public class NbLockPeer {
    private static BluetoothGattCharacteristic notify;

    /** The lock the app is connecting to accepts: it offers its notify and write characteristics. */
    public static void accept() {
        BluetoothGatt gatt = BluetoothProtocol.getInstance().gatt;
        ShadowBluetoothGatt lock = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        lock.addDiscoverableService(service);
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** The command byte of the last frame the app wrote, or -1. */
    public static int lastCommand() {
        BluetoothGatt gatt = BluetoothProtocol.getInstance().gatt;
        byte[] sent = gatt == null ? null : shadowOf(gatt).getLatestWrittenBytes();
        return sent == null || sent.length < 7 ? -1 : sent[6] & 0xFF;
    }

    /** The lock answers the last frame the app wrote (same sequence number) with this data (command byte first). */
    public static void answer(byte[] data) {
        BluetoothGatt gatt = BluetoothProtocol.getInstance().gatt;
        byte[] sent = shadowOf(gatt).getLatestWrittenBytes();
        byte[] frame = BLELockProtocol.getInstance().buildFrame(data, null, false, false);
        frame[4] = sent[4];
        int xor = 0;
        for (int i = 1; i < frame.length - 2; i++) xor ^= frame[i];
        frame[frame.length - 2] = (byte) xor;
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }
}
