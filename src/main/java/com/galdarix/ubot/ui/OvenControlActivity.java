/*
 * Runs a remote oven control screen: it reads the oven's state through the uSDK helper, shows it,
 * and turns taps, picker choices and switch toggles into device commands. onCreate builds the
 * views, the switch listeners, the four pickers and the reply handler once. Each onResume looks up
 * the device from the intent ids, paints the UI from its current attributes and registers a
 * listener that repaints on attribute changes; onPause removes that listener. Every command goes
 * through controlFridge, which sends only when UsdkUtil.step_type is 0 and the device is
 * connected, and the shared handler closes the progress dialog and toasts the result. The
 * isNeedRequest flag keeps switch changes made in code from being sent back to the device as
 * commands.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopupWindowAdapter;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.control.OvenUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every view wired in initView; onClick dispatches by view id.
 */
public class OvenControlActivity extends Activity implements View.OnClickListener {
	private ImageView back, close, ivIcon, ivTempLess, ivTempAdd, ivOn,
			ivState;
	private TextView tvTitle, tvDu, tvTemp, tvOn, tvState, tvMode, tvCategory,
			tvSetTemp, ivWiff, tvSetTime, tvOpen;
	private RelativeLayout rlBg, rlMode, rlCategory,rlSetTime,rlSetTemp;
	private TempPickerView pvTemp, pvTime, pvCategory, pvMode;
	private PopupWindowAdapter popupAdapter;
	private PopupWindow popupWindow;
	private TextView tvSave;
	/**
	 * positionName, icon and icon2 are parallel three-entry arrays, indexed by grid position in
	 * showModePopupWindow's three-column popup.
	 */
	private String[] positionName = new String[] { "启动", "暂停", "待机" };
	private int[] icon2 = new int[] { R.drawable.btn_bg_gray,
			R.drawable.btn_bg_gray, R.drawable.btn_bg_gray };
	private int[] icon = new int[] { R.drawable.btn_oven_play,
			R.drawable.btn_oven_stop, R.drawable.btn_oven_on };

	private List<uSDKDeviceAttribute> deviceAttributes;
	private OvenUtil ovenUtil;

	private LightContionDefineView lcdvRota;
	private LightContionDefineView lcdvLight;
	private LightContionDefineView lcdvClear;
	private LightContionDefineView lcdvWind;

	private Handler handler;

	/**
	 * These values are cached by changeUiState from the last attribute read; onClick uses isOpen
	 * and isLock to pick which toggle command to send, and tempBake as the base for the plus and
	 * minus steps.
	 */
	private boolean isOpen;
	private boolean isStart;
	private boolean isLock;
	private int tempBake;
	private int foodTypeIndex;
	private int modeIndex;
	/**
	 * False while changeUiState sets the four switches, so their listeners ignore those updates;
	 * it starts false, so toggles made before the first successful paint send nothing.
	 */
	private boolean isNeedRequest;

	private ArrayList<String> modes = new ArrayList<String>();
	private ArrayList<String> category = new ArrayList<String>();
	private ArrayList<String> hours = new ArrayList<String>();
	private ArrayList<String> minutes = new ArrayList<String>();
	private ArrayList<String> temp = new ArrayList<String>();

	private String deviceId;
	private uSDKDevice device;
	private String deviceName;
	private Context context;
	/**
	 * Gate for controlFridge; refreshed on each resume and in both device listener callbacks that
	 * query connection status.
	 */
	private boolean isConnected;
	
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	private Devicestutas deviceState;
	private GridView lvPopupList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oven_control);
		initView();
		// initData must follow initView because it attaches listeners to the switch views, and it
		// must precede initModeData, which reads modeNames from the ovenUtil instance that
		// initData assigns.
		initData();
		initTempData();
		initCategoryData();
		initModeData();
		initTimeData();
		// The picker and switch callbacks read the handler field when they fire, so creating it
		// last is enough; Handler() here binds to the main thread's looper.
		initHandler();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen re-reads the device and repaints it.
		initDevice();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (device != null) {
			// Detaches the listener so callbacks stop updating this paused screen; onResume
			// installs a new one.
			device.setDeviceListener(null);
		}
	}
	private void initData() {
		ovenUtil = OvenUtil.getInstance();
		context=OvenControlActivity.this;
		// The turntable and wind switches send their attribute id with states[1] for on and
		// states[0] for off, while the light and clean switches pass the same command string as
		// both type and value.
		lcdvRota.getIv_switch_light().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isNeedRequest) {
							if (isChecked) {
								controlFridge(device, ovenUtil.turntable,
										ovenUtil.states[1], handler);
							} else {
								controlFridge(device, ovenUtil.turntable,
										ovenUtil.states[0], handler);
							}
						}
					}
				});
		lcdvClear.getIv_switch_light().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isNeedRequest) {
							if (isChecked) {
								controlFridge(device, ovenUtil.cleanOn,
										ovenUtil.cleanOn, handler);
							} else {
								controlFridge(device, ovenUtil.cleanOff,
										ovenUtil.cleanOff, handler);
							}
						}

					}
				});
		lcdvLight.getIv_switch_light().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isNeedRequest) {
							if (isChecked) {
								controlFridge(device, ovenUtil.lightOn,
										ovenUtil.lightOn, handler);
							} else {
								controlFridge(device, ovenUtil.lightOff,
										ovenUtil.lightOff, handler);
							}
						}
					}
				});
		lcdvWind.getIv_switch_light().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isNeedRequest) {
							if (isChecked) {
								controlFridge(device, ovenUtil.wind,
										ovenUtil.states[1], handler);
							} else {
								controlFridge(device, ovenUtil.wind,
										ovenUtil.states[0], handler);
							}
						}
					}
				});
	}
	private void initDevice() {
		// A fresh empty list each resume; it is replaced by the device's current properties only
		// when connected.
		deviceAttributes=new ArrayList<uSDKDeviceAttribute>();
		deviceId = getIntent().getStringExtra("curuSDKDeviceId");
		deviceName = getIntent().getStringExtra("curuSDKDeviceName");
		LogUtil.d("backmusic", deviceId+"()"+deviceName);
		deviceState = usdkUtil.connect_status(OvenControlActivity.this,
				deviceId);
		isConnected = deviceState.connect;
		// Only in step 0 does the screen read and track a live device; in other steps the views
		// keep the initial layout, with save and open shown instead of the power button.
		if (UsdkUtil.step_type == 0) {
			if (deviceState.connect) {
				device = deviceState.selecteduSDKDevice;
				deviceAttributes = deviceState.currentproperties;
				// Connected but with no attributes yet paints the off state; a later attribute
				// change repaints it.
				if (deviceAttributes!=null&&deviceAttributes.size()>0) {
					LogUtil.d("bbbbbbb", "deviceAttributes"
							+ deviceAttributes.toString() + "no  null");
					changeUiState(true);
				} else {
					closeState();
				}
			} else {
				closeState();
			}
			// Called even when disconnected, but initDeviceListener does nothing while device is
			// null, for example on a first resume with the device offline.
			initDeviceListener();
		}
	}

	private void initDeviceListener() {
		if (device != null) {
			device.setDeviceListener(new IuSDKDeviceListener() {
				@Override
				public void onDeviceAttributeChange(uSDKDevice changedDevice,
						List<uSDKDeviceAttribute> changedAttributes) {
					// Rereads the full property set for the device rather than using
					// changedAttributes, so changeUiState always works on complete state, not a
					// delta.
					List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil()
							.getSmartDevicePropertiesValues(device);
					LogUtil.d("bbbbbbbb", "change" );
					device = changedDevice;
					deviceAttributes = deviceProperties;
					Devicestutas devicestutas = usdkUtil
							.connect_status(context,deviceId);
					isConnected = devicestutas.connect;
					changeUiState(isConnected);
				}

				@Override
				public void onDeviceOnlineStatusChange(
						uSDKDevice changedDevice,
						uSDKDeviceStatusConst status, int extra) {
					// This callback refreshes isConnected but does not repaint; only on a move to
					// STATUS_CONNECTED does it also request a property query.
					Util.getuSDKDeviceStatus(context, device);

					if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {

						Util.querySmartDeviceProperties(device);
					}
					Devicestutas devicestutas = usdkUtil
							.connect_status(context,deviceId);
					isConnected = devicestutas.connect;

				}

				@Override
				public void onSubDeviceListChange(uSDKDevice changedDevice,
						ArrayList<uSDKDevice> subDevices) {

				}

				@Override
				public void onDeviceBaseInfoChange(uSDKDevice changedDevice) {

				}

				@Override
				public void onDeviceAlarm(uSDKDevice changedDevice,
						List<uSDKDeviceAlarm> alarms) {

				}

			});
		}
	}

	private void initHandler() {
		// msg.what 1 means success and any other value failure; on success the dialog and toast
		// appear only in step 0, while failures close the dialog and toast in every step.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				final Bundle bundle = msg.getData();
				bundle.getString(ovenUtil.M_TYPE);
				bundle.getString(ovenUtil.M_VALUE);
				if (msg.what == 1) {

					if (UsdkUtil.step_type == 0) {
						ProcessUtil.closeProcessDialog();
						ToastUtil.show(context, "操作成功");
					}
				} else {
					ProcessUtil.closeProcessDialog();
					ToastUtil.show(context, "操作失败");
				}
			}

		};
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.iv_back);
		close = (ImageView) findViewById(R.id.iv_close);
		tvSave = (TextView) findViewById(R.id.tv_control_save);
		tvOpen = (TextView) findViewById(R.id.tv_open);
		// Step 0 shows the power button; other steps hide it and show the save and open texts
		// instead.
		if (UsdkUtil.step_type == 0) {
			close.setVisibility(View.VISIBLE);
			tvSave.setVisibility(View.GONE);
			tvOpen.setVisibility(View.GONE);
		} else {

			close.setVisibility(View.GONE);
			tvSave.setVisibility(View.VISIBLE);
			tvOpen.setVisibility(View.VISIBLE);
		}
		ivWiff = (TextView) findViewById(R.id.tv_wifi);
		rlBg = (RelativeLayout) findViewById(R.id.rl_bg);

		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		ivTempAdd = (ImageView) findViewById(R.id.iv_temp_add);
		ivTempLess = (ImageView) findViewById(R.id.iv_temp_less);
		tvTemp = (TextView) findViewById(R.id.tv_temp);

		ivState = (ImageView) findViewById(R.id.iv_state);
		ivOn = (ImageView) findViewById(R.id.iv_on);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvOn = (TextView) findViewById(R.id.tv_on);
		rlSetTime = (RelativeLayout) findViewById(R.id.rl_set_time);
		rlSetTemp = (RelativeLayout) findViewById(R.id.rl_set_temp);

		rlMode = (RelativeLayout) findViewById(R.id.rl_mode);
		rlCategory = (RelativeLayout) findViewById(R.id.rl_category);
		tvSetTime = (TextView) findViewById(R.id.tv_set_time);
		tvSetTemp = (TextView) findViewById(R.id.tv_set_temp);
		tvMode = (TextView) findViewById(R.id.tv_mode);
		tvDu = (TextView) findViewById(R.id.tv_du);
		tvCategory = (TextView) findViewById(R.id.tv_category);

		// The four switch rows map to layout ids in the order light, clean, wind, turntable.
		lcdvLight = (LightContionDefineView) findViewById(R.id.acdv_selc1);
		lcdvClear = (LightContionDefineView) findViewById(R.id.acdv_selc2);
		lcdvWind = (LightContionDefineView) findViewById(R.id.acdv_selc3);
		lcdvRota = (LightContionDefineView) findViewById(R.id.acdv_selc4);

		lcdvRota.setDes("转烧功能");
		lcdvLight.setDes("照明");
		lcdvClear.setDes("清洁");
		lcdvWind.setDes("风机");

		back.setOnClickListener(this);
		close.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivTempLess.setOnClickListener(this);
		ivTempAdd.setOnClickListener(this);
		ivOn.setOnClickListener(this);
		ivState.setOnClickListener(this);
		rlCategory.setOnClickListener(this);
		rlMode.setOnClickListener(this);
		rlSetTemp.setOnClickListener(this);
		rlSetTime.setOnClickListener(this);
	}

	private void initModeData() {
		pvMode = new TempPickerView<String>(this);
		// The picker index options1 is used directly into ovenUtil.modes, so modeNames and modes
		// must have the same length and order; changeUiState also indexes this list with getMode's
		// result.
		for (int i = 0; i < ovenUtil.modeNames.length; i++) {
			modes.add(ovenUtil.modeNames[i]);
		}
		pvMode.setPicker(modes, null, null, false);
		pvMode.setSelectOptions(0);
		pvMode.setCyclic(false);
		pvMode.setTitle("设定烘焙模式");
		pvMode.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				controlFridge(device, ovenUtil.mode, ovenUtil.modes[options1],
						handler);
			}
		});
	}

	private void initCategoryData() {
		pvCategory = new TempPickerView<String>(this);
		// This order must match ovenUtil.foods and the index returned by getFoodType, since the
		// chosen position selects foods[options1] and changeUiState shows category.get(index).
		category.add("糕点类");
		category.add("面包类");
		category.add("鱼类");
		category.add("肉类");
		category.add("蔬菜类");
		pvCategory.setPicker(category, null, null, false);
		pvCategory.setSelectOptions(0);
		pvCategory.setCyclic(false);
		pvCategory.setTitle("设定烘焙食品类别");
		pvCategory.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				controlFridge(device, ovenUtil.foodType,
						ovenUtil.foods[options1], handler);
			}
		});

	}

	private void initTimeData() {
		pvTime = new TempPickerView<String>(this);
		// Hours run 0 to 23 and minutes 0 to 59; the value sent is "hours:minutes" without zero
		// padding, so 1 hour 5 minutes sends "1:5", and the initial selection (1, 1) is 1 hour 1
		// minute.
		for (int i = 0; i < 24; i++) {
			hours.add(i + "小时");
		}
		for (int i = 0; i < 60; i++) {
			minutes.add(i + "分钟");
		}

		pvTime.setPicker(hours, minutes, null, false);
		pvTime.setTitle("设定烘焙时间");
		pvTime.setCyclic(true);
		pvTime.setSelectOptions(1, 1);
		pvTime.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				String data = options1 + ":" + option2;
				controlFridge(device, ovenUtil.timeBake, data, handler);
			}
		});
	}

	private void initTempData() {
		pvTemp = new TempPickerView<String>(this);

		// Builds 201 entries from 50 to 250 °C, so index n means n + 50 degrees; the default index
		// 20 is 70 °C, and picking index 130 sends "180".
		for (int i = 50; i < 251; i++) {
			temp.add(i + "℃");
		}

		pvTemp.setPicker(temp, null, null, false);

		pvTemp.setTitle("设定烘焙温度");
		pvTemp.setCyclic(true);
		pvTemp.setSelectOptions(20);
		pvTemp.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// 返回的分别是三个级别的选中位置
				String tx = temp.get(options1);
				// The label is set as soon as the choice is made; the next changeUiState
				// overwrites it with the value the device reports.
				tvSetTemp.setText(tx);
				controlFridge(device, ovenUtil.tempBake, (options1 + 50) + "",
						handler);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			usdkUtil.JumpActivity(this);
			break;
		case R.id.iv_close:
			// The power button sends off when the cached state is on and on otherwise; isOpen
			// changes only when attributes are re-read, not when the command is sent.
			if (isOpen) {
				controlFridge(device, ovenUtil.off, ovenUtil.off, handler);
			} else {
				controlFridge(device, ovenUtil.on, ovenUtil.on, handler);
			}
			break;
		case R.id.rl_mode:
			pvMode.show();
			break;
		case R.id.iv_state:

			controlFridge(device, ovenUtil.start, ovenUtil.start, handler);

			break;
		case R.id.iv_temp_less:
			// Bounds match the picker's 50 to 250 range: at tempBake 50 only a toast shows, and at
			// 120 it sends "119"; tempBake updates only from device attributes, so repeated taps
			// before a refresh send the same value.
			if (tempBake > 50) {
				controlFridge(device, ovenUtil.tempBake, (tempBake - 1) + "",
						handler);
			} else {
				ToastUtil.show(context, "已达到最小值");
			}
			break;
		case R.id.iv_temp_add:
			if (tempBake < 250) {
				controlFridge(device, ovenUtil.tempBake, (tempBake + 1) + "",
						handler);
			} else {
				ToastUtil.show(context, "已达到最大值");
			}
			break;
		case R.id.iv_on:

			// Sends unlock when the cached state is locked and lock otherwise, mirroring the power
			// toggle.
			if (isLock) {
				controlFridge(device, ovenUtil.unLock, ovenUtil.unLock,
						handler);
			} else {
				controlFridge(device, ovenUtil.lock, ovenUtil.lock, handler);
			}
			break;
		case R.id.rl_set_time:
			pvTime.show();
			break;
		case R.id.rl_set_temp:
			pvTemp.show();
			break;
		case R.id.rl_category:
			// Preselects the device's current food type before showing the picker.
			pvCategory.setSelectOptions(foodTypeIndex);
			pvCategory.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new popup on every call, anchored below ivState, with checkPosition marking one of
	 * the three entries; the activity window is dimmed to half alpha while it shows and restored
	 * in the dismiss listener.
	 */
	private void showModePopupWindow(int checkPosition) {
		View contenView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.air_mode_popups, null);
		lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
		popupAdapter = new PopupWindowAdapter(OvenControlActivity.this,
				positionName, icon, icon2);
		popupAdapter.setSeclection(checkPosition);
		lvPopupList.setAdapter(popupAdapter);
		lvPopupList.setNumColumns(3);

		popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// measure(0, 0) passes unspecified size specs, letting the grid compute its natural size.
		lvPopupList.measure(0, 0);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the popup's normal handling.
				return false;
			}
		});
		popupWindow.setContentView(contenView);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_open_two_1));
		popupWindow.showAsDropDown(ivState);
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popupWindow.setOutsideTouchable(true);
 
	}

	/**
	 * With a connection, refreshes every cached field and label from deviceAttributes; getFoodType
	 * and getMode results index the category and modes lists directly, so they must fall within
	 * those lists' sizes.
	 */
	private void changeUiState(boolean connect) {

		if (connect) {
			isOpen = ovenUtil.getOnOff(deviceAttributes);
			if (isOpen) {
				openState();
			} else {
				closeState();
			}
			tempBake = ovenUtil.getTempBake(deviceAttributes);
			tvSetTemp.setText(tempBake + "℃");
			tvTemp.setText(tempBake + "");
			foodTypeIndex = ovenUtil.getFoodType(deviceAttributes);
			tvCategory.setText(category.get(foodTypeIndex));
			modeIndex = ovenUtil.getMode(deviceAttributes);
			tvMode.setText(modes.get(modeIndex));

			isLock = ovenUtil.getLock(deviceAttributes);
			if (isLock) {
				ivOn.setImageResource(R.drawable.btn_oven_lock);
				tvOn.setText("关");
			} else {
				ivOn.setImageResource(R.drawable.btn_unlock);
				tvOn.setText("开");
			}

			isStart = ovenUtil.getStart(deviceAttributes);
			tvSetTime.setText(ovenUtil.getTimeBake(deviceAttributes));
			// Switch updates are bracketed by isNeedRequest false and true so their change
			// listeners send no commands.
			isNeedRequest = false;
			lcdvRota.setChecked(ovenUtil.getTurntable(deviceAttributes));
			lcdvWind.setChecked(ovenUtil.getWind(deviceAttributes));
			lcdvLight.setChecked(ovenUtil.getLightOn(deviceAttributes));
			lcdvClear.setChecked(ovenUtil.getCleanOn(deviceAttributes));
			isNeedRequest = true;
		} else {
			closeState();
		}
	}

	/**
	 * Greys the screen and disables the temperature, state, lock and picker controls; of the four
	 * switch rows, only the light switch's clickability is changed here and in openState.
	 */
	private void closeState() {
		rlBg.setBackgroundResource(R.drawable.bg_gray);
		ivIcon.setImageResource(R.drawable.icon_oven_gray);
		ivWiff.setText("关闭");
		close.setImageResource(R.drawable.btn_open_nor);
		tvTemp.setTextColor(getResources().getColor(R.color.transparent2));
		tvDu.setTextColor(getResources().getColor(R.color.transparent2));
		tvState.setTextColor(getResources().getColor(R.color.transparent2));
		tvOn.setTextColor(getResources().getColor(R.color.transparent2));
		ivState.setBackgroundResource(R.drawable.btn_bg_gray);
		ivOn.setBackgroundResource(R.drawable.btn_bg_gray);
		ivTempAdd.setClickable(false);
		ivTempLess.setClickable(false);
		ivState.setClickable(false);
		ivOn.setClickable(false);
		rlSetTime.setClickable(false);
		rlSetTemp.setClickable(false);
		rlMode.setClickable(false);
		rlCategory.setClickable(false);

		lcdvLight.getIv_switch_light().setClickable(false);
	}

	/**
	 * Reverses closeState: blue styling and every control it disabled made clickable again.
	 */
	private void openState() {
		rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
		ivIcon.setImageResource(R.drawable.icon_oven);
		ivWiff.setText("进行中");
		close.setImageResource(R.drawable.btn_open_pre);
		tvTemp.setTextColor(getResources().getColor(R.color.blue2));
		tvDu.setTextColor(getResources().getColor(R.color.blue2));
		ivState.setBackgroundResource(R.drawable.btn_bg_blue_more);
		ivOn.setBackgroundResource(R.drawable.btn_bg_blue);

		tvState.setTextColor(getResources().getColor(R.color.blue2));
		tvOn.setTextColor(getResources().getColor(R.color.blue2));
		ivTempAdd.setClickable(true);
		ivTempLess.setClickable(true);
		ivState.setClickable(true);
		ivOn.setClickable(true);
		rlSetTime.setClickable(true);
		rlSetTemp.setClickable(true);
		rlMode.setClickable(true);
		rlCategory.setClickable(true);

		lcdvLight.getIv_switch_light().setClickable(true);
	}

	/**
	 * In step 0 with a connection, shows a progress dialog, schedules its automatic close and
	 * passes the command to ovenUtil.setOven, whose reply reaches handler; when disconnected it
	 * only toasts, and in other steps it does nothing.
	 */
	private void controlFridge(uSDKDevice device, String type, String value,
			Handler handler) {
		if (UsdkUtil.step_type == 0) {
			if (isConnected) {
				ProcessUtil.showProcessDialog(context, "");
				ProcessUtil.DelaycloseDialog();
				ovenUtil.setOven(device, type, value, handler);
			} else {
				ToastUtil.show(context, "设备已断开连接", 0);
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back icon: finish, then the helper's JumpActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			usdkUtil.JumpActivity(this);
		}
		return false;
	}
}
