/*
 * Shows the uSDK devices seen on the local network that are not yet bound to the user's cloud
 * account, sorted by name, and lets the user tick one or more of them to add. The device list is
 * read from UsdkUtil.deviceManager in onResume and on every connectivity broadcast. It is then
 * filtered by notBound against UsdkUtil.myDevice_global, reordered by sortComplete and handed to
 * the adapter, and onbundDevices reloads the bound list from the cloud and repeats those steps.
 * Ticked rows are kept in position and rbBefore, and the add button sends a single pick through
 * limitGateway to addDecice and several through limitGatewayOdd to addDeciceOdd. allSightedDevices
 * is shared state: adapter row indexes point into it, so it must be filtered and sorted before
 * setDataSource.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NetDevicesListViewAdapter;
import com.galdarix.ubot.bean.MyUsdkDevice;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.sort.PinyinComparatorUsdkDevice;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetDevicesActivity extends Activity{
	private MyListView lv_mydevices;
	/**
	 * Built with no data; rows appear only after setDataSource is called during a refresh.
	 */
	public NetDevicesListViewAdapter netadapter = new NetDevicesListViewAdapter(this, null);
	public BindDevicesBeanReq bindDevicesBeanReq = new BindDevicesBeanReq();
	private List<uSDKDeviceInfo> remotedCtrledDeviceCollection = new ArrayList<uSDKDeviceInfo>();
	private String mToken= PreferencesUtils.getString(BaseApplication.getContext(), "accessToken_lgsus", "");
	private final String mIp = "gw.appliance.example";
	private String mUserId = PreferencesUtils.getString(BaseApplication.getContext(),
			"openid_lgsus", "");
	private final int mPort = 56811;
	private uSDKDeviceInfo remoteCtrledDeviceInfo;
	private Button add;
	/**
	 * Reassigned to the list returned by getDeviceList on each refresh, then shrunk by notBound
	 * and reordered in place by sortComplete.
	 */
	private List<uSDKDevice> allSightedDevices = new ArrayList<uSDKDevice>();
	private List<uSDKDevice> localDevices = null;
	private ACProgressFlower loadingDialog;
	/**
	 * Null until the cloud download succeeds; both limit methods treat null the same as an empty
	 * bound list.
	 */
	private List<Device> myDevice;
	private List<Device> notbundDevice;
	/**
	 * Static handle to the live instance, assigned in onCreate.
	 */
	static Activity netDevicesActivity;
	private MyBroadcastReceiver mReceiver; // 广播监听器
	private CharacterParser characterParser;
	private List<MyUsdkDevice> beforeSortDevices;
	private ImageView backsys_iv;
	private UsdkUtil usdkUtil=BaseApplication.getUsdkUtil();
	private uSDKDeviceManager uSDKDeviceMgr;
	private String name ="";
	private String mac;
	private String statusLock = "";
	private RadioButton rbCurrent;
    private int posCheck = 1000;
    private Button configure;
    private int num = 0;
	/**
	 * rbBefore and position are kept in step: each tick adds the radio button and its row index,
	 * and each untick removes both.
	 */
	private ArrayList<RadioButton> rbBefore = new ArrayList<>();
	private ArrayList<Integer> position = new ArrayList<Integer>();
    private String deviceType = "";
	/**
	 * Written by limitGateway and limitGatewayOdd and read afterwards by addDecice, the typeId
	 * extra of addDeciceOdd and the name fallback in sortBefore, so call order decides which
	 * device it holds.
	 */
	private String typeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_net_devices);
		characterParser = CharacterParser.getInstance();
		beforeSortDevices = new ArrayList<MyUsdkDevice>();
		netDevicesActivity = this;
		((BaseApplication) getApplication()).addActivity(this);
		add=(Button) findViewById(R.id.btn_add);
		configure=(Button) findViewById(R.id.btn_creat);
		backsys_iv = (ImageView) findViewById(R.id.iv_back_sysset);
		backsys_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_mydevices = (MyListView) this.findViewById(R.id.lv_mydevices);
		lv_mydevices.setAdapter(netadapter);
		netadapter.setOnMyItemClickListenner(new NetDevicesListViewAdapter.onMyItemClickListenner() {
			@Override
			public void click(int pos, RadioButton rb) {
                 // Device properties are fetched again on each click; the adapter redraws only
                 // when a nickName attribute is present.
                 List<uSDKDeviceAttribute> deviceProperties = usdkUtil.getSmartDevicePropertiesValues(allSightedDevices.get(pos));
                if(deviceProperties != null && deviceProperties.size() != 0){
                    String type_name = BaseApplication.getUsdkUtil().getAttributeValue("nickName", deviceProperties);
					LogUtil.d("type_nametype_name111---"+type_name);
                    if( type_name != null){
                        netadapter.notifyDataSetChanged();
                    }
                }

				LogUtil.e("my"+pos+"    shuliang  "+num);

				// Clicking a row toggles its tick, so a second click on the same row undoes the
				// first.
				if (!rb.isChecked()) {
					rb.setChecked(true);
					rbBefore.add(rb);
					position.add(pos);
				} else {
					rb.setChecked(false);
					// Boxing to Integer makes remove drop the value rather than the element at
					// that index; with position = [3, 5], unticking row 5 as an int would call
					// remove(5) on a two-element list and throw.
					Integer pos1=pos;
					RadioButton rbf=rb;
					rbBefore.remove(rbf);
					position.remove(pos1);
					LogUtil.e("fffffffffff",position.toString());
				}
LogUtil.d("ddddddddddddd"+position);
				// An empty selection disables the add button, so the handler below always finds at
				// least one index.
				if (position.size()==0) {
					add.setBackgroundResource(R.color.skyblue);
					add.setEnabled(false);
				}else {
						add.setBackgroundResource(R.color.blue2);
						add.setEnabled(true);
						// The listener reads position when the button is pressed, so it always
						// uses the current selection even though it is re-registered on every
						// click.
						add.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (position.size()>=2){
									limitGatewayOdd(position); //1.添加多个设备
								}else{
									int pos = position.get(0);
									limitGateway(pos); //2.添加单个设备
								}
							}
						});
				}
			}
		});

			configure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(NetDevicesActivity.this,ConfiguringNewDeviceActivity.class));
				}
			});
		lv_mydevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		initBroadcast();
	}

    /**
     * Validates a multi-selection before adding it. First it counts how many picked devices have
     * the fixed type id. It then allows at most one such device, or none if a bound device already
     * has that type id. Example: two picks of that type with no bound devices gives gatewayNum 2
     * and the toast that only one gateway may be added.
     */
    private void limitGatewayOdd(ArrayList<Integer> position) {
		int gatewayNum = 0;
        for (int i = 0; i < position.size(); i++) {
			typeId = allSightedDevices.get(position.get(i)).getUplusId();
            if (typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
				gatewayNum++;
            }
        }
		LogUtil.d("jhjhjhjhjh"+gatewayNum);
        // With no bound devices, or none known yet, only the one-gateway limit applies.
        if (myDevice != null && myDevice.size() > 0) {
			ArrayList<String> typeIds = new ArrayList<>();
			for (int i = 0; i < myDevice.size(); i++) {
				typeIds.add(i, myDevice.get(i).typeInfo.typeId);
			}
			// When the bound list already holds the fixed type id, even a single selected device
			// of that type is refused; otherwise the count may be 0 or 1.
			if (typeIds.contains("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
				if (gatewayNum == 0) {
					addDeciceOdd(position);
				}else{
					ToastUtil.show(this,"不能重复添加网关");
				}
			} else {
				if (gatewayNum > 1) {
					ToastUtil.show(this,"只能添加一个网关");
				} else {
					addDeciceOdd(position);
				}
			}

        } else if (gatewayNum > 1) {
            ToastUtil.show(this,"只能添加一个网关");
        } else {
            addDeciceOdd(position);
        }
    }

    /**
     * Single-pick check: any type other than the fixed id is added directly, and a device of that
     * type is refused only when the bound list already contains one.
     */
    private void limitGateway(int position) {
        typeId = allSightedDevices.get(position).getUplusId();
        if (!typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
            addDecice(position);
        }else {                                  //本地是网关
            if (myDevice != null && myDevice.size() > 0) {
                ArrayList<String> typeIds = new ArrayList<>();
                for (int i = 0; i < myDevice.size(); i++) {
                    typeIds.add(i, myDevice.get(i).typeInfo.typeId);
                }
                if (typeIds.contains("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
                    ToastUtil.show(this,"不能重复添加网关");
                } else {
                    addDecice(position);
                }
            } else {
                addDecice(position);

            }
        }
    }

	/**
	 * Opens ProductInfoActivity for one device, with sort 0 marking a single add. The display name
	 * is the device's nickName attribute when properties are available; otherwise, or when that
	 * attribute is null, it is the result of deviceAnaly on typeId. typeId must already have been
	 * set by limitGateway.
	 */
	public  void addDecice(int position){
		mac = allSightedDevices.get(position).getDeviceId();
		name = usdkUtil.deviceAnaly(typeId);
		List<uSDKDeviceAttribute> deviceProperties = usdkUtil.getSmartDevicePropertiesValues(allSightedDevices.get(position));
		if(typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")||typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")){
		}
		if(deviceProperties != null){
		 // getAttributeValue can return null, which the check below turns into the deviceAnaly
		 // name.
		 name = usdkUtil.getAttributeValue("nickName", deviceProperties);
		}else{
			name = usdkUtil.deviceAnaly(typeId);
		}
		if(name==null){
			name =usdkUtil.deviceAnaly(typeId);
		}
		if(name=="智能门锁")
		{
			LogUtil.d("statusLockstatusLock"+deviceProperties);
		}
		Intent intent2=new Intent(NetDevicesActivity.this, ProductInfoActivity.class);
		intent2.putExtra("sort",0);
		intent2.putExtra("mac",mac);
		intent2.putExtra("typeId",typeId );
		intent2.putExtra("name",name);
		intent2.putExtra("sname", "");
		intent2.putExtra("from", 0);
		intent2.putExtra("statusLock",statusLock);
		this.startActivity(intent2);
	}
	/**
	 * Builds one Device per selected row, using the device id as Device.id, the resolved name, and
	 * a DeviceTypeInfo made from that row's type id and deviceType. The whole list is passed on
	 * through the static UsdkUtil.addDeciceOdd, not through intent extras. The extras carry sort
	 * 1, while mac, name and typeId hold whatever the last loop pass or the limit check left in
	 * the fields.
	 */
	public  void addDeciceOdd(ArrayList<Integer> position){
		List<Device> devices = new ArrayList<>();
		for (int i=0;i<position.size();i++){
		String typeId2 = allSightedDevices.get(position.get(i)).getUplusId();
		mac = allSightedDevices.get(position.get(i)).getDeviceId();
		name = usdkUtil.deviceAnaly(typeId2);
		LogUtil.d("chanpingxinxi111"+name);
		List<uSDKDeviceAttribute> deviceProperties = usdkUtil.getSmartDevicePropertiesValues(allSightedDevices.get(position.get(i)));
		if(typeId2.equals("201c120024000810140200000000000000000000000000000000000000000040")||typeId2.equals("201c120024000810140100000000000000000000000000000000000000000040")){
		}
		if(deviceProperties != null){
			name = usdkUtil.getAttributeValue("nickName", deviceProperties);
			LogUtil.d("chanpingxinxi222"+name);
		}else{
			name = usdkUtil.deviceAnaly(typeId2);
			LogUtil.d("chanpingxinxi333"+name);
		}
		if(name==null){
			name =usdkUtil.deviceAnaly(typeId2);
			LogUtil.d("chanpingxinxi444"+name);
		}
		if(name=="智能门锁")
		{
		}
		DeviceTypeInfo typeInfo = new DeviceTypeInfo(typeId2,deviceType);
		Device device = new Device();
		device.id=mac;
		device.name=name;
		device.typeInfo=typeInfo;
		devices.add(device);
		}
		UsdkUtil.addDeciceOdd=devices;
		Intent intent2=new Intent(NetDevicesActivity.this, ProductInfoActivity.class);
		intent2.putExtra("sort",1);
		intent2.putExtra("mac",mac);
		intent2.putExtra("typeId",typeId );
		intent2.putExtra("name",name);
		intent2.putExtra("sname", "");
		intent2.putExtra("from", 0);
		intent2.putExtra("statusLock",statusLock);
		this.startActivity(intent2);
	}



	/**
	 * 未绑定设备的逻辑
	 */
	private void notBound() {
		// Removes each sighted device whose device id equals the id of a bound device. Nothing
		// changes while the global bound list is null or empty.
		if (UsdkUtil.myDevice_global != null && UsdkUtil.myDevice_global.size()>0) {
			for(int n=0;n<UsdkUtil.myDevice_global.size();n++) {
				for (int i = 0; i < allSightedDevices.size(); i++) {
					String mac =allSightedDevices.get(i).getDeviceId();
					if (mac.equals(UsdkUtil.myDevice_global.get(n).id)) {
						allSightedDevices.remove(allSightedDevices.get(i));
					}
				}
			}
		}
		return ;
	}



	private void initBroadcast() {
		mReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		((BaseApplication) getApplication()).removeActivity(this);
	}

	/**
	 * 广播接收器
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any connectivity change reloads the local device list and rebuilds the screen
			// straight away, then asks the cloud for the bound list to refine it.
			allSightedDevices = UsdkUtil.deviceManager.getDeviceList();
			notBound();
			sortComplete();
			netadapter.setDataSource(allSightedDevices);
			LogUtil.d("-------------------------bx`"+ String.valueOf(allSightedDevices));
			netadapter.notifyDataSetChanged();
			onbundDevices();
			LogUtil.d("hhhhhnetworkchange");
		}
	}

	public void closeDialog(){
		Handler handler=new Handler();
		// Dismisses the loading dialog 5000 ms after the call, and only if it exists and is still
		// showing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(loadingDialog!=null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		}, 5000);
	}

	private void onbundDevices(){
		// The failure and success callbacks both redo the filter, sort and adapter refresh. On
		// failure the filter uses whatever bound list is already stored globally.
		BaseApplication.getUsdkUtil().getDeviceList(new UpCloudResponseCallback<DownloadUserDevicesBeanResp>() {
			@Override
			public void onFailure(Throwable throwable) {
				LogUtil.d("-----throwable"+throwable);
				LogUtil.d("返回的数据...........失败");

				notBound(); //未绑定的设备 自己比对
				sortComplete(); //排序所有数据
				netadapter.setDataSource(allSightedDevices);
				netadapter.notifyDataSetChanged();

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(DownloadUserDevicesBeanResp downloadUserDevicesBeanResp) {
				LogUtil.d("返回的数据::::"+downloadUserDevicesBeanResp.devices);
				myDevice = downloadUserDevicesBeanResp.devices;
				// The downloaded list is stored globally through addMores, so the notBound call
				// that follows compares against it.
				UsdkUtil.myDevice_global =usdkUtil.addMores(BaseApplication.getContext(),myDevice);
				LogUtil.d("-------------------------d"+ String.valueOf(myDevice));

				notBound(); //未绑定的设备 自己比对
				sortComplete(); //排序所有数据
				netadapter.setDataSource(allSightedDevices);
				LogUtil.d("-------------------------bx`"+ String.valueOf(allSightedDevices));
				netadapter.notifyDataSetChanged();

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
			// The list is rebuilt on every return to the screen; the ticks and indexes below are
			// then reset, because old row numbers would point into the new order.
			allSightedDevices.clear();
			allSightedDevices = UsdkUtil.deviceManager.getDeviceList();   //1.调用getDeviceList发现设备

			LogUtil.i("测试usdk","connecttogetway后使用getDeviceList="+allSightedDevices);
			LogUtil.i("测试usdk","connecttogetway后使用getDeviceList获取设备数量="+allSightedDevices.size());

		notBound(); //未绑定的设备 自己比对
		sortComplete(); //排序所有数据
		netadapter.setDataSource(allSightedDevices);
		netadapter.notifyDataSetChanged();
		for (int i=0;i<rbBefore.size();i++){
			rbBefore.get(i).setChecked(false);
		}
		position.clear();
		add.setBackgroundResource(R.color.skyblue);
		add.setEnabled(false);
	}
	/*
     * 
     * 设备的字母排序
     */
	private void sortComplete() {
		// sortBefore gives each device a sort key from its name, sortListData shortens the key to
		// a letter group, and the comparator orders by it. allSightedDevices is then refilled in
		// that order, so adapter row i maps to fs.get(i).
		List<MyUsdkDevice> fs = sortBefore(allSightedDevices);
		fs = sortListData(fs);
		Collections.sort(fs, new PinyinComparatorUsdkDevice());// 按照字母排序
		// 以下清空集合，重新对数据进行装配
		allSightedDevices.clear();
		for (int i = 0; i < fs.size(); i++) {
			allSightedDevices.add(fs.get(i).getuSDKDevice());
			LogUtil.d("aaaaaaaaaaaaaaaaaaaaaallSightedDevices33333333",fs.get(i).getSort());
		}
	}

	/**
	 * 排序
	 */
	private List<MyUsdkDevice> sortListData(List<MyUsdkDevice> SourceDateList) {
		for (MyUsdkDevice model : SourceDateList) {
			String pinyin=characterParser.getSelling(model.getSort());
			// The key is replaced only when getSelling returns more than one character. For
			// example, a result of "kongtiao" becomes "K" and one starting with a digit becomes
			// "#", while a one-character result keeps the full name as its key.
			if(pinyin!=null&&pinyin.length()>1){
				String sortstr = pinyin.substring(0, 1).toUpperCase();
				if (sortstr.matches("[A-Z]"))// 首字母是英文字母时作为分组
				{
					model.setSort(sortstr);
				} else {
					model.setSort("#");
				}
			}
		}
		for (int i=0;i< SourceDateList.size();i++)
		{
			LogUtil.d("aaaaaaaaaaaaaaaaddddddddd", SourceDateList.get(i).getSort());
		}
		return SourceDateList;
	
	}

	/**
	 * 排序前准备
	 */
	private List<MyUsdkDevice> sortBefore(List<uSDKDevice> list3) {
			// Reuses the beforeSortDevices field, so each call clears and returns the same list
			// object.
			beforeSortDevices.clear();
		LogUtil.d("list",list3.size()+"");
		for (int i = 0; i < list3.size(); i++) {

			MyUsdkDevice d = new MyUsdkDevice();
			// 查询设备属性
			List<uSDKDeviceAttribute> deviceProperties =BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(list3.get(i));
			// 设备昵称
			String name;
			if (deviceProperties == null || deviceProperties.size() == 0) {
				// The fallback name uses the typeId field, not the type of the device in this
				// pass.
				name = BaseApplication.getUsdkUtil().deviceAnaly(typeId);
			} else {
				String current_devicevalue = BaseApplication.getUsdkUtil().getAttributeValue(
						"nickName", deviceProperties);
				name = current_devicevalue;
			}
			// Devices with no resolvable name get a fixed placeholder, so the sort key is never
			// null.
			if(name==null)
				name="未知设备";
			d.setSort(name);
			d.setuSDKDevice(list3.get(i));
			beforeSortDevices.add(d);
		}
		for (int i=0;i< beforeSortDevices.size();i++)
		{  
			LogUtil.d("aaaaaaaaaaaaaaaaaaaaaaasortBefore", beforeSortDevices.get(i).getSort());
		}
		return beforeSortDevices;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the activity; every key event, back included, returns false here.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
}
