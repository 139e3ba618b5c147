/*
 * Robolectric tests of the NB lock's frames. One test checks a plain frame's layout and checksum.
 * One feeds an encrypted reply to the shared BluetoothProtocol in two chunks and expects it
 * decrypted and handed to the pending listener. One shows that a corrupted frame reaches no
 * listener. Capture keeps the last result given to it, and the link's connected flag is set
 * directly in place of a real connection.
 */
package com.galdarix.ubot.ui.lock_nb.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The NB lock's frame rules (BLELockProtocol.buildFrame/checkFrame) and the receive path (BluetoothProtocol reassembly, decryption, reply matching); the lock peer is the app's own frame builder. */
@RunWith(RobolectricTestRunner.class)
public class BLELockProtocolTest {
    private final BLELockProtocol protocol = BLELockProtocol.getInstance();

    static class Capture extends OnSendCMDResponseListener {
        BLECMDResult result;

        @Override
        public boolean onCMDResult(BLECMDResult result) {
            this.result = result;
            return true;
        }
    }

    /**
     * The link singleton outlives each test, so each test ends by disconnecting it.
     */
    @After
    public void tearDown() {
        BluetoothProtocol.getInstance().disconnect();
    }

    @Test
    public void plainFrameHasHeaderSequenceLengthAndXorChecksum() {
        Capture listener = new Capture();
        byte[] data = {0x0F, 1, 2, 3};
        // The listener's status becomes the sequence byte at offset 4; with 4 data bytes the frame
        // is 12 long and its length byte is 10.
        byte[] frame = protocol.buildFrame(data, listener, false, false);
        assertEquals(data.length + 8, frame.length);
        assertArrayEquals(new byte[]{0x5A, 0x33, 0x31, 0x32}, Arrays.copyOf(frame, 4));
        assertEquals(listener.status, frame[4] & 0xFF);
        assertEquals(data.length + 6, frame[5] & 0xFF);
        assertArrayEquals(data, Arrays.copyOfRange(frame, 6, 10));
        assertEquals((byte) 0xA5, frame[frame.length - 1]);
        assertTrue(protocol.checkFrame(frame));
        frame[7] ^= 0x10;
        assertFalse(protocol.checkFrame(frame));
    }

    @Test
    public void encryptedReplyIsReassembledDecryptedAndMatchedToItsCommand() {
        protocol.setSecretKey("00CF3BA3E3CC6CC2887CA4115725F521");
        BluetoothProtocol.getInstance().connected = true;
        Capture listener = new Capture();
        byte[] frame = protocol.buildFrame(new byte[]{0x10, 1, 0x55}, listener, false, false);
        assertEquals(0x5B, frame[0]);
        // With a key set, the frame starts 0x5B and ends 0xB5, and its 3 data bytes fill one
        // 16-byte block: 16 + 8 = 24.
        assertEquals(16 + 8, frame.length);
        assertEquals((byte) 0xB5, frame[frame.length - 1]);
        protocol.addPendingListener(listener);
        // The first 20 bytes and then the last 4 arrive as two notifications, so the reply can
        // only match after reassembly.
        BluetoothProtocol.getInstance().onReceived(Arrays.copyOf(frame, 20));
        BluetoothProtocol.getInstance().onReceived(Arrays.copyOfRange(frame, 20, frame.length));
        // Replies reach listeners through the main looper, so it must be idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listener.status, listener.result.id);
        // After decryption, the command byte sits at offset 6, as in a plain frame.
        assertEquals(0x10, listener.result.receivedData[6]);
        assertEquals(1, listener.result.resultCode);
    }

    @Test
    public void frameWithBadChecksumReachesNoListener() {
        BluetoothProtocol.getInstance().connected = true;
        Capture listener = new Capture();
        byte[] frame = protocol.buildFrame(new byte[]{0x10, 1}, listener, false, false);
        // The checksum byte, second from the end, is corrupted.
        frame[frame.length - 2] ^= 0x01;
        protocol.addPendingListener(listener);
        BluetoothProtocol.getInstance().onReceived(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(listener.result);
    }
}
