package com.galdarix.ubot.ui.lock_nb.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/** The NB lock's BLE link (ShadowBluetoothGatt as the lock): connect by mac, find the notify/write characteristics, send a command frame, get the lock's reply back to the command's listener. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothProtocolTest {

    @After
    public void tearDown() {
        BluetoothProtocol.getInstance().disconnect();
    }

    @Test
    public void connectsSendsAFrameAndRoutesTheReply() {
        final boolean[] connected = {false};
        BluetoothProtocol link = BluetoothProtocol.getInstance();
        link.connectByAddress(RuntimeEnvironment.getApplication(), new byte[]{(byte) 0xA4, (byte) 0xC1, 0x38, 0, 0, 0x71},
                new BindBLELockActivity.OnBLEConnectSuccess() {
                    @Override
                    public void connectSuccess() {
                        connected[0] = true;
                    }

                    @Override
                    public void connectFail(String error) {
                    }
                }, true);
        BluetoothGatt gatt = link.gatt;
        assertEquals("A4:C1:38:00:00:71", gatt.getDevice().getAddress());
        ShadowBluetoothGatt lock = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        lock.addDiscoverableService(service);
        lock.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(connected[0]);
        assertTrue(link.isConnected());

        final BLECMDResult[] reply = {null};
        OnSendCMDResponseListener listener = new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult result) {
                reply[0] = result;
                return true;
            }
        };
        BLELockProtocol.getInstance().sendGetLockInfo(listener);
        byte[] sent = lock.getLatestWrittenBytes();
        assertTrue(BLELockProtocol.getInstance().checkFrame(sent));
        assertEquals(0x0F, sent[6]);
        assertEquals(listener.status, sent[4] & 0xFF);

        // the lock answers on the notify characteristic with the same sequence number: result 1, battery 80
        byte[] answer = BLELockProtocol.getInstance().buildFrame(new byte[]{0x0F, 1, 0, 0, 80}, null, false, false);
        answer[4] = sent[4];
        answer[answer.length - 2] = 0;
        int xor = 0;
        for (int i = 1; i < answer.length - 2; i++) xor ^= answer[i];
        answer[answer.length - 2] = (byte) xor;
        notify.setValue(answer);
        lock.getGattCallback().onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listener.status, reply[0].id);
        assertEquals(80, BLELockProtocol.getInstance().getErrorCode(reply[0].receivedData));
    }
}
