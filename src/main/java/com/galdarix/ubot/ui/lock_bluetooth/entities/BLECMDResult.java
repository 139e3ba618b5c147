/*
 * Wraps a command result code and the reply bytes. The id is the second byte read unsigned, so
 * 0xFE gives 254; data shorter than two bytes leaves it 0.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.io.Serializable;

public class BLECMDResult implements Serializable {
    public byte resultCode;
    public byte[] receivedData;
    public int id = 0;

    public BLECMDResult(byte resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.receivedData = data;
        if (receivedData != null && receivedData.length > 1) {
            this.id = 0xff & receivedData[1];
        }
    }
}
