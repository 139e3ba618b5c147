/*
 * Shows the saved rolling-gate devices grouped by name, and lets the user either switch them all
 * at once or, in rule-editing mode, save the door triggers or actions gathered on this screen into
 * the shared rule. onCreate builds the groups from shared preferences (initView), binds the list
 * adapter (initDate) and wires the back button. onResume empties the per-screen door trigger and
 * action lists and resolves one device object per stored MAC. Pressing the state icon writes an
 * on/off attribute to every ready device, and the save button merges the door lists into global
 * lists held by UsdkUtil, within fixed caps.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DoorControlAdapter;
import com.galdarix.ubot.adapter.DoorListAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 卷闸门
 */
public class DoorControlActivity extends Activity implements View.OnClickListener {
	private ImageView im_door_back, ivState;
	private TextView  tvSave;
	private GridView gv, gv1;
	private ScrollView scrollView;
	private String[] positionName = { "梳妆台", "主窗", "纱窗", "主窗2", "主窗2",
			"主窗2", "主窗2", "主窗2", };
	private LightContionDefineView lightContionView, lightContionView1;

	private int[] icon = new int[8];
	private int[] icon2 = new int[8];
	/**
	 * Distinct group names in first-seen order, each taken from the text before "$" in a stored
	 * entry.
	 */
	private List<String> bName = new ArrayList<String>();

	private MyListView lv_door;
	private uSDKDevice selecteduSDKDevice;
	private ArrayList<uSDKDevice> uSDKDevices = new ArrayList<uSDKDevice>();
	/**
	 * One list per group, index-aligned with bName; each map holds a full stored entry under the
	 * key "content".
	 */
	private ArrayList<ArrayList<HashMap<String, Object>>> listHashMap = new ArrayList<ArrayList<HashMap<String, Object>>>();
	private HashMap<String, Object> hashMap;
	private DoorListAdapter doorListAdapter;
	/**
	 * Stored entries: the group name comes before "$" and the MAC after the first "."; for
	 * "Hall$1.0A0B" the group is "Hall" and the MAC "0A0B".
	 */
	private List<String> lightNameMac;
	private String deviceStatus;
	List<uSDKDeviceAttribute> currentproperties;
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	private boolean connected;
	private uSDKDevice currentDevice;
	/**
	 * False means the next press opens all gates with "1", true means it closes them with "0";
	 * fullControl flips it after each press.
	 */
	private boolean allControl = false;
	public ACProgressFlower loadingDialog;
	private boolean offLine;
	private DoorControlAdapter doorContrlAdapter = new DoorControlAdapter(this,
			null);
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_control);
		initView();
		initDate();
		initEvent();
	}

	/**
	 * Every stored entry must contain "$", because the group name is cut at indexOf("$").
	 */
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scroll_door);
		ivState = (ImageView) findViewById(R.id.iv_door_state);
		tvSave = (TextView) findViewById(R.id.tv_control_save);
		// When step_type is 0 the screen is plain control, so only the all-on/off icon is shown;
		// any other value shows the save button instead.
		if (usdkUtil.step_type==0) {
			ivState.setVisibility(View.VISIBLE);
			tvSave.setVisibility(View.GONE);
		}else {
			ivState.setVisibility(View.GONE);
			tvSave.setVisibility(View.VISIBLE);
		}
		ivState.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		lv_door = (MyListView) findViewById(R.id.lv_door);
		im_door_back = (ImageView) findViewById(R.id.iv_door_back);
		lightNameMac = SharedPreferenceUtil
				.getSharedArrayListData(DoorControlActivity.this,
						"rollinggateNameMac");
		for (int i = 0; i < lightNameMac.size(); i++) {
			if (bName.contains(lightNameMac.get(i).substring(0,
					lightNameMac.get(i).indexOf("$")).toString())) {
			} else {
				bName.add(lightNameMac
						.get(i)
						.substring(0, lightNameMac.get(i).indexOf("$"))
						.toString());

			}

		}
		String[] bNames = new String[bName.size()];
		for (int i = 0; i < bName.size(); i++) {
			bNames[i] = bName.get(i);
		}
		LogUtil.d("-----------------------doorcontrolname" + bName);
		bName.clear();
		for (int i = 0; i < bNames.length; i++) {
			bName.add(bNames[i]);
		}
		LogUtil.d("-----------------------doorcontrolnames" + bName);

		// Pairs each group name with every entry that has that prefix, keeping the stored order
		// within the group; it scans all entries once per group.
		listHashMap.clear();
		for (int i = 0; i < bName.size(); i++) {
			ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
			mList.clear();
			for (int j = 0; j < lightNameMac.size(); j++) {
				if (bName.get(i).equals(
						lightNameMac
								.get(j)
								.substring(0,
										lightNameMac.get(j).indexOf("$")))) {
					hashMap = new HashMap<String, Object>();
					hashMap.put("content", lightNameMac.get(j));
					mList.add(hashMap);
				}
				LogUtil.e("-------------mlist1" + mList);
			}
			listHashMap.add(mList);
		}
		LogUtil.e("-------------mlist" + listHashMap);
		// The adapter receives bName and listHashMap, so the two must stay the same length and
		// order.
		doorListAdapter = new DoorListAdapter(this, bName, listHashMap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		usdkUtil.showTop(scrollView);
		// Both door lists are replaced with empty lists on every resume, so bt_save only sees
		// entries added since the latest resume.
		usdkUtil.Trigger_Door = new ArrayList<Trigger>();
		usdkUtil.Action_Door = new ArrayList<Action>();
		// Rebuilds the device list on each resume, so devices and the mac array stay aligned with
		// the current stored entries.
		roomUsdk(lightNameMac);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initEvent() {
		im_door_back.setOnClickListener(this);
	}

	/**
	 * Index-aligned with uSDKDevices, since roomUsdk fills slot i for entry i; sized for at most
	 * 50 stored entries.
	 */
	private String mac[] = new String[50];

	/**
	 * Must run after initView, which creates doorListAdapter; before that the field is null.
	 */
	private void initDate() {
		lv_door.setAdapter(doorListAdapter);
		doorListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_control_save:
			bt_save();
			break;
		case R.id.iv_door_back:
			// bl_step is set before finishing, the same as on the hardware back key.
			usdkUtil.bl_step=true;
			finish();
			break;
		case R.id.iv_door_state:
			fullControl();
			break;
		default:
			break;

		}

	}

	private void roomUsdk(List<String> mList1) {
		uSDKDevices.clear();
		for (int i = 0; i < mList1.size(); i++) {

			// The MAC is the text after the first "."; with no "." indexOf gives -1, so the whole
			// entry is used.
			String mac = mList1.get(i).toString()
					.substring(mList1.get(i).toString().indexOf(".") + 1);
			this.mac[i] = mac;
			if (mac != null) {
				// Each lookup also overwrites selecteduSDKDevice, so after the loop it holds the
				// device for the last entry.
				selecteduSDKDevice = BaseApplication.getUsdkUtil()
						.getSelecteduSDKDevice(mac);
				uSDKDevices.add(selecteduSDKDevice);
			}
		}
		LogUtil.d("uSDKDevicesuSDKDevices灯光开关" + uSDKDevices);
	}

	private void sendAllonoff(final String string) {
		for (int i = 0; i < uSDKDevices.size(); i++) {
			uSDKDevice uSDKDevice = uSDKDevices.get(i);
			// mac[i] matches uSDKDevices.get(i); a device is written only when it is non-null and
			// its status text equals the ready value.
			deviceStatus = UsdkUtil.deviceStatus(this, mac[i]);
			connected = deviceStatus.equals("就绪");
			if (uSDKDevice != null && connected) {
				// The write is not awaited; the callback only logs the result, so the toggle never
				// waits for or checks success.
				uSDKDevice.writeAttribute("onOffStatus",
						string, new IuSDKCallback() {

							@Override
							public void onCallback(uSDKErrorConst result) {
								LogUtil.e("openButton" + result);
								if (result == uSDKErrorConst.RET_USDK_OK) {
								}
							}
						});
			}
		}
	}

	private void fullControl() {
		if (allControl) {
			// The dialog cannot be dismissed by touching outside it; closeDialog removes it after
			// one second whether or not the writes have finished.
			loadingDialog = new ACProgressFlower.Builder(DoorControlActivity.this)
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.text("卷闸门全关中...")
					.themeColor(Color.WHITE)
					.fadeColor(Color.DKGRAY).build();
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			closeDialog();
			sendAllonoff("0");
		} else {
			loadingDialog = new ACProgressFlower.Builder(DoorControlActivity.this)
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.text("卷闸门全开中...")
					.themeColor(Color.WHITE)
					.fadeColor(Color.DKGRAY).build();
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			closeDialog();
			sendAllonoff("1");
		}
		allControl = !allControl;
	}

	private void receiveSmartDevciesProperties() {
		if (selecteduSDKDevice != null) {
			// The listener is attached to the last resolved device only; attribute changes refresh
			// the list, and a change to connected triggers a property query.
			selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
				@Override
				public void onDeviceBaseInfoChange(uSDKDevice device) {
				}

				@Override
				public void onDeviceAttributeChange(uSDKDevice device,
						List<uSDKDeviceAttribute> propertiesChanged) {
					List<uSDKDeviceAttribute> deviceProperties = BaseApplication
							.getUsdkUtil().getSmartDevicePropertiesValues(
									device);
					LogUtil.i("deviceProperties", "deviceProperties=="
							+ deviceProperties);

					currentDevice = device;

					device.getUplusId();
					doorListAdapter.notifyDataSetChanged();
				}

				@Override
				public void onDeviceAlarm(uSDKDevice device,
						List<uSDKDeviceAlarm> alarms) {
					for (uSDKDeviceAlarm alarm : alarms) {
					}
				}

				@Override
				public void onDeviceOnlineStatusChange(uSDKDevice device,
						uSDKDeviceStatusConst status, int errorType) {
					Util.getuSDKDeviceStatus(DoorControlActivity.this,
							selecteduSDKDevice);
					if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
						Util.querySmartDeviceProperties(device);
					}
				}

				@Override
				public void onSubDeviceListChange(uSDKDevice device,
						ArrayList<uSDKDevice> subDevices) {
				}
			});
		}
	}

	private void connectDevices() {
		LogUtil.i("dfdfd", "dfdf");
		// The listener is registered before connect so that callbacks fired during connection
		// reach it.
		receiveSmartDevciesProperties();
		selecteduSDKDevice.connect(new IuSDKCallback() {
			@Override
			public void onCallback(uSDKErrorConst result) {
				// A failed connection is only logged; nothing is retried.
				if (result != uSDKErrorConst.RET_USDK_OK) {
					LogUtil.d("this method exec failed!");
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			usdkUtil.bl_step=true;
			finish();
			}
		// Returns false for every key, so this method never marks a key as handled.
		return false;
	}

	private void closeDialog() {
		// The Handler is bound to the calling thread's looper, and after 1000 ms it dismisses
		// whichever dialog loadingDialog refers to then.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}
		}, 1000);

	}
	public void bt_save() {
		boolean save_allow=false;
		List<Action> Actions = new ArrayList<Action>();
		List<Trigger> Triggers = new ArrayList<Trigger>();
		// Saving proceeds only if this screen produced at least one door action or trigger;
		// otherwise the button does nothing.
		if (usdkUtil.Action_Door.size()>0||usdkUtil.Trigger_Door.size()>0) {
			save_allow=true;
		}
		if (save_allow) {
			// Scene editing takes precedence; otherwise step_type 1 saves triggers, 2 saves
			// actions, and any other value saves nothing.
			if (UsdkUtil.iftttorscene) {
				// Door actions are appended to the scene's actions only if the total stays at or
				// below 100, and the screen then closes.
				if ((usdkUtil.Action_global_scene.size()+usdkUtil.Action_Door.size())<=100) {		
					for (int j = 0; j < usdkUtil.Action_Door.size(); j++) {
						usdkUtil.Action_global_scene.add(usdkUtil.Action_Door.get(j));
					}
					usdkUtil.Ifttt_scene.setActions(usdkUtil.Action_global_scene);
					finish();
				}else{
					// Over the cap the local Actions list is empty, so the scene keeps its
					// previous actions, is re-set with them, and the screen stays open with the
					// limit message.
					for (int j = 0; j < Actions.size(); j++) {
						usdkUtil.Action_global_scene.add(Actions.get(j));
					}
					usdkUtil.Ifttt_scene.setActions(usdkUtil.Action_global_scene);
					Toast.makeText(this, "执行命令不能超过100个！", Toast.LENGTH_SHORT).show();
				}
			}else {
				if (UsdkUtil.step_type==1) {		
					
					// Moves every existing trigger with this device type id out of Trigger_global
					// into Triggers; j-- keeps the element that slides into the freed index from
					// being skipped.
					for (int j = 0; j < usdkUtil.Trigger_global.size(); j++) {
						if (usdkUtil.Trigger_global.get(j).getDevTypeId().equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {
							Triggers.add(usdkUtil.Trigger_global.get(j));
							usdkUtil.Trigger_global.remove(j);
							j--;
						}
					}
					// With 3 global triggers, 1 of this type, and 2 door triggers: 3-1+2 = 4 is at
					// most 10, so the old trigger of this type is replaced by the new ones.
					if ((usdkUtil.Trigger_global.size()+usdkUtil.Trigger_Door.size())<=10) {
					for (int j = 0; j < usdkUtil.Trigger_Door.size(); j++) {
						usdkUtil.Trigger_global.add(usdkUtil.Trigger_Door.get(j));
					}
					usdkUtil.Ifttt.setTriggers(usdkUtil.Trigger_global);
					finish();
					}else {
					// Over the cap the removed triggers are put back at the end of the list, the
					// rule is re-set and the screen stays open.
					for (int j = 0; j < Triggers.size(); j++) {
						usdkUtil.Trigger_global.add(Triggers.get(j));
					}
					usdkUtil.Ifttt.setTriggers(usdkUtil.Trigger_global);
					Toast.makeText(this, "触发条件不能超过10个！", Toast.LENGTH_SHORT).show();

					}
				}else {
					if (UsdkUtil.step_type==2) {
						// Door actions are appended without removing earlier ones, so saving twice
						// after two resumes adds both sets.
						if ((usdkUtil.Action_global.size()+usdkUtil.Action_Door.size())<=100) {		
							for (int j = 0; j < usdkUtil.Action_Door.size(); j++) {
								usdkUtil.Action_global.add(usdkUtil.Action_Door.get(j));
							}
							usdkUtil.Ifttt.setActions(usdkUtil.Action_global);
							finish();
						}else {
							for (int j = 0; j < Actions.size(); j++) {
								usdkUtil.Action_global.add(Actions.get(j));
							}
							usdkUtil.Ifttt.setActions(usdkUtil.Action_global);
							Toast.makeText(this, "执行命令不能超过100个！", Toast.LENGTH_SHORT).show();
						}
					}
				}
		}}
	}
}
