package com.galdarix.ubot.ui.lock_bluetooth.listeners;

import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;

import java.util.List;

/**
 * 指纹和密码的监听
 * 
 */
public interface OnReceivePwdOrFingerPrintListener {
	/**
	 * 接收到密码或者指纹
	 * 
	 * @param list
	 *            密码和指纹集合
	 */
	public abstract void onReceiveData(List<PwdAndFingerPrintEntity> list);
}
