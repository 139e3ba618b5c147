/*
 * Abstract handler: handleResponse takes a BLECMDResult and returns a boolean; status and ctrlId
 * start at zero.
 */
package com.galdarix.ubot.ui.lock_bluetooth.listeners;

import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;

/**
 * 发送命令后的响应
 * 
 */
public abstract class OnSendCMDResponseListener {

	public int status = 0;
	public int ctrlId = 0;

	public abstract boolean handleResponse(BLECMDResult result);

}
