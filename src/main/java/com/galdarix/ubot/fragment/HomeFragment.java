/*
 * Runs the home screen: it downloads the account's device list from the cloud, or falls back to a
 * copy cached in a local file, and shows it as a sorted list whose rows open a per-type control
 * activity. Device data and flags live on the shared UsdkUtil from BaseApplication, so other
 * screens see the lists this code rebuilds. A camera pager lets the user connect to a camera,
 * watch its preview, rotate to landscape and steer the camera with press-and-hold arrows. The
 * order is onCreate (loading dialog, screen size, receiver), intiView (views and renderer),
 * initDate (click handlers), then onResume, which loads or refreshes the data.
 */
package com.galdarix.ubot.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.CameraAdapter;
import com.galdarix.ubot.adapter.HomeFgDevicesListViewAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_smartlock.lock_main_activity;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.sort.PinyinComparator;
import com.galdarix.ubot.twentyseries.DoorsensorActivity;
import com.galdarix.ubot.twentyseries.JackActivity;
import com.galdarix.ubot.twentyseries.MultifunctionsensorActivity;
import com.galdarix.ubot.twentyseries.QisensationActivity;
import com.galdarix.ubot.twentyseries.SmokedetectorActivity;
import com.galdarix.ubot.twentyseries.WaterloggingActivity;
import com.galdarix.ubot.ui.AirBoxControlActivity;
import com.galdarix.ubot.ui.AirClearControlActivity;
import com.galdarix.ubot.ui.AirConditiongControlActivity;
import com.galdarix.ubot.ui.AirMonitoringControlActivity;
import com.galdarix.ubot.ui.AlarmMainframeActivity;
import com.galdarix.ubot.ui.BackgroundMusicControlActivity;
import com.galdarix.ubot.ui.CenterAirConditionControlActivity;
import com.galdarix.ubot.ui.CurtainControlActivity;
import com.galdarix.ubot.ui.DoorControlActivity;
import com.galdarix.ubot.ui.DrumWashingControl2Activity;
import com.galdarix.ubot.ui.DrumWashingControl3Activity;
import com.galdarix.ubot.ui.DrumWashingControlActivity;
import com.galdarix.ubot.ui.ExhaustControlActivity;
import com.galdarix.ubot.ui.FloorHeatingControlActivity;
import com.galdarix.ubot.ui.Fridge2ControlActivity;
import com.galdarix.ubot.ui.GasCookControlActivity;
import com.galdarix.ubot.ui.GasValueControlActivity;
import com.galdarix.ubot.ui.HeaterControl2Activity;
import com.galdarix.ubot.ui.HeaterControlActivity;
import com.galdarix.ubot.ui.HomeMoreActivity;
import com.galdarix.ubot.ui.HoodControlActivity;
import com.galdarix.ubot.ui.IceBar2ControlActivity;
import com.galdarix.ubot.ui.IceBarControlActivity;
import com.galdarix.ubot.ui.InfrafedScreenActivity;
import com.galdarix.ubot.ui.InfraredAirconditionControl;
import com.galdarix.ubot.ui.InfraredDVDControl;
import com.galdarix.ubot.ui.InfraredSoundControl;
import com.galdarix.ubot.ui.InfraredTVControl;
import com.galdarix.ubot.ui.LightControlActivity;
import com.galdarix.ubot.ui.NetDevicesActivity;
import com.galdarix.ubot.ui.NetSoundControlActivity;
import com.galdarix.ubot.ui.NewWindControlActivity;
import com.galdarix.ubot.ui.OldSmartLockActivity;
import com.galdarix.ubot.ui.OvenControlActivity;
import com.galdarix.ubot.ui.ProjectorControlActivity;
import com.galdarix.ubot.ui.QuanknowActivity;
import com.galdarix.ubot.ui.ScreenControlActivity;
import com.galdarix.ubot.ui.SixtySceneActivity;
import com.galdarix.ubot.ui.SmartLockControlActivity;
import com.galdarix.ubot.ui.SterilizerControlActivity;
import com.galdarix.ubot.ui.TwentySenceActivity;
import com.galdarix.ubot.ui.UbotControlActivity;
import com.galdarix.ubot.ui.WifiBackMusicControlActivity;
import com.galdarix.ubot.ui.WindowControlActivity;
import com.galdarix.ubot.utils.ConstantUtil;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.version_update.UpdateInfoService;
import com.galdarix.ubot.version_update.UpdateUtil;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerVideoStopListener;
import com.dormelin.ppsplayer.ViEAndroidGLES20;
import com.dormelin.ppsplayer.ViERenderer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment whose views are built in intiView and wired in initDate. Its device state is split
 * between its own fields and the shared usdkUtil.
 */
public class HomeFragment extends BaseFragment {

	private View view;
	private MyListView lv_home_show_my;
	private TextView tv_camera_name;
	private ImageView light_allon;
	private ImageView light_alloff;
	private ImageView curtain_allon;
	private ImageView curtain_alloff;
	private ImageView camera_play;
	private TextView tv_note_mydevices;
	private RelativeLayout rl_adddevices;
	private ImageView im_ubotcon_screencontrol;
	private Button tv_note_devices;
	private LinearLayout llMore;

	private LinearLayout displayView;
	private LinearLayout displayView1;
	private RelativeLayout screenView;
	private RelativeLayout screenView1;
	private TextView  tv_gotoubot;
	private LinearLayout light_allonoff;
	private RollPagerView rollPagerView;

	private ScrollView scrollView;
	private LinearLayout title_devicenumber;
	private FrameLayout fl_ll_ubotcontrol;
	private List<Device> myDevice;
	/**
	 * Scroll offsets saved in onPause and restored in onResume, so returning to the screen keeps
	 * the list where it was.
	 */
	private int positionX;
	private int positiony;

	/**
	 * Adapter behind lv_home_show_my. Its data source is always reassigned from uSDKDevices after
	 * that list is rebuilt.
	 */
	public HomeFgDevicesListViewAdapter adapter = new HomeFgDevicesListViewAdapter();
	private uSDKDeviceInfo remoteCtrledDeviceInfo;
	/**
	 * Info for each device (id, type, online status) handed to connectToGateway in DataTreat. It
	 * is cleared and refilled on each DataTreat pass.
	 */
	private List<uSDKDeviceInfo> remotedCtrledDeviceCollection = new ArrayList<uSDKDeviceInfo>();
	/**
	 * Read once when the fragment is created, so a token saved later is not seen by this instance.
	 */
	private String mToken = PreferencesUtils.getString(BaseApplication.getContext(), "accessToken_lgsus", "");
	/**
	 * Set to 1 after the first delayed load, so only that first load scrolls the page back to the
	 * top.
	 */
	private int first_uploaddevices = 0;
	private UsdkUtil usdkUtil= BaseApplication.getUsdkUtil();
	/**
	 * Devices shown in the list, after deleteMore1 or deleteMore filtering and SortDevice
	 * ordering. Row positions in the click handler index into this list.
	 */
	private List<Device> uSDKDevices=new ArrayList<Device>();

	private int firstX=0;
	private int firstY=0;
	/**
	 * Kept in step with the real orientation by onConfigurationChanged. The fullscreen button
	 * reads it to decide which way to rotate.
	 */
	private boolean isLandScape=false;
	/**
	 * Taken from the display in onCreate, in the orientation of that moment. They size the video
	 * area in both orientations.
	 */
	private int screenWidth=0;
	private int screenHeight=0;
	private CameraAdapter cameraAdapter=new CameraAdapter();
	private LayoutInflater inflater;
	private View controllayout;
	private SurfaceView msurfaceview=null;
	private CameraPlayer mcurplayer = new CameraPlayer();
	/**
	 * Set when the user leaves for the control activity. The disconnect callback in stopPeview
	 * only opens that activity while it is true, and handling message 4 clears it again.
	 */
	private boolean GotoUbotactivity=false;
	/**
	 * Index of the camera page currently shown, updated by the pager scroll callback. camera_play
	 * connects to the camera at this index.
	 */
	private int position=0;
    /**
     * Camera id last chosen for connection. It is passed to UbotControlActivity and names the
     * snapshot file taken in uichange.
     */
    String UUID="";

	private List<String> smartLocation;
	
	private boolean adapter_refresh=false;
	/**
	 * Delay in milliseconds before DelayedLoadingData runs, computed in DataTreat from the device
	 * count.
	 */
	private int devicenum=0;
	private Handler mHandler=new Handler();
	private CharacterParser characterParser;

	UpdateInfoService updateInfoService;
	UpdateUtil updateUtil;
	/**
	 * Handles message 0 by asking updateInfoService whether an update is needed and, if so,
	 * showing the update dialog.
	 */
	private Handler handler_update = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(updateInfoService.isNeedUpdate()){
					updateUtil.showUpdateDialog(this);
				}
				break;
			}
		}
	};
	/**
	 * Runs the camera callbacks on the main thread: 1 means the connection succeeded, 3 means it
	 * failed, and 4 opens the full control screen for the current camera.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Connection succeeded: the live-video views replace the placeholder views before the
			// preview starts, so frames have a visible surface to draw on.
			case 1:
				displayView.setVisibility(View.VISIBLE);
				screenView.setVisibility(View.VISIBLE);
				tv_gotoubot.setVisibility(View.VISIBLE);
				displayView1.setVisibility(View.GONE);
				screenView1.setVisibility(View.GONE);
				
				// The cast requires the renderer created in intiView to be a ViEAndroidGLES20. The
				// loading dialog shown when the camera was tapped is dismissed on success and on failure.
				mcurplayer.startPreview((ViEAndroidGLES20)msurfaceview, true, new CameraPlayerListener() {
					@Override
					public void PPSuccessHandler(String successMsg) {
						LogUtil.e("ContentValues", successMsg);
						usdkUtil.camera_isplaying=true;
						mcurplayer.enableMute(false);
						usdkUtil.loadingDialog.dismiss();
					}

					@Override
					public void PPFailureError(String errorMsg) {
						LogUtil.e("ContentValues", errorMsg);
						usdkUtil.loadingDialog.dismiss();
					}
                }, new CameraPlayerVideoStopListener() {
					@Override
					public void onCameraPlayerVideoClosed() {
						LogUtil.e("ContentValues", "need stop");
					}
				});
				break;
			// Connection failed: a short toast is shown and the "connecting" dialog is closed, so
			// the user can try again.
			case 3:
				Toast.makeText(getActivity(), "\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
				usdkUtil.loadingDialog.dismiss();
				break;	
            // Cleared first, so that a disconnect success arriving after this message does not
            // queue a second launch.
            case 4:
            	GotoUbotactivity=false;
				Intent intent=new Intent(getActivity(), UbotControlActivity.class);
				intent.putExtra("uuid", UUID);
                startActivity(intent);
					break;
		   }
		}
	};
	/**
	 * Listens for two broadcasts. "Video_play" with type 2 stops a running preview.
	 * "connect.usdk.service" with action 3 rebuilds the list. Other action values, such as the 1
	 * that DelayedLoadingData sends, are ignored here.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The type extra defaults to 2, so a "Video_play" broadcast without it still stops the
			// camera.
			int type = intent.getIntExtra("type", 2);
			if (action.equals("Video_play") && type == 2) {
				uichange();
			}
			// the lock file has come (UsdkConnectService.LoadingSmartlock): the multi-locks' rows take their lock numbers from it
			if (action.equals("connect.usdk.service") && intent.getIntExtra("action", 1) == 3) {
				// addMores is given the global list and its result replaces it. The displayed list
				// is then derived from it with deleteMore1, and the counter uses numCorrected on
				// the global list, so the count can differ from the number of rows.
				usdkUtil.myDevice_global = usdkUtil.addMores(getActivity(), usdkUtil.myDevice_global);
				uSDKDevices = usdkUtil.deleteMore1(getActivity(), usdkUtil.myDevice_global);
				tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + usdkUtil.numCorrected(usdkUtil.myDevice_global) + ")");
				adapter.setDataSource(uSDKDevices);
				adapter.notifyDataSetChanged();
			}
		}

	};
	// coalesces list refreshes: at most one notifyDataSetChanged every 2 seconds
	private Handler handler_adapter = new Handler() {
		// While a refresh is pending, further messages are dropped. The flag is reset only after
		// the delayed notify has run, so a burst of status changes causes one redraw.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!adapter_refresh) {
					adapter_refresh = true;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
							adapter_refresh = false;
						}
					}, 2000);
				}
				break;
			}
		}
	};

	/**
	 * Registered on the hosting activity in onCreate and unregistered in onDestroy. The two calls
	 * must stay paired, or the activity keeps a receiver that points into a dead fragment.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("Video_play");
		myIntentFilter.addAction("connect.usdk.service");
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the shared loading dialog early, because onResume and the download callbacks
		// show and dismiss usdkUtil.loadingDialog without creating it.
		usdkUtil.LoadingDialog(getActivity(), "\u6570\u636e\u52a0\u8f7d\u4e2d...");
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		LogUtil.d("\u5bbd\u5ea6="+screenWidth+"\u9ad8\u5ea6="+screenHeight);
		inflater = LayoutInflater.from(getActivity());
		// Registered here rather than in onResume, so broadcasts are also received while the
		// fragment is paused, until onDestroy.
		registerBoradcastReceiver();
		characterParser = CharacterParser.getInstance();
	}

	@Override
	public View intiView() {
		view = View.inflate(mActivity, R.layout.home_fragment, null);

		scrollView = (ScrollView) view.findViewById(R.id.scroll_home);
		llMore = (LinearLayout) view.findViewById(R.id.ll_more);
		fl_ll_ubotcontrol = (FrameLayout) view.findViewById(R.id.fl_ll_ubotcontrol);
		tv_note_devices = (Button) view.findViewById(R.id.tv_note_devices);
		tv_note_mydevices = (TextView) view.findViewById(R.id.tv_note_mydevices);
		lv_home_show_my = (MyListView) view.findViewById(R.id.lv_home_show_my);
		tv_camera_name = (TextView) view.findViewById(R.id.tv_camera_name);

		light_allon = (ImageView) view.findViewById(R.id.light_allon);
		light_alloff = (ImageView) view.findViewById(R.id.light_alloff);
		
		curtain_allon = (ImageView) view.findViewById(R.id.curtain_allon);
		curtain_alloff = (ImageView) view.findViewById(R.id.curtain_alloff);

		camera_play = (ImageView) view.findViewById(R.id.camera_play);
		rl_adddevices = (RelativeLayout) view.findViewById(R.id.rl_add_devices);

		rollPagerView = (RollPagerView)view.findViewById(R.id.rpv_img);

		// Tapping a camera page connects to that camera. The dialog is shown before initEvent,
		// because both the success and the failure path dismiss it.
		rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
        		if (usdkUtil.cameralist.size() > 0) {
        			usdkUtil.LoadingDialog(getActivity(), "\u6b63\u5728\u8fde\u63a5...");
    				usdkUtil.loadingDialog.show();
        			initEvent(usdkUtil.cameralist.get(position));
        			UUID = usdkUtil.cameralist.get(position);
        		} 
            }
        });
		// The listener is set through a static method, so it is shared by every pager. The
		// callback records the page index used later by camera_play and shows that camera's name.
		RollPagerView.setOnHuaDongPageListenner(new RollPagerView.OnHuaDongPageListenner() {
			@Override
			public void scroll(int position, float slidePositionOffset, int slidePositionOffsetPixels) {
				HomeFragment.this.position=position;
				if(usdkUtil.cameralist.size()>0){
					tv_camera_name.setText(usdkUtil.cameraname.get(position));
				}
			}
		});
		rollPagerView.setPlayDelay(5000);
		screenView = (RelativeLayout) view.findViewById(R.id.ttv_ubot_screen);
		screenView1 = (RelativeLayout) view.findViewById(R.id.ttv_ubot_screen1);
		displayView1 = (LinearLayout) view.findViewById(R.id.ttv_ubot_control1);
		displayView = (LinearLayout) view.findViewById(R.id.ttv_ubot_control);
		title_devicenumber = (LinearLayout) view.findViewById(R.id.title_devicenumber);
		light_allonoff=(LinearLayout) view.findViewById(R.id.light_allonoff);
		
		im_ubotcon_screencontrol = (ImageView) view.findViewById(R.id.im_ubotcon_screencontrol);
		// Toggles between portrait and landscape video. Rotating triggers onConfigurationChanged,
		// which adds or removes the arrow overlay. This handler resizes the video area, hides or
		// shows the rest of the page and broadcasts the new mode.
		im_ubotcon_screencontrol.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v){
				 if (isLandScape) {
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// Portrait height keeps the decoder's aspect ratio, multiplying before
					// dividing so integer division loses little. For example, a width of 1080 with
					// a 1280x720 decode gives 1080*720/1280 = 607 pixels.
					FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(
							screenWidth,screenWidth*ConstantUtil.decodeHeight/ConstantUtil.decodeWidth);
					surfaceParams.gravity = Gravity.CENTER;
					displayView.setLayoutParams(surfaceParams);
					// Type 2 tells listeners of "fragment_change" that the video left landscape.
					// Type 1 below is sent on entering it.
					send_fragment_change(2);
					im_ubotcon_screencontrol.setVisibility(View.VISIBLE);
					im_ubotcon_screencontrol.setImageResource(R.drawable.icon_fullscreen_54_54);
					light_allonoff.setVisibility(View.VISIBLE);
					title_devicenumber.setVisibility(View.VISIBLE);
					lv_home_show_my.setVisibility(View.VISIBLE);
					rl_adddevices.setVisibility(View.VISIBLE);
					tv_gotoubot.setVisibility(View.VISIBLE);
					// Jumps straight to the top, then also asks for a smooth scroll to the same
					// point.
					scrollView.scrollTo(0, 0);
					scrollView.smoothScrollTo(0, 0);
				}else {
					getActivity().setRequestedOrientation(  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					// In landscape the old height becomes the width, so the video fills the
					// rotated screen.
					FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(
							screenHeight, screenWidth);
					surfaceParams.gravity = Gravity.CENTER;
					displayView.setLayoutParams(surfaceParams);
					im_ubotcon_screencontrol.setImageResource(R.drawable.full_part_screen);
					light_allonoff.setVisibility(View.GONE);
					title_devicenumber.setVisibility(View.GONE);
					lv_home_show_my.setVisibility(View.GONE);
					rl_adddevices.setVisibility(View.GONE);
					tv_gotoubot.setVisibility(View.GONE);
					im_ubotcon_screencontrol.setVisibility(View.VISIBLE);
					send_fragment_change(1);
				}
			}
		});

		tv_gotoubot = (TextView) view.findViewById(R.id.tv_gotoubot);
		// Opens the full control screen: the flag is set first, the preview is stopped and the
		// placeholder views come back. Message 4 then starts UbotControlActivity with the current
		// UUID.
		tv_gotoubot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GotoUbotactivity=true;
				stopPeview();
				tv_gotoubot.setVisibility(View.GONE);
				displayView.setVisibility(View.GONE);
				screenView.setVisibility(View.GONE);
				displayView1.setVisibility(View.VISIBLE);
				screenView1.setVisibility(View.VISIBLE);
				Message message=new Message();
				message.what=4;
				handler.sendMessage(message);
			}
		});

		// The renderer must exist before the connect-success handler casts it to ViEAndroidGLES20
		// and starts the preview on it. A null result is only logged, and addView follows either
		// way.
		msurfaceview=ViERenderer.CreateRenderer(getActivity(), true);
		if(msurfaceview==null){
			LogUtil.i("ContentValues", "msurfaceview is null");
		}
		displayView.addView(msurfaceview);

		return view;
	}

	/**
	 * Scrolls the page to the top. It does nothing when called before intiView has set scrollView.
	 */
	private void showTop(){  
		 if(scrollView !=null)
	        { 
		        scrollView.scrollTo(0,  0);
				scrollView.smoothScrollTo(0, 0);
			}
	}

	/**
	 * When a preview is running, saves a snapshot named after the current camera id in the app's
	 * files directory, stops the preview and restores the placeholder views. When no preview is
	 * running it changes nothing. List clicks and "more" call it before leaving the screen.
	 */
	public void uichange(){
		if(usdkUtil.camera_isplaying){
			mcurplayer.snapshot("/data/data/com.galdarix.ubot/files/"+UUID+".jpg", new CameraPlayerListener(){
				
				@Override
				public void PPSuccessHandler(String successMsg) {
					LogUtil.e("ContentValues",successMsg);
				}
				
				@Override
				public void PPFailureError(String errorMsg) {
					LogUtil.e("ContentValues",errorMsg);
				}});
		// give the snapshot time to be written before the preview is stopped
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {

		}
		stopPeview();
		
		tv_gotoubot.setVisibility(View.GONE);
		displayView.setVisibility(View.GONE);
		screenView.setVisibility(View.GONE);
		displayView1.setVisibility(View.VISIBLE);
		screenView1.setVisibility(View.VISIBLE);
		}
	}
 
	/**
	 * The playing flag is cleared before the player calls, so uichange and other callers treat the
	 * camera as stopped at once. The preview is stopped before the camera is disconnected.
	 */
	public void stopPeview() {
		usdkUtil.camera_isplaying=false;
		mcurplayer.stopPeview(new CameraPlayerListener(){
			@Override
			public void PPSuccessHandler(String successMsg) {
				LogUtil.e("ContentValues",successMsg);
			}
			@Override
			public void PPFailureError(String errorMsg) {
				LogUtil.e("ContentValues",errorMsg);
			}
		});
		mcurplayer.disconnectIPC(new CameraPlayerListener(){
			@Override
			public void PPSuccessHandler(String successMsg) {
				// Only a disconnect started on the way to the control screen continues there. A
				// disconnect from uichange does not.
				if(GotoUbotactivity){
					Message message=new Message();
					message.what=4;
					handler.sendMessage(message);
				   LogUtil.e("ContentValues","successMsg:"+successMsg);
				}
			}
			@Override
			public void PPFailureError(String errorMsg) {
				LogUtil.e("ContentValues","errorMsg:"+errorMsg);
			}
		});
	}
	/**
	 * Connects to one camera by id. The result comes back on the player's callback and is
	 * forwarded to handler as message 1 (success) or 3 (failure), so the UI changes run on the
	 * main thread.
	 */
	private void initEvent(String UUID) {
		LogUtil.d("connectIPC"+UUID);
		mcurplayer.connectIPC(UUID, "admin", "admin", new CameraPlayerListener() {
			@Override
			public void PPSuccessHandler(String successMsg) {
				LogUtil.e("ContentValues", "successMsg:"+successMsg);
				Message message=new Message();
				message.what=1;
				handler.sendMessage(message);
			}
			@Override
			public void PPFailureError(String errorMsg) {
				LogUtil.e("ContentValues", "errorMsg:"+errorMsg);
				Message message=new Message();
				message.what=3;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Broadcasts the display mode: 1 for landscape fullscreen and 2 for portrait.
	 */
	public void send_fragment_change(int type) {
		Intent mIntent = new Intent("fragment_change");
		mIntent.putExtra("type", type);
		getActivity().sendBroadcast(mIntent);
	}
	@Override
	public void initDate() {
		light_allon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				usdkUtil.LoadingDialog(getActivity(),"");
				usdkUtil.loadingDialog.show();
				usdkUtil.SendALLon(getActivity(), 1);
			}
		});

		light_alloff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				usdkUtil.LoadingDialog(getActivity(),"");
				usdkUtil.loadingDialog.show();
				usdkUtil.SendALLon(getActivity(), 2);
			}
		});

		curtain_allon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				usdkUtil.LoadingDialog(getActivity(),"");
				usdkUtil.loadingDialog.show();
				usdkUtil.SendALLon(getActivity(), 3);
			}
		});

		curtain_alloff.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				usdkUtil.LoadingDialog(getActivity(),"");
				usdkUtil.loadingDialog.show();
				usdkUtil.SendALLon(getActivity(), 4);
			}
		});

		// These two buttons hide or show the device list and scroll back to the top.
		tv_note_devices.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_home_show_my.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				showTop();
			}
		});

		rl_adddevices.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks that the device manager was opened from home. On return, onResume sees
				// this value together with isneeddowndevice and reruns DataTreat.
				usdkUtil.homeordevicemanager=1;
				Intent intent = new Intent(mActivity, NetDevicesActivity.class);
				startActivity(intent);
			}
		});

		tv_note_mydevices.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_home_show_my.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				showTop();
			}
		});
		camera_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connects to the camera on the page last reported by the scroll listener. With no
				// cameras the tap does nothing.
				if (usdkUtil.cameralist.size() > 0) {
					usdkUtil.LoadingDialog(getActivity(), "\u6b63\u5728\u8fde\u63a5...");
					usdkUtil.loadingDialog.show();
					initEvent(usdkUtil.cameralist.get(position));
					UUID = usdkUtil.cameralist.get(position);
				}
			}
		});

		llMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops any running preview before leaving the screen.
				uichange();
				Intent intent = new Intent(mActivity, HomeMoreActivity.class);
				startActivity(intent);
			}
		});

		lv_home_show_my.setAdapter(adapter);
		// Maps a row to a control activity by the device's type id, using the same position in
		// uSDKDevices that the adapter shows. A type id that matches no branch leaves intent null,
		// and nothing opens.
		lv_home_show_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The preview is stopped first, so the camera is not left playing behind the
				// control screen.
				uichange();
				if (usdkUtil.myDevice_global != null) {
					Intent intent = null;
					Device deviceItem = uSDKDevices.get(position);
					final String typeId = deviceItem.typeInfo.typeId;
					smartLocation = SharedPreferenceUtil.getSharedArrayListData(getActivity(),"smartLocation");
					
					// Types flagged here reset usdkUtil.bl_step before opening their screen.
					if (typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")) {
						intent = new Intent(mActivity, LightControlActivity.class);
						usdkUtil.bl_step=false;
					}else if (typeId.equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")) {
						intent = new Intent(mActivity, CenterAirConditionControlActivity.class);
					}else if (typeId.equals("00000000000000008080000000041410")) {
						intent = new Intent(mActivity, AirConditiongControlActivity.class);
					} else if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")) {
						intent = new Intent(mActivity, CurtainControlActivity.class);
						usdkUtil.bl_step=false;
					}else if (typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {
						intent = new Intent(mActivity, ScreenControlActivity.class);
						usdkUtil.bl_step=false;
					}else if (typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {
						intent = new Intent(mActivity, WindowControlActivity.class);
						usdkUtil.bl_step=false;
					}else if (typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {
						intent = new Intent(mActivity, DoorControlActivity.class);
						usdkUtil.bl_step=false;
					}else if (typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {
						intent = new Intent(mActivity, ExhaustControlActivity.class);
						usdkUtil.bl_step=false;
					}else if (typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {
						intent = new Intent(mActivity, TwentySenceActivity.class);
					}else if (typeId.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000")) {
						intent = new Intent(mActivity, AirClearControlActivity.class);
						// Both air purifier types share one activity, so the type id is passed
						// along for it to tell them apart.
						intent.putExtra("typeId", "111c12002400081021010000005a4e4b32303134303931313031000000000000");
					}else if (typeId.equals("111c120024000810060200418003270000000000000000000000000000000000")) {
						intent = new Intent(mActivity, HeaterControlActivity.class);
					}else if (typeId.equals("111c120024000810060500418001840000000000000000000000000000000000")) {
						intent = new Intent(mActivity, HeaterControl2Activity.class);
					}else if (typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")) {
						intent = new Intent(mActivity, SmartLockControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
						intent = new Intent(mActivity, lock_main_activity.class);
					}else if (typeId.equals("111c12002400081005010021800083410000fc00000000000000000000000000")) {
						intent = new Intent(mActivity, DrumWashingControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
						intent = new Intent(mActivity, NewWindControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {
						intent = new Intent(mActivity, GasValueControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440")) {
						intent = new Intent(mActivity, InfraredAirconditionControl.class);
					}else if (typeId.equals("201c120024000810140900000000000000000000000000000000000000000040")) {
						intent = new Intent(mActivity, BackgroundMusicControlActivity.class);
					}else if (typeId.equals("201c120024000810240100000000000000000000000000000000000000000040")) {
						intent = new Intent(mActivity, NewWindControlActivity.class);
					}else if (typeId.equals("201c120024000810250100000000000000000000000000000000000000000040")) {
						intent = new Intent(mActivity, FloorHeatingControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040")) {
						intent = new Intent(mActivity, ProjectorControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240")) {
						intent = new Intent(mActivity, NetSoundControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640")) {
						intent = new Intent(mActivity, InfraredTVControl.class);
					}else if (typeId.equals("201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40")) {
						intent = new Intent(mActivity, InfraredDVDControl.class);
					}else if (typeId.equals("201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140")) {
						intent = new Intent(mActivity, InfrafedScreenActivity.class);
					}else if (typeId.equals("201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40")) {
						intent = new Intent(mActivity, InfraredSoundControl.class);
					}else if (typeId.equals("101c120024000810140d00118003940000000000000000000000000000000000")) {
						intent = new Intent(mActivity, AirBoxControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240")) {
						intent = new Intent(mActivity, WifiBackMusicControlActivity.class);
					}else if (typeId.equals("111c12002400081005010021800080000000e400000000000000000000000000")) {
						intent = new Intent(mActivity, DrumWashingControl3Activity.class);
					}else if (typeId.equals("111c1200240008101d0102208006020000000000000000000000000000000000")) {
						intent = new Intent(mActivity, GasCookControlActivity.class);
					}else if (typeId.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
						intent = new Intent(mActivity, IceBarControlActivity.class);
					}else if (typeId.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
						intent = new Intent(mActivity, IceBar2ControlActivity.class);
					}else if (typeId.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
						intent = new Intent(mActivity, AirClearControlActivity.class);
						intent.putExtra("typeId", "111c120024000810210100118999960000000000000000000000000000000000");
					}else if (typeId.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")) {
						intent = new Intent(mActivity, OldSmartLockActivity.class);
					}else if (typeId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
						intent = new Intent(mActivity, AlarmMainframeActivity.class);
					}else if (typeId.equals("111c120024000810012400618001404200000000000061800138420000000000")) {
						intent = new Intent(mActivity, Fridge2ControlActivity.class);
					}else if (typeId.equals("101c12002400081005010021800067000000f300000000000000000000000000")) {
						intent = new Intent(mActivity, DrumWashingControl2Activity.class);
					}else if (typeId.equals("111c120024000810090302318001030000000000000000000000000000000000")) {
						intent = new Intent(mActivity, HoodControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40")) {
						intent = new Intent(mActivity, AirMonitoringControlActivity.class);
					}else if (typeId.equals("111c1200240008100b0102440001070000000000000000000000000000000000")) {
						intent = new Intent(mActivity, SterilizerControlActivity.class);
					}else if (typeId.equals("101c120024000810140d05400000160000000000000000000000000000000000")) {
						intent = new Intent(mActivity, QuanknowActivity.class);
					}else if (typeId.equals("101c1200240008101e0502908000420000000000000000000000000000000000")) {
						intent = new Intent(mActivity, OvenControlActivity.class);
					}else if (typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
						intent = new Intent(mActivity, lock_main_activity.class);
					}else if (typeId.equals("201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940")) {
						intent = new Intent(mActivity, MultifunctionsensorActivity.class);
					}else if (typeId.equals("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140")) {
						intent =new Intent(mActivity, JackActivity.class);
					}else if (typeId.equals("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240")) {
						intent = new Intent(mActivity, WaterloggingActivity.class);
					}else if (typeId.equals("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140")) {
						intent = new Intent(mActivity, SmokedetectorActivity.class);
					}else if (typeId.equals("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840")) {
						intent = new Intent(mActivity, DoorsensorActivity.class);
					}else if (typeId.equals("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240")) {
						intent = new Intent(mActivity, QisensationActivity.class);
					}else if (typeId.equals("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40")) {
						intent = new Intent(mActivity, SixtySceneActivity.class);
					}
					LogUtil.d("id----", typeId);
					// Every opened screen receives the device id. How the name and lock index are
					// passed depends on the type.
					if (intent != null) {
						intent.putExtra("curuSDKDeviceId", deviceItem.id);
						// For this lock type the lock index travels as an extra and is appended to
						// the "$"-to-"-" display name when present.
						if(typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")){
							intent.putExtra("smartLocation", deviceItem.smartIndex);
							if(deviceItem.smartIndex != null){
								intent.putExtra("curuSDKDeviceName", deviceItem.name.replace("$", "-") + deviceItem.smartIndex);
							}else{
								intent.putExtra("curuSDKDeviceName", deviceItem.name.replace("$", "-"));
							}
						}else if (typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
							usdkUtil.SelectedDeviceMac = deviceItem.id;
							usdkUtil.SmartLocation = deviceItem.smartIndex;
							LogUtil.d("usdkUtil.SmartLocation----", "222"+usdkUtil.SmartLocation);
							// Without a lock index the click is dropped and the activity is not
							// started.
							if(usdkUtil.SmartLocation == null){
								return;
							}
							if(deviceItem.smartIndex != null){
								usdkUtil.SelectedDeviceName = deviceItem.name.replace("$", "-") + deviceItem.smartIndex;
							}else{
								usdkUtil.SelectedDeviceName = deviceItem.name.replace("$", "-");
							}
						}else{
							intent.putExtra("curuSDKDeviceName", deviceItem.name.replace("$", "-"));
						}
						startActivity(intent);
					}
				}
			}
		});
	}

	
	
	@Override  
    public void onResume() {  
        super.onResume();  
        // restore the scroll position saved in onPause, after the layout has settled
        mHandler.postDelayed(new Runnable() {  
            @Override  
            public void run() {  
                 scrollView.scrollTo(positionX, positiony);  
            }  
            }, 50);  
        usdkUtil.step_type=0;
         // When a device list is already loaded, the camera pager and the device list are rebuilt
         // from it without a network call. Otherwise the list is downloaded with the loading
         // dialog showing.
         if (usdkUtil.myDevice_global!=null) {
        	 rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.RED));
     		 cameraAdapter.setImage(usdkUtil.cameralist);
     		 rollPagerView.setAdapter(cameraAdapter);
     		 cameraAdapter.notifyDataSetChanged();
     		 // With only one camera the pager never scrolls, so the scroll callback would never
     		 // set its name. It is set here instead.
     		 if(usdkUtil.cameralist.size()==1){
     			tv_camera_name.setText(usdkUtil.cameraname.get(0));
     		 }
				uSDKDevices.clear();
				// clear() empties the old list object, which is then replaced by a fresh filtered
				// list and sorted.
				uSDKDevices = usdkUtil.deleteMore1(getActivity(), usdkUtil.myDevice_global);
				uSDKDevices=SortDevice();
				lv_home_show_my.setAdapter(adapter);
				adapter.setDataSource(uSDKDevices);
				int num = usdkUtil.numCorrected(usdkUtil.myDevice_global);
				tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + num + ")");
				// Reruns the full data pass only when both flags say the device manager changed
				// the devices. homeordevicemanager is reset first, so it runs once.
				if(usdkUtil.isneeddowndevice&&usdkUtil.homeordevicemanager==1){
					usdkUtil.homeordevicemanager=0;
					LogUtil.d("connecttogateway\u66f4\u65b0home");
					DataTreat();
				}
			}else {
				// Empties the old list, so no stale rows show while the download runs.
				if (uSDKDevices != null) {
				uSDKDevices.clear();
				}
		    	LogUtil.d("\u5f00\u59cb\u4e0b\u8f7d");
		    	usdkUtil.loadingDialog.show();
			    onbundDevices();
			}
    }

    /**
     * Builds a new list: devices get their letter key and are sorted with PinyinComparator, then
     * six control types (lights, curtains and similar) move to the front in their sorted order.
     * Example: [light A, other B, curtain C] becomes [A, C, B]. It removes items from uSDKDevices,
     * leaving only the other types, so callers always assign the result back to it.
     */
    public List<Device> SortDevice() {
		List<Device> device1 = new ArrayList<Device>();

		if (uSDKDevices != null && uSDKDevices.size() > 0) {
			uSDKDevices = sortListData(uSDKDevices);
			Collections.sort(uSDKDevices, new PinyinComparator());
		}
		List<Device> device2 = new ArrayList<Device>();

		// move lights, curtains, exhausts, screens, windows and doors to the front
		for (int i = 0; i < uSDKDevices.size(); i++) {
			String typeId = uSDKDevices.get(i).typeInfo.typeId;
			Device device = uSDKDevices.get(i);
			if (typeId.equals("201c120024000810140100000000000000000000000000000000000000000040") || typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")||
					typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")||typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")
					||typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")||typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {
				device2.add(device);
				// Removing shifts the next element into index i. The decrement makes the loop look
				// at it instead of skipping it.
				uSDKDevices.remove(device);
				i--;
			}
		}

		for (int i = 0; i < device2.size(); i++) {
			device1.add(device2.get(i));
		}

		for (int i = 0; i < uSDKDevices.size(); i++) {
			device1.add(uSDKDevices.get(i));
		}

		return device1;
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i("onPause called.", "onPause called.");
		// Saved for onResume, which scrolls back to this offset.
		positionX=scrollView.getScrollX();
		positiony=scrollView.getScrollY();
	}

	/**
	 * Downloads the account's devices. Success rebuilds the global and displayed lists and
	 * continues in DataTreat. Failure may fall back to the cached file. The loading dialog is
	 * closed on failure here and on success in DelayedLoadingData.
	 */
	private void onbundDevices() {
		BaseApplication.getUsdkUtil().getDeviceList(new UpCloudResponseCallback<DownloadUserDevicesBeanResp>() {

			@Override
			public void onFailure(Throwable error) {
				usdkUtil.isneeddowndevice=false;
				String errorcode=error.toString();
				// Takes the five characters before the last character of the error text. For a
				// 20-character text that is substring(14, 19). Only if they differ from the fixed
				// message is the local cache loaded.
				errorcode=errorcode.substring(errorcode.length()-6, errorcode.length()-1);
				if(!errorcode.equals("\u65e0\u6570\u636e\u8fd4\u56de")){
                   Delayed_Loadingdevice_in_txt();
				}
				LogUtil.d("\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e...........\u5931\u8d25"+error.toString());
				LogUtil.d("\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e...........\u5931\u8d25"+errorcode);
				usdkUtil.loadingDialog.dismiss();
			}


			@Override
			public void onSuccess(DownloadUserDevicesBeanResp result) {
				usdkUtil.local_or_net=true;
				LogUtil.d( "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e::::"+ result.devices);
				myDevice = result.devices;
				// addMores is applied to the downloaded list to form the global list, and
				// deleteMore1 then derives the rows to display, as in the broadcast handler.
				usdkUtil.myDevice_global=usdkUtil.addMores(BaseApplication.getContext(),myDevice);
   			    uSDKDevices = usdkUtil.deleteMore1(getActivity(), usdkUtil.myDevice_global);
   			    LogUtil.d("\u6d4b\u8bd5usdk","\u5e10\u53f7\u4e0b\u8bbe\u5907\u6570\u91cf=="+usdkUtil.myDevice_global.size());
   			    LogUtil.d("\u6d4b\u8bd5usdk","\u5e10\u53f7\u4e0b\u8bbe\u5907\u5217\u8868=="+usdkUtil.myDevice_global);
   			    DataTreat();
			}

		});
		
	}

	 /**
	  * Recomputes the shared lists from the global device list, connects to the gateway, caches
	  * the list to a file and schedules the delayed UI refresh. Each shared collection is cleared
	  * first, so repeated calls do not duplicate entries.
	  */
	 public void DataTreat(){
		 usdkUtil.isneeddowndevice=false;
        usdkUtil.transferDevices.clear();
     	usdkUtil.cameralist.clear();
     	usdkUtil.cameraname.clear();
		remotedCtrledDeviceCollection.clear();
    	usdkUtil.lockandalarm.clear();
		String phonenumber=SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), "phone_num");
		// Cache format read back by Delayed_Loadingdevice_in_txt: the two characters "11", then
		// each device as JSON followed by "&&". With no devices the file holds just "11".
		String str_device="";
		str_device+="11";
		for(int i=0;i<usdkUtil.myDevice_global.size();i++){
			LogUtil.d( "myDevice_global\u6570\u636e\u8bbe\u5907\uff1a"+usdkUtil.myDevice_global.get(i));
			String typeId=usdkUtil.myDevice_global.get(i).typeInfo.typeId;
			// The device of this type supplies netgate_mac. If several match, the last one wins.
			if(typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")){
				usdkUtil.netgate_mac=usdkUtil.myDevice_global.get(i).id;
			}
			// Cameras of this type fill the pager's id and name lists in the same order, so index
			// i in one list matches index i in the other.
			if(typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")){
				usdkUtil.cameralist.add(usdkUtil.myDevice_global.get(i).id);
				LogUtil.d("\u6444\u50cf\u5934id="+usdkUtil.myDevice_global.get(i).id);
				usdkUtil.cameraname.add(usdkUtil.myDevice_global.get(i).name.replace("$", "-"));
			}
			
			if(typeId.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")
					||typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
					||typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
					||typeId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")){
				usdkUtil.lockandalarm.add(usdkUtil.myDevice_global.get(i));
			}
			if(typeId.equals("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140")){
				usdkUtil.transferDevices.add(usdkUtil.myDevice_global.get(i));
			}
	    	Gson gson=new Gson();
			str_device+=gson.toJson(usdkUtil.myDevice_global.get(i))+"&&";
			LogUtil.d("\u8bbe\u5907\u7f16\u53f7"+usdkUtil.myDevice_global.get(i).status);
			String mac=usdkUtil.myDevice_global.get(i).id;
			// Cameras are left out of the gateway connection. Every other device is sent with its
			// id, type and online status.
			if(!typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")){
		       boolean status=usdkUtil.myDevice_global.get(i).status;
		       remoteCtrledDeviceInfo = new uSDKDeviceInfo(mac, typeId, status);
		       remotedCtrledDeviceCollection.add(remoteCtrledDeviceInfo);
			}
		}
			int number=remotedCtrledDeviceCollection.size();

			if(number>0){
				BaseApplication.getUsdkUtil().connectToGateway(mToken, remotedCtrledDeviceCollection);
			}
			// The file is written even when no device is sent to the gateway, so the cache always
			// matches the latest download.
			usdkUtil.writeFileData(phonenumber+".txt",str_device,getActivity());
		    // Allows about one second per 50 devices on top of 1.5 s, so the gateway has time to
		    // attach devices before listeners are set. Integer division: 120 devices gives 120/50
		    // = 2, then 2*1000+1500 = 3500 ms. Zero devices gives 1500 ms.
		    devicenum=number/50*1000+1500;
		    DelayedLoadingData();
	}



	/**
	 * Redraws a single row in place. Positions outside the visible range are ignored. For a
	 * visible row the child index is relative to the first visible row: first visible 5 and
	 * position 7 give child 2.
	 */
	private void updateItem(int position) {
		LogUtil.e("updateItem\u5237\u65b0");

		int firstVisiblePosition = lv_home_show_my.getFirstVisiblePosition();
		int lastVisiblePosition = lv_home_show_my.getLastVisiblePosition();
		LogUtil.e("updateItem\u5237\u65b0"+ firstVisiblePosition+"num ="+lastVisiblePosition);

		if (position < firstVisiblePosition || position > lastVisiblePosition) {
			return;
		}
		View view = lv_home_show_my.getChildAt(position - firstVisiblePosition);
		adapter.getView(position, view, lv_home_show_my);
	}

	/**
	 * Attaches a status listener to one device. A null device, for example one the SDK has not yet
	 * made available, is skipped. NUM is only used in the log line.
	 */
	private void receiveSmartDevciesProperties(uSDKDevice smartDevice, final String NUM) {
		if (smartDevice != null) {
			LogUtil.i("\u8bbe\u5907\u76d1\u542c" + smartDevice.getDeviceId() + NUM);
			smartDevice.setDeviceListener(new IuSDKDeviceListener() {
				@Override
				public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int sdkerror) {
					// Online changes of the excluded control, gateway, camera and scene types
					// cause no redraw. Others ask handler_adapter for a throttled list refresh.
					if(!device.getUplusId().equals("201c120024000810140100000000000000000000000000000000000000000040")&&!device.getUplusId().equals("201c120024000810140200000000000000000000000000000000000000000040")&&
							!device.getUplusId().equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")&&
							!device.getUplusId().equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")&&
							!device.getUplusId().equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")&&
							!device.getUplusId().equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")&&
							!device.getUplusId().equals("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140")&&
							!device.getUplusId().equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")&&
							!device.getUplusId().equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")&&
							!device.getUplusId().equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")){
					Message message=new Message();
					message.what=0;
					handler_adapter.sendMessage(message);
					}
				}
				@Override
				public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> propertiesChanged) {
					// Only attribute changes from this lock type rebuild the list and the counter.
					// Other devices' attribute changes are ignored here.
					if (device.getUplusId().equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
						    usdkUtil.myDevice_global=usdkUtil.addMores(getActivity(), usdkUtil.myDevice_global);
							uSDKDevices = usdkUtil.deleteMore1(getActivity(), usdkUtil.myDevice_global);
							LogUtil.i("\u6d77\u5c14\u65b0\u95e8\u9501", "lsj++==" + "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40");

							int num = usdkUtil.numCorrected(usdkUtil.myDevice_global);
							tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + num + ")");
							lv_home_show_my.setAdapter(adapter);
							adapter.setDataSource(uSDKDevices);
							adapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
					for (uSDKDeviceAlarm alarm : alarms) {
					}

				}
				@Override
				public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDevices) {
				}
				@Override
				public void onDeviceBaseInfoChange(uSDKDevice device) {
					
				}
			});
		
		}
	}

	/**
	 * Runs the UI half of a load after devicenum milliseconds. By then the gateway connection from
	 * DataTreat has had time to attach devices, so listeners can be registered.
	 */
	private void DelayedLoadingData() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The fragment may have been detached during the delay. getActivity() would then
				// be null and the UI calls below would fail.
				if (getActivity() == null) {
					return;
				}
				if (uSDKDevices != null) {
					uSDKDevices = SortDevice();
	                adapter.setDataSource(uSDKDevices);
					rollPagerView.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.RED));
			     	cameraAdapter.setImage(usdkUtil.cameralist);
					rollPagerView.setAdapter(cameraAdapter);
					cameraAdapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
					if(first_uploaddevices==0){
						first_uploaddevices=1;
						showTop();
					}
				for (int i = 0; i <usdkUtil.myDevice_global.size(); i++) {
					String typeid=usdkUtil.myDevice_global.get(i).typeInfo.typeId;
					uSDKDevice uSDKDevice = usdkUtil.getSelecteduSDKDevice(usdkUtil.myDevice_global.get(i).id);
					// The same excluded types as in the online-status filter get no listener at
					// all.
					if(!typeid.equals("201c120024000810140100000000000000000000000000000000000000000040")&&!typeid.equals("201c120024000810140200000000000000000000000000000000000000000040")&&
							!typeid.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")&&
							!typeid.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")&&
							!typeid.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")&&
							!typeid.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")&&
							!typeid.equals("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140")&&
							!typeid.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")&&
							!typeid.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")&&
							!typeid.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")){
					receiveSmartDevciesProperties(uSDKDevice, "NUM=" + i);
					}
				}
				int number = usdkUtil.numCorrected(usdkUtil.myDevice_global);
				tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + number + ")");
				// Action 1 tells listeners of this broadcast that the device list is ready. This
				// fragment's own receiver reacts only to action 3.
				Intent intent = new Intent("connect.usdk.service");
				intent.putExtra("action", 1);
				getActivity().sendBroadcast(intent);
                if(usdkUtil.loadingDialog!=null&&usdkUtil.loadingDialog.isShowing()){
				 usdkUtil.loadingDialog.dismiss();
                }
			} else{
				lv_home_show_my.setAdapter(null);
				tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + 0 + ")");
			}

			}
		}, devicenum);

	}
	// falls back to the device list cached in the local file when the download fails
	public void Delayed_Loadingdevice_in_txt() {
		// Used only when no device list is loaded yet. It rebuilds the list from the file
		// DataTreat wrote and then, loaded or not, reads the lock configuration file.
		if (usdkUtil.myDevice_global == null) {
			String phonenumber=SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), "phone_num");
			String str=usdkUtil.readFileData(phonenumber+".txt",getActivity());
			LogUtil.d( "\u4e0b\u8f7d\u8bbe\u5907\u5217\u8868\u5931\u8d25\uff0c\u8bfb\u53d6\u672c\u5730\u8bbe\u5907\u4fe1\u606f =="+str);
			// A file holding only the "11" prefix or nothing means no devices were cached, and the
			// list is cleared to zero.
			if (!str.equals("11")&&!str.equals("")) {
				// Everything after the two-character prefix goes to stringNumbers. Each entry it
				// returns is parsed with JsonTodevice, and an entry that throws is skipped, so one
				// bad entry does not drop the rest.
				List<String> list = usdkUtil.stringNumbers(str.substring(2, str.length()));
				usdkUtil.myDevice_global = new ArrayList<>();
				
				List<Device> devicelist = new ArrayList<Device>();
				for (int i = 0; i < list.size(); i++) {
					Device device;
					try {
						device= usdkUtil.JsonTodevice(list.get(i));
						LogUtil.d( "\u8bfb\u53d6\u672c\u5730device="+device);
						devicelist.add(device);
					} catch (Exception e) {
					}
				}			
				LogUtil.d("\u4e0b\u8f7d\u8bbe\u5907\u5217\u8868\u5931\u8d25\uff0c\u8bfb\u53d6\u672c\u5730\u8bbe\u5907\u4fe1\u606f =="+devicelist.size());
				usdkUtil.myDevice_global = devicelist;
				LogUtil.d("\u4e0b\u8f7d\u8bbe\u5907\u5217\u8868\u5931\u8d25\uff0c\u8bfb\u53d6\u672c\u5730\u8bbe\u5907\u4fe1\u606f =="+usdkUtil.myDevice_global.size());
				if (usdkUtil.myDevice_global != null) {
					// deleteMore is used here instead of deleteMore1, so the cached list is
					// filtered differently from the downloaded one.
					uSDKDevices = usdkUtil.deleteMore(getActivity(), usdkUtil.myDevice_global);
					adapter.setDataSource(uSDKDevices);
					adapter.notifyDataSetChanged();
					showTop();
					// Recovers the gateway mac from the cache and attaches listeners to every
					// listed device, with no type filter.
					for(int i=0;i<uSDKDevices.size();i++){
						if(uSDKDevices.get(i).typeInfo.typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")){
							usdkUtil.netgate_mac=uSDKDevices.get(i).id;
						}
						uSDKDevice uSDKDevice = usdkUtil.getSelecteduSDKDevice(uSDKDevices.get(i).id);
						receiveSmartDevciesProperties(uSDKDevice, "");
					}
					int num = usdkUtil.numCorrected(usdkUtil.myDevice_global);
					tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + num + ")");

				} else{
					lv_home_show_my.setAdapter(null);
					tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + 0 + ")");
				}
			
			}else{
				lv_home_show_my.setAdapter(null);
    			tv_note_mydevices.setText("\u6211\u7684\u8bbe\u5907(" + 0 + ")");
			}
		}
		String phonenum = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(), "phone_num");
		String fileName = "SmartLockInfo_"+phonenum+".json";
		// The lock configuration is read whenever this file exists, whether the device list came
		// from the cache or was already loaded. It fills the lock and detector lists on usdkUtil.
		File file = FileUtils.createFile(fileName);
        if (file.exists()) {
          	LogUtil.d("init\u95e8\u9501\u914d\u7f6e\u6587\u4ef6", "\u672c\u5730\u5b58\u5728\uff1a");
          	try {
          		Gson gson1 = new GsonBuilder().create();
				SmartLockInfoBean smartLockInfoBean = new SmartLockInfoBean();
				smartLockInfoBean = gson1.fromJson(FileUtils.readTextFile(file), SmartLockInfoBean.class);
				usdkUtil.lockfiveorolds = smartLockInfoBean.getLockfiveandoldlocks();
				usdkUtil.detectors = smartLockInfoBean.getDetectors();
				usdkUtil.SmartLockConfigsBeans = smartLockInfoBean.getSmartLockConfigs();
				
			} catch (IOException e) {
				e.printStackTrace();
			}  
		} 
		if(usdkUtil.loadingDialog!=null&&usdkUtil.loadingDialog.isShowing()){
		 usdkUtil.loadingDialog.dismiss();
	   }
	}

	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtil.i("MainActivity", "ORIENTATION_LANDSCAPE");
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isLandScape = true;
			controllayout = inflater.inflate(R.layout.control_move, null);
			fl_ll_ubotcontrol.addView(controllayout);
			controlLandScape(fl_ll_ubotcontrol);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtil.i("MainActivity", "ORIENTATION_PORTRAIT");
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isLandScape = false;
			if(controllayout != null){
				fl_ll_ubotcontrol.removeView(controllayout);
			}
		}
	}
	
	/**
	 * Each arrow starts the camera moving while pressed and stops it on release. The signed pair
	 * passed to startptz gives the direction: (0, 20) up, (0, -20) down, (-20, 0) left and (20, 0)
	 * right.
	 */
	public void controlLandScape(View view){
		ImageView upImageView = (ImageView) view.findViewById(R.id.up);
		upImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.d("TAG", "ACTION_DOWN.............");
					startptz(0, 20, 0);
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.d("TAG", "ACTION_UP.............");
					stoppptz();
					break;
				}
				// Returning true claims the touch sequence, so the ACTION_UP that stops the motion
				// reaches this listener.
				return true;
			}
		});
		ImageView downImageView = (ImageView) view.findViewById(R.id.down);
		downImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtil.d("TAG", "ACTION_DOWN.............");
					startptz(0, -20, 0);
					break;
				case MotionEvent.ACTION_UP:
					LogUtil.d("TAG", "ACTION_UP.............");
					stoppptz();
					break;
				}
				return true;
			}
		});
		ImageView leftImageView = (ImageView) view.findViewById(R.id.left);
		leftImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startptz(-20, 0, 0);
					break;
				case MotionEvent.ACTION_UP:
					stoppptz();
					break;
				}
				return true;
			}
		});
		ImageView rightImageView = (ImageView) view.findViewById(R.id.right);
		rightImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startptz(20, 0, 0);
					break;
				case MotionEvent.ACTION_UP:
					stoppptz();
					break;
				}
				return true;
			}
		});
		
	}
	
	public void stoppptz() {
		mcurplayer.stopptz(new CameraPlayerListener(){
		@Override
		public void PPSuccessHandler(String successMsg) {
			LogUtil.e("ContentValues",successMsg);
		}
		@Override
		public void PPFailureError(String errorMsg) {
			LogUtil.e("ContentValues",errorMsg);
		}
	});}
	/**
	 * Asks the player to start moving the camera: lr for horizontal and ud for vertical speed and
	 * direction, defaultint passed through unchanged. Results are only logged.
	 */
	public void startptz(int lr, int ud, int defaultint) {
		mcurplayer.startptz(lr, ud, defaultint,new CameraPlayerListener(){
		@Override
		public void PPSuccessHandler(String successMsg) {
			LogUtil.e("ContentValues",successMsg);
		}
		@Override
		public void PPFailureError(String errorMsg) {
			LogUtil.e("ContentValues",errorMsg);
		}
	});}
	
	/**
	 * Turns a horizontal swipe to the right on the video into the same exit as the control-screen
	 * button, but only in portrait. Releasing the touch stops any camera movement.
	 */
	public void gesture_action() {
		displayView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					firstX = (int) event.getX();
					firstY = (int) event.getY();
					LogUtil.i("touch", "ACTION_DOWN firstX:" + firstX+"  firstY="+firstY);
					break;
				}
				case MotionEvent.ACTION_MOVE:
					if(!isLandScape){
					int x = (int) event.getX();
					int y = (int) event.getY();

					LogUtil.i("touch", "ACTION_UP x:" + x+"  y="+y);
					LogUtil.i("touch", "ACTION_UP firstX:" + firstX+"  firstY="+firstY);
					// horizontal swipe to the right
					if (x - firstX > 0 && Math.abs(x- firstX)>=10&&Math.abs(y-firstY)<=10) {
						LogUtil.i("touch", "ACTION_UP x \u6b63\u8f74 \u5f80\u53f3");
						// Setting the flag before stopPeview makes the disconnect success send
						// message 4 and open UbotControlActivity.
						GotoUbotactivity=true;
						stopPeview();
						displayView.setVisibility(View.GONE);
						screenView.setVisibility(View.GONE);
						displayView1.setVisibility(View.VISIBLE);
						screenView1.setVisibility(View.VISIBLE);
					}
					}
					break;
				case MotionEvent.ACTION_UP:
					stoppptz();
					break;
				default:
					break;
				}
				return true;
			}
		});
	}
	/**
	 * Gives each device a one-letter sort key from the first character of its name's pinyin,
	 * upper-cased, for PinyinComparator. A key outside A–Z, such as a leading digit, becomes "#".
	 * The same list is changed and returned.
	 */
	private List<Device> sortListData(List<Device> dataList) {
		for (Device vLocationModel : dataList) {
			String sortstring = characterParser.getSelling(vLocationModel.name).substring(0, 1).toUpperCase();
			// group by the first pinyin letter, everything else under "#"
			if (sortstring.matches("[A-Z]")) {
				vLocationModel.sort = sortstring;
			} else {
				vLocationModel.sort = "#";
			}
		}
		for(int i=0;i<dataList.size();i++){
			LogUtil.d("applog", dataList.get(i).sort);
		}
		return dataList;

	}
	
	
	/**
	 * Simple adapter that shows each device in myDevice with its id, name and type info. Item
	 * lookups return null and 0, so only getView and getCount carry data.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myDevice != null ? myDevice.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Rows are reused when convertView is given. Only a new row is inflated.
			if (convertView == null) {
				v = View.inflate(mActivity, R.layout.item_up_cloud_list, null);
			}

			TextView id = (TextView) v.findViewById(R.id.tv_list_id);
			TextView name = (TextView) v.findViewById(R.id.tv_list_name);
			TextView typeinfo = (TextView) v.findViewById(R.id.tv_list_typeinfo);

			id.setText(myDevice.get(position).id);
			name.setText(myDevice.get(position).name);
			typeinfo.setText(myDevice.get(position).typeInfo.toString());

			return v;
		}
	}
	
	

}
