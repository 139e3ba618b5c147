/*
 * Sends the phone's Wi-Fi name and password to a nearby device over Bluetooth LE, then opens the
 * device manager screen. onCreate checks Bluetooth, registers a connectivity receiver that enables
 * the connect button only while Wi-Fi is up, and installs a scanner listener. A connect click
 * builds the BLE bind info, starts a 60-second countdown and starts scanning. The first device
 * reported after that starts one bind attempt with that info. Success opens DevicesManagerActivity
 * and closes the earlier add and bind screens; the countdown dropping below zero while isBinding
 * is still true opens the failure screen instead. The handler, countDown and isBinding are shared
 * by the timer, the polling handler and the callbacks.
 */
package com.galdarix.ubot.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MaterialDialog;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.uSDKError;
import com.galdarix.uhome.usdk.bind.BLEBindInfo;
import com.galdarix.uhome.usdk.bind.BindProgress;
import com.galdarix.uhome.usdk.bind.Binding;
import com.galdarix.uhome.usdk.bind.IBindResultCallback;
import com.galdarix.uhome.usdk.scanner.ConfigurableDevice;
import com.galdarix.uhome.usdk.scanner.DeviceScanner;
import com.galdarix.uhome.usdk.scanner.IDeviceScannerListener;

import java.util.List;

public class BindDeviceByBlueToothActivity extends TitleBarActivity {

    /**
     * Null when the phone has no Bluetooth adapter; isBluetoothEnabled then reports false.
     */
    private BluetoothAdapter bluetoothAdapter;
    @BindView(R.id.txt_wifi_title)
    TextView wifiSsid;
    @BindView(R.id.wifi_password)
    EditText wifiPassword;
    @BindView(R.id.password_visibility)
    CheckBox passwordVisibility;
    @BindView(R.id.btn_connect)
    Button connectBtn;
    /**
     * Created anew on each connect click made without Wi-Fi; the dialog's button lambdas read this
     * field to dismiss it.
     */
    private MaterialDialog wifiDialog;
    @BindView(R.id.ll_bind_second_step)
    LinearLayout llBindSecondStep;
    @BindView(R.id.connecting_load)
    ImageView connectingLoad;
    @BindView(R.id.connecting_count_down)
    TextView connectingCountDown;
    @BindView(R.id.ll_bind_third_step)
    LinearLayout llBindThirdStep;

    /**
     * Set from the "type" extra in onCreate and again in initViews; the polling handler overwrites
     * it with the found device's Uplus id before it goes to deviceAnaly.
     */
    private String deviceType;
    /**
     * True from the start of a bind until it succeeds or the failure screen opens; the timeout and
     * the system UI listener act only while it is true, so a finished bind is not sent to the
     * failure screen.
     */
    private boolean isBinding = false;
    private MyHandler handler;
    private UsdkUtil usdkUtil;
    /**
     * Holds the bound device's id after a successful bind; the polling handler matches SDK device
     * ids against it, ignoring case.
     */
    private String deviceId = null;
    private DeviceScanner deviceScanner;
    /**
     * Null until the first connect click made with Wi-Fi up, and onDeviceAdd ignores devices while
     * it is null.
     */
    BLEBindInfo bleBindInfo;
    /**
     * Seconds left in the bind window; reset to 60 on each bind start and lowered by one each
     * second by countDownRunnable.
     */
    private int countDown = 60;
    /**
     * Set before bindDeviceByBLE and cleared only on failure, so a later scan report can retry
     * after a failed attempt.
     */
    private boolean isBindRequested = false;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_bluetooth);
        ButterKnife.bind(this);
        setTitleBarText("绑定设备");
        deviceType = getIntent().getStringExtra("type");
        initViews();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceScanner = DeviceScanner.getSingleInstance();
        // Passing false only checks Bluetooth and shows the enable dialog if it is off; no bind
        // starts until the user clicks connect.
        handleBindClick(false);
        setDeviceScannerListener();
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectingLoad != null) {
            connectingLoad.clearAnimation();
        }
        // Without this, the self-reposting countdown would keep running after the screen is gone
        // and could open the failure screen.
        handler.removeCallbacks(countDownRunnable);
        // Stopping the scan keeps the shared scanner from reporting devices to this closed screen.
        deviceScanner.stopScanConfigurableDevice(result -> LogUtil.d("xiaoyou", "停止搜索方法"));
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that and any other exception are ignored here.
        try {
            unregisterReceiver(wifiReceiver);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.btn_connect)
    public void onViewClicked(View view) {
        // Only btn_connect is routed here by the binding; the id check means no other view can
        // start a bind through this method.
        if (view.getId() == R.id.btn_connect) {
            handleBindClick(true);
        }
    }

    /**
     * 搜索设备方法
     */
    private void setDeviceScannerListener() {
        // Only onDeviceAdd acts on a report; removal and update events are just logged.
        deviceScanner.setListener(new IDeviceScannerListener() {

            //有可添加的设备
            @Override
            public void onDeviceAdd(ConfigurableDevice configurableDevice) {
                boolean canBindDevice = configurableDevice.isTriggerConfigurable();
                String deviceName = configurableDevice.getName();
                String deviceId = configurableDevice.getDevId();
                LogUtil.d("xiaoyou", "onDeviceAdd  name=" + deviceName + "  mac = " + deviceId + " canBindDevice = " + canBindDevice);
                // Devices reported before a connect click (no bind info yet) or while a bind is
                // pending are skipped; if two devices are reported back to back, only the first
                // starts a bind.
                if (bleBindInfo == null || isBindRequested) {
                    return;
                }
                // Set before the asynchronous call so a device reported while the bind is in
                // flight returns at the check above.
                isBindRequested = true;
                //选择直接绑定方式进行绑定
                LogUtil.d("xiaoyou", "bleBindConfigInfo  != null");
                // canBindDevice is only logged and does not filter (the scanner reports false for
                // every device); only one bind attempt runs at a time.
                Binding.getSingleInstance().bindDeviceByBLE(configurableDevice, bleBindInfo, new IBindResultCallback<uSDKDevice>() {

                    @Override
                    public void onSuccess(uSDKDevice device) {
                        LogUtil.d("xiaoyou", "设备绑定成功:" + device.getDeviceId());
                        // Stopping the scan here ends further onDeviceAdd reports once a device is
                        // bound.
                        deviceScanner.stopScanConfigurableDevice(this::onStopScanResult);
                        BindDeviceByBlueToothActivity.this.deviceId = device.getDeviceId();
                        // Clearing isBinding first keeps the countdown and the system UI listener
                        // from sending this finished bind to the failure screen.
                        isBinding = false;
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceByBlueToothActivity.class);
                        // DevicesManagerActivity receives the bound id as "mac", a fixed typeId,
                        // and a display name derived from deviceType via deviceAnaly.
                        Intent intent = new Intent(BindDeviceByBlueToothActivity.this, DevicesManagerActivity.class);
                        intent.putExtra("mac", BindDeviceByBlueToothActivity.this.deviceId);
                        intent.putExtra("typeId", "2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
                        intent.putExtra("name", usdkUtil.deviceAnaly(BindDeviceByBlueToothActivity.this.deviceType));
                        intent.putExtra("sname", "");
                        intent.putExtra("from", 0);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(uSDKError uSDKError) {
                        LogUtil.d("xiaoyou", "设备绑定失败:" + uSDKError.getDescription());
                        // Clearing the flag lets the next onDeviceAdd report start a new attempt,
                        // while the countdown keeps running.
                        isBindRequested = false;
                    }

                    @Override
                    public void notifyProgress(BindProgress bindProgress, String s, String s1) {
                        LogUtil.d("xiaoyou", "正在绑定，请稍候......");
                    }

                    // Target of the stop-scan call in onSuccess; it only logs.
                    public void onStopScanResult(uSDKErrorConst result) {
                        LogUtil.d("xiaoyou", "停止搜索方法");
                    }
                });

            }

            @Override
            public void onDeviceRemove(ConfigurableDevice configurableDevice) {

                String deviceName = configurableDevice.getName();
                String deviceId = configurableDevice.getDevId();
                LogUtil.d("xiaoyou", "onDeviceRemove  name=" + deviceName + "  mac = " + deviceId);
            }

            @Override
            public void onDeviceUpdate(ConfigurableDevice configurableDevice) {
                String deviceName = configurableDevice.getName();
                String deviceId = configurableDevice.getDevId();
                LogUtil.d("xiaoyou", "onDeviceRemove  name=" + deviceName + "  mac = " + deviceId);
            }
        });
    }

    private void initViews() {
        deviceType = getIntent().getStringExtra("type");
        ButterKnife.bind(this);
        wifiSsid.setText(getWifiSsid());
        // Checked shows the password as plain text, unchecked masks it; the cursor position is
        // read before the transformation changes and set again after, so the caret stays where it
        // was.
        passwordVisibility.setOnCheckedChangeListener((checkCompoundButton, onChecked) -> {
            if (onChecked) {
                int index = wifiPassword.getSelectionStart();
                wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                wifiPassword.setSelection(index);
            } else {
                int index = wifiPassword.getSelectionStart();
                wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                wifiPassword.setSelection(index);
            }
        });
        // When this listener reports the value 8 while a bind is running, the bind is abandoned
        // and the failure screen opens; isBinding is cleared first so the timeout cannot open it a
        // second time.
        llBindThirdStep.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                if (i == 8 && isBinding) {
                    isBinding = false;
                    Intent intent = new Intent(BindDeviceByBlueToothActivity.this, SoftApConnectFailedActivity.class);
                    intent.putExtra("type", "2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
                    startActivity(intent);
                    finish();
                }
            }
        });


        usdkUtil = BaseApplication.getUsdkUtil();
        // The handler must exist before a connect click, because startBind posts the countdown on
        // it.
        handler = new MyHandler();
        // Each connectivity change updates the SSID label and enables or disables the connect
        // button; onDestroy unregisters it.
        registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    /**
     * Created in onCreate with the no-argument constructor, so it runs on the main thread's looper
     * and may touch views.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Message 101 polls the SDK's device list for a device whose id contains deviceId,
                // ignoring case; for example an SDK id "ABC123" matches a stored "abc123".
                case 101:
                    boolean hasDevice = false;
                    uSDKDeviceInfo device = null;
                    List<uSDKDevice> deviceList = usdkUtil.deviceManager.getDeviceList();
                    for (int index = 0; index < deviceList.size(); index++) {
                        device = deviceList.get(index);
                        if (device != null && device.getDeviceId() != null && device.getDeviceId().toLowerCase().contains(deviceId.toLowerCase())) {
                            deviceType = device.getUplusId();
                            if (hasMessages(101)) {
                                removeMessages(101);
                            }
                            sendEmptyMessage(102);
                            hasDevice = true;
                            break;
                        }
                    }
                    // Without a match it polls again in 2 seconds while countDown is at least 2;
                    // at 1 or below it opens the failure screen instead.
                    if (!hasDevice) {
                        LogUtil.d("界面剩余时间" + countDown);
                        if (countDown >= 2) {
                            sendEmptyMessageDelayed(101, 2 * 1000);
                        } else {
                            gotoSoftApFailed();
                        }
                    } else {
                        // On a match every pending message and the countdown runnable are cleared
                        // before leaving, so neither fires on the finished screen.
                        BindDeviceByBlueToothActivity.this.handler.removeCallbacksAndMessages(null);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        Intent intent = new Intent(BindDeviceByBlueToothActivity.this, DevicesManagerActivity.class);
                        intent.putExtra("mac", device.getDeviceId());
                        // Unlike onSuccess, the typeId passed here is the found device's own Uplus
                        // id.
                        intent.putExtra("typeId", device.getUplusId());
                        intent.putExtra("name", usdkUtil.deviceAnaly(BindDeviceByBlueToothActivity.this.deviceType));
                        intent.putExtra("sname", "");
                        intent.putExtra("from", 0);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Shared exit to the failure screen, used by the timeout and the polling handler, always with
     * the same fixed type value.
     */
    private void gotoSoftApFailed() {
        Intent intent = new Intent(BindDeviceByBlueToothActivity.this, SoftApConnectFailedActivity.class);
        intent.putExtra("type", "2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
        startActivity(intent);
        finish();
    }

    /**
     * A disabled adapter shows the dialog in both cases, but only a click (isUserClick true) with
     * Bluetooth on starts a bind.
     */
    private void handleBindClick(boolean isUserClick) {
        if (isBluetoothEnabled()) {
            if (isUserClick) {
                startBind();
            }
        } else {
            OpenBlueToothDialog openBlueToothDialog = new OpenBlueToothDialog(BindDeviceByBlueToothActivity.this);
            openBlueToothDialog.show();
            // Cancel closes this screen, since binding cannot go on without Bluetooth.
            openBlueToothDialog.cancelButton.setOnClickListener(view2 -> {
                finish();
                openBlueToothDialog.dismiss();
            });
            // Opening Bluetooth settings also finishes this screen; if no settings activity
            // exists, the exception is only printed and the screen stays open.
            openBlueToothDialog.gotoSetButton.setOnClickListener(view2 -> {
                openBlueToothDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 检查蓝牙状态
     *
     * @return TRUE 可用  FALSE 不可用
     */
    public boolean isBluetoothEnabled() {
        // False both when the phone has no Bluetooth adapter and when Bluetooth is turned off.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    //连接设备
    private void startBind() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Wi-Fi must be connected because the SSID read from the label is the network handed to
        // the device.
        if (mWifiInfo.isConnected()) {
            String wifiSsid = this.wifiSsid.getText().toString().trim();
            String wifiPassword = this.wifiPassword.getText().toString();
            // Built before the SSID check; the password is sent exactly as typed.
            bleBindInfo = new BLEBindInfo.Builder().routerInfo(wifiSsid, "", wifiPassword).build();
            LogUtil.d("xiaoyou", "SSID = " + wifiSsid);
            // 检查wifi名字
            if (wifiSsid.length() < 1 || wifiSsid.length() > 32) {
                Intent intent = new Intent(BindDeviceByBlueToothActivity.this, SoftApConnectFailedActivity.class);
                intent.putExtra("type", "2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
                startActivity(intent);
                finish();
            } else {
                try {
                    isBinding = true;
                    llBindThirdStep.setVisibility(View.VISIBLE);
                    countDown = 60;
                    connectingCountDown.setText(countDown + "");
                    // Removing first means a second click restarts the count instead of leaving
                    // two runnables that would tick twice a second.
                    handler.removeCallbacks(countDownRunnable);
                    handler.post(countDownRunnable);
                    Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
                    mAnimation.setInterpolator(new LinearInterpolator());
                    if (mAnimation != null) {
                        connectingLoad.startAnimation(mAnimation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The scan starts even if the UI setup above threw; its start result goes to
                // onScanStarted.
                deviceScanner.startScanConfigurableDevice(this::onScanStarted);
            }
        } else {
            wifiDialog = new MaterialDialog(BindDeviceByBlueToothActivity.this);
            wifiDialog.setMessage("请检查WIFI是否连接成功！");
            wifiDialog.setTitle("提示信息");
            // Settings opens the system Wi-Fi page, and the dialog closes a second later.
            wifiDialog.setPositiveButton("设置", view -> {
                Intent wifiSettingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiSettingIntent);
                new Handler().postDelayed(() -> {
                    wifiDialog.dismiss();
                }, 1000);
            });
            wifiDialog.setNegativeButton("取消", v -> {
                wifiDialog.dismiss();
            });
            wifiDialog.show();
        }
    }

    /**
     * 获取当前链接的WIFI名称
     *
     * @return wifi名称
     */
    private String getWifiSsid() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                String ssid = mWifiInfo.getSSID();
                // getSSID returns a UTF-8 name wrapped in double quotes, e.g. "\"HomeNet\""
                // becomes HomeNet; a name without the quotes is returned unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        return "";
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Connected shows the current SSID and enables connect; otherwise a no-Wi-Fi notice is
            // shown and the button is disabled.
            if (mWifiInfo != null && mWifiInfo.isConnected()) {  // WiFi 已连接
                wifiSsid.setText(getWifiSsid());
                wifiPassword.requestFocus();
                connectBtn.setEnabled(true);
            } else {
                wifiSsid.setText("没有Wifi连接");
                wifiSsid.requestFocus();
                connectBtn.setEnabled(false);
            }
        }
    };

    /**
     * 搜索设备
     *
     * @param error 搜索结果
     */
    public void onScanStarted(uSDKErrorConst error) {
        // Only a successful start is logged; any other code is dropped and the countdown still
        // runs out.
        if (uSDKErrorConst.RET_USDK_OK == error) {
            LogUtil.d("xiaoyou", "扫描命令发送成功");
        }
    }


    /**
     * A negative value means the window has ended, and the failure screen opens only if a bind is
     * still pending; 0 and above are shown as the seconds left.
     */
    private void updateCountDown(int countDown) {
        if (countDown < 0) {
            if (isBinding) {
                gotoSoftApFailed();
            }
        } else {
            connectingCountDown.setText(countDown + "");
        }
    }

    /**
     * Reschedules itself first, then decrements: starting from 60, the first run shows 59, and
     * about 60 seconds later the run that reaches -1 triggers the timeout and removes the next run
     * it had already posted.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            countDown--;
            updateCountDown(countDown);
            if (countDown < 0) {
                handler.removeCallbacks(this);
            }
        }
    };
}
