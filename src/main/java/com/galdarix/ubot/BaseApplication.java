package com.galdarix.ubot;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Process;

import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.bean.ChaKongDeviceInfo;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.login.PreferenceService;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.SharedPrefHelper;
import com.galdarix.ubot.bean.ChaKongLoginInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.dev.common.utils.DataManager;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.upcloud.api.openapi.OpenApiManager;
import com.galdarix.uhome.upcloud.config.UpCloudConfig;
import com.galdarix.uhome.upcloud.enums.CloudEnvType;
import com.galdarix.uhome.upcloud.enums.ProtocolType;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
	private static BaseApplication instance;
	private static AppData appData;
	/** This installation's client id of the cloud API (the setting ubot.clientId). */
	public static final ClientIdProvider clientIdProvider = new ClientIdProvider();
	private HelpSmartDeviceWaiting2JoinWifiUtil helperUtil = new HelpSmartDeviceWaiting2JoinWifiUtil() {};
	/** The open screens, oldest first (BaseActivity adds and removes itself). */
	private final List<Activity> activityList = new ArrayList<>();
	/** The socket controllers the cloud lists for the signed-in user. */
	public List<ChaKongDeviceInfo> chaKongDeviceInfoList = new ArrayList<>();
	/** Signs the gateway (IFTTT) requests. */
	public OpenApiManager headerBuilder;
	private boolean launched;
	/** 0 once the device SDK is stopped on back (LoginActivity); the login screen then starts up again. */
	private int status = 1;
	/** The device lists write 0 here before they open a control screen. */
	private static final ScreenState screenState = new ScreenState();

	public static class ScreenState {
		public int state;

		public void setState(int state) {
			this.state = state;
		}
	}

	public static ScreenState getAppState() {
		return screenState;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	/** Start-up work again after the SDK was stopped. */
	public void initialize() {
		launched = false;
		status = 1;
		initOnLaunch();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The application context lives as long as the process, so holding it statically keeps no
		// activity alive.
		mContext = this.getApplicationContext();
		instance = this;
		appData = new AppData();
		mUsdkUtil = new UsdkUtil(this);
		uSDKMgr = uSDKManager.getSingleInstance();

		// 家庭信息有改动时重新加载家庭数据，再通知各页面刷新
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				FamilyService.getInstance().getFamilyInfo(mContext, new BaseCallBack<BaseDataResult<FamilyInfoResult>>() {
					@Override
					public void onFailure(int errorNo, java.io.IOException e) {
					}

					@Override
					public void onSuccess(BaseDataResult<FamilyInfoResult> result) {
						if (result != null && "00000".equals(result.getRetCode())) {
							sendBroadcast(new Intent("appdata_has_update"));
						}
					}
				});
			}
		}, new IntentFilter("update_family_info"));
	}

	public static class ClientIdProvider {
		public String getClientId(Context context) {
			return System.getProperty("ubot.clientId", "ubot-client");
		}
	}

	/** Start-up work of the launcher screen, done once per process: the device SDK, the cloud API client, the user center and the developer tools' data. */
	public void initOnLaunch() {
		if (launched) {
			return;
		}
		launched = true;
		initUsdk();
		OpenApiManager openApiManager = new OpenApiManager(this, new UpCloudConfig(CloudEnvType.VERIFY, ProtocolType.SECURITY),
				clientIdProvider.getClientId(this));
		headerBuilder = openApiManager;
		mUsdkUtil.mOpenApiManager = openApiManager;
		UserCenterApi.initUserCenter(this, EnvServiceUtil.getInstance().getClientId(), EnvServiceUtil.getInstance().getClientSecret());
		DataManager.init(this);
	}

	/** Starts the device SDK. */
	public static void initUsdk() {
		uSDKMgr.startSDK(mContext, new IuSDKCallback() {
			@Override
			public void onCallback(uSDKErrorConst result) {
				mUsdkUtil.usdkStarted = result == uSDKErrorConst.RET_USDK_OK;
				LogUtil.d("BaseApplication", "uSDK start: " + result);
			}
		});
	}

	/** After sign-in: the user's data starts empty (a previous user's is dropped). */
	public void onUserLoggedIn() {
		appData.clear();
	}

	/** The sign-in's user info is in (the account's phone saved): the socket vendor's sign-in follows. */
	public void onUserInfoLoaded() {
		LogUtil.d("BaseApplication", "user info loaded");
		loginSockets();
	}

	/** Connects to the MQTT broker of the setting ubot.mqttBroker, as the signed-in client. */
	public void initMqtt(IMqttActionListener listener) {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setServerURIs(new String[]{System.getProperty("ubot.mqttBroker", "tcp://127.0.0.1:1883")});
		options.setCleanSession(true);
		options.setAutomaticReconnect(true);
		MqttManager.getInstance().init(this, options, listener);
		loginSockets();
	}

	/** Signs in to the socket vendor as the account, keeps its session and marks the socket screens ready (UsdkUtil.isReady). */
	private void loginSockets() {
		ConnectService.getInstance().chaKongLogin(SharedPrefHelper.getInstance().getAccount(), new BaseCallBack<ChaKongLoginInfo>() {
			@Override
			public void onSuccess(ChaKongLoginInfo info) {
				if (info != null && "0".equals(info.getErrcode())) {
					SharedPrefHelper.getInstance().setPlainValue(info.getSessionID());
					mUsdkUtil.isReady = true;
				}
			}

			@Override
			public void onFailure(int code, java.io.IOException e) {
				LogUtil.e("BaseApplication", "socket sign-in failed: " + code);
			}
		});
	}

	public void reconnect() {
		loginSockets();
		MqttManager.getInstance().reconnect(new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				LogUtil.e("BaseApplication", "mqtt reconnect failed: " + exception);
			}
		});
	}

	/** Signs out: drops the user's data and saved login, closes every screen and opens the launcher. */
	public void logout(Activity activity) {
		appData.clear();
		new PreferenceService(this).save("", "");
		MqttManager.getInstance().disconnect();
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		finishAllActivity();
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
	}

	/** Closes every screen and ends the process. */
	public void exitApp() {
		finishAllActivity();
		Process.killProcess(Process.myPid());
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** Finishes every open screen of that class. */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<>(activityList)) {
			if (activity.getClass().equals(cls)) {
				activityList.remove(activity);
				activity.finish();
			}
		}
	}

	/** Finishes every open screen whose class has that (simple or full) name. */
	public void finishActivityByName(String name) {
		for (Activity activity : new ArrayList<>(activityList)) {
			if (activity.getClass().getName().equals(name) || activity.getClass().getSimpleName().equals(name)) {
				activityList.remove(activity);
				activity.finish();
			}
		}
	}

	/** Goes back to the newest open screen of that class: finishes every screen opened after it. */
	public void backToActivity(Class<?> cls) {
		int index = -1;
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).getClass().equals(cls)) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			return;
		}
		while (activityList.size() > index + 1) {
			activityList.remove(activityList.size() - 1).finish();
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	/** The newest open screen's class name as its getLocalClassName() gives it (the screens compare the two), or "" when none is open. */
	public String getCurrentActivityName() {
		return activityList.isEmpty() ? "" : activityList.get(activityList.size() - 1).getLocalClassName();
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/** The signed-in user's families, rooms and devices. */
	public static AppData getAppData() {
		return appData;
	}

	/** The app's version name ("" when the package manager does not know it). */
	public static String getAppVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Set when a scene was created or edited; the scene list reloads once on its next resume. */
	private static boolean hasNewIfttt;

	public static boolean hasNewIfttt() {
		return hasNewIfttt;
	}

	public static void setHasNewIfttt(boolean hasNew) {
		hasNewIfttt = hasNew;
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
