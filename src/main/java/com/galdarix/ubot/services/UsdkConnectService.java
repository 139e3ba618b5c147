/*
 * Runs in the background to start the device SDK, keep its devices connected and load the app's
 * cloud data. Other code drives the downloads by broadcasting "connect.usdk.service" with an int
 * "action" extra. Each download runs on its own thread and stores what it parsed in static or
 * shared fields of UsdkUtil, and some then broadcast the next action, so action 1 leads through
 * IFTTT rules (4), scenes (2) and the lock configuration (3) to the alarm message list. Starting
 * the service starts the SDK and resolves the legacy host address. Once called, connecttimer
 * periodically drops and re-opens the connection of each known device that is connected.
 */
package com.galdarix.ubot.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_lock.bean.Messagebean;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UsdkConnectService extends Service {

	/**
	 * The SDK manager singleton, used here only to set the SDK log level once the SDK has started.
	 */
	public static uSDKManager uSDKDeviceMgr = uSDKManager.getSingleInstance(); 	
	String TAG = UsdkConnectService.class.getSimpleName();
	/**
	 * Shared helper taken from the application; downloaded data and the device list are kept on
	 * it, so other code sees the results.
	 */
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil(); 
	/**
	 * Refilled from the device manager at the start of each reconnect pass.
	 */
	private List<uSDKDevice> allSightedDevices = new ArrayList<uSDKDevice>();
	List<uSDKDevice> alldevicesChanged = new ArrayList<uSDKDevice>();// 当前设备的集合
	/**
	 * Set while a reconnect pass runs so that a timer tick during a long pass does not start a
	 * second thread; cleared at the end of the pass.
	 */
	private boolean thread_alive = false;
	private boolean alive = false;
	private boolean bl_timer = false;
	private int delay_time = 0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Registers the receiver that each download step uses to trigger the next; it is unregistered
	 * in onDestroy.
	 */
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("connect.usdk.service");
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Maps the "action" extra to a download; an intent without the extra counts as action 1, and
	 * values other than 1 to 5 do nothing. It runs on the main thread, which is why each download
	 * starts its own thread.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("接收");
			int act = intent.getIntExtra("action", 1);
			if(act == 1){
				postdelay();
			}else if(act == 2){
				LoadingSmartlock();
			}else if(act == 3){
				LoadingMessageList();
			}else if(act == 4){//scene下载
				LoadingScene();
			}else if(act == 5){
				LoadingSmartlockupdate();
			}
			
		}
	};

	/**
	 * 下载智能锁的json
	 */
	private void LoadingSmartlock() {	
		// The phone number names the per-user config file on the server, as in
		// SmartLockInfo_<number>.json.
		final String phonenum = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), 
				"phone_num");
		new Thread(){
			public void run() {
				String	result = null;
				LogUtil.d("smartlock开始下载");
				// A thrown exception leaves result null, which is handled the same as a null
				// return: the local copy is read instead.
				try {
					  result = usdkUtil.downloadSmartLockConfigInfo(System.getProperty("ubot.legacyHost") + "/wifilock/ConfigFileDownload.do",
							"fileName="+"SmartLockInfo_"+phonenum+".json");
					LogUtil.d("smartlock开始下载==",result);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				if(result != null){
					// A result of "404" is treated as no file on the server, so the lock info is
					// reset to an empty bean instead of being parsed.
					if(!result.equals("404")){
						LogUtil.d("smartlock开始下载不是404==",result);
						SmartLockInfoBean IB = null;
						try {
							Reader str = new StringReader(result);  
							Gson gson = new GsonBuilder().create();
							UsdkUtil.smartLockInfo = new SmartLockInfoBean();
							UsdkUtil.smartLockInfo = gson.fromJson(str,SmartLockInfoBean.class);
							// The lock, detector and config lists are copied onto the helper so
							// they match the newly parsed bean.
							usdkUtil.lockfiveorolds = UsdkUtil.smartLockInfo.getLockfiveandoldlocks();
							usdkUtil.detectors = UsdkUtil.smartLockInfo.getDetectors();
							usdkUtil.SmartLockConfigsBeans = UsdkUtil.smartLockInfo.getSmartLockConfigs();
							// Only this branch sets bl_downloadsmartInfo and broadcasts action 3,
							// which starts the message-list download.
							usdkUtil.bl_downloadsmartInfo =true;
							
							LogUtil.d(""+IB);
							Intent intent = new Intent("connect.usdk.service");
							intent.putExtra("action", 3);
							sendBroadcast(intent);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						UsdkUtil.smartLockInfo = new SmartLockInfoBean();
						LogUtil.d("smartlock开始下载","返回的数据：404");
					}
				}else{
					// With no result, a local file of the same name is read if present. This path
					// neither sets bl_downloadsmartInfo nor continues to the message download, and
					// if the file is absent the previous lock info stays.
					String phonenum =SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), "phone_num");
					String crea = "SmartLockInfo_"+phonenum+".json";
					File file = FileUtils.createFile(crea);
					if(file.exists()){
						LogUtil.d("smartlock开始下载","网络异常读取本地");
						try {
							Gson gson = new GsonBuilder().create();
							UsdkUtil.smartLockInfo = new SmartLockInfoBean();
							UsdkUtil.smartLockInfo = gson.fromJson(FileUtils.readTextFile(file),SmartLockInfoBean.class);
							usdkUtil.lockfiveorolds = UsdkUtil.smartLockInfo.getLockfiveandoldlocks();
							usdkUtil.detectors = UsdkUtil.smartLockInfo.getDetectors();
							usdkUtil.SmartLockConfigsBeans = UsdkUtil.smartLockInfo.getSmartLockConfigs();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};
		}.start();
	}
	/**
	 * 下载变更的智能锁的json数据
	 */
	private void LoadingSmartlockupdate() {	
		// Same download as LoadingSmartlock, but the outcome is reported on
		// "reveiver.update.smartinfo" instead of chaining: action 1 after a successful parse,
		// action 0 when the server answered "404". A parse failure sends nothing.
		final String phonenum = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), 
				"phone_num");
		new Thread(){
			public void run() {
				String	result = null;
				LogUtil.d("smartlock开始下载");
				try {
					  result = usdkUtil.downloadSmartLockConfigInfo(System.getProperty("ubot.legacyHost") + "/wifilock/ConfigFileDownload.do",
							"fileName="+"SmartLockInfo_"+phonenum+".json");
					LogUtil.d("smartlock开始下载==",result);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if(result != null){
					if(!result.equals("404")){
						try {
							Reader str = new StringReader(result);  
							Gson gson = new GsonBuilder().create();
							UsdkUtil.smartLockInfo = new SmartLockInfoBean();
							UsdkUtil.smartLockInfo = gson.fromJson(str,SmartLockInfoBean.class);
							usdkUtil.lockfiveorolds = UsdkUtil.smartLockInfo.getLockfiveandoldlocks();
							usdkUtil.detectors = UsdkUtil.smartLockInfo.getDetectors();
							usdkUtil.SmartLockConfigsBeans = UsdkUtil.smartLockInfo.getSmartLockConfigs();
							Intent intent = new Intent("reveiver.update.smartinfo");
							intent.putExtra("action", 1);
							sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						UsdkUtil.smartLockInfo = new SmartLockInfoBean();
						LogUtil.d("smartlock开始下载","返回的数据：404");
						Intent intent = new Intent("reveiver.update.smartinfo");
						intent.putExtra("action", 0);
						sendBroadcast(intent);
					}
				}else if(result == null){
					Intent intent = new Intent("reveiver.update.smartinfo");
					intent.putExtra("action", 1);
					sendBroadcast(intent);
				}
			};
		}.start();
	}
	/*
	 * 下载ifttt数据
	 */
	public void Loadingifttt() {
		// Without a gateway MAC there is nothing to fetch, so the chain moves straight to the
		// scene step (action 4).
		if (!"".equals(usdkUtil.netgate_mac)) {
			new Thread() {
				public void run() {
					try {
						LogUtil.d("iffttbean开始下载");
						String ifftt_download = usdkUtil.downloadifftt(
								System.getProperty("ubot.legacyHost") + "/zigbeegw/IFTTTDownload.do", "mac=" + usdkUtil.netgate_mac);

						LogUtil.d("iftt响应码=" , "ifttt下载res=200" + ifftt_download);

						// An empty body leaves Iftttbean as it was; a non-empty one is parsed only
						// while the helper's dounload_ifttt flag is set.
						if (!"".equals(ifftt_download)) {
							if (usdkUtil.dounload_ifttt) {
								usdkUtil.Iftttbean = usdkUtil.JsonToJava(ifftt_download);
								LogUtil.d("iffttbean下载ok");
							}

						}
						//广播


						Intent intent = new Intent("connect.usdk.service");
						// Action 4 is sent after the attempt whether or not anything was parsed;
						// an exception skips it and the chain stops here.
						intent.putExtra("action", 4);
						sendBroadcast(intent);



					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		} else {
			//广播

			Intent intent = new Intent("connect.usdk.service");
			intent.putExtra("action", 4);
			sendBroadcast(intent);
		}

	}
	/*
	 * 下载Scene数据
	 */
	public void LoadingScene() {
		// Mirrors Loadingifttt with the scene endpoint, storing into Iftttbean_scene and handing
		// on with action 2, the lock-config download.
		if (!"".equals(usdkUtil.netgate_mac)) {
			new Thread() {
				public void run() {
					try {
						LogUtil.d("iffttbean开始下载");
						String scene_download = usdkUtil.downloadifftt(
                                System.getProperty("ubot.legacyHost") + "/zigbeegw/SceneDownload.do", "mac=" + usdkUtil.netgate_mac);

						LogUtil.d("iffttbean_Scene下载==" + scene_download);

						if (!"".equals(scene_download)) {
							usdkUtil.Iftttbean_scene = usdkUtil.JsonToJava(scene_download);
							LogUtil.d("iffttbean_Scene下载ok");
						}
						//广播
						Intent intent = new Intent("connect.usdk.service");
						intent.putExtra("action", 2);
						sendBroadcast(intent);
					} catch (Exception e) {
						// An exception here also skips action 2, stopping the chain.
						e.printStackTrace();
					}

				}
			}.start();

		} else {
			//广播

			Intent intent = new Intent("connect.usdk.service");
			intent.putExtra("action", 2);
			sendBroadcast(intent);
		}

	}
	/**
	 * 报警记录数据下载
	 */
	private void LoadingMessageList() {	
		// The message list is requested with the bare phone number as fileName; this step ends the
		// chain and broadcasts nothing.
		final String phonenum = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), 
				"phone_num");
		new Thread(){
			public void run() {
				String	result = null;
				LogUtil.d("Message开始下载");
				try {
					  result = usdkUtil.downloadSmartLockConfigInfo(System.getProperty("ubot.legacyHost") + "/wifilock/MessageDownload.do",
							"fileName="+phonenum);
					LogUtil.d("Message开始下载==",result);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A null result leaves MsgList unchanged, and no local copy is read.
				if(result == null){
				}else{
					if(!result.equals("404")){
						LogUtil.d("Message下载成功==",result);
						try {
							Reader str = new StringReader(result);  
							Gson gson = new GsonBuilder().create();
							UsdkUtil.messageBean = gson.fromJson(str, Messagebean.class);
							usdkUtil.MsgList = UsdkUtil.messageBean.getMsgList();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						LogUtil.d("Message开始下载","返回的数据：404");
					
					}
				}
			};
		}.start();
	}
	
	/**
	 * 延迟1.5秒后下载ifttt数据
	 */
	private void postdelay() {
		
		// The Handler binds to the calling thread's Looper, the main thread when called from the
		// receiver, so the delayed call runs there; Loadingifttt then starts its own thread for
		// the network work.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Loadingifttt();
			}
		}, 1500);
	}
	
	@Override
	public int onStartCommand(final Intent intent, final int flages, int startId) {
		// initUSDK runs on every start request, not only the first.
		initUSDK();
		// the legacy rule and scene saves need the legacy host's address: resolve it now, off the main thread
		new Thread() {
			public void run() {
				usdkUtil.uhome_ip = usdkUtil.ip();
			}
		}.start();
		LogUtil.v(TAG, "ServiceonStart");
		return super.onStartCommand(intent, flages, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
		// Cancels the reconnect timer; a pass already running finishes on its own thread.
		timer.cancel();
		LogUtil.v(TAG, "ServiconDestroy");
	}
	
	/**
	 * Returns the device manager's current list itself; the empty list made first is discarded.
	 */
	private List<uSDKDevice> refreshSightedDeviceList() {
		List<uSDKDevice> testDevices = new ArrayList<uSDKDevice>();
		testDevices = usdkUtil.deviceManager.getDeviceList();
		return testDevices;
	}
	/**
	 * One Timer runs the reconnect task; onDestroy cancels it.
	 */
	Timer timer = new Timer();
	public void connecttimer() {
		if(usdkUtil.myDevice_global != null){
			int num = usdkUtil.myDevice_global.size();
			LogUtil.i("设备usdk", "connecttimer启动"+num);
			// The period grows by 30 seconds for every 35 known devices: 0 to 34 devices give
			// 30000 ms, while 70 devices give 70/35+1 = 3, so 90000 ms for both the first delay
			// and the interval.
			int times = num / 35 +1;
			timer.schedule(task, (times*30*1000), (times*30 * 1000));
		}
	}

	public void connect() {
		LogUtil.i("设备usdk", "connecttimer线程"+thread_alive);
		// Only one reconnect pass runs at a time; a tick that arrives while one is running is
		// dropped.
		if (!thread_alive) {
			thread_alive = true;
			Myusdk1 myu = new Myusdk1();
			Thread m = new Thread(myu);
			m.start();
		}

	}
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			LogUtil.i("设备usdk", "connecttimer执行");
			connect();
		}
	};

	/**
	 * Compares every known device with every sighted device by id, so the work grows with the
	 * product of both list sizes. Each matching device that reports STATUS_CONNECTED is
	 * disconnected and then reconnected with its properties, with a 400 ms pause before each call,
	 * so each one takes at least 800 ms.
	 */
	private class Myusdk1 implements Runnable {
		@Override
		public void run() {
			if (usdkUtil.myDevice_global != null) {
				allSightedDevices = refreshSightedDeviceList();// 当前设备
				for (int i = 0; i < usdkUtil.myDevice_global.size(); i++) {
					for (int m = 0; m < allSightedDevices.size(); m++) {
						uSDKDevice device = allSightedDevices.get(m);
						// Null entries in the sighted list are skipped.
						if (device != null) {
							// 当前设备在设备集合
							String sightedDeviceId = device.getDeviceId();

							if (sightedDeviceId.equals(usdkUtil.myDevice_global.get(i).id)) {
								uSDKDeviceStatusConst deviceItemStatus = device.getStatus();
								if (deviceItemStatus == uSDKDeviceStatusConst.STATUS_CONNECTED) {
									try {
										Thread.sleep(400);
										device.disconnect(new IuSDKCallback() {
											@Override
											public void onCallback(uSDKErrorConst result) {
											}
										});

										Thread.sleep(400);
										device.connectNeedProperties(new IuSDKCallback() {
											@Override
											public void onCallback(uSDKErrorConst result) {
											}
										});
										LogUtil.i("设备usdk", "connecttimer线程设备=：" + device);
									} catch (InterruptedException e) {
									}

								}
							}
						}
					}
				}
			}

			// Cleared after the pass, which lets the next timer tick start another.
			thread_alive = false;
		}
	}
	private void initUSDK() {


		// onDevicesAdd is the only callback with behavior: each added device not yet READY is
		// connected with its properties, and the outcome of that call is not acted on.
		final IuSDKDeviceManagerListener listener = new IuSDKDeviceManagerListener() {

			@Override
			public void onDevicesRemove(List<uSDKDevice> devicesChanged) {
			}

			@Override
			public void onDevicesAdd(List<uSDKDevice> devicesChanged) {
				for (int i = 0; i < devicesChanged.size(); i++) {
					LogUtil.i("发现设备", "设备=" + String.valueOf(devicesChanged.get(i)));
					final uSDKDevice uSDKDevice = devicesChanged.get(i);
					uSDKDeviceStatusConst deviceItemStatus = uSDKDevice.getStatus();
					if (deviceItemStatus != uSDKDeviceStatusConst.STATUS_READY) {
						uSDKDevice.connectNeedProperties(new IuSDKCallback() {

							@Override
							public void onCallback(uSDKErrorConst result) {
								if (result != uSDKErrorConst.RET_USDK_OK) {
								} else if ((result != uSDKErrorConst.RET_USDK_OK)) {

								}

							}
						});
					}
				}

			}

			@Override
			public void onDeviceUnBind(String devicesChanged) {

			}

			@Override
			public void onDeviceBind(String devicesChanged) {

			}

			@Override
			public void onCloudConnectionStateChange(uSDKCloudConnectionState status) {
				if (status == uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED) {

				}
			}

		};
		// The listener is handed to the helper along with a start callback; only a successful
		// start turns on debug logging and replays the current device list.
		usdkUtil.initDeviceInteractive(listener, new IuSDKCallback() {
			@Override
			public void onCallback(uSDKErrorConst uSDKStartResult) {
				if (uSDKStartResult == uSDKErrorConst.RET_USDK_OK) {
					uSDKDeviceMgr.initLog(uSDKLogLevelConst.USDK_LOG_DEBUG, false, null);
					// the devices the home list handed to the host before this listener was set are connected as found
					listener.onDevicesAdd(refreshSightedDeviceList());
				}
			}
		});
	}
}
