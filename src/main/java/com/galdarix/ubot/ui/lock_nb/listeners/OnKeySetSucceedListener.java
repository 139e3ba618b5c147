/*
 * Callback interface with one no-argument method, so it passes no data to the implementer.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

public interface OnKeySetSucceedListener {
	public void onKeySucceed();
}
