/*
 * Wraps a one-byte result code and the raw received bytes. The constructor reads an unsigned id
 * from index 4 and a lowercase hex command string from index 6, but only when the array is long
 * enough.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import java.io.Serializable;

public class BLECMDResult implements Serializable {
    public int id = 0;
    public byte resultCode;
    public String cmd = "";
    public byte[] receivedData;

    public BLECMDResult(byte resultCode, byte[] receivedData) {
        this.resultCode = resultCode;
        this.receivedData = receivedData;

        if (receivedData != null && receivedData.length > 4) {
            id = receivedData[4] & 0xFF;
        }
        // Example: a byte 6 of 0x1A gives cmd "1a". Arrays of 6 or fewer bytes leave cmd as "",
        // and arrays of 4 or fewer also leave id at 0.
        if (receivedData != null && receivedData.length > 6) {
            cmd = Integer.toHexString(receivedData[6] & 0xff);
        }
    }
}
