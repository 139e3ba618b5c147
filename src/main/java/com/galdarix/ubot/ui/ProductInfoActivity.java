/*
 * Shows one device's id, name, location and version, and lets the user rename it, unbind it, or
 * bind it (or several queued devices) through the shared cloud util. Each successful cloud call
 * sets isneeddowndevice and posts message 0 to handler_bunddevice, which runs GetUserDevices; that
 * reload dismisses the loading dialog and finishes the screen whether it succeeds or fails. Device
 * names are sent as "Location$name", so a location must be picked from the popup first. The
 * popup's location choices are five defaults plus entries saved under the preference key
 * "locationAA".
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopupwindowLocationAdater;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.ScreenUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.TextWatcherUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ListViewForScrollView;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.RenameDeviceBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.UnbindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.RenameDeviceBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.UnbindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoActivity extends Activity implements View.OnClickListener {
	
	private String statusLock;
	/**
	 * When from is 0, a value of 0 binds one device from the on-screen fields; any other value
	 * binds the shared devices list and hides the produce and id rows.
	 */
	private int sort;
	private EditText tvId;
	private EditText tvName;
	private TextView tvLocation;
	private LinearLayout llLocation;
	private EditText etLocation;
	private ImageView iv_back_product,iv_camerauuid;
	private Button btn_save, btn_cancel;
	private String mac;
	private String sName;
	private String typeId;
	/**
	 * 1 means an existing device: save renames it and cancel (unbind) is enabled. 0 means a new
	 * device to bind, with cancel disabled. For any other value, save does nothing and cancel
	 * keeps its layout state.
	 */
	private int from;
	private String sname;
	/**
	 * Stays null until an item is picked in the popup; the save button refuses to act while it is
	 * null, even if tvLocation already shows the sname extra.
	 */
	private String Location;
	private TextView tvcamerauuid;
    /**
     * Location choices shown in the popup: the five defaults, then saved entries that are not
     * defaults, then any added this session. The whole list is written back under "locationAA"
     * whenever one is added.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> list2=new ArrayList<String>();
    private ArrayList<String> locations = new ArrayList<>();
    private PopupwindowLocationAdater popupwindowLocationAdapter;
    /**
     * Read once when the field is initialised, defaulting to an empty string; it is sent as userId
     * in both bind requests.
     */
    private String mUserId = PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
    private String deviceType = "";
    /**
     * Filled from the "uuid" extra with an empty default; for the fixed typeId checked in
     * initView, a non-empty value replaces mac as the shown id.
     */
    private String UUID="";
    private String version="";
    private TextView tvVersion;
    private LinearLayout llProduce,llId;

	private ACProgressFlower loadingDialog;

	/**
	 * Holds the last "Location$name" string built by rename, unbind or single bind; unbind uses
	 * it, with $ turned into -, to find the entry to remove from cameraname.
	 */
	private String name;
    private uSDKDeviceManager uSDKDeviceMgr;
    
    /**
     * onCreate points this field at the util's addDeciceOdd list itself, so the name prefixing in
     * boundDeviceIfOdd also changes the entries seen through the util.
     */
    List<Device> devices=new ArrayList<Device>();
    private int num=0;
    private UsdkUtil usdkUtil=BaseApplication.getUsdkUtil();
    /**
     * Action of the broadcast sent after a successful bind or unbind, so other screens can
     * refresh.
     */
    public static final String ACTION_INTENT_REFASH = "com.broadcast.refash";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_info);
		// The extras bundle must be present, and typeId and sname must be non-null, because
		// initView calls equals on both without a null check.
		mac = getIntent().getExtras().getString("mac");
		sName = getIntent().getExtras().getString("name");
		typeId = getIntent().getExtras().getString("typeId");	
		from = getIntent().getExtras().getInt("from");
		sname = getIntent().getExtras().getString("sname");	
		statusLock = getIntent().getExtras().getString("statusLock");	
		sort = getIntent().getExtras().getInt("sort");
		UUID = getIntent().getExtras().getString("uuid","");	
		version = getIntent().getExtras().getString("version");		
		devices=BaseApplication.getUsdkUtil().addDeciceOdd;
		LogUtil.d("多个设备同时绑定="+devices);
		
		// initView must run before initEvent, because initEvent attaches listeners to views that
		// initView looks up.
		initView();
		initEvent();
		//默认位置
		list.add("客厅");
		list.add("卧室");
		list.add("厨房");
       	list.add("洗刷间");
       	list.add("阳台");
       	if(SharedPreferenceUtil.getSharedArrayListData(ProductInfoActivity.this, "locationAA") != null){
       		locations = SharedPreferenceUtil.getSharedArrayListData(ProductInfoActivity.this, "locationAA");
	       	// The nested checks skip saved entries equal to any default, because the saved list
	       	// was written from list and already holds the defaults. For example, a saved list of
	       	// the five defaults plus 书房 yields the defaults once, followed by 书房.
	       	for (int i = 0; i < locations.size(); i++) {
	       		if (!locations.get(i).equals("客厅")) {
	       			if (!locations.get(i).equals("卧室")) {
	       				if (!locations.get(i).equals("厨房")) {
	       					if (!locations.get(i).equals("洗刷间")) {
	       						if (!locations.get(i).equals("阳台")) {
	       							list.add(locations.get(i));	       								       							
	       						}
	       					}
	       				}
	       			}
	       		}
			}
       	}
       	LogUtil.e("eeeeeeeeeeeeeeee1", ""+list);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Built on the first resume so the dialog exists before any click handler calls show.
		if (loadingDialog == null) {
			loadingDialog = new ACProgressFlower.Builder(this)
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.text("").themeColor(Color.WHITE)
					.fadeColor(Color.DKGRAY).build();
			loadingDialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initEvent() {
		llLocation.setOnClickListener(this);	
		btn_save.setOnClickListener(this);
		iv_back_product.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		iv_camerauuid.setOnClickListener(this);

		// Only from == 0 combined with sort == 1 (the multi-device bind) hides the produce and id
		// rows.
		if (from == 1) {
			btn_cancel.setEnabled(true);	
		}else if (from == 0) {
			btn_cancel.setEnabled(false);
			if (sort==1) {
				llProduce.setVisibility(View.GONE);
				llId.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {
		tvName = (EditText) findViewById(R.id.et_name);  
		tvId = (EditText) findViewById(R.id.tv_id);	
		tvVersion=(TextView)findViewById(R.id.tv_version);
		tvVersion.setText(version);
		iv_camerauuid=(ImageView)findViewById(R.id.IV_camerauuid);
		
		// For this one fixed typeId, the id field shows uuid instead of mac when uuid is present,
		// and the scan icon is shown only when binding a new device.
		if (typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
			if (UUID!=null&&!UUID.equals("")) {
				mac=UUID;
			}
			// tvId is an EditText, so for this typeId the id can be changed before saving;
			// boundDeviceIf reads it back from the field instead of using mac.
			tvId.setClickable(true);
			if (from==0) {
				iv_camerauuid.setVisibility(View.VISIBLE);
			}
		}
		tvName.setText(sName);
		tvName.addTextChangedListener(new TextWatcherUtil(tvName, 8));
		tvLocation = (TextView) findViewById(R.id.tv_location);
		tvId.setText(mac);

		btn_save = (Button) findViewById(R.id.btn_save);
		llLocation = (LinearLayout) findViewById(R.id.ll_location);	
		iv_back_product = (ImageView) findViewById(R.id.iv_back_product);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);	
		llProduce = (LinearLayout) findViewById(R.id.ll_produce);
		llId = (LinearLayout) findViewById(R.id.ll_id);	
		// An empty sname leaves the layout's default label; otherwise the label shows sname, but
		// Location itself is still unset.
		if (sname.equals("")) {   				

		} else {
			tvLocation.setText(sname);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_product:
			finish();
			break;
		case R.id.ll_location:
			showPopupWindow();
			break;
		case R.id.IV_camerauuid:
			// Hands the current typeId, typed name and location label to the scan screen with from
			// set to 0, then finishes so the scan screen takes this one's place.
			Intent scanintent=new Intent(this,QRcodeScanActivity.class);
			scanintent.putExtra("typeId", typeId);
			scanintent.putExtra("name", tvName.getText().toString());
			scanintent.putExtra("from", 0);
			scanintent.putExtra("sname",tvLocation.getText().toString());
			startActivity(scanintent);
			finish();
			break;
		case R.id.btn_save:
			//保存：重命名或绑定设备
			if (Location!=null) {
				if (from == 1) {
					renameDeviceq();
				} else if (from == 0) {
					// sort 0 binds only the device described on screen; any other value binds
					// every queued device in the shared list.
					if (sort==0) {
						boundDeviceIf();	
					} else {
						boundDeviceIfOdd();
					}		
				}
			} else {
				ToastUtil.show(this, "请选择设备位置");
			}			
			break;
		case R.id.btn_cancel:			
			unBundDeivce();			
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Called only through handler message 0 after a successful rename, unbind or bind; both
	 * outcomes dismiss the dialog that the caller showed and close the screen.
	 */
	private void GetUserDevices() {
		BaseApplication.getUsdkUtil().getDeviceList(new UpCloudResponseCallback<DownloadUserDevicesBeanResp>() {	
			@Override
			public void onFailure(Throwable throwable) {
				String str=throwable.toString();
				// Takes the five characters just before the last character of the error text. If
				// they read 无数据返回 ("no data returned"), the user has no devices left, so the
				// global list is emptied.
				String result=str.substring(str.length()-6, str.length()-1);
				LogUtil.d("返回的数据...........失败"+result);
				if (result.equals("无数据返回")) {
					usdkUtil.myDevice_global.clear();
				}
				loadingDialog.dismiss();
				finish();
			}				
			@Override
			public void onSuccess(DownloadUserDevicesBeanResp respBean) {
				List<Device> devices = respBean.devices;	
				LogUtil.d("返回的数据::::"+devices);
				// On success, the global device list is replaced by whatever addMores builds from
				// the returned devices.
				usdkUtil.myDevice_global=usdkUtil.addMores(BaseApplication.getContext(),devices);			
				loadingDialog.dismiss();
				finish();
			}
		});		
	}

	 /**
	  * Sends mac as the device id with the new name "Location$name"; for example, location 卧室 and
	  * name Lamp gives 卧室$Lamp. On failure, only the dialog is dismissed and the screen stays
	  * open.
	  */
	 private void renameDeviceq() {
		loadingDialog.show();
		RenameDeviceBeanReq renameDeviceBeanReq = new RenameDeviceBeanReq();
		renameDeviceBeanReq.deviceId= mac;
		name=Location+"$"+tvName.getText().toString();

		renameDeviceBeanReq.name=name;
		BaseApplication.getUsdkUtil().updateNickname(renameDeviceBeanReq, new UpCloudResponseCallback<RenameDeviceBeanResp>() {
             @Override
             public void onFailure(Throwable throwable) {
            	 loadingDialog.dismiss();
            	 ToastUtil.show(ProductInfoActivity.this, "重命名失败");
             }
 
             @Override
             public void onSuccess(RenameDeviceBeanResp renameDeviceBeanResp) {
				ToastUtil.show(ProductInfoActivity.this, "重命名成功");
				usdkUtil.isneeddowndevice=true;
        		Message msg = new Message();
        		msg.what = 0;
        		handler_bunddevice.sendMessage(msg);		
             }
         });
		
	}
	/**
	 * 解绑
	 */
	private void unBundDeivce() {
		loadingDialog.show();
		final UnbindDevicesBeanReq unbindDevceBeanReq = new UnbindDevicesBeanReq();
		// The name is rebuilt here only so that the success callback can remove the matching
		// dashed entry from cameraname.
		name = "";
		name=Location+"$"+tvName.getText().toString();
		unbindDevceBeanReq.deviceId = mac;
		BaseApplication.getUsdkUtil().unbindDevice(unbindDevceBeanReq, new UpCloudResponseCallback<UnbindDevicesBeanResp>() {
			@Override
			public void onFailure(Throwable throwable) {
				loadingDialog.dismiss();
				LogUtil.e("解除绑定设备回调失败");
				ToastUtil.show(ProductInfoActivity.this, "解绑失败");
			}

			@Override
			public void onSuccess(UnbindDevicesBeanResp unbindDeviceBeanResp) {
				usdkUtil.isneeddowndevice = true;
				// If the unbound device is the one stored in netgate_mac, that field is cleared to
				// an empty string so it no longer names a device.
				if (unbindDevceBeanReq.deviceId!=null&&unbindDevceBeanReq.deviceId.equals(BaseApplication.getUsdkUtil().netgate_mac)) {
					BaseApplication.getUsdkUtil().netgate_mac="";
				}
				
				LogUtil.e("成功------------------" + unbindDeviceBeanResp);
				usdkUtil.cameralist.remove(mac);
				// Removes the dashed form of the name; for example, 卧室$Lamp becomes 卧室-Lamp,
				// matching what boundDeviceIf added.
				usdkUtil.cameraname.remove(name.replace("$", "-"));
				ToastUtil.show(ProductInfoActivity.this, "解绑成功");
				// reload the device list, then close this screen
        		Message msg = new Message();
        		msg.what = 0;
        		handler_bunddevice.sendMessage(msg);	
        		
        		Intent in=new Intent(ACTION_INTENT_REFASH);
        		sendBroadcast(in);
			}
		});			
	}
	/**
	 * Built during field initialisation on the thread that creates the activity, so GetUserDevices
	 * is started from that thread's looper rather than from inside a cloud callback.
	 */
	private Handler handler_bunddevice = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				GetUserDevices();
				break;		
			default:
				break;
			}
    	}
    };

	/**
	 * 绑定设备
	 */
	private void boundDeviceIf() {
		// Builds a request holding exactly one device, whose id is mac (or the edited id text for
		// the fixed typeId) and whose name is "Location$name".
		loadingDialog.show();
		name = "";
		name=Location+"$"+tvName.getText().toString();

		final DeviceTypeInfo typeInfo = new DeviceTypeInfo(typeId, deviceType);
		BindDevicesBeanReq bindDevicesBeanReq = new BindDevicesBeanReq();
		bindDevicesBeanReq.userId = mUserId;
		final List<Device> devices = new ArrayList<Device>();
		Device device = new Device();
		uSDKDeviceMgr = BaseApplication.getUsdkUtil().deviceManager;
		if (typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
			// For this typeId, whatever the id field holds at save time (the uuid, or a value the
			// user typed) becomes the bound id and also overwrites mac for the success callback.
			mac = tvId.getText().toString();
		}
		LogUtil.d("成功------------------" + "成功"+mac);
		device.id = mac;
		device.name = name;
		device.typeInfo = typeInfo;
		// Final copies let the anonymous callback read the type id and name as they were when the
		// request was built.
		final String typeid=typeInfo.typeId;
		final String name1=name;
		devices.add(device);
		bindDevicesBeanReq.devices = devices;

		BaseApplication.getUsdkUtil().bindDevice(bindDevicesBeanReq, new UpCloudResponseCallback<BindDevicesBeanResp>() {
			@Override
			public void onFailure(Throwable throwable) {
				loadingDialog.dismiss();
				LogUtil.e("成功------------------" + "成功" + throwable.getCause()+"--ddkfj--"+throwable.getStackTrace()+"--throwble--"+throwable.fillInStackTrace()+"--fillint--33");
				LogUtil.d("成功------------------" + "成功" + throwable);
				// A failure whose message is 设备没有通过检查 ("device did not pass the check") gets its
				// own toast; every other failure gets the generic one.
				if ("设备没有通过检查".equals(throwable.getMessage())) {
					ToastUtil.show(ProductInfoActivity.this, "绑定设备失败");
				} else {
					ToastUtil.show(ProductInfoActivity.this, "绑定失败");
				}			
			}

			@Override
			public void onSuccess(BindDevicesBeanResp bindDeviceBeanResp) {
				usdkUtil.isneeddowndevice = true;
				ToastUtil.show(ProductInfoActivity.this, "绑定成功");				

				// For the fixed typeId, records the id and the dashed name so that unbind can
				// later remove the same pair.
				if (typeid.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
					usdkUtil.cameralist.add(mac);
					usdkUtil.cameraname.add(name1.replace("$", "-"));
				}	
				usdkUtil.delete(usdkUtil.Camera_activityList);
				// reload the device list, then close this screen
        		Message msg = new Message();
        		msg.what = 0;
        		handler_bunddevice.sendMessage(msg);	
        		Intent in=new Intent(ACTION_INTENT_REFASH);
        		sendBroadcast(in);
			}
		});		
	}
	
	/**
	 * 绑定多个设备
	 */
	private void boundDeviceIfOdd() {
		loadingDialog.show();
		for (int i = 0; i < devices.size(); i++) {
			if (!devices.get(i).name.contains("$")) {
				devices.get(i).name=Location+"$"+devices.get(i).name;
			}
		}
		
		LogUtil.d("devicesdevicesdevices"+devices);
		BindDevicesBeanReq bindDevicesBeanReq = new BindDevicesBeanReq();
		bindDevicesBeanReq.userId = mUserId;
		bindDevicesBeanReq.devices = devices;
		BaseApplication.getUsdkUtil().bindDevice(bindDevicesBeanReq, new UpCloudResponseCallback<BindDevicesBeanResp>() {
			@Override
			public void onFailure(Throwable throwable) {
				loadingDialog.dismiss();
				LogUtil.e("成功------------------" + "成功" + throwable.getLocalizedMessage()+throwable.getMessage());
				LogUtil.d("成功------------------" + "成功" + throwable);
				// The same check on 设备没有通过检查 as in single binding picks which failure toast is
				// shown.
				if ("设备没有通过检查".equals(throwable.getMessage())) {
					ToastUtil.show(ProductInfoActivity.this, "设备绑定失败");
				} else {
					ToastUtil.show(ProductInfoActivity.this, "绑定失败");
				}			
			}

			@Override
			public void onSuccess(BindDevicesBeanResp bindDeviceBeanResp) {
				usdkUtil.isneeddowndevice = true;
				LogUtil.d("绑定设备回调失败");
				LogUtil.e("失败------------------" + bindDeviceBeanResp);							
				ToastUtil.show(ProductInfoActivity.this, "绑定成功");				
				// reload the device list, then close this screen
        		Message msg = new Message();
        		msg.what = 0;
        		handler_bunddevice.sendMessage(msg);	
        		Intent in=new Intent(ACTION_INTENT_REFASH);
        		sendBroadcast(in);
			}
		});		
	}


	/**
	 * Builds a new popup each time it is opened. The popup lists list through a new adapter, and
	 * picking an item sets both Location and the label.
	 */
	private void showPopupWindow(){     
       //设置contentView    
       View contentView = LayoutInflater.from(this).inflate(R.layout.product_location_popupwindow, null);    
       final PopupWindow popupWindow = new PopupWindow(contentView,    
               LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);    
       //声明控件  
       ListViewForScrollView lvLocation = (ListViewForScrollView) contentView.findViewById(R.id.list_location);
       TextView tvAdd = (TextView) contentView.findViewById(R.id.tv_add);
       TextView tvClose = (TextView) contentView.findViewById(R.id.pop_close);			     
       TextView tvComplete = (TextView) contentView.findViewById(R.id.pop_complete);
       
       //关闭窗口  
       tvClose.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
       //完成
		tvComplete.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
       tvAdd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Only non-empty text is appended and saved, with no duplicate check. The adapter
				// is notified either way so the open popup shows the current list.
				final EditText inputServer = new EditText(ProductInfoActivity.this);
				etLocation = inputServer;
				etLocation.addTextChangedListener(new TextWatcherUtil(etLocation,6));
		        AlertDialog.Builder builder = new AlertDialog.Builder(ProductInfoActivity.this);
		        builder.setTitle("请输入位置名称").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("取消", null);
		        builder.setPositiveButton("确定",
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	// Hides the soft keyboard that was opened for the dialog's text
		                    	// field before the list is updated.
		                    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		                    	imm.hideSoftInputFromWindow(inputServer.getWindowToken(),0);
		                        if (inputServer.getText().toString().length() > 0) {
		                        	list.add(inputServer.getText().toString());
		                        	SharedPreferenceUtil.setSharedArrayListData(ProductInfoActivity.this, "locationAA", list);
		                        	LogUtil.e("yyyyyyyyyyyyyyy");
								}
		                        LogUtil.e("eeeeeeeeeeeeeeee2", ""+String.valueOf(list));
		                        popupwindowLocationAdapter.notifyDataSetChanged();
		                    }
		                });
		        builder.show();
			}
		});
       popupwindowLocationAdapter = new PopupwindowLocationAdater(ProductInfoActivity.this, list);
       lvLocation.setAdapter(popupwindowLocationAdapter);
       popupwindowLocationAdapter.notifyDataSetChanged();
       LogUtil.e("eeeeeeeeeeeeeeee3", ""+list);
       lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   @Override
		   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			   // The chosen row's text becomes the location prefix used by every later save.
			   Location=list.get(position).toString();
			   tvLocation.setText(Location);
			   popupWindow.dismiss();
		   }
	   });    
       // Focusable, outside-touchable and a background drawable together let a tap outside the
       // popup dismiss it.
       popupWindow.setFocusable(true);    
       popupWindow.setOutsideTouchable(true);    
       popupWindow.setBackgroundDrawable(new BitmapDrawable());  
       //设置宽度和高度
       popupWindow.setWidth(LayoutParams.MATCH_PARENT);
       // Uses a third of the screen height; for example, a 1920-pixel-high screen gives a
       // 640-pixel popup anchored to the bottom centre.
       popupWindow.setHeight(ScreenUtils.getScreenHeight(this)/3);
       popupWindow.showAtLocation(llLocation, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);    
 	}   


}
