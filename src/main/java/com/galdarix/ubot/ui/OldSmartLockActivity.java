/*
 * Drives a smart door lock screen in one of two modes picked by UsdkUtil.step_type. In mode 0 it
 * attaches to a live uSDKDevice on each resume, shows the lock state read from device attributes,
 * and writes the active-report attribute when its switch is flipped. In mode 1 the switches and
 * the open/close label only fill a seven-slot array of Property conditions, with matching trigger
 * labels, and bt_save hands the filled slots to UsdkUtil.save_TriggerIfttt. The isNeedRequest flag
 * is shared between changeUiStatus, the write callback and the switch listener, so that code can
 * set the switch without causing a device write.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.LightContionDefineView;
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
 * 智能门锁界面
 */
public class OldSmartLockActivity extends Activity implements View.OnClickListener {
    private LightContionDefineView lcdButton, alarmButton1, alarmButton2, alarmButton3, alarmButton4, alarmButton5;
    private RelativeLayout rlAlarm,rlBg;
    private TempPickerView pvType;
    private ImageView ivBack,ivImg;
    private Drawable ivImgDrawable;

    private TextView tvTitle, tvOpen, tvSave,tvCurrentStatu;
    /**
     * Index is the lock type value minus one: type 1 maps to "关", 2 to "开" and 3 to "长开".
     */
    private String[] tags = {"关", "开", "长开"};
    private Context context;
    private boolean isActiveReport, isConnected;
    /**
     * Attribute names used both to read device state and as property names in saved trigger
     * conditions.
     */
    public static final String TYPE = "haier_lock_open_close_normalopen",
            ACTIVE_REPORTING = "haier_lock_report",alarmCancel="alarmCancel",
            haier_lock_alarm_unlock="haier_lock_alarm_unlock",haier_lock_stress_alarm="haier_lock_stress_alarm",
            haier_lock_lowbattery_alarm="haier_lock_lowbattery_alarm",haier_lock_crack_alarm="haier_lock_crack_alarm";
    private String deviceId, deviceName;
    private uSDKDevice device;
    private Devicestutas deviceState;
    private ArrayList<String> datas;
    private int indexType;

    /**
     * Guards the active-report switch listener: code that sets the switch itself clears this flag
     * first, so that setting it does not write the attribute back to the device.
     */
    private boolean isNeedRequest = true;
    private  List<uSDKDeviceAttribute> deviceAttributes;

    private UsdkUtil usdkUtil=BaseApplication.getUsdkUtil();
    private  Trigger trigger = new Trigger();
    private Action action = new Action();

    private List<Property> properties_global=new ArrayList<Property>();

    /**
     * Labels parallel to properties; bt_save joins the non-empty ones, in slot order, into the
     * trigger name.
     */
    private  String[] trigger_name={"","","","","","",""};

    /**
     * Trigger condition slots: slot 0 holds the open/close type from tvOpen, slot 1 active
     * reporting, and slots 2 to 6 the five alarm switches.
     */
    private  Property[] properties= new Property[7];
    /**
     * Toggle state for tvOpen: 0 means the next tap selects value "2", and 1 means the next tap
     * selects value "1".
     */
    private int Num_IFTTT=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_smart_lock);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the device, its attributes and the listener are read again each
        // time the screen returns.
        initDevice();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so the SDK holds no callback into this finished activity.
        if (device != null) {
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    /**
     * Reads the device id from the intent, asks UsdkUtil for its connection state, and only in
     * mode 0 binds the device and listener.
     */
    private void initDevice() {
        deviceAttributes = new ArrayList<uSDKDeviceAttribute>();
        deviceId = this.getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = this.getIntent().getStringExtra("curuSDKDeviceName");
        deviceState = usdkUtil.connect_status(this, deviceId);
        isConnected = deviceState.connect;
        if (UsdkUtil.step_type == 0) {
            if (deviceState.connect) {
						device = deviceState.selecteduSDKDevice;
						deviceAttributes = deviceState.currentproperties;
						// The UI is left unchanged until cached attributes exist; an empty or null
						// list would give no lock type to show.
						if (deviceAttributes != null && deviceAttributes.size() != 0) {
							changeUiStatus(true);
						}
					} else {
						closeStatus();
					}
            // Called even when disconnected, but it does nothing while device is still null.
            initDeviceListener();
        }
    }

    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst status, int i) {
                    Util.getuSDKDeviceStatus(context, device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                    // Refreshes isConnected so that sendChangeChose and sendCommand refuse writes
                    // while the device is offline.
                    Devicestutas deviceState = usdkUtil.connect_status(context, deviceId);
                    isConnected =deviceState.connect;
                }
                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {
                }
                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    // Takes values from UsdkUtil for the stored device rather than from the
                    // changed list passed in, then rebinds device to the callback's instance.
                    List<uSDKDeviceAttribute> deviceAttributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = uSDKDevice;
                    OldSmartLockActivity.this.deviceAttributes = deviceAttributes;
                    Devicestutas deviceState = usdkUtil.connect_status(context, deviceId);
                    isConnected = deviceState.connect;
                    // Redraws when the device went offline, to grey out the screen, or when
                    // attribute values exist; a connected device with no values leaves the UI
                    // alone.
                    if (!isConnected || (deviceAttributes != null && deviceAttributes.size() != 0)) {
                        changeUiStatus(isConnected);
                    }
                }
                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {
                }
                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {

                }
            });
        }
    }

    /**
     * Greys out the screen and disables the active-report switch so it cannot be flipped while
     * disconnected.
     */
    private void closeStatus() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivImg.setImageResource(R.drawable.icon_alarm_gray);
        lcdButton.getIv_switch_light().setEnabled(false);
    }

    private void openStatus() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        // Restores the icon drawable that initView saved before any grey image replaced it.
        ivImg.setImageDrawable(ivImgDrawable);
        lcdButton.getIv_switch_light().setEnabled(true);
    }

    private void initData() {
        // context must be set here, because the listeners, dialogs and toasts below use it.
        context = this;
        lcdButton.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In mode 0 a flip writes 1 or 0 to the device at once; in mode 1 it only records
                // slot 1 as a trigger condition.
                if(UsdkUtil.step_type==0){
									if (isNeedRequest) {
										if (isChecked) {
											sendChangeChose(device, ACTIVE_REPORTING, String.valueOf(1));
										} else {
											sendChangeChose(device, ACTIVE_REPORTING, String.valueOf(0));
										}
									}
								}else {
									set_property(1, ACTIVE_REPORTING, isChecked,String.valueOf(1),"亲情提醒开,");
								}

            }
        });
        alarmButton1.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// The alarm switches only matter in mode 1; in mode 0 their flips are ignored.
            	if(UsdkUtil.step_type==1){
            		set_property(2, alarmCancel, isChecked,String.valueOf(1),"告警解除,");
            	}

            }
        });
        alarmButton2.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(UsdkUtil.step_type==1){
            		set_property(3, haier_lock_alarm_unlock, isChecked,String.valueOf(1),"门未锁好,");
            	}

            }
        });
        alarmButton3.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(UsdkUtil.step_type==1){
                    set_property(4, haier_lock_stress_alarm, isChecked,String.valueOf(1),"胁迫开门,");
                }

            }
        });
        alarmButton4.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(UsdkUtil.step_type==1){
            	    set_property(5, haier_lock_lowbattery_alarm, isChecked,String.valueOf(1),"电量不足,");
            	}
            }
        });
        alarmButton5.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(UsdkUtil.step_type==1){
            	    set_property(6, haier_lock_crack_alarm, isChecked,String.valueOf(1),"恶意破解,");
            	}

            }
        });
    }

    private void initView() {
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivImg = (ImageView) findViewById(R.id.iv_icon);
        // Keeps the layout's original icon so openStatus can restore it after closeStatus swapped
        // in the grey one.
        ivImgDrawable = ivImg.getDrawable();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvCurrentStatu = (TextView) findViewById(R.id.tv_current_state);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        lcdButton = (LightContionDefineView) findViewById(R.id.lcd_button);
        lcdButton.setDes("亲情提醒");
        
        alarmButton1 =(LightContionDefineView)findViewById(R.id.alarm_button1);
        alarmButton1.setDes("告警解除");
        alarmButton2 =(LightContionDefineView) findViewById(R.id.alarm_button2);
        alarmButton2.setDes("门未锁好");
        alarmButton3 =(LightContionDefineView) findViewById(R.id.alarm_button3);
        alarmButton3.setDes("胁迫开门");
        alarmButton4 =(LightContionDefineView) findViewById(R.id.alarm_button4);
        alarmButton4.setDes("电量不足");
        alarmButton5 =(LightContionDefineView) findViewById(R.id.alarm_button5);
        alarmButton5.setDes("恶意破解");
                
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(this);
        tvSave=(TextView) findViewById(R.id.tv_control_save);
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        
        // Mode 0 shows live status and hides the trigger controls; mode 1 shows the save and
        // open/close controls plus the five alarm switches.
        if(UsdkUtil.step_type==0){
        	tvSave.setVisibility(View.GONE);
        	tvOpen.setVisibility(View.GONE);
        	tvCurrentStatu.setVisibility(View.VISIBLE);

        }else{
        	tvSave.setVisibility(View.VISIBLE);
        	tvOpen.setVisibility(View.VISIBLE);
        	tvCurrentStatu.setVisibility(View.GONE);
        	
        	if(UsdkUtil.step_type==1){
        		alarmButton1.setVisibility(View.VISIBLE);
                alarmButton2.setVisibility(View.VISIBLE);
                alarmButton3.setVisibility(View.VISIBLE);
                alarmButton4.setVisibility(View.VISIBLE);
                alarmButton5.setVisibility(View.VISIBLE);
        	}

        }

        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // finish is followed by UsdkUtil.JumpActivity, so leaving goes to whatever screen
                // that helper opens.
                usdkUtil.JumpActivity(OldSmartLockActivity.this);
                break;
            case R.id.tv_control_save:
            	bt_save();
                break;
            case R.id.tv_open:
            	// Each tap replaces slot 0 with a new Property, and the comparison operator "=" is
            	// added only in mode 1.
            	properties[0]=new Property();
            	properties[0].setProperty(TYPE);
            	if(UsdkUtil.step_type==1){
            		properties[0].setLop("=");
            	}
            	// Alternates on every tap: the first tap stores value "2" with label "开启", the
            	// second stores "1" with label "关闭", and so on.
            	if(Num_IFTTT==0){
            		Num_IFTTT=1;
            		properties[0].setValue("2");
            		trigger_name[0]="开启,";
            		tvOpen.setText("开启");
            	}else{
            		Num_IFTTT=0;
            		properties[0].setValue("1");
            		trigger_name[0]="关闭,";
            		tvOpen.setText("关闭");
            	}
                break;
        }
    }
    /**
     * Collects each slot whose Property still has a property name; unchecked switches leave a
     * Property with a null name, so they are skipped.
     */
    public void bt_save(){
    	LogUtil.d("save_allow");
		String tri_name="";
		boolean bl_property_num=false;
		properties_global.clear();
	  	// The bound 7 matches the sizes of properties and trigger_name.
	  	for(int i= 0;i<7;i++){	     
	        if(properties[i]!=null){
	        	if(properties[i].getProperty()!=null){
	        		bl_property_num=true;
	        		properties_global.add(properties[i]);
	        	}
	        }
	        // Example: slot 0 set to "开启," and slot 3 set to "门未锁好," give tri_name "开启,门未锁好,".
	        if (trigger_name[i]!="") {
	        	tri_name=tri_name+trigger_name[i];

				
			}
	    }

	  	// Nothing is saved unless at least one condition is present, and a save only happens in
	  	// mode 1.
	  	if((bl_property_num)){
			String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
		    if(UsdkUtil.step_type==1){
			    usdkUtil.save_TriggerIfttt(this, this, deviceName, selectedDeviceId, trigger, "201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40", tri_name,properties_global);
			}
            
	  	}
    }

   
    /**
     * Always replaces slot i with a new Property. When checked it sets the value and label, and
     * adds the "=" operator only in mode 1; when unchecked it clears the name and label, so
     * bt_save skips the slot.
     */
    private void set_property(int i,String property_name,boolean isChecked,String value,String triggername){
    	properties[i]=new Property();
    	properties[i].setProperty(property_name);
 	   if(isChecked){
 		   properties[i].setValue(value);
 		   trigger_name[i]=triggername;
 		   if(UsdkUtil.step_type==1){
           		properties[i].setLop("=");
				}

 	   }else{
 		   properties[i].setProperty(null);
 		   trigger_name[i]="";

 	   }
    }

    /**
     * When connected, it shows the lock type and which credential changed it, then syncs the
     * active-report switch. When disconnected, it greys out the screen.
     */
    private void changeUiStatus(boolean dicStatus) {
        if(dicStatus) {
            openStatus();
            indexType = getType(deviceAttributes);
            // With a type other than 1, a message is shown only when the type is not 0. The card,
            // password and fingerprint checks run in that order, and each non-zero one overwrites
            // the text, so the fingerprint message wins. Example: type 2 with fig 3 gives
            // "门锁状态:指纹3开的门".
            if (indexType != 1) {
                int  card = getlockstate("Haier_lock_card_state", deviceAttributes);
                int pwd = getlockstate("Haier_lock_pwd_state", deviceAttributes);
                int  fig = getlockstate("Haier_lock_fignerprint_state", deviceAttributes);
                if (indexType != 0) {
                    if (card!= 0) {
                        tvCurrentStatu.setText("门锁状态:卡" + card + tags[indexType - 1] + "的门");
                    }
                    if (pwd != 0) {
                        tvCurrentStatu.setText("门锁状态:密码" + pwd + tags[indexType - 1] + "的门");

                    }
                    if (fig != 0) {
                        tvCurrentStatu.setText("门锁状态:指纹" + fig + tags[indexType - 1] + "的门");
                    }
                }
            } else if (indexType != 0) {
                // Reached only when the type is 1, which shows "门锁状态:关".
                tvCurrentStatu.setText("门锁状态:" + tags[indexType - 1]);
            }
            isActiveReport = getActiveReport(deviceAttributes);
            // Clearing isNeedRequest around setChecked stops the listener from writing the value
            // just read back to the device.
            isNeedRequest = false;
            lcdButton.setChecked(isActiveReport);
            isNeedRequest = true;
        }else{
            closeStatus();
        }
    }
    /**
     * A linear scan that keeps the last matching attribute, so with duplicate names the later
     * entry wins; it returns null when no name matches.
     */
    private String getCurrent_devicevalue(String attri_name, List<uSDKDeviceAttribute> currentproperties) {
		String str_Current_status = null;
		for (int i = 0; i < currentproperties.size(); i++) {
			if (currentproperties.get(i).getAttrName().equals(attri_name))
				str_Current_status = currentproperties.get(i).getAttrValue();
		}
		return str_Current_status;
	}
    private int getType(List<uSDKDeviceAttribute> properties) {
        String data = getCurrent_devicevalue(TYPE,properties);
        // A missing attribute counts as type 0, which changeUiStatus shows no text for. A value
        // that is not numeric throws NumberFormatException.
        int value = data == null ? 0 : Integer.parseInt(data);
        return value;
    }
    private boolean getActiveReport(List<uSDKDeviceAttribute> properties) {
    	String data = getCurrent_devicevalue(ACTIVE_REPORTING, properties);
    	LogUtil.d("门锁亲情提醒="+data);
        // Both "true" and "1" count as on; any other value, including null, counts as off.
        return "true".equals(data)||"1".equals(data);
    }
    private int getlockstate(String type,List<uSDKDeviceAttribute> properties) {
		String data = getCurrent_devicevalue(type,properties);
		// A missing credential attribute gives 0, which changeUiStatus treats as no change from
		// that credential.
		int value = data == null ? 0 : Integer.parseInt(data);
		return value;
	}

    private void sendCommand(final uSDKDevice device, final String attr, final String value) {
        if (isConnected) {
            // Shows a progress dialog with a delayed auto-close as well as an explicit close in
            // the callback, so the dialog goes away even if no callback comes.
            ProcessUtil.showProcessDialog(context, "");
            ProcessUtil.DelaycloseDialog();
            device.writeAttribute(attr, value, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    ProcessUtil.closeProcessDialog();
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        // Example: a value of "3" sets indexType 2 and shows "长开". Values outside
                        // 1 to 3 would index outside tags.
                        indexType = Integer.parseInt(value) - 1;
                        tvCurrentStatu.setText(tags[indexType]);
                        ToastUtil.show(context, "操作成功");
                    } else {
                        ToastUtil.show(context, "操作失败");

                    }
                }
            });

        } else {
            ToastUtil.show(context, "设备已断开连接");
        }
    }
    private void sendChangeChose(final uSDKDevice device, final String attr, final String value) {
        if (isConnected) {
            ProcessUtil.showProcessDialog(context, "");
            ProcessUtil.DelaycloseDialog();
            // Writes value to attr and reports the result with a toast; on failure it sets the
            // switch back to its previous position.
            device.writeAttribute(attr, value, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    ProcessUtil.closeProcessDialog();
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        ToastUtil.show(context, "操作成功");
                    } else {
                        // restore the switch without triggering another request
                        isNeedRequest = false;
                        // Sets the switch to the opposite of the failed value: a failed write of
                        // "1" turns it off, and a failed "0" turns it back on.
                        lcdButton.setChecked(value.equals("0")?true:false);
                        isNeedRequest = true;
                        ToastUtil.show(context, "操作失败");
                    }
                }
            });

        } else {
            ToastUtil.show(context, "设备已断开连接");
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the back icon, finishing and then calling JumpActivity. The method
		// returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			usdkUtil.JumpActivity(OldSmartLockActivity.this);
		}
		return false;
	}
}
