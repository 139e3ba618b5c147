/*
 * Runs a Wi-Fi provisioning screen. It shows the phone's current SSID and takes a password, and
 * the connect button hands both to a multicast smart linker while a configuration dialog is shown.
 * The linker reports through the OnSmartLinkListener callbacks, and each callback posts its work
 * with runOnUiThread before it touches views. A linking flag is shared by the click handler, the
 * callbacks, onDestroy and the dialog's dismiss listener: it blocks a second start and tells the
 * dismiss listener whether the dialog closed before any result. A connectivity receiver,
 * registered in onCreate and unregistered in onDestroy, keeps the SSID label and the connect
 * button in step with the Wi-Fi state.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ConfigurationDialog;
import com.galdarix.ubot.widget.MaterialDialog;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import java.util.List;

/**
 * Sends the current SSID and the typed password to a device by multicast smart link, then opens
 * DevicesManagerActivity on success, or WifiErrorActivity on timeout, cancel, or an SSID outside
 * 1..32 characters.
 */
public class UniKongWifiSetActivity extends Activity implements OnSmartLinkListener {

    /**
     * These views are filled by the generated binding when ButterKnife.bind runs in onCreate, and
     * they are null before that call.
     */
    @BindView(R.id.txt_wifi_title)
    TextView wifiSsid;
    @BindView(R.id.wifi_password)
    EditText wifiPassword;
    @BindView(R.id.password_visibility)
    CheckBox passwordVisibility;
    @BindView(R.id.btn_connect)
    Button connectBtn;

    /**
     * 一键配置dialog
     */
    protected ConfigurationDialog configDialog;
    /**
     * True from a successful smartLinker.start until a result, a timeout or onDestroy. Each result
     * path clears it before dismissing the dialog, so that the dismiss listener can tell an early
     * close from a finished run.
     */
    private boolean linking = false;
    /**
     * Set by onLinked. The 101 poll in MyHandler looks for a device id that contains this value,
     * ignoring case.
     */
    private String mac = null;
    /**
     * 设备智联
     */
    protected ISmartLinker smartLinker;

    /**
     * SDK接口实现对象
     */
    private UsdkUtil usdkUtil;
    private MyHandler handler;
    /**
     * Comes from the "type" intent extra. It is forwarded to the error screen and given to
     * deviceAnaly for the device name, and the poll replaces it with getUplusId of the matched
     * device.
     */
    private String deviceType;
    /**
     * A new dialog is built on each connect press without Wi-Fi, and the field lets its button
     * listeners dismiss that instance.
     */
    private MaterialDialog wifiTipDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_connect_activity);
        // The linker comes from a static getInstance rather than being built per Activity, so
        // onDestroy and the dismiss listener both detach the listener and stop it.
        smartLinker = MulticastSmartLinker.getInstance();
        deviceType = getIntent().getStringExtra("type");
        // Binding must come before wifiSsid.setText, because the view fields are null until bind
        // runs.
        ButterKnife.bind(this);
        String ssid = getCurrentSsid();
        wifiSsid.setText(ssid);

        // Each branch saves the selection start before swapping the transformation method and
        // restores it afterwards, which keeps the cursor where it was when the password is shown
        // or hidden.
        passwordVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int startSelection = wifiPassword.getSelectionStart();
                    wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifiPassword.setSelection(startSelection);
                } else {
                    int startSelection = wifiPassword.getSelectionStart();
                    wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPassword.setSelection(startSelection);
                }
            }
        });
        configDialog = new ConfigurationDialog(UniKongWifiSetActivity.this);
        // Runs on every dismiss, including those from onLinked and onTimeOut, so stopping the
        // linker here covers all of them. The run counts as failed, and the error screen opens
        // with the entered ssid, password and type, only when linking is still true, meaning no
        // result cleared it first, as when the user closes the dialog.
        configDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                smartLinker.setOnSmartLinkListener(null);
                smartLinker.stop();
                if (linking) {
                    linking = false;
                    Intent intent = new Intent(UniKongWifiSetActivity.this, WifiErrorActivity.class);
                    String ssid = wifiSsid.getText().toString().trim();
                    String password = wifiPassword.getText().toString();
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                    finish();
                }
            }
        });
        usdkUtil = BaseApplication.getUsdkUtil();
        handler = new MyHandler();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs once right after
        // registration and refreshes the label and button state.
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The linker is stopped and linking cleared before the dialog is dismissed, so the dismiss
        // listener does not open the error screen from an Activity that is being destroyed.
        smartLinker.setOnSmartLinkListener(null);
        smartLinker.stop();
        linking = false;
        if (configDialog.isShowing()) {
            configDialog.dismiss();
        }
        // unregisterReceiver throws if the receiver is not registered, and the empty catch lets
        // onDestroy finish in that case.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLinked(final SmartLinkedModule module) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mac = module.getMac();
                String ip = module.getIp();
                LogUtil.d("配网完成: " + "Mac-" + mac + " Ip-" + ip);
                UniKongWifiSetActivity.this.mac = module.getMac();
                linking = false;
                configDialog.dismiss();
                ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                Intent intent = new Intent(UniKongWifiSetActivity.this, DevicesManagerActivity.class);
                intent.putExtra("mac", mac);
                intent.putExtra("typeId", "201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940");
                intent.putExtra("name", usdkUtil.deviceAnaly(deviceType));
                intent.putExtra("sname", "");
                intent.putExtra("from", 0);
                UniKongWifiSetActivity.this.startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                linking = false;
                configDialog.dismiss();
                LogUtil.d("配置超时!");
                Intent intent = new Intent(UniKongWifiSetActivity.this, WifiErrorActivity.class);
                String ssid = wifiSsid.getText().toString().trim();
                String password = wifiPassword.getText().toString();
                intent.putExtra("ssid", ssid);
                intent.putExtra("password", password);
                intent.putExtra("type", deviceType);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * On message 101 it checks the device SDK's device list for an id that contains the stored
     * MAC, ignoring case. For example, mac "accf23aabbcc" matches the id "ACCF23AABBCC".
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    List<uSDKDevice> devices = UsdkUtil.deviceManager.getDeviceList();
                    boolean flag = false;
                    uSDKDeviceInfo deviceInfo = null;
                    for (int i = 0; i < devices.size(); i++) {
                        deviceInfo = devices.get(i);
                        // The loop stops at the first match, so deviceInfo points at the matched
                        // device when flag is true.
                        if (deviceInfo != null && deviceInfo.getDeviceId() != null && deviceInfo.getDeviceId().toLowerCase().contains(mac.toLowerCase())) {
                            configDialog.dismiss();
                            deviceType = deviceInfo.getUplusId();
                            flag = true;
                            if (handler.hasMessages(101))
                                handler.removeMessages(101);
                            handler.sendEmptyMessage(102);
                            break;
                        }
                    }
                    if (flag) {
                        // Clears every queued message, including the 102 sent just above, before
                        // leaving the screen.
                        handler.removeCallbacksAndMessages(null);
                        configDialog.dismiss();
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        Intent intent = new Intent(UniKongWifiSetActivity.this, DevicesManagerActivity.class);
                        // Unlike onLinked, it passes the matched device's own id and getUplusId
                        // here, and deviceType was already replaced by that same value.
                        intent.putExtra("mac", deviceInfo.getDeviceId());
                        intent.putExtra("typeId", deviceInfo.getUplusId());
                        intent.putExtra("name", usdkUtil.deviceAnaly(deviceType));
                        intent.putExtra("sname", "");
                        intent.putExtra("from", 0);
                        UniKongWifiSetActivity.this.startActivity(intent);
                        finish();
                    } else {
                        LogUtil.d("界面剩余时间" + configDialog.getRemainingTime());
                        // Without a match, polling goes on every 2000 ms until the dialog's
                        // remaining time drops below 2. For example, remaining times 5, 3 and 1
                        // give two more polls and then the error screen.
                        if (configDialog.getRemainingTime() < 2) {
                            configDialog.dismiss();
                            Intent intent = new Intent(UniKongWifiSetActivity.this, WifiErrorActivity.class);
                            String ssid = wifiSsid.getText().toString().trim();
                            String password = wifiPassword.getText().toString();
                            intent.putExtra("ssid", ssid);
                            intent.putExtra("password", password);
                            intent.putExtra("type", deviceType);
                            startActivity(intent);
                            finish();
                        } else {
                            sendEmptyMessageDelayed(101, 2000);
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back_sysset, R.id.btn_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_sysset:
                onBackPressed();
                break;
            case R.id.btn_connect:
                // Ignores presses while a run is in progress.
                if (linking)
                    return;
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Wi-Fi is checked again at click time instead of relying on the button state set
                // by the receiver.
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isConnected = info.isConnected();
                if (isConnected) {
                    Intent intent = new Intent(this, WifiErrorActivity.class);
                    String ssid = wifiSsid.getText().toString().trim();
                    String password = wifiPassword.getText().toString();
                    // Only SSIDs of 1 to 32 characters are sent. An empty SSID from getCurrentSsid
                    // has length 0 and goes to the error screen with error_type 1.
                    if (ssid.length() < 1 || ssid.length() > 32) {
                        intent.putExtra("error_type", 1);
                        intent.putExtra("ssid", ssid);
                        intent.putExtra("password", password);
                        intent.putExtra("type", deviceType);
                        startActivity(intent);
                        finish();
                    } else {
                        // If start throws, linking stays false and the dialog stays hidden, so the
                        // user can press connect again. The exception is only printed.
                        try {
                            smartLinker.setOnSmartLinkListener(this);
                            smartLinker.start(this.getApplicationContext(), password, ssid);
                            // linking is set only after start returns, so a failed start leaves no
                            // run marked as active.
                            linking = true;
                            configDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no Wi-Fi, a dialog offers the system Wi-Fi settings. Its positive
                    // button opens them and then dismisses the dialog 1000 ms later.
                    wifiTipDialog = new MaterialDialog(UniKongWifiSetActivity.this);
                    wifiTipDialog.setMessage("请检查WIFI是否连接成功！");
                    wifiTipDialog.setTitle("提示信息");
                    wifiTipDialog.setPositiveButton("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    wifiTipDialog.dismiss();
                                }
                            }, 1000);
                        }
                    });
                    wifiTipDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wifiTipDialog.dismiss();
                        }
                    });
                    wifiTipDialog.show();
                }
                break;
        }
    }

    /**
     * Returns the connected network's SSID with its surrounding double quotes removed, so
     * "\"Home\"" becomes Home. A name without quotes comes back unchanged, and a missing
     * WifiManager or connection info gives an empty string, which the connect button then rejects.
     */
    private String getCurrentSsid() {
        String ssid = "";
        Context context = getApplicationContext();
        WifiManager wifiMgr = (WifiManager) context.getSystemService(WIFI_SERVICE);
        WifiInfo info = null;
        if (null != wifiMgr) {
            info = wifiMgr.getConnectionInfo();
        }
        if (null != info) {
            ssid = info.getSSID();
            // The length test above 2 leaves a bare pair of quotes as it is instead of trimming it
            // to an empty name.
            if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                return ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * Re-reads the Wi-Fi state on every connectivity change. When Wi-Fi is connected it refreshes
     * the SSID, focuses the password field and enables connect. Otherwise it shows the no-Wi-Fi
     * text, disables connect and dismisses the dialog, and if linking is still true that dismiss
     * opens the error screen.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                // get current wifi name
                String currWifiName = getCurrentSsid();
                wifiSsid.setText(currWifiName);
                wifiPassword.requestFocus();
                connectBtn.setEnabled(true);
            } else {
                wifiSsid.setText("没有Wifi连接");
                wifiSsid.requestFocus();
                connectBtn.setEnabled(false);
                // if config dialog is showing then hide
                if(configDialog.isShowing()){
                    configDialog.dismiss();
                }
            }
        }
    };
}
