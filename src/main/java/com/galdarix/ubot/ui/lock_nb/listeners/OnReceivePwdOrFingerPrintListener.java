/*
 * Callback interface that hands its implementer a whole list of PwdAndFingerPrintEntity records in
 * one call.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;

import java.util.List;

public interface OnReceivePwdOrFingerPrintListener {
	public void onReceiveData(List<PwdAndFingerPrintEntity> mUserEntityList);
}
