/*
 * One end-to-end test of the NB lock's link. NbLockPeer plays the lock on ShadowBluetoothGatt, so
 * connecting, writing a command and answering it all run inside the test, and the reply is checked
 * at the listener that sent the command.
 */
package com.galdarix.ubot.ui.lock_nb.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The six mac bytes become the address A4:C1:38:00:00:71 checked below.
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
        // accept offers a service with notify and write characteristics and reports
        // STATE_CONNECTED; connectSuccess has already run when it returns, as the next assertion
        // requires.
        NbLockPeer.accept();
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
        byte[] sent = shadowOf(gatt).getLatestWrittenBytes();
        assertTrue(BLELockProtocol.getInstance().checkFrame(sent));
        // sendGetLockInfo writes command 0x0F at offset 6 and the listener's status as the
        // sequence byte at offset 4.
        assertEquals(0x0F, sent[6]);
        assertEquals(listener.status, sent[4] & 0xFF);

        // the lock answers on the notify characteristic with the same sequence number: result 1, battery 80
        NbLockPeer.answer(new byte[]{0x0F, 1, 0, 0, 80});
        // The reply reaches the listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listener.status, reply[0].id);
        // getErrorCode of the reply's data gives the 80 the lock answered with.
        assertEquals(80, BLELockProtocol.getInstance().getErrorCode(reply[0].receivedData));
    }
}
