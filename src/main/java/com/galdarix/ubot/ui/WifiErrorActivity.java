/*
 * Shows why a Wi-Fi setup attempt failed and lets the user give up or go back. The error_type
 * extra picks the layout: 1 shows the SSID name error with the name and the first button pair. Any
 * other value, including a missing extra, shows the configuration error with the second pair.
 * Abandoning from either pair asks for confirmation first. The second retry closes
 * WifiConnectActivity, through its static reference, together with this screen.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.MaterialDialog;

/**
 * @description : 连接需要设备出错界面
 */
public class WifiErrorActivity extends Activity implements OnClickListener {

	private ImageView imgBack;
	private Context mContext;
	Button btnAbandon1, btnRetry1, btnAbandon2, btnRetry2;

	private MaterialDialog mMaterialDialog;

	private int errorType;
	View layoutBtn1, layoutBtn2;
	View layoutWifiNameError, layoutConfigurationError;
	TextView txtWifiNameTitle;

	private String deviceIdentifier;
	private int bindingMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.wifi_error_activity);

		imgBack = (ImageView) findViewById(R.id.iv_back_sysset);
		imgBack.setOnClickListener(this);

		btnAbandon1 = (Button) findViewById(R.id.btn_abandon_1);
		btnAbandon1.setOnClickListener(this);
		btnRetry1 = (Button) findViewById(R.id.btn_retry_1);
		btnRetry1.setOnClickListener(this);

		btnAbandon2 = (Button) findViewById(R.id.btn_abandon_2);
		btnAbandon2.setOnClickListener(this);
		btnRetry2 = (Button) findViewById(R.id.btn_retry_2);
		btnRetry2.setOnClickListener(this);

		layoutWifiNameError = findViewById(R.id.layout_wifi_name_error);
		layoutBtn1 = findViewById(R.id.layout_btn_1);
		layoutConfigurationError = findViewById(R.id.layout_configuration_error);
		layoutBtn2 = findViewById(R.id.layout_btn_2);

		Intent intent = getIntent();
		errorType = intent.getIntExtra("error_type", 0);
		// WifiConnectActivity sends 1 when the SSID length is outside 2 to 31. It sends no extra
		// after a SmartLink failure, which lands in the else branch.
		if (errorType == 1) {
			String strName = intent.getStringExtra("ssid");
			txtWifiNameTitle = (TextView) findViewById(R.id.wifi_name_title);
			// Example: with SSID Home, the title reads the R.string.network text followed directly
			// by Home.
			txtWifiNameTitle.setText(getString(R.string.network) + strName);
			layoutWifiNameError.setVisibility(View.VISIBLE);
			layoutBtn1.setVisibility(View.VISIBLE);

			deviceIdentifier = intent.getStringExtra("device_identifier");
		} else {
			layoutConfigurationError.setVisibility(View.VISIBLE);
			layoutBtn2.setVisibility(View.VISIBLE);
		}

		bindingMode = intent.getIntExtra("intent_binding_mode", 0);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		case R.id.btn_abandon_1:
		case R.id.btn_abandon_2:
			showAlertDialog();
			break;
		case R.id.btn_retry_1:
			recheckSsid();
			break;
		case R.id.btn_retry_2:
			// Reached after a SmartLink failure, while WifiConnectActivity is still open; closing
			// it and this screen together removes both setup steps.
			WifiConnectActivity.wifiConnectActivity.finish();
			finish();
			break;
		default:
			break;
		}
	}

	private void returnBegin() {
	}

	private void showAlertDialog() {
		// A new dialog is built on each call and kept in the field so that the cancel button can
		// dismiss it.
		mMaterialDialog = new MaterialDialog(this);
		mMaterialDialog.setMessage("确定放弃配置入网操作吗！");
		mMaterialDialog.setTitle("提示信息");
		mMaterialDialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming abandon closes the binding, connect and error screens.
				((BaseApplication) getApplication()).finishActivity(BindingActivity.class);
				// On the SSID-length path, the connect screen had already called finish on itself
				// before this screen opened.
				WifiConnectActivity.wifiConnectActivity.finish();
				WifiErrorActivity.this.finish();
			}
		});
		mMaterialDialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				mMaterialDialog.dismiss();
			}
		});
		mMaterialDialog.show();
	}

	private void recheckSsid() {

	}

	private void showWifiNotConnectedDialog() {

	}
}
