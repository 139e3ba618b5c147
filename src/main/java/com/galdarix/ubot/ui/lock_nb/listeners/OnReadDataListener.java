/*
 * Callback interface that hands a single integer value to its implementer.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

public interface OnReadDataListener {
	public void onReadData(int data);
}
