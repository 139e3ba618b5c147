/*
 * Builds one frame with the BLE lock protocol's buildFrame, checks its header bytes, and shows
 * that checkFrame accepts it and catches a single flipped bit.
 */
package com.galdarix.ubot.ui.lock_bluetooth.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The BLE lock's packet rules: 9A, total length, packet number, type|length nibbles, body, xor of bytes 1..n-2. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothProtocolTest {

    @Test
    public void builtPacketPassesTheCheckAndAFlippedBitFailsIt() {
        BluetoothProtocol protocol = BluetoothProtocol.getInstance();
        byte[] packet = protocol.buildFrame((short) 2, (byte) 1, new byte[]{0x11, 0x22, 0x33}, 18).clone();
        assertEquals(3 + 5, packet.length);
        assertEquals((byte) 0x9A, packet[0]);
        assertEquals(18, packet[1]);
        assertEquals(2, packet[2]);
        // Type 1 sits in the high nibble and body length 3 in the low, giving 0x13; byte 1 holds
        // the 18 passed in, not the array length of 8.
        assertEquals(0x13, packet[3]);
        assertTrue(protocol.checkFrame(packet));
        packet[5] ^= 0x04;
        assertFalse(protocol.checkFrame(packet));
    }
}
