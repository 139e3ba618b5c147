/*
 * Single-method callback that hands received raw bytes to the implementer.
 */
package com.galdarix.ubot.ui.lock_bluetooth.listeners;

/**
 * 收到数据的监听
 * 
 */

public interface OnReceiveDataListener {
	void onReceiveData(byte[] data);
}
