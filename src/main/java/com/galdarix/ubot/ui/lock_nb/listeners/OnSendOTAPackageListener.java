/*
 * Callback pair: one method reports a pass or fail flag with a sequence number, the other reports
 * a current line count.
 */
package com.galdarix.ubot.ui.lock_nb.listeners;

public interface OnSendOTAPackageListener {
	public void onReceiveData(boolean isPass, int seqNum);
	public void onProcessUpdate(int curLine);
}
