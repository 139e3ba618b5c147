/*
 * Hosts the app's four-tab main screen: a radio group picks pages of a non-swiping pager holding
 * the home, smart, message and me fragments. Leaving for any tab but home sends a "Video_play"
 * broadcast while the camera is playing. onCreate sets up views and pager and loads the native
 * player libraries. It then starts two services, binds the stored phone number as the push alias
 * and registers two receivers. One receiver shows or hides the tab bar; the other turns a pushed
 * text into a notification and a new first entry of UsdkUtil.MsgList. connect() runs Myusdk, which
 * reconnects idle known devices, and the loading-dialog helpers serve the fragments.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.CameraAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.fragment.HomeFragment;
import com.galdarix.ubot.fragment.MeFragment;
import com.galdarix.ubot.fragment.MessageFragment;
import com.galdarix.ubot.fragment.SmartFragment;
import com.galdarix.ubot.hr_lock.bean.Msglistbean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.NoScrollViewPager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.igexin.sdk.PushManager;
import com.dormelin.ppsplayer.CameraPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{

	/**
	 * Shared static handle to the SDK manager singleton; onBackPressed fetches the same singleton
	 * directly to stop the SDK.
	 */
	public static uSDKManager uSDKDeviceMgr = uSDKManager.getSingleInstance();
	private List<uSDKDevice> allSightedDevices = null;

	private List<BaseFragment> pagerList;
	private NoScrollViewPager viewPager;
	private RadioGroup radioGroup;
	/**
	 * Uptime in milliseconds of the last back press that showed the exit toast.
	 */
	private long mBackPressedTime;
	private BaseApplication baseApplication;

	private HomeFragment homeFragment;
	private LayoutInflater inflater;
	private View controllayout;
	private ACProgressFlower loadingDialog;
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	private CameraAdapter CA= new CameraAdapter();


	private SurfaceView msurfaceview=null;
	private LinearLayout displayView;
	private RelativeLayout screenView;
	private ImageView im_ubotcon_screencontrol;
	private CameraPlayer mcurplayer=new CameraPlayer();

	private int screenWidth=0;
	private int screenHeight=0;

	/**
	 * Set by Myusdk when its run starts and cleared when its loop ends; connect reads it to skip
	 * starting another thread while one is running.
	 */
	private boolean thread_alive=false;
	static Activity mainActivity;
	/** A message came that the message tab has not shown yet (the tabs show a red point). */
	public static boolean hasNewMessage;

	/**
	 * Called at the end of onCreate; the matching unregister is in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("fragment_change");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// The extra defaults to 2, so an intent without it shows the tab bar; any value other
			// than 1 or 2 leaves the bar as it is.
			int type = intent.getIntExtra("type", 2);
			if (action.equals("fragment_change")) {
				if (type == 2) {
					radioGroup.setVisibility(View.VISIBLE);
				} else if (type == 1) {
					radioGroup.setVisibility(View.GONE);
				}

			}
		}
	};
	/**
	 * Starts at most one Myusdk thread at a time, going by thread_alive; the device work itself
	 * runs off the calling thread.
	 */
	public void connect()
	{
		{

			LogUtil.i("thread_alive",thread_alive+"");
			if (!thread_alive)
			{
				// reconnect devices on a background thread
				new Thread( new Myusdk()).start();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches it.
		setContentView(R.layout.activity_main);
		mainActivity = this;
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;
		this.inflater=LayoutInflater.from(this);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String iMEINumber = null;
		// A SecurityException from getDeviceId is only logged, so onCreate carries on with
		// iMEINumber left null.
		try {
			iMEINumber = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			LogUtil.d("getDeviceId= :"+e.getMessage());
		}
		// Order matters: initView finds the pager, initDate gives it an adapter, and initEvent's
		// check of the home button fires onCheckedChanged, which needs that adapter to select page
		// 0.
		initView();
		initDate();
		initEvent();
		// the legacy device connection service, which HomeFragment's broadcasts reach and the settings' log-out stops
		startService(new Intent(this, com.galdarix.ubot.services.UsdkConnectService.class));
		// the door phone's SIP core, which the push service waits for before it passes a call on
		startService(new Intent(this, com.galdarix.ubot.services.LinphoneService.class));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.czz.test.SENDBROADCAST");
		// From API 33 a flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out
		// of myReceiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myReceiver, filter);
		}


		String MyAlias = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(),"phone_num");  //获取用户手机号
		// The push SDK's result is only logged; a failed bind does not stop startup.
		boolean SetAlias =PushManager.getInstance().bindAlias(this,MyAlias);   //设置别名

		LogUtil.d("boolean= "+SetAlias);

		registerBoradcastReceiver();
	}

	/**
	 * Tells listeners of "Video_play" the given type; onCheckedChanged sends 2 when the camera is
	 * playing and a non-home tab is chosen.
	 */
	public void send_video_message(int type)
	{
		Intent mIntent = new Intent("Video_play");
		// 发送广播
		mIntent.putExtra("type", type);
		sendBroadcast(mIntent);
	}
	public HomeFragment getHomeFragment() {
		// Looks up whatever fragment the support manager holds in that container; the result is
		// null when none is attached there.
		HomeFragment homeFragmen = (HomeFragment) this.getSupportFragmentManager().findFragmentById(R.id.ll_home_frament);
		return homeFragmen;
	}

	private void initEvent() {
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.check(R.id.home_bt_mainactivity);
	}


	private void initView() {
		viewPager = (NoScrollViewPager) findViewById(R.id.vp_mainactivity);
		radioGroup = (RadioGroup) findViewById(R.id.rg_mainactivity);
	}


	private void initDate() {
		// The list order fixes the page indexes that onCheckedChanged (0 to 3) and
		// onActivityResult (3) rely on.
		pagerList = new ArrayList<>();
		homeFragment = new HomeFragment();
		pagerList.add(new HomeFragment());
		pagerList.add(new SmartFragment());
		pagerList.add(new MessageFragment());
		pagerList.add(new MeFragment());
	 	// The adapter hands out the fragments held in pagerList; instantiateItem only passes
	 	// through to the base class.
	 	viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return pagerList.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				return super.instantiateItem(container, position);
			}

			@Override
			public int getCount() {
				return pagerList.size();
			}
		});
		try {
			// Loaded in this order; the first library that fails to load throws, the rest of the
			// list is skipped, and the error is only logged.
			System.loadLibrary("ijkffmpeg");
			System.loadLibrary("mp4v2");
			System.loadLibrary("IOTCAPIs");
			System.loadLibrary("RDTAPIs");
			System.loadLibrary("P2PTunnelAPIs");
			System.loadLibrary("AVAPIs");
			System.loadLibrary("ppsdk");
			System.loadLibrary("PPSPlayer");
			System.loadLibrary("ijksdl");
			System.loadLibrary("ijkplayer");
		}
		catch (UnsatisfiedLinkError e)
		{
			LogUtil.d("Loadlibrary= :"+e.getMessage());
		}

	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.home_bt_mainactivity:
				viewPager.setCurrentItem(0,false);
				break;
			// The three non-home tabs first send type 2 if playback is on, then switch pages
			// without animation; the home tab switches without sending anything.
			case R.id.smart_bt_mainactivity:

				if (usdkUtil.camera_isplaying) {
					send_video_message(2);
				}
				viewPager.setCurrentItem(1,false);
				break;

			case R.id.msg_bt_mainactivity:
				if (usdkUtil.camera_isplaying) {
					send_video_message(2);
				}
				viewPager.setCurrentItem(2,false);

				break;
			case R.id.me_bt_mainactivity:
				if (usdkUtil.camera_isplaying) {
					send_video_message(2);
				}
				viewPager.setCurrentItem(3,false);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {

		// Uptime does not move with wall-clock changes, so changing the clock cannot trigger or
		// block the exit.
		long stamp = SystemClock.uptimeMillis();
		// A second press within 3000 ms stops the SDK and exits the process from its callback,
		// whatever error it reports; otherwise the press only arms the timer and shows a toast.
		if (stamp - mBackPressedTime < 3000L) {
			uSDKManager.getSingleInstance().stopSDK(new IuSDKCallback() {
				@Override
				public void onCallback(uSDKErrorConst error) {
					System.exit(0);
				}
			});
		} else {
			mBackPressedTime = stamp;
			ToastUtil.show(this, "再次点击退出 安住·家庭");
		}
	}
	/**
	 * Dismisses the dialog 1500 ms after the call, if it is still showing by then.
	 */
	private void closeDialog() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}, 1500);
	}
	/** The loading dialog that the tab fragments show over this activity while they wait for a request. */
	public void showLoadingDialog() {
		// Built once and reused. The isShowing check stops a second show call from showing it
		// again.
		if (loadingDialog == null) {
			loadingDialog = new ACProgressFlower.Builder(this).build();
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * new Handler() binds to the calling thread's looper, so this must be called on a thread that
	 * has one, such as the main thread.
	 */
	public void dismissLoadingDialogTime(int time) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
			}
		}, time);
	}
	/**
	 * For example, a call with 2000 shows the dialog at once and dismisses it 2000 ms later,
	 * unless something dismissed it sooner.
	 */
	public void showLoadingDialogAndDelayCancel(int time) {
		showLoadingDialog();
		dismissLoadingDialogTime(time);
	}


	/**
	 * Walks UsdkUtil.myDevice_global and reconnects each listed device that the SDK knows and
	 * whose status is neither connecting nor ready.
	 */
	private class Myusdk implements Runnable {
		@Override
		public void run()
		{
			thread_alive=true;

			{
				if (UsdkUtil.myDevice_global != null) {

					for (int i = 0; i < UsdkUtil.myDevice_global.size(); i++) {
						// Ids with no live SDK device give null and are skipped.
						uSDKDevice device = usdkUtil.getSelecteduSDKDevice(UsdkUtil.myDevice_global.get(i).id);
						uSDKDeviceStatusConst usdkdsc = uSDKDeviceStatusConst.STATUS_OFFLINE;
						if (device != null) {
							uSDKDeviceStatusConst deviceItemStatus = device.getStatus();
							LogUtil.i("timerconnect","STATUS="+deviceItemStatus);
							// reconnect only devices that are neither connecting nor ready
							if (deviceItemStatus != uSDKDeviceStatusConst.STATUS_CONNECTING && deviceItemStatus != uSDKDeviceStatusConst.STATUS_READY)
							{
								// The disconnect result is ignored. The 100 ms sleep separates it
								// from the reconnect, and an interrupt during the sleep skips the
								// reconnect for that device.
								device.disconnect(new IuSDKCallback() {
									@Override
									public void onCallback(uSDKErrorConst error) {
									}
								});
								try {
									Thread.sleep(100);
									LogUtil.i("timerconnect","timerconnect="+device);
									device.connectNeedProperties(new IuSDKCallback() {
										@Override
										public void onCallback(uSDKErrorConst result) {

											// The reconnect result is only logged.
											if (result != uSDKErrorConst.RET_USDK_OK) {
												LogUtil.i("timerconnect","connect status fail");
											} else if (result == uSDKErrorConst.RET_USDK_OK) {
												LogUtil.i("timerconnect","connect status ok");
											}

										}
									});
								} catch (InterruptedException e) {
								}
							}

						}
					}
				}
			}
			// Cleared once the loop has issued its calls; the connect calls report back through
			// callbacks, so connections may still be in progress.
			thread_alive=false;
		}
	}
	Timer timer =new Timer();
	/**
	 * Each run logs and calls connect from the timer's own thread.
	 */
	TimerTask task =new TimerTask() {
		@Override
		public void run() {
			LogUtil.i("timerconnect111","hhhhh");
			connect();
		}
	};



	public void notify11(String title, String content) {

	}

	/**
	 * 显示通知栏消息，并把消息加入消息列表
	 */
	public void showNotifictionIcon(Context context, String str_content) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Intent intent = new Intent(context, MainActivity.class);
		// the tap brings the running MainActivity forward: a second one would register myReceiver again
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		//当这个通知被选中后自动消失掉
		builder.setAutoCancel(true);
		//------------------显示图标-----------------------
		builder.setSmallIcon(R.drawable.icon_smart_lock);
		//-----------播放默认铃声-----------------------
		builder.setDefaults(Notification.DEFAULT_SOUND);
		builder.setContentText(str_content);
		builder.setContentTitle("安住·家庭");
		// With request code 0 and FLAG_CANCEL_CURRENT, each new notification cancels the pending
		// intent of the one before.
		PendingIntent intentPend = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(intentPend);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// A fixed id makes each notification replace the previous one, so only the latest text
		// stays in the bar, while MsgList keeps every one.
		int Notification_ID_BASE = 110;
		manager.notify(Notification_ID_BASE, builder.build());

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(date);

		List<Msglistbean> MsgList= new ArrayList<Msglistbean>();
		Msglistbean mgBean = new Msglistbean();
		mgBean.setMessagecontext(str_content);
		mgBean.setTitlename(str_content);
		mgBean.setTimestamp(time);
		// Both branches leave the newest message first: insert at index 0 when the list has
		// entries, append when it is empty.
		if(UsdkUtil.MsgList.size()>0) {
			UsdkUtil.MsgList.add(0,mgBean);
		}
		else
		{
			UsdkUtil.MsgList.add(mgBean);
		}


		// setAction replaces the constructor's action, so receivers see
		// "MessageFragment.ui.change".
		Intent changeIntent = new Intent("com.hmkcode.android.USER_ACTION");
		changeIntent.setAction("MessageFragment.ui.change");
		sendBroadcast(changeIntent);

	}
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.czz.test.SENDBROADCAST")) {
				Bundle bundle = intent.getExtras();

				LogUtil.d("action11111111");
				// The pushed text is read from the "DATA" extra and passed on with the receiver's
				// context.
				showNotifictionIcon(context,bundle.getString("DATA"));

			}
		}

	};

	/** The album picker is started from here (UsdkUtil.pickImage): its picture is the Me tab's. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1459 is forwarded, to index 3 of pagerList, the MeFragment page.
		if (requestCode == 1459) pagerList.get(3).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are released here.
		unregisterReceiver(myReceiver);
		unregisterReceiver(mBroadcastReceiver);
	}
}
