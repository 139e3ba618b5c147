/*
 * Collects the Wi-Fi password for the network the phone is on and hands the SSID and password to
 * one of three device setup routes. init puts the current SSID into the title. The connect button
 * checks the title's length and that Wi-Fi is connected, then chooses: a type equal to one fixed
 * string opens CameraListActivity, configType SoftAp opens SoftApConnectActivity, and anything
 * else starts uSDK SmartLink configuration behind a ConfigurationDialog. The SmartLink callback
 * dismisses that dialog through its static field and then moves on to ProductInfoActivity or opens
 * WifiErrorActivity. The static wifiConnectActivity lets WifiErrorActivity close this screen
 * later.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.ConfigurationDialog;
import com.galdarix.ubot.widget.MaterialDialog;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * @description : 连接需要设备wifiActivity
 */
public class WifiConnectActivity extends Activity implements OnClickListener {
	private static final String TAG = "WifiConnectActivity";

	private static final int CONFIGURATION_DIALOG_ID = 1;
	static private final int MSG_DISMISS_CONFIGURE_DIALOG = 0;
	static private final int MSG_CONFIGURE_FAILURE = 2;

	/**
	 * Holds the most recently created instance, set in onCreate; WifiErrorActivity calls finish on
	 * it from its retry and abandon handlers.
	 */
	static Activity wifiConnectActivity;
	private MaterialDialog mMaterialDialog;

	private ImageView imgBack;
	private Context mContext;
	Button btnConnect;

	private WifiManager wifiManager;
	private WifiInfo wifiInfo;

	EditText editPassword;

	private String deviceIdentifier;
	private int bindingMode;

	private uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager
			.getSingleInstance();

	TextView txtWifiTitle;
	TextView bindTwo;
	
	CheckBox mPasswordVisibility;

	public String type = "";
	private String configType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.wifi_connect_activity);

		wifiConnectActivity = this;
		BaseApplication.getUsdkUtil().Camera_activityList.add(this);
		imgBack = (ImageView) findViewById(R.id.iv_back_sysset);
		txtWifiTitle = (TextView) findViewById(R.id.txt_wifi_title);
		btnConnect = (Button) findViewById(R.id.btn_connect);
		editPassword = (EditText) findViewById(R.id.wifi_password);
		mPasswordVisibility = (CheckBox) findViewById(R.id.password_visibility);
		mPasswordVisibility.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The selection start is saved before the transformation method is swapped and
					// restored after, so showing or hiding the password keeps the cursor in place.
					int index = editPassword.getSelectionStart();
					editPassword.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					editPassword.setSelection(index);
					
				} else {
					int index = editPassword.getSelectionStart();
					editPassword.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					editPassword.setSelection(index);
				}
			}
		});
		imgBack.setOnClickListener(this);
		btnConnect.setOnClickListener(this);
		Intent intent = getIntent();
		// The empty-string default of type is replaced here by the extra's value; configType is
		// likewise taken straight from the launching intent.
		type = intent.getStringExtra("type");
		configType = intent.getStringExtra("configType");
		LogUtil.d("dddddtype" + type);
		
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void init() {
		// 获取wifi配置信息
		wifiManager = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();

		String ssid = wifiInfo.getSSID();

		// getSSID returns names that decode as UTF-8 wrapped in double quotes, so a leading quote
		// is stripped along with the last character. Example: "Home" with its quotes becomes Home.
		// The length check skips null and one-character values, which keeps substring(1, length -
		// 1) in range.
		if ((ssid != null) && (ssid.length() > 1)) {
			if (ssid.startsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}

		LogUtil.d(TAG, "init AFTER ssid=" + ssid);
		txtWifiTitle.setText(ssid);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Only CONFIGURATION_DIALOG_ID builds a dialog, and any other id returns null; the
		// showDialog call in onClick is what reaches this.
		Dialog dialog = null;
		switch (id) {
		case CONFIGURATION_DIALOG_ID:
			dialog = new ConfigurationDialog(this);
			break;
		}
		return dialog;
	}

	void onViewClick(View v) {
		onClick(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_sysset:
			finish();
			break;
		case R.id.btn_connect:
			Intent intent = new Intent(this, WifiErrorActivity.class);
			// The SSID tested here is the title text, which init has already stripped of its
			// quotes.
			String strName = txtWifiTitle.getText().toString();
			String strPass = editPassword.getText().toString();
			// Accepts names of 2 to 31 characters inclusive. Example: a one-character or a
			// 32-character name goes to the else branch, which opens WifiErrorActivity with
			// error_type 1 and the name and then finishes this screen.
			if ((strName.length() >= 2) && (strName.length() <= 31)) {
				
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);   
				// This local wifiInfo shadows the field of the same name and is used only to ask
				// whether the Wi-Fi network is connected.
				NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
				if (wifiInfo.isConnected()) {
					// The camera route is checked first, so a matching type goes to
					// CameraListActivity with mode 0 even when configType is SoftAp.
					if(type.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")){
						Intent intent1 = new Intent(this, CameraListActivity.class);
						intent1.putExtra("ssid", strName);
						intent1.putExtra("password", strPass);
						intent1.putExtra("type", type);
						intent1.putExtra("mode", 0);
						startActivity(intent1);
					}else if("SoftAp".equals(configType)){
						Intent intent1 = new Intent(this, SoftApConnectActivity.class);
						intent1.putExtra("ssid", strName);
						intent1.putExtra("password", strPass);
						intent1.putExtra("type", type);
						startActivity(intent1);
					}else{
						// The result arrives through the callback, which dismisses the dialog
						// shown next through the static ConfigurationDialog.configurationDialog.
						connectDevice();
						showDialog(CONFIGURATION_DIALOG_ID);
					}
				} else {
					mMaterialDialog = new MaterialDialog(this);
					mMaterialDialog.setMessage("请检查WIFI是否连接成功！");
					mMaterialDialog.setTitle("提示信息");
					mMaterialDialog.setPositiveButton("设置",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											Settings.ACTION_WIFI_SETTINGS);
									startActivity(intent);
									// The dialog stays up for one second after the settings screen
									// is launched, then closes.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											mMaterialDialog.dismiss();
										}
									}, 1000);
									
									
									
								}
							});
					mMaterialDialog.setNegativeButton("取消",
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									mMaterialDialog.dismiss();
								}
							});
					mMaterialDialog.show();
					
				}
			} else {
				intent.putExtra("error_type", 1);
				intent.putExtra("ssid", strName);
				startActivity(intent);
				finish();

			}

			break;
		default:
			break;
		}
	}

	/**
	 * The callback finishes earlier setup screens by class. This screen may be gone by then, but it
	 * still launches the next screen.
	 */
	private void connectDevice() {
		// 配置设备的网络
		uSDKDeviceMgr.configDeviceBySmartLink(txtWifiTitle.getText()
				.toString(), editPassword.getText().toString(), 60,
				new IuSDKSmartLinkCallback() {

					// 配置设备回调的方法
					@Override
					public void onSmartLinkCallback(uSDKDevice device,
							uSDKErrorConst result) {

						// On success the progress dialog is dismissed, and this screen and three
						// earlier setup screens are finished. ProductInfoActivity then opens with
						// the device id as mac, its uplus id as typeId, the name that deviceAnaly
						// derives from that id, an empty sname and from set to 0.
						if (result == uSDKErrorConst.RET_USDK_OK) {
							LogUtil.d("配置成功的设备是：" + device);
							ConfigurationDialog.configurationDialog.dismiss();
							WifiConnectActivity.this.finish();
							((BaseApplication) getApplication()).finishActivity(NetDevicesActivity.class);
							((BaseApplication) getApplication()).finishActivity(ConfiguringNewDeviceActivity.class);
							((BaseApplication) getApplication()).finishActivity(BindingActivity.class);
							Intent intent = new Intent(
									WifiConnectActivity.this,
									ProductInfoActivity.class);
							intent.putExtra("mac", device.getDeviceId());
							intent.putExtra("typeId", device.getUplusId());
							intent.putExtra("name", BaseApplication.getUsdkUtil()
									.deviceAnaly(device.getUplusId()));

							intent.putExtra("sname", "");

							intent.putExtra("from", 0);
							WifiConnectActivity.this.startActivity(intent);

						} else {
							// 配置失败
							LogUtil.d("配置设备入网失败了： " + result.getErrorId()
									+ " :" + result.getSecondErrorId());
							LogUtil.d("----配置设备入网失败了" + result);
							// No extras are put on this intent, so WifiErrorActivity reads
							// error_type as 0 and shows its configuration-error layout. This
							// screen stays open, so that layout's retry can close it.
							ConfigurationDialog.configurationDialog.dismiss();
							((BaseApplication) getApplication()).finishActivity(ConfiguringNewDeviceActivity.class);
							startActivity(new Intent(WifiConnectActivity.this,
									WifiErrorActivity.class));
						}
					}
				});
	}
}
