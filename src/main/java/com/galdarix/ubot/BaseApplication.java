package com.galdarix.ubot;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.ConfigurableDevice;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

/**
 * Sets up shared static handles once per process; the getters return null until onCreate has run.
 */
public class BaseApplication extends Application {
	public static Context mContext;
	public static uSDKManager uSDKMgr;
	public static UsdkUtil mUsdkUtil;
	private HelpSmartDeviceWaiting2JoinWifiUtil helperUtil;

	@Override
	public void onCreate() {
		super.onCreate();

		// The application context lives as long as the process, so holding it statically keeps no
		// activity alive.
		mContext = this.getApplicationContext();
		mUsdkUtil = new UsdkUtil(this);
		uSDKMgr = uSDKManager.getSingleInstance();

	}

	public static Context getContext() {
		return mContext;
	}

	public static uSDKManager getuSDKManager() {
		return uSDKMgr;
	}

	public static UsdkUtil getUsdkUtil() {
		return mUsdkUtil;
	}


	private abstract class HelpSmartDeviceWaiting2JoinWifiUtil implements
			IDeviceScanListener {

		private static final long serialVersionUID = 3899276926320512661L;

		@Override
		public void onDeviceRemoved(ConfigurableDevice candidater) {
			LogUtil.d(candidater.getDevIdSuffix() + " has "
					+ "been disappeared!");
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Only clears the notification that was posted with id 100.
			notificationManager.cancel(100);
		}

		@Override
		public void onDeviceScanned(ConfigurableDevice candidater) {
			LogUtil.d("uSDK3.x Demo find:" + candidater.getDevIdSuffix());
			popNotiFoundunConfigedSmartDevice(candidater);
		}
	}

	public void helpSmartDeviceAutoJoinWifi(uSDKDeviceManager uSDKDeviceMgr) {
		// The listener is set before scanning starts so no scan result arrives without it.
		uSDKDeviceMgr.setDeviceScanListener(helperUtil);
		uSDKErrorConst result = uSDKDeviceMgr
				.startScanConfigurableDevice(this);
		if (result == uSDKErrorConst.RET_USDK_OK) {

		}
	}

	/**
	 * Stops the scan started by helpSmartDeviceAutoJoinWifi.
	 */
	public void endScanWaitingSmartDevice(uSDKDeviceManager uSDKDeviceMgr) {
		uSDKDeviceMgr.stopScanConfigurableDevice();
	}

	private void popNotiFoundunConfigedSmartDevice(
			ConfigurableDevice candidater) {
	}

}
