/*
 * Single-method callback that receives the previous and the new status code.
 */
package com.galdarix.ubot.ui.lock_bluetooth.listeners;

/**
 * 基础蓝牙状态改变的监听，比如：连接成功，蓝牙断开连接等
 * 
 */
public interface OnBaseStatusChangedListener {
	void onStatusChanged(int oldStatus, int newStatus);
}
