/*
 * Callback that receives a raw byte array and returns a boolean to whoever delivered it.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

public interface OnReceiveDataListener {
	public boolean onReceiveData(byte[] data);
}
