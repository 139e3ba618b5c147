/*
 * Callback that receives a Bluetooth device together with an integer status and an integer command
 * result.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

import android.bluetooth.BluetoothDevice;

public interface OnNBBLEConnectedCallback {
	public void onBLEConnected(BluetoothDevice mBluetoothDevice, int status, int cmdResult);
}
