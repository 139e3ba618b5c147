/*
 * Abstract callback that takes a BLECMDResult and returns a boolean, and carries a public mutable
 * int status field that starts at 0.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;

public abstract class OnSendCMDResponseListener {
	public int status = 0;
	public abstract boolean onCMDResult(BLECMDResult result);
}
