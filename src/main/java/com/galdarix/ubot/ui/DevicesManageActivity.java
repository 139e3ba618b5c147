/*
 * Shows the user's devices sorted by the first letter of each name's pinyin, and opens a product
 * detail screen or the add-device screen from the list. The list lives in
 * usdkUtil.myDevice_global, which other screens share; onResume re-sorts that list in place and
 * gives it to the adapter, so adapter positions match global-list indexes. When the shared flags
 * ask for a reload, onResume regroups devices into shared collections, connects them through the
 * gateway, writes a text file and, after a delay, attaches status listeners that redraw visible
 * rows. onPause saves the scroll position that onResume restores.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DevicesManageAdapter;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.sort.PinyinComparator;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceModules;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.ModulesInfoItem;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesManageActivity  extends Activity implements  View.OnClickListener {
	private ImageButton adddevices_Btn;//添加设备
	private ImageView backsys_Iv;//返回
	private ACProgressFlower loadingDialog;
	private ListView lv_mydevices;
	private List<Device> myDevice; // 下载的设备列表
	/**
	 * Read once when the activity is built, with an empty string when the preference is missing.
	 */
	private String mUserId = PreferencesUtils.getString(BaseApplication.getContext(),"openid_lgsus", "");
	private DevicesManageAdapter deviceAdapter = new DevicesManageAdapter();
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	private uSDKDeviceInfo  remoteCtrledDeviceInfo;
	private String uid , typeId;
	/**
	 * Rebuilt on every reload and passed to connectToGateway; it holds one uSDKDeviceInfo per
	 * device whose type id is not excluded.
	 */
	private List<uSDKDeviceInfo> remotedCtrledDeviceCollection = new ArrayList<uSDKDeviceInfo>();
	private String mToken = PreferencesUtils.getString(BaseApplication.getContext(),"accessToken_lgsus", "");
	/**
	 * Delay in milliseconds before listeners are attached, set from the device count just before
	 * DelayedLoadingData runs.
	 */
	private int devicenum = 0;
	/**
	 * 设备显示列表
	 */
	private List<Device> sortUsdk;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private CharacterParser characterParser;
	private uSDKDeviceManager uSDKDeviceMgr;// 引入uSDK

	/**
	 * First visible row and its pixel offset, saved in onPause and restored at the end of
	 * onResume.
	 */
	private int index;
	private int top;
	/**
	 * Its pending callbacks are dropped in onDestroy, so a delayed listener setup cannot run after
	 * the screen is gone.
	 */
	private Handler delayHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devices_manage);
		initView();
		initDate();
		initEvent();
	}

	private void initEvent() {
		adddevices_Btn.setOnClickListener(this);
		backsys_Iv.setOnClickListener(this);
	}

	/**
	 * The adapter is attached here with no data; rows appear once onResume or the download
	 * callback supplies sortUsdk.
	 */
	private void initDate() {
		characterParser = CharacterParser.getInstance();
		lv_mydevices.setAdapter(deviceAdapter);

		lv_mydevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks this screen as the one the user left from; onResume reloads only when this
				// is 2 and isneeddowndevice is set.
				usdkUtil.homeordevicemanager = 2;
				Device devices = sortUsdk.get(position);
				uid = devices.id;
				typeId = devices.typeInfo.typeId;
				String version = "";
				List<DeviceModules> tt = devices.deviceModules;
				// Scans every module's info items; if several carry softwareVers, the last one
				// found wins, and version stays empty when none does.
				for (int i = 0; i < tt.size(); i++) {
					List<ModulesInfoItem> tt2 = tt.get(i).moduleInfos;
					for(int j = 0; j < tt2.size(); j++) {
						if (tt2.get(j).key.equals("softwareVers")) {
							version = tt2.get(j).value;
						}
					}
				}
				// 名称格式为 "sname$name"
				String sname = devices.name;
				String name = sname;
				// Splits at the first "$" only: "a$b$c" gives sname "a" and name "b$c"; with no
				// "$", both extras carry the whole name.
				if (sname.contains("$")) {
					name = sname.substring(sname.indexOf("$") + 1);
					sname = sname.substring(0, sname.indexOf("$"));
				}

				Intent intent = new Intent(DevicesManageActivity.this, ProductInfoActivity.class);
				// The device id is sent under both the "mac" and "uuid" keys.
				intent.putExtra( "mac", uid);
				intent.putExtra("typeId", typeId);
				intent.putExtra("uuid", uid);
				intent.putExtra("name", name);
				intent.putExtra("sname", sname);
				intent.putExtra("from", 1);
				intent.putExtra("version", version);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		adddevices_Btn = (ImageButton) findViewById(R.id.ib_add_devices);
		backsys_Iv = (ImageView) findViewById(R.id.iv_back_sysset);
		lv_mydevices = (ListView) findViewById(R.id.lv_mydevices);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_sysset:
				 finish();
				break;
			case R.id.ib_add_devices:
				// Same marker as the row click, so returning from the add-device flow can trigger
				// a reload in onResume.
				usdkUtil.homeordevicemanager=2;
				Intent intent = new Intent(DevicesManageActivity .this, NetDevicesActivity.class);
				startActivity(intent);
				break;
		}
	}


	@Override
	protected void onDestroy() {
		// Listeners set by receiveSmartDevciesProperties refer to lv_mydevices; clearing them on
		// every known device stops status callbacks from touching this activity's views after it
		// is destroyed.
		delayHandler.removeCallbacksAndMessages(null);
		if (usdkUtil.myDevice_global != null) {
			for (int i = 0; i < usdkUtil.myDevice_global.size(); i++) {
				uSDKDevice usdkSDKDevice = usdkUtil.getSelecteduSDKDevice(usdkUtil.myDevice_global.get(i).id);
				if (usdkSDKDevice != null) {
					usdkSDKDevice.setDeviceListener(null);
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case  KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		// Returns false for every key, back included, so the event is never marked as handled
		// here.
		return false;
	}

	/**
	 * Downloads the device list, stores it as the shared global list, sorts and shows it, then
	 * connects devices through the gateway and schedules listener setup.
	 */
	private void onbundDevices() {
		BaseApplication.getUsdkUtil().getDeviceList(new UpCloudResponseCallback<DownloadUserDevicesBeanResp>() {
			@Override
			public void onFailure(Throwable throwable) {
				LogUtil.d("返回的数据...........设备列表失败");
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(final DownloadUserDevicesBeanResp downloadUserDevicesBeanResp) {
				LogUtil.d("返回的数据::::" + downloadUserDevicesBeanResp.devices);
				myDevice = downloadUserDevicesBeanResp.devices;
				remotedCtrledDeviceCollection.clear();
				// The shared list is replaced by what addMores returns, and sortUsdk then points
				// at that same object, so sorting below reorders the global list too.
				usdkUtil.myDevice_global = usdkUtil.addMores(BaseApplication.getContext(), myDevice);
				lv_mydevices.setAdapter(deviceAdapter);
				sortUsdk = usdkUtil.myDevice_global;
				String phonenumber = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(),"phone_num");
				String str_device = "11";
				List<Device> devicename = sortListData(sortUsdk);
				LogUtil.e("sortdata", devicename.size() + "size2");
				sortUsdk = devicename;
				LogUtil.e("sortdata", sortUsdk.size() + "size2");
				Collections.sort(sortUsdk, new PinyinComparator());

				deviceAdapter.setDataSource(sortUsdk);
				deviceAdapter.notifyDataSetChanged();

				final List<String> macs_ex = new ArrayList<String>();
				LogUtil.d("mydevicemange"+macs_ex.size()+"=="+usdkUtil.myDevice_global.size());
				int num = usdkUtil.myDevice_global.size();
				LogUtil.d("-----------------------------------mydevicemange"+"=="+macs_ex+"===="+num);
				for (int x=0;x<num;x++){
					String Typeid =usdkUtil.myDevice_global.get(x).typeInfo.typeId;
					LogUtil.d("-----------------------------------mydevicemange"+"=="+x);
					String mac = usdkUtil.myDevice_global.get(x).id;
					LogUtil.d("-----------------------------------mydevicemange"+"=="+mac);
					// 摄像头不经网关控制
					if(!(Typeid.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")))  {
						remoteCtrledDeviceInfo = new uSDKDeviceInfo(usdkUtil.myDevice_global.get(x).id, usdkUtil.myDevice_global.get(x).typeInfo.typeId, usdkUtil.myDevice_global.get(x).status);
						remotedCtrledDeviceCollection.add(remoteCtrledDeviceInfo);
						LogUtil.d("-----------------------------------mydevicemange");
					}
				}

				if (remotedCtrledDeviceCollection.size() > 0) {
					//连接网关
					usdkUtil.connectToGateway(mToken, remotedCtrledDeviceCollection);
				}
				// Here the file gets only the "11" prefix, unlike onResume, which appends each
				// device's JSON.
				usdkUtil.writeFileData(phonenumber+".txt",str_device,DevicesManageActivity.this);
				int number = remotedCtrledDeviceCollection.size();
				// 按设备数量延长等待时间
				devicenum = number/50*1000+1500;
				DelayedLoadingData();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		lv_mydevices.setAdapter(deviceAdapter);
		// The global list may be null before any download; the adapter then receives null and the
		// sort is skipped.
		sortUsdk = usdkUtil.myDevice_global;
		if(sortUsdk != null && usdkUtil.myDevice_global.size() > 0) {
			List<Device> devicename= sortListData(sortUsdk);
			LogUtil.e("sortdata", devicename.size() + "size2");
			sortUsdk = devicename;
			LogUtil.e("sortdata", sortUsdk.size() + "size2");
			Collections.sort(sortUsdk, new PinyinComparator());
		}
		deviceAdapter.setDataSource(sortUsdk);
		deviceAdapter.notifyDataSetChanged();

		// The reload runs once: both flags are reset first, so the next onResume takes the else
		// branch unless another screen sets them again.
		if (usdkUtil.isneeddowndevice && usdkUtil.homeordevicemanager == 2) {
			usdkUtil.isneeddowndevice = false;
			usdkUtil.homeordevicemanager =  0;
			// These shared collections are rebuilt from scratch below, one pass over the global
			// list, so stale entries from an earlier load do not remain.
			usdkUtil.transferDevices.clear();
			usdkUtil.cameralist.clear();
			usdkUtil.cameraname.clear();
			remotedCtrledDeviceCollection.clear();
			usdkUtil.lockandalarm.clear();
			String phonenumber = SharedPreferenceUtil.getSharedStringData(BaseApplication.getContext(),"phone_num");
			String str_device = "11";
			LogUtil.e("connecttogateway更新--ok--devicesmanager");
			int num = usdkUtil.myDevice_global.size();
			for (int x=0;x<num;x++){
				String Typeid =usdkUtil.myDevice_global.get(x).typeInfo.typeId;
				String mac = usdkUtil.myDevice_global.get(x).id;
				// 摄像头不经网关控制
				if(!(Typeid.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340"))) {
					remoteCtrledDeviceInfo = new uSDKDeviceInfo(mac, Typeid,usdkUtil.myDevice_global.get(x). status);
					remotedCtrledDeviceCollection.add(remoteCtrledDeviceInfo);
				}
				// 网关
				if (Typeid.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
					usdkUtil.netgate_mac =usdkUtil.myDevice_global.get(x).id;
				}
				// 摄像头
				if (Typeid.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
					usdkUtil.cameralist.add(usdkUtil.myDevice_global.get(x).id);
					LogUtil.d("摄像头id=" +usdkUtil.myDevice_global.get(x).id);
					// Camera names are stored with every "$" replaced by "-".
					usdkUtil.cameraname.add(usdkUtil.myDevice_global.get(x).name.replace("$", "-"));
				}

				if (Typeid.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40") || Typeid.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740") ||
						Typeid.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40") || Typeid.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
					usdkUtil.lockandalarm.add(usdkUtil.myDevice_global.get(x));
				}

				if (Typeid.equals("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140")) {
					usdkUtil.transferDevices.add(usdkUtil.myDevice_global.get(x));
				}

				Gson gson = new Gson();
				// Builds "11" followed by each device's JSON and a "&&" separator, e.g. two
				// devices give "11{...}&&{...}&&".
				str_device = str_device+gson.toJson(usdkUtil.myDevice_global.get(x))+"&&";
			}

			int number = remotedCtrledDeviceCollection.size();
			if (number  >  0) {
				usdkUtil.connectToGateway(mToken, remotedCtrledDeviceCollection);
			}

			usdkUtil.writeFileData(phonenumber+".txt",str_device,this);
			// 按设备数量延长等待时间
			devicenum = number /50*1000+1500;
			DelayedLoadingData();
		} else {
			LogUtil.e("connecttogateway更新--no--devicesmanager");
			// Without a reload, listeners are attached at once, as the devices are assumed already
			// connected.
			if(usdkUtil.myDevice_global != null) {   //判断一下更新
				for (int i = 0; i < usdkUtil.myDevice_global.size(); i++){
					uSDKDevice usdkSDKDevice = usdkUtil.getSelecteduSDKDevice(usdkUtil.myDevice_global.get(i).id);
					receiveSmartDevciesProperties(usdkSDKDevice);
				}
			}
		}
		// On Lollipop and later the saved pixel offset is restored too; below that only the first
		// visible row is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			lv_mydevices.setSelectionFromTop(index,top);
		} else {
			lv_mydevices.setSelection(index);
		}
	}

	@Override
	public void onPause() {
		// The offset of the top child keeps a partly scrolled first row in place on return; an
		// empty list gives 0.
		index = lv_mydevices.getFirstVisiblePosition();

		View v = lv_mydevices.getChildAt(0);

		top = (v == null) ? 0 : v.getTop();

		super.onPause();
	}

	/**
	 * Waits devicenum milliseconds so the gateway connection can settle, then attaches a status
	 * listener to each device uSDK can find by id; ids it cannot find are skipped.
	 */
	private void DelayedLoadingData(){
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(usdkUtil.myDevice_global != null) {
					for (int i = 0; i < usdkUtil.myDevice_global.size(); i++){
						uSDKDevice usdkSDKDevice = usdkUtil.getSelecteduSDKDevice(usdkUtil.myDevice_global.get(i).id);
						receiveSmartDevciesProperties(usdkSDKDevice);
					}
				}
			}
		}, devicenum);
	}


	/**
	 * Redraws a single row in place by passing its current child view back to getView, instead of
	 * refreshing the whole list; rows off screen are ignored and will bind fresh data when
	 * scrolled in.
	 */
	private void updateItem (int num) {
		int firstVisiblePosition = lv_mydevices.getFirstVisiblePosition();
		int lastVisiblePosition = lv_mydevices.getLastVisiblePosition();
		LogUtil.e("updateItem刷新" + firstVisiblePosition + "num =" + num + "last:" + lastVisiblePosition);
		if (num >= firstVisiblePosition && num <= lastVisiblePosition) {
			// Child views are indexed from the first visible row: with first visible 10 and num
			// 12, child 2 is redrawn.
			View view = lv_mydevices.getChildAt(num - firstVisiblePosition);
			deviceAdapter.getView(num, view, lv_mydevices);
		}

	}

	/**
	 * Replaces any earlier listener on the device; only online-status changes act, the other
	 * callbacks do nothing.
	 */
	private void receiveSmartDevciesProperties(final uSDKDevice uSDKDevice) {
		if (uSDKDevice != null) {
			uSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
				@Override
				public void onDeviceOnlineStatusChange(final uSDKDevice uSDKDevice,
								       uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
					int firstVisiblePosition = lv_mydevices.getFirstVisiblePosition();
					int lastVisiblePosition = lv_mydevices.getLastVisiblePosition();
					// Only visible positions are searched, since updateItem ignores the rest;
					// matching relies on the global list having the adapter's order.
					for (int y = firstVisiblePosition; y <= lastVisiblePosition; y++) {
						if(usdkUtil.myDevice_global != null) {
							if (usdkUtil.myDevice_global.get(y).id.equals(uSDKDevice.getDeviceId())) {
								updateItem(y);
								break;
							}
						}
					}
				}

				@Override
				public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {

				}

				@Override
				public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {
					for (final uSDKDeviceAlarm uSDKDeviceAlarm : list) {

					}
				}

				@Override
				public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {

				}

				@Override
				public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {

				}
			});
		}
	}

	/**
	 * 按名称拼音首字母设置排序字段，非字母归为 "#"
	 */
	private List<Device> sortListData(List<Device> date) {

		for (Device model: date) {
			String pinyin = characterParser.getSelling(model.name);
			LogUtil.d("拼音==", pinyin);
			if (pinyin != null && !pinyin.isEmpty()) {
				String sortstring = pinyin.substring( 0, 1).toUpperCase();
				if (sortstring.matches("[A-Z]")) {// 正则表达式
					model.sort= sortstring;
				} else {
					model.sort= "#";
				}
			} else {
				model.sort= "#";
			}
		}
		for (int i = 0; i < date.size(); i++) {
			LogUtil.d("applog", date.get(i).sort);
		}
		return date;
	}

}
