/*
 * Callback interface that delivers a status change as an integer event code and an integer result
 * code.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

public interface OnBaseStatusChangedListener {
	public void onStatusChanged(int event, int result);
}
