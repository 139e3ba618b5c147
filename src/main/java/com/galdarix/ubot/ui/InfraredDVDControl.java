/*
 * Drives a DVD player reached through an infrared converter, in one of two modes chosen by the
 * static UsdkUtil.step_type. When step_type is 0, each button writes a command code to the single
 * attribute "modeValue" through BaseControl, a Handler turns the result into a success or failure
 * toast, and the screen switches between grey and coloured as the connection changes. Any other
 * step_type turns the same buttons into a recorder: each press fills a fixed slot in two parallel
 * arrays of properties and labels. The save button gathers the filled slots and passes them to
 * UsdkUtil as a scene action, a trigger or an action. onResume looks up the device and attaches a
 * status listener, and onPause removes it.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.control.BaseControl;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.ClickImageButton;
import com.galdarix.ubot.widget.InfraredDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every control itself, and onClick dispatches them by view id.
 */
public class InfraredDVDControl extends Activity implements View.OnClickListener{
	
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	private ImageView ivBack,ivState,ivIcon,ivMenuAdd,ivMenuLess,ivVoiceAdd,ivVoiceLess,ivWifi;//红外DVD主控界面显示，根据不同状态切换底图
	private TextView tvSave,tvOpen,tvCentel,tvVoice,tvMenu,tvTitle,tvOut,tvPlay,tvStop,tvPause;
	private ClickImageButton cibUp,cibDown,cibLeft,cibRight;
	private RelativeLayout rlBg;
	private InfraredDefineView idvNoVoice;
	private RelativeLayout rlDefineFunction; 
	private List<uSDKDeviceAttribute> deviceAttributes;
	private Context context;
	private Handler handler;
	private uSDKDevice device;
	private Devicestutas deviceState;
	private boolean isConnected;
	private String deviceId,deviceName;
	public static final String M_CONTROL_ATTR = "modeValue";
	/**
	 * Command codes written to modeValue. The index picks the command and matches the label at the
	 * same index in value_name; for example, index 6 is play, which tv_play uses.
	 */
	private static final String M_CONTROL_VALUE[] = {"0,", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
	/**
	 * Label for each command code, at the same index. A label plus a comma becomes a slot's
	 * trigger name, so recording play stores the play label followed by ",".
	 */
	private String value_name[] = {"凑数",
			"开关",
			"出仓",
			"音量+",
			"音量-",
			"静音",
			"播放",
			"暂停",
			"停止",
			"上一首",
			"下一首",
			"快进",
			"快退"};

	/**
	 * initView must run before initData, because initData attaches a listener to idvNoVoice, which
	 * initView looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infrared_dvd_control);
		context = this;
        
      initView();
      initData();
	}
	private void initData() {
		initHandler();
		// The mute switch sends code 5 on every change, whether it is turned on or off. In
		// recording mode it fills slot 9.
		idvNoVoice.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(UsdkUtil.step_type==0){
					control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[5], handler);
				}else{
					set_property(9, M_CONTROL_ATTR, true, M_CONTROL_VALUE[5], value_name[5]+",");
					sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[5]);
				}
			}
		});
		
	}
@Override
protected void onResume() {
	super.onResume();
	// Device lookup and listener registration run on every resume, so the listener removed in
	// onPause is attached again.
	initDevice();
}
@Override
protected void onPause() {
	super.onPause();
	// Detaching the listener stops status callbacks from updating views while the activity is
	// paused.
	if (null != device) {
		device.setDeviceListener(null);
	}
}
	private void initHandler() {
		// The Handler is built in onCreate, so it uses the main thread's looper and can touch
		// views and dialogs.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				// A what of 1 means success and any other value means failure. Both branches act
				// only in direct mode, so the messages that sendmessage posts in recording mode
				// have no effect here.
				if(msg.what == 1){
					if(UsdkUtil.step_type==0){
						ProcessUtil.closeProcessDialog();
						ToastUtil.show(InfraredDVDControl.this,"操作成功");
					}
				}else{
					if(UsdkUtil.step_type==0){
					ProcessUtil.closeProcessDialog();
					ToastUtil.show(InfraredDVDControl.this,"操作失败");
					}
				}
			};
		};
		
	}
   private void initDevice() {
		deviceAttributes = new ArrayList<uSDKDeviceAttribute>();
		deviceId = getIntent().getStringExtra("curuSDKDeviceId");
		deviceName = getIntent().getStringExtra("curuSDKDeviceName");
		// Only direct mode queries the connection and registers a listener. In recording mode,
		// device and isConnected keep their earlier values, which are null and false on the first
		// resume.
		if(UsdkUtil.step_type==0){
		deviceState = usdkUtil.connect_status(this,deviceId );
		isConnected = deviceState.connect;
		// When the device is disconnected, the device field is not assigned, so on a first resume
		// initDeviceListener finds it null and attaches nothing.
		if(deviceState.connect){
			device = deviceState.selecteduSDKDevice;
			openStatu();
		}else{
			closeState();
		}
		initDeviceListener();}
	}
	private void initDeviceListener() {
		if ( device != null){
			device.setDeviceListener(new IuSDKDeviceListener() {
				@Override
				public void onDeviceAttributeChange(uSDKDevice device,List<uSDKDeviceAttribute> deviceAttrs) {
				}

				@Override
				public void onDeviceOnlineStatusChange(uSDKDevice device,uSDKDeviceStatusConst deviceStatus, int arg2) {
					// Refreshes status for the device field rather than for the callback's own
					// device argument.
					Util.getuSDKDeviceStatus(InfraredDVDControl.this,
							InfraredDVDControl.this.device);
					if (uSDKDeviceStatusConst.STATUS_CONNECTED == deviceStatus) {
						// 查询设备状态
						Util.querySmartDeviceProperties(InfraredDVDControl.this.device);
					}
					// The connection is recomputed through UsdkUtil instead of being read from
					// deviceStatus. The new isConnected then gates later control and study-mode
					// calls.
					Devicestutas devicestutas_change = usdkUtil.connect_status(InfraredDVDControl.this,deviceId );
					isConnected = devicestutas_change.connect;
					changeUiStatus(isConnected);
				}

				@Override
				public void onDeviceAlarm(uSDKDevice device,List<uSDKDeviceAlarm> deviceAlarms) {
				}

				@Override
				public void onDeviceBaseInfoChange(uSDKDevice device) {
				}

				@Override
				public void onSubDeviceListChange(uSDKDevice device,ArrayList<uSDKDevice> devices) {

				}
			});
		}
	}
	


	
	
	/**
	 * 初始化View
	 */
	private void initView(){
		ivBack = (ImageView) findViewById(R.id.im_back);
		ivState = (ImageView) findViewById(R.id.im_state);
		ivWifi = (ImageView) findViewById(R.id.iv_wifi);
		tvSave = (TextView) findViewById(R.id.tv_control_save);
		tvOpen = (TextView) findViewById(R.id.tv_open);
		// Direct mode shows the power icon. Recording mode hides it and shows the save and open
		// buttons instead.
		if(UsdkUtil.step_type==0){
			ivState.setVisibility(View.VISIBLE);
			tvSave.setVisibility(View.GONE);
			tvOpen.setVisibility(View.GONE);
		}else{
			ivState.setVisibility(View.GONE);
			tvSave.setVisibility(View.VISIBLE);
			tvOpen.setVisibility(View.VISIBLE);
		}
		tvCentel = (TextView) findViewById(R.id.tv_centel);
		rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		tvVoice = (TextView) findViewById(R.id.tv_voice);
		tvMenu = (TextView) findViewById(R.id.tv_menu);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		deviceName = getIntent().getStringExtra("curuSDKDeviceName");
		tvTitle.setText(deviceName);
		tvOut = (TextView) findViewById(R.id.tv_out);
		tvPlay = (TextView) findViewById(R.id.tv_play);
		tvStop = (TextView) findViewById(R.id.tv_tv_back);
		tvPause = (TextView) findViewById(R.id.tv_tv_exit);
		cibUp = (ClickImageButton) findViewById(R.id.cib_up);
		cibDown = (ClickImageButton) findViewById(R.id.cib_down);
		cibLeft = (ClickImageButton) findViewById(R.id.cib_left);
		cibRight = (ClickImageButton) findViewById(R.id.cib_right);
		ivVoiceAdd = (ImageView) findViewById(R.id.iv_voice_add);
		ivVoiceLess = (ImageView) findViewById(R.id.iv_voice_less);
		ivMenuAdd = (ImageView) findViewById(R.id.iv_menu_add);
		ivMenuLess = (ImageView) findViewById(R.id.iv_menu_less);
		rlDefineFunction = (RelativeLayout) findViewById(R.id.rl_define_function);
		idvNoVoice = (InfraredDefineView) findViewById(R.id.idv_select);
		idvNoVoice.setDes("静音");
		ivBack.setOnClickListener(this);
		ivState.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvOpen.setOnClickListener(this);
		tvStop.setOnClickListener(this);
		tvPause.setOnClickListener(this);
		ivWifi.setOnClickListener(this);
		cibUp.setOnClickListener(this);
		cibDown.setOnClickListener(this);
		cibLeft.setOnClickListener(this);
		cibRight.setOnClickListener(this);
		ivVoiceAdd.setOnClickListener(this);
		ivVoiceLess.setOnClickListener(this);
		ivMenuAdd.setOnClickListener(this);
		ivMenuLess.setOnClickListener(this);
		rlDefineFunction.setOnClickListener(this);
		tvOut.setOnClickListener(this);
		tvPlay.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_control_save:
			bt_save();
			break;
		// Slot 0 holds the open/close entry. Each tap flips Num_IFTTT and swaps the label and
		// button text, while the value stays code 1 in both branches.
		case R.id.tv_open:
			//开关
	  		properties[0]= new Property();
	  		properties[0].setProperty(M_CONTROL_ATTR);
	  		// The "=" operator is set only when step_type is 1.
	  		if(UsdkUtil.step_type==1){
	  			properties[0].setLop("=");
	  		}
	  		if(Num_IFTTT==0){
	  			Num_IFTTT=1;
	  			properties[0].setValue(M_CONTROL_VALUE[1]);
	  			trigger_name[0]="开启,";
	  			tvOpen.setText("开启");
	  		}else{
	  			Num_IFTTT=0;
	  			properties[0].setValue(M_CONTROL_VALUE[1]);
	  			trigger_name[0]="关闭,";
	  			tvOpen.setText("关闭");
	  		}			
			break;
		case R.id.iv_voice_less:
			//音量-
			if(UsdkUtil.step_type==0)
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[4], handler);
			else{
				// In recording mode this uses slot 8 with code 4. cib_left fills the same slot, so
				// a press on either button replaces the other's entry.
				set_property(8, M_CONTROL_ATTR, true, M_CONTROL_VALUE[4], value_name[4]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[4]);
			}
			break;
		case R.id.iv_voice_add:
			//音量+
			 
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[3], handler);
			}else{
				// Slot 7 with code 3 is shared with cib_right, and the later press wins.
				set_property(7, M_CONTROL_ATTR, true, M_CONTROL_VALUE[3], value_name[3]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[3]);
			}		
			break;
		case R.id.im_back:
			// The activity finishes before jumping on. The hardware back key in onKeyDown does the
			// same pair of calls.
			finish();
			usdkUtil.JumpActivity(this);
			break;
		// There is no mode check here because control itself does nothing outside direct mode.
		// This icon is visible only in direct mode anyway.
		case R.id.im_state:
            //开关
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[1], handler);
			break;
		case R.id.tv_tv_back:
			//停止
			 
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[8], handler);
			}else{
				// Slot numbers across onClick are: 0 open toggle, 1 stop, 2 pause, 3 eject, 4
				// play, 5 previous, 6 next, 7 volume up, 8 volume down, 9 mute (from the switch).
				set_property(1, M_CONTROL_ATTR, true, M_CONTROL_VALUE[8], value_name[8]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[8]);
			}		
			break;
		case R.id.tv_tv_exit:
			//暂停
			 
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[7], handler);
			}else{
				set_property(2, M_CONTROL_ATTR, true, M_CONTROL_VALUE[7], value_name[7]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[7]);
			}		
			break;
		case R.id.cib_up:
			//上一首
			 
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[9], handler);
			}else{
				// Slot 5 is shared with iv_menu_less, and slot 6 below is shared with iv_menu_add.
				set_property(5, M_CONTROL_ATTR, true, M_CONTROL_VALUE[9], value_name[9]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[9]);
			}		
			break;
		case R.id.cib_down:
			//下一首
             
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[10], handler);
			}else{
				set_property(6, M_CONTROL_ATTR, true, M_CONTROL_VALUE[10], value_name[10]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[10]);
			}		
			break;
		case R.id.cib_left:
			//音量-
            
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[4], handler);
			}else{
				set_property(8, M_CONTROL_ATTR, true, M_CONTROL_VALUE[4], value_name[4]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[4]);
			}		
			break;
		case R.id.cib_right:
			//音量+
            
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[3], handler);
			}else{
				set_property(7, M_CONTROL_ATTR, true, M_CONTROL_VALUE[3], value_name[3]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[3]);
			}		
			break;
		case R.id.iv_menu_add:
			//下一首
             
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[10], handler);
			}else{
				set_property(6, M_CONTROL_ATTR, true, M_CONTROL_VALUE[10], value_name[10]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[10]);
			}		
			break;
		case R.id.iv_menu_less:
			//上一首
           
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[9], handler);
			}else{
				set_property(5, M_CONTROL_ATTR, true, M_CONTROL_VALUE[9], value_name[9]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[9]);
			}		
			break;
		case R.id.tv_out:
			//出仓
             
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[2], handler);
			}else{
				set_property(3, M_CONTROL_ATTR, true, M_CONTROL_VALUE[2], value_name[2]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[2]);
			}		
			break;
		case R.id.tv_play:
			//播放
             
			if(UsdkUtil.step_type==0){
			control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[6], handler);
			}else{
				set_property(4, M_CONTROL_ATTR, true, M_CONTROL_VALUE[6], value_name[6]+",");
				sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[6]);
			}		
			break;
		case R.id.rl_define_function:
			// Study mode is entered the same way in every step_type. What happens next is decided
			// inside enterStudyMode.
			enterStudyMode();
			break;
		}
	
	}
	/**
	 * 进入学习模式
	 * 
	 */
	private void enterStudyMode() {
		// The device field is stored statically before any checks, even when study mode is not
		// entered afterwards.
		UsdkUtil.gasvalueCurrentDevice = device;
		final Intent intent = new Intent(this,InfraredTVDefineFunction.class);
		intent.putExtra("deviceId", deviceId);
		// This local device shadows the field and is looked up again by id. It is the one that
		// gets written to and handed to the next screen.
		final uSDKDevice device = usdkUtil.getSelecteduSDKDevice(deviceId);
        intent.putExtra("study_type", 12);
		// Outside direct mode, nothing is written and no screen is started.
		if(UsdkUtil.step_type==0){
		if(isConnected){
			if(device != null){
				ProcessUtil.showProcessDialog(this, "进入学习模式……");
				// The define screen starts only after "studyStatus" is written successfully. The
				// callback closes the progress dialog on either outcome.
				device.writeAttribute("studyStatus", "2", new IuSDKCallback() {
					@Override
					public void onCallback(uSDKErrorConst error) {
						if(error == uSDKErrorConst.RET_USDK_OK){
							ProcessUtil.closeProcessDialog();
							UsdkUtil.transferDevice = device;
							startActivity(intent);
						}else{
							ProcessUtil.closeProcessDialog();
							ToastUtil.show(InfraredDVDControl.this,"进入学习模式失败");
						}
					}
				});	
			}else {
				ToastUtil.show(context, "请先添加匹配的红外转换器");
			}	
		}else{
			ToastUtil.show(context, "设备已断开连接");
		}	}
	
	}
	/**
	 * 监听deviceStateChange,以刷新UI
	 */
	private void changeUiStatus(boolean isConnect){
		if(isConnect){
			openStatu();
		}else{
			closeState();
		}
	}
	/**
	 * 设备断开连接状态
	 */
	private void closeState(){
		// Disconnected look with grey backgrounds and icons. openStatu sets the same views to
		// their coloured versions, so a view added to one method needs a matching line in the
		// other.
		rlBg.setBackgroundResource(R.drawable.bg_gray);
		ivIcon.setImageResource(R.drawable.icon_infrared_dvd_gray);
		ivWifi.setImageResource(R.drawable.icon_state_left);
		tvCentel.setTextColor(getResources().getColor(R.color.transparent2));
		tvVoice.setTextColor(getResources().getColor(R.color.transparent2));
		tvMenu.setTextColor(getResources().getColor(R.color.transparent2));
		ivMenuAdd.setImageResource(R.drawable.icon_voc_add);
		ivMenuLess.setImageResource(R.drawable.icon_voc_less);
		ivVoiceAdd.setImageResource(R.drawable.icon_voc_add);
		ivVoiceLess.setImageResource(R.drawable.icon_voc_less);
		cibUp.setBackgroundResource(R.drawable.btn_control_up_gray);
		cibLeft.setBackgroundResource(R.drawable.btn_control_left_gray);
		cibRight.setBackgroundResource(R.drawable.btn_control_right_gray);
		cibDown.setBackgroundResource(R.drawable.btn_control_down_gray);;
	}
	/**
	 * 设备正常使用状态
	 */
	private void openStatu(){
		rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
		ivIcon.setImageResource(R.drawable.icon_infrared_dvd);
		ivWifi.setImageResource(R.drawable.icon_state_on);
		tvCentel.setTextColor(getResources().getColor(R.color.textColorOpen));
		tvVoice.setTextColor(getResources().getColor(R.color.textColorOpen));
		tvMenu.setTextColor(getResources().getColor(R.color.textColorOpen));
		ivMenuAdd.setImageResource(R.drawable.icon_voice_add_blue);
		ivMenuLess.setImageResource(R.drawable.icon_voice_less_blue);
		ivVoiceAdd.setImageResource(R.drawable.icon_voice_add_blue);
		ivVoiceLess.setImageResource(R.drawable.icon_voice_less_blue);
		cibUp.setBackgroundResource(R.drawable.btn_control_up_blue);
		cibLeft.setBackgroundResource(R.drawable.btn_control_left_blue);
		cibRight.setBackgroundResource(R.drawable.btn_control_right_blue);
		cibDown.setBackgroundResource(R.drawable.btn_control_down_blue);;
	}
	/**
	 * 控制红外通用设备
	 * 
	 */
	private void control(uSDKDevice device, String attr, String value, Handler handler) {
		// Nothing is sent outside direct mode or while disconnected. The device parameter shadows
		// the field, and every caller here passes the field.
		if(UsdkUtil.step_type==0){
		if(isConnected){
			ProcessUtil.showProcessDialog(this, "");
			ProcessUtil.DelaycloseDialog();
			// The handler is passed along so the result can reach the toasts set up in
			// initHandler.
			BaseControl.controlNormalDevice(device, attr, value, handler);
		}else {
			ToastUtil.show(this, "设备断开连接");
		}}
	}
	//-----------------------------设备属性------------------------------
		private  Trigger trigger = new Trigger();
		/**
		 * Created once and passed to every save call; this class never changes them itself.
		 */
		private  Action action = new Action();
		private List<Property> properties_global = new ArrayList<Property>();
		/**
		 * Ten slots, parallel to properties, where slot i holds the label recorded with
		 * properties[i]. An empty string marks an unused or cleared slot.
		 */
		private String [] trigger_name = {"","","","","","","","","",""}; 
		/**
		 * Each entry is null until a button for that slot is pressed in recording mode, and a slot
		 * keeps only its latest press.
		 */
		private Property[] properties =new Property[10];
		/**
		 * State of the open toggle: when it is 0 the next tap records open, and when it is 1 the
		 * next tap records close.
		 */
		private int Num_IFTTT=0;
		/**
		 * Replaces slot i with a new Property, so i must be 0 to 9. When unchecked, the name and
		 * label are cleared so bt_save skips the slot; every caller here passes true.
		 */
		private void set_property(int i,String property_name,boolean isChecked,String value_name,String  trigger_name_one){
			 properties[i]= new Property();
			properties[i].setProperty(property_name);
			if(isChecked){
				properties[i].setValue(value_name);
				trigger_name[i]=trigger_name_one;
				if(UsdkUtil.step_type==1){
					properties[i].setLop("=");
				}
			}else{
				properties[i].setProperty(null);
				trigger_name[i]="";
		}
	}
	//----------------------发送handler的固定方法---------------------------------
		private void sendmessage(String base_type,String value){
				// Always posts what 1 with the attribute and code in the bundle. The handler shown
				// never reads the bundle.
				Message msg = new Message();
					msg.what = 1;
				Bundle bl = new Bundle();
				    bl.putString("baseType",base_type);
				    bl.putString("baseValue", value);
				    msg.setData(bl);
				    handler.sendMessage(msg);
		}
		//----------------保存的触发----
		public void bt_save(){
			LogUtil.d("save_allow");
			boolean  bl_property_num=false;
			properties_global = new ArrayList<Property>();
		   
		    String tri_name="";
			// Walks all ten slots in order, so the combined label follows slot order, not press
			// order. For example, pressing play (slot 4) and then stop (slot 1) gives the stop
			// label followed by the play label.
			for(int i=0;i<10;i++){
				// A slot counts only if its property name is non-null, which leaves out slots that
				// were never set or were cleared.
				if(properties[i]!=null&&properties[i].getProperty()!= null){
					bl_property_num=true;
					properties_global.add(properties[i]);
				}
				 if(trigger_name[i]!=""){
				   tri_name=tri_name+trigger_name[i];
				 }
			}
		     // When no slot is filled, nothing is saved and no message is shown here.
		     if(bl_property_num ){
				// The room id argument is read from the same extra that initDevice uses for
				// deviceId.
				String room_id=getIntent().getStringExtra("curuSDKDeviceId");
	 // Scene mode takes priority over step_type. Otherwise step 1 saves a trigger, step 2 saves an
	 // action, and any other step saves nothing.
	 if(UsdkUtil.iftttorscene ){
				 // The same fixed string is passed to all three save calls.
				 usdkUtil.save_Actionscene(this, context, deviceName,room_id, action,
				"201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40", tri_name, properties_global);
	          }else{
				/*保存属性的触发和动作*/
				if(UsdkUtil.step_type==1){
				usdkUtil.save_TriggerIfttt(this, context, deviceName,room_id, trigger,
						"201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40", tri_name, properties_global);
				}else if(UsdkUtil.step_type==2){
					//第二步保存属性的动作
					usdkUtil.save_ActionIfttt(this, context, deviceName,
							room_id, action,
							"201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40",
							tri_name, properties_global);
				}
			  }
		 }
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key finishes the activity and jumps on, like the back icon. The method
			// returns false for every key, including back.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				usdkUtil.JumpActivity(this);
			}
			return false;
		}
}
