/*
 * Drives the main control screen for one paired lock that talks over Bluetooth and over an NB
 * network link. initViews reads the room's device record and its device object, then
 * setupConnection registers listeners, asks the server for device details and starts or reuses a
 * Bluetooth connection. Once the connection succeeds, showConnected asks the lock over Bluetooth
 * for its user lists, lock info and NB signal. Battery, volume, lock time, versions and manager
 * credentials are kept in fields and handed to the settings and management screens. A reset
 * reported by the server or the lock leads to an unbind flow that removes the device locally and
 * remotely.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.device.NBLockDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.entities.NBInfo;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.NBLockDeviceInfo;
import com.galdarix.ubot.ui.lock_nb.entities.NBLockResetInfoResult;
import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_nb.listeners.OnBaseStatusChangedListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Fields filled from three sources feed the same views: the server detail call, pushed device
 * attributes and Bluetooth command replies. Whichever source runs last wins, except for battery,
 * where a Bluetooth report blocks later server values.
 */
public class NBIotLockActivity extends BaseNBBLEDeviceControlActivity {
    @BindView(R.id.iv_nb_lock_bletooth_connect_status)
    ImageView bleConnectStatus;
    @BindView(R.id.ll_connectSuccess)
    LinearLayout ll_connectSuccess;
    @BindView(R.id.ll_connectFailed)
    LinearLayout ll_connectFailed;
    @BindView(R.id.btn_connectRetry)
    Button btn_connectRetry;
    @BindView(R.id.ll_fingerPrintMgr)
    LinearLayout ll_fingerPrintMgr;
    @BindView(R.id.ll_control_record_manager)
    LinearLayout ll_control_record_manager;
    @BindView(R.id.ll_tempPassWord)
    LinearLayout ll_tempPassWord;
    @BindView(R.id.tab_layout)
    SmartTabLayout tab_layout;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.tv_rssi)
    TextView tv_rssi;
    @BindView(R.id.tv_lianjie)
    TextView tv_lianjie;
    @BindView(R.id.iv_nb_lock_nb_signal)
    ImageView nbSignal;

    /*指纹和密码*/
    @BindView(R.id.iv_fingerPint)
    ImageView iv_fingerPint;
    @BindView(R.id.iv_tempPwd)
    ImageView iv_tempPwd;

    /**
     * Shown until a real value arrives; updateBatteryView turns it into both an icon colour and a
     * bar height.
     */
    private int batteryPercent = 50;//默认电量 50%
    /**
     * Set only when the lock itself answers the lock-info command, after which fetchDeviceInfo no
     * longer overwrites batteryPercent with the server value.
     */
    private boolean batteryReported = false;//已收到门锁上报的电量
    /**
     * Static, so other screens can reach the live instance; setupConnection assigns it and finish
     * clears it so the finished activity is not kept reachable.
     */
    public static onBleConnectedListener bleConnectedListener;
    private String managerPwd;
    private String managerPwdUserId;
    private Dialog rebootDialog;
    private CountDownTimer countDownTimer;
    private RoomDeviceInfo roomDeviceInfo16;

    private UpDevice upDevice;
    private NBLockDevice nbLockDevice;
    private String blueToothVersion;
    private String softwareVersion;
    private String modemVersion;

    /**
     * Raw value as received; updateSignalView divides it by 10 before comparing it with its
     * thresholds.
     */
    private int signalPower = 0;
    private String managerFingerUserId = "";
    /**
     * Gates the signal icon: while false, updateSignalView returns without touching the icon, so
     * only updateOnlineStatus shows the no-signal state.
     */
    private boolean isHaveNBSignal = false;
    private String iotPlatformId = "";

    /**
     * 蓝牙相关
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private BLELockProtocol bleLockProtocol = BLELockProtocol.getInstance();
    private BluetoothProtocol bluetoothProtocol = BluetoothProtocol.getInstance();
    /**
     * True from the first connectBluetooth call, and set back to false only by a successful
     * reconnect in reconnect; finish stops the scan only while it is true.
     */
    private boolean connecting;
    private String mac;
    /**
     * Both come from the lock-info reply in registerBatteryListener and stay 0 until it arrives;
     * they are only passed on to the settings screen.
     */
    private int volume = 0;
    private int lockTime = 0;

    /*管理员密码或设置变更后重新注册监听*/
    BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // A manager password change re-reads the user lists so managerPwd stays current; a
            // settings change re-sends the lock-info command so volume, lock time and battery are
            // refreshed. Other actions are ignored.
            switch (action) {
                case "nb_lock_change_manager_pwd":
                    registerPwdListeners();
                    break;
                case "nb_lock_setting_change":
                    registerBatteryListener();
                    break;
            }
        }
    };

    /**
     * These three overrides print and swallow any exception from the base dialog code, so a
     * failing dialog call never reaches the caller, such as a Bluetooth callback.
     */
    @Override
    public void dismissLoadingDialog() {
        try {
            super.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLoadingDialog() {
        try {
            super.showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showLoadingDialogAndDelayCancel(int i) {
        try {
            super.showLoadingDialogAndDelayCancel(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class finishes at once without device info or a MAC.
        if (isFinishing()) {
            return;
        }
        // initViews must run before setupConnection: it binds the views and sets roomDeviceInfo16,
        // iotPlatformId and nbLockDevice, which every connection and server call reads.
        setContentView(R.layout.activity_smart_lock_nb_activity);
        initViews();
        setupConnection();
    }

    /**
     * Tears down shared state because BluetoothProtocol is a singleton that outlives this screen:
     * the status listener and static callback are dropped, the stored "safePwd" preference is
     * removed, any scan is stopped and the 30 second timer is cancelled so it cannot flip views
     * after the screen is gone.
     */
    @Override
    public void finish() {
        super.finish();
        bleConnectedListener = null;
        BluetoothProtocol.getInstance().setStatusListener(null);
        SharedPreferenceUtil.remove("safePwd");
        if (connecting) {
            BluetoothProtocol.getInstance().stopScan(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkResetStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in setupConnection, which is skipped when onCreate
        // returns early; unregistering an unregistered receiver throws, so the exception is
        // swallowed here.
        try {
            if (controlReceiver != null) {
                unregisterReceiver(controlReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
    }

    /**
     * Fingerprint and temporary-password items open the same management screen; the
     * temporary-password one adds isPwd=true, while the fingerprint one passes the NB online flag
     * instead. The device MAC is passed with its colons here.
     */
    @OnClick({R.id.btn_connectRetry, R.id.ll_fingerPrintMgr, R.id.ll_control_record_manager, R.id.ll_tempPassWord})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connectRetry:
                reconnect();
                break;
            case R.id.ll_fingerPrintMgr:
                Intent intent = new Intent(this, NBFingerPrintAndPwdMgrActivity.class);
                intent.putExtra("mac", roomDeviceInfo16.getDeviceMac());
                intent.putExtra("lockName", roomDeviceInfo16.getDeviceName());
                intent.putExtra("isHaveNBSignal", isHaveNBSignal);
                startActivity(intent);
                break;
            case R.id.ll_control_record_manager:
                Intent intent2 = new Intent(this, NBLockControlRecordActivity.class);
                intent2.putExtra("mac", roomDeviceInfo16.getDeviceMac());
                intent2.putExtra("lockName", roomDeviceInfo16.getDeviceName());
                startActivity(intent2);
                break;
            case R.id.ll_tempPassWord:
                Intent intent3 = new Intent(this, NBFingerPrintAndPwdMgrActivity.class);
                intent3.putExtra("mac", roomDeviceInfo16.getDeviceMac());
                intent3.putExtra("lockName", roomDeviceInfo16.getDeviceName());
                intent3.putExtra("isPwd", true);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Converts dp to pixels with the current display metrics; the int cast truncates, so 22.5 px
     * becomes 22.
     */
    private int dp2px(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics());
    }

    /**
     * 连接成功之后，才能获取nb的信号值
     */
    private void registerSignalListener() {
        // Despite the command name, the reply is parsed as NB info and only its signalPower is
        // used; the reply is claimed by returning true only when its id matches status.
        bleLockProtocol.sendGetUserCount(new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult result) {
                if (result.id == status) {
                    NBInfo nbInfo = bleLockProtocol.parseNbInfo(result.receivedData);
                    try {
                        // An empty or non-numeric signal string leaves signalPower and the icon
                        // unchanged.
                        if (!TextUtils.isEmpty(nbInfo.signalPower)) {
                            signalPower = Integer.parseInt(nbInfo.signalPower);
                            updateSignalView(signalPower);
                        }
                    } catch (NumberFormatException e) {
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 初始化属性监听
     */
    private void setAttributesListener() {
        // Pushed device attributes are handled here. A reboot report opens the unbind dialog; a
        // battery update is applied without setting batteryReported, so a later server detail
        // reply can still replace it.
        nbLockDevice.setNBLockAttributesChangeListener(new NBLockAttributesChangeListener() {
            @Override
            public void deviceRebootSystem() {
                showRebootDialog();
            }

            @Override
            public void updateBatteryPercent(String batteryPercent) {
                if (!TextUtils.isEmpty(batteryPercent)) {
                    try {
                        NBIotLockActivity.this.batteryPercent = Integer.parseInt(batteryPercent);
                        updateBatteryView();
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void updateOnlineStatus(boolean isOnline) {
                // Going online reuses the last known signalPower to redraw the icon; going offline
                // sets the flag first, because updateSignalView would otherwise keep the old level
                // icon.
                if (isOnline) {
                    isHaveNBSignal = true;
                    updateSignalView(signalPower);
                } else {
                    isHaveNBSignal = false;
                    nbSignal.setImageResource(R.drawable.icon_nb_lock_wuxinhao);
                    tv_rssi.setText("无信号");
                }
            }

            @Override
            public void updateSignalPower(String signalPower) {
                if (!TextUtils.isEmpty(signalPower)) {
                    try {
                        NBIotLockActivity.this.signalPower = Integer.parseInt(signalPower);
                        updateSignalView(NBIotLockActivity.this.signalPower);
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void updateVersionInfo(String blueToothVersion, String modemVersion, String softwareVersion) {
                NBIotLockActivity.this.blueToothVersion = blueToothVersion;
                NBIotLockActivity.this.modemVersion = modemVersion;
                NBIotLockActivity.this.softwareVersion = softwareVersion;
            }
        });
    }

    /*显示连接成功*/
    private void showConnected() {
        // When the protocol's tempId equals 10000000, the connected state is not shown and no
        // queries are sent; the reset dialog is opened instead, unless the activity is already
        // finishing or destroyed.
        if (bluetoothProtocol.tempId == 10000000) {
            LogUtil.d("nb_lock", "bluetoothProtocol.tempId == 10000000");
            if (!this.isFinishing() && !this.isDestroyed()) {
                showRebootDialog();
            }
            return;
        }

        // Views are null-checked because this can run from a posted callback; note that
        // bleConnectStatus is set under the tv_lianjie check.
        if (ll_connectFailed != null) {
            ll_connectFailed.setVisibility(View.GONE);
        }
        if (ll_connectSuccess != null) {
            ll_connectSuccess.setVisibility(View.VISIBLE);
        }
        if (tv_lianjie != null) {
            tv_lianjie.setText("已连接");
            bleConnectStatus.setImageResource(R.drawable.icon_nb_lock_bluetooth_connect);
        }
        // Queries are sent only after a connection exists: user lists for manager credentials,
        // lock info for battery, volume and lock time, NB info for the signal, then the status
        // listener is set again.
        registerPwdListeners();
        registerBatteryListener();
        registerSignalListener();
        registerStatusListener();
    }

    /**
     * 连接倒计时 30 秒
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Connection deadline of 30 seconds with empty ticks; if neither connect callback cancels
        // it first, onFinish swaps the success panel for the failure panel with its retry button.
        // Any earlier timer is cancelled, so repeated calls never leave two running.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (ll_connectSuccess != null) {
                    ll_connectSuccess.setVisibility(View.GONE);
                }
                if (ll_connectFailed != null) {
                    ll_connectFailed.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 恢复出厂设置
     */
    private void checkResetStatus() {
        // Runs on every resume, so a reset made while another screen was on top is still caught; a
        // server failure is ignored and the screen stays as it is.
        nbLockDevice.getResetInfo(new BaseCallBack<NBLockResetInfoResult>() {
            @Override
            public void onSuccess(NBLockResetInfoResult data) {
                if (data.getResetStatus()) {
                    showRebootDialog();
                }
            }

            @Override
            public void onFailure(int code, IOException e) {

            }
        });
    }

    /**
     * 设置蓝牙回调
     */
    private void setupConnection() {
        // The static callback re-registers the status listener and runs reconnect, letting another
        // screen bring this one back to a live connection.
        bleConnectedListener = () -> {
            registerStatusListener();
            reconnect();
        };

        /*广播接收管理员密码和设置变更*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nb_lock_change_manager_pwd");
        intentFilter.addAction("nb_lock_setting_change");
        registerReceiver(controlReceiver, intentFilter);

        //设置蓝牙连接状态
        registerStatusListener();
        // With Bluetooth off no connection attempt is made, but the server details and the
        // attribute listener are still set up.
        if (BluetoothProtocol.getInstance().isBluetoothEnabled()) {
            reconnect();
        }
        fetchDeviceInfo();
        setAttributesListener();
    }

    private void initViews() {
        ButterKnife.bind(this);
        roomDeviceInfo16 = getRoomDeviceInfo();
        iotPlatformId = roomDeviceInfo16.getIotPlatformId();
        setNameText(roomDeviceInfo16.getDeviceNameWithRoomName());
        hideTitleBarTitle();
        hideRightItems();
        setRightIcon2Visibility(View.GONE);

        // The device object is looked up in the app's default map by the room's MAC and cast to
        // NBLockDevice; its current NB online state seeds isHaveNBSignal.
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo16.getDeviceMac());
        nbLockDevice = (NBLockDevice) upDevice;
        isHaveNBSignal = nbLockDevice.isNBOnline();


        // Room info is read again on each tap so the settings screen gets the latest record,
        // together with every value collected so far on this screen.
        setRightIcon3Listener(v -> {
            roomDeviceInfo16 = getRoomDeviceInfo();
            Intent intent = new Intent(NBIotLockActivity.this, NBLockSettingActivity.class);
            intent.putExtra("room_device_info", roomDeviceInfo16);
            intent.putExtra("volume", volume);
            intent.putExtra("lockTime", lockTime);
            intent.putExtra("managerPwd", managerPwd);
            intent.putExtra("managerPwdUserId", managerPwdUserId);
            intent.putExtra("managerFingerUserId", managerFingerUserId);
            intent.putExtra("iotPlatformId", iotPlatformId);
            intent.putExtra("isHaveNBSignal", isHaveNBSignal);
            intent.putExtra("blueToothVerison", blueToothVersion);
            intent.putExtra("softwareVersion", softwareVersion);
            intent.putExtra("modemVersion", modemVersion);
            intent.putExtra("activity_name", NBIotLockActivity.class.getSimpleName());
            startActivityForResult(intent, 0x1F6);
        });
    }

    private void fetchDeviceInfo() {
        // The online-status reply is not used. The detail reply is dropped if the screen is
        // closing or the data is missing, then versions, battery and signal are copied from it.
        ConnectService.getInstance().getOnlineStatus(iotPlatformId, new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        ConnectService.getInstance().getDeviceDetail(iotPlatformId, new BaseCallBack<NBLockDeviceInfo>() {
            @Override
            public void onSuccess(NBLockDeviceInfo info) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (info == null || info.getData() == null) {
                    return;
                }
                // All parsing shares one try block: a non-numeric battery value also skips the
                // signal update, and a non-numeric signal value aborts after the battery was
                // already applied. Battery is skipped once the lock has reported it.
                try {
                    blueToothVersion = info.getBlueToothVersion();
                    modemVersion = info.getModemVersion();
                    softwareVersion = info.getSoftwareVersion();
                    /*如果接受电量消息，则不设置*/
                    if (!batteryReported && !TextUtils.isEmpty(info.getBatteryPercent())) {
                        batteryPercent = Integer.parseInt(info.getBatteryPercent());//电量百分比
                        updateBatteryView();
                    }
                    String signlPower = info.getSignlPower();
                    if (!TextUtils.isEmpty(signlPower)) {
                        signalPower = Integer.parseInt(signlPower);
                        updateSignalView(signalPower);
                    }
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
    }

    private void registerPwdListeners() {
        // Scans every fingerprint entry and keeps the user id of the last one with role 1 as the
        // manager fingerprint; an empty or null list leaves the previous value.
        bleLockProtocol.fetchAllFingerprints(new OnReceivePwdOrFingerPrintListener() {
            @Override
            public void onReceiveData(List<PwdAndFingerPrintEntity> entities) {
                if (entities != null && entities.size() > 0) {
                    for (int i = 0; i < entities.size(); i++) {
                        if (entities.get(i).role == 1) {
                            managerFingerUserId = entities.get(i).userId;
                            LogUtil.d("nb_lock", "managerFingerUserId = " + managerFingerUserId);
                        }
                    }
                }
            }
        });
        // For passwords, the entry with role 1 supplies the manager password, reduced to digits,
        // and its user id. An empty or null list opens the add-password screen with type 1 and a
        // colon-free MAC.
        bleLockProtocol.fetchAllPasswords(new OnReceivePwdOrFingerPrintListener() {
            @Override
            public void onReceiveData(List<PwdAndFingerPrintEntity> entities) {
                if (entities != null && entities.size() != 0) {
                    for (int i = 0; i < entities.size(); i++) {
                        LogUtil.d("userId = " + entities.get(i).userId);
                        if (entities.get(i).role == 1) {
                            managerPwd = extractDigits(entities.get(i).pwd);
                            managerPwdUserId = entities.get(i).userId;
                            LogUtil.d("nb_lock", "managerPwdUserId = " + managerPwdUserId);
                        }
                    }
                } else {
                    Intent intent = new Intent(NBIotLockActivity.this, NBLockAddPwdActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("mac", roomDeviceInfo16.getDeviceMac().replaceAll(":", ""));
                    startActivity(intent);
                }
            }
        });
    }

    private void registerBatteryListener() {
        // Lock info is accepted only when the reply id matches status and byte 7 of the received
        // data equals 1; otherwise false is returned and nothing changes.
        bleLockProtocol.sendGetLockInfo(new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult result) {
                if (result.id == status) {
                    if (result.receivedData[7] == 1) {
                        batteryReported = true;
                        // The three values come from the same reply through the protocol's getter
                        // methods: battery from getErrorCode, volume from getSubStatus and lock
                        // time from getStatus.
                        batteryPercent = bleLockProtocol.getErrorCode(result.receivedData);
                        volume = bleLockProtocol.getSubStatus(result.receivedData);
                        lockTime = bleLockProtocol.getStatus(result.receivedData);//时间
                        LogUtil.d("batteryQuality " + batteryPercent);
                        updateBatteryView();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * 门锁已恢复出厂设置，提示解绑
     */
    private void showRebootDialog() {
        // Only one reset dialog is shown at a time, even though reboot pushes, resume checks and
        // showConnected can all request it.
        if (rebootDialog != null && rebootDialog.isShowing()) {
            return;
        }
        LogUtil.d("nb_lock", "deviceRebootSystem");
        // The dialog cannot be cancelled by touch or back, so the only way out is the button,
        // which unbinds, or finishes with a failure toast when no room record exists.
        rebootDialog = DialogUtil.showOneButtonDialog(this, "提示", "门锁已恢复出厂设置，需要重新绑定门锁才可使用！", "确认解绑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomDeviceInfo16 == null) {
                    showToast("解绑失败");
                    finish();
                } else {
                    unbindDevice(roomDeviceInfo16);
                }
            }
        });
        rebootDialog.setCanceledOnTouchOutside(false);
        rebootDialog.setCancelable(false);
        rebootDialog.show();
    }


    /**
     * 电池电量
     */
    private void updateBatteryView() {
        if (iv_battery == null) return;
        // Colour by level: 0 is grey, 1 to 39 red, 40 and above green. Height scales to a 30 dp
        // bar, e.g. 75 gives 75*30/100 = 22 dp with integer division, anchored at the bottom.
        if (batteryPercent == 0) {
            iv_battery.setBackgroundResource(R.drawable.icon_nb_lock_battery_gray);
        } else if (batteryPercent < 40) {
            iv_battery.setBackgroundResource(R.drawable.icon_nb_lock_battery_red);
        } else {
            iv_battery.setBackgroundResource(R.drawable.icon_nb_lock_battery_green);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        int height = batteryPercent * 30 / 100;
        layoutParams.height = dp2px(height);
        iv_battery.setLayoutParams(layoutParams);
        tv_electricity.setText(batteryPercent + "%");
    }


    /**
     * 连接蓝牙
     */
    private void connectBluetooth() {
        // The status listener is set again because a failed attempt or another screen may have
        // replaced it on the shared protocol instance.
        registerStatusListener();
        connecting = true;
        startCountDown();
        setLoadingText("门锁连接中");
        // The colon-free MAC is converted to bytes for connectByAddress, e.g. "A1:B2:C3:D4:E5:F6"
        // becomes "A1B2C3D4E5F6" before conversion.
        mac = roomDeviceInfo16.getDeviceMac().replaceAll(":", "");
        LogUtil.d("nb_lock", "连接蓝牙 mac = " + mac);
        byte[] uuid2Bytes = AlgorithmUtil.hexToBytes(mac);
        BluetoothProtocol.getInstance().connectByAddress(this, uuid2Bytes, new BindBLELockActivity.OnBLEConnectSuccess() {
            @Override
            public void connectFail(String message) {
                // Posting to the main-looper handler keeps these view updates on the UI thread
                // whichever thread delivers the callback. On failure the timer is stopped, the
                // link is dropped and the status listener is set again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        dismissLoadingDialog();
                        if (tv_lianjie != null) {
                            tv_lianjie.setText("已断开");
                        }
                        if (bleConnectStatus != null) {
                            bleConnectStatus.setImageResource(R.drawable.icon_nb_lock_weilianjie);
                        }
                        BluetoothProtocol.getInstance().disconnect();
                        registerStatusListener();
                    }
                });
            }

            @Override
            public void connectSuccess() {
                // Success stops the 30 second timer before showConnected, so the failure panel
                // cannot appear afterwards.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /*显示连接成功*/
                        countDownTimer.cancel();
                        showConnected();
                    }
                });
            }
        }, false);
    }


    /*重连*/
    private void reconnect() {
        // Chooses between a fresh connection and reuse. No link, or a link without a known device,
        // always means a new connection.
        if (!BluetoothProtocol.getInstance().isConnected()) {
            connectBluetooth();
        } else {
            String address = null;
            // The connected address is normalised by removing colons and upper-casing it, e.g.
            // "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6", so it can be compared with the room MAC
            // in the same form.
            BluetoothDevice device = BluetoothProtocol.getInstance().connectedDevice;
            if (device == null) {
                // 再连一次
                connectBluetooth();
                return;
            } else {
                address = device.getAddress();
                if (address != null) {
                    address = address.replaceAll(":", "").toUpperCase();
                }
            }
            //判断是不是当前设备，不是要重新连接一个新的，而不是重连
            if (!(address != null ? address : "").equals(roomDeviceInfo16.getDeviceMac().replaceAll(":", "").toUpperCase())) {
                // A link to some other lock is dropped first, and the new connection starts one
                // second later, only if the screen is not finishing by then.
                BluetoothProtocol.getInstance().disconnectGatt();
                handler.postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    connectBluetooth();
                    setLoadingText("门锁连接中");
                }, 1000);
            } else {
                // For the same lock the existing link is reused; showConnected then sends the same
                // queries as after a fresh connection, and a failed reuse falls back to a full
                // connection.
                boolean reconnected = BluetoothProtocol.getInstance().reconnect();
                if (reconnected) {
                    connecting = false;
                    tv_lianjie.setText("已连接");
                    bleConnectStatus.setImageResource(R.drawable.icon_nb_lock_bluetooth_connect);
                    showConnected();
                } else {
                    connectBluetooth();
                }
            }
        }
    }

    /*蓝牙监听*/
    private void registerStatusListener() {
        // Replaces any earlier listener on the shared protocol. Status 0 shows disconnected and 1
        // shows connected; other values leave the views as they are.
        bluetoothProtocol.setStatusListener(new OnBaseStatusChangedListener() {
            @Override
            public void onStatusChanged(int status, int extra) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_lianjie != null) {
                            switch (status) {
                                case 0:
                                    tv_lianjie.setText("已断开");
                                    bleConnectStatus.setImageResource(R.drawable.icon_nb_lock_weilianjie);
                                    break;
                                case 1:
                                    tv_lianjie.setText("已连接");
                                    bleConnectStatus.setImageResource(R.drawable.icon_nb_lock_bluetooth_connect);
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 根据信号值更新信号图标和文字
     *
     * @return 信号强度描述
     */
    private String updateSignalView(int signalPower) {
        // Returns an empty string and leaves the icon alone when the view is missing or the NB
        // link is offline. The local int named nbSignal shadows the ImageView field, so
        // this.nbSignal is used for the icon.
        if (nbSignal == null) {
            return "";
        }
        if (!isHaveNBSignal) {
            return "";
        }
        String signalView = "";
        // The raw value is divided by 10 with truncation toward zero, e.g. -923 gives -92, which
        // fails the first test (> -85) and passes the second (>= -95), so it shows as strong;
        // -1000 gives -100 and shows as medium.
        int nbSignal = signalPower / 10;
        if (nbSignal > -85) {
            this.nbSignal.setImageResource(R.drawable.icon_nb_lock_jigao);
            signalView = "信号极强";
        } else if (nbSignal >= -95) {
            this.nbSignal.setImageResource(R.drawable.icon_nb_lock_gao);
            signalView = "信号强";
        } else if (nbSignal >= -105) {
            this.nbSignal.setImageResource(R.drawable.icon_nb_lock_zhong);
            signalView = "信号中";
        } else if (nbSignal >= -115) {
            this.nbSignal.setImageResource(R.drawable.icon_nb_lock_di);
            signalView = "信号弱";
        } else {
            this.nbSignal.setImageResource(R.drawable.icon_nb_lock_jidi);
            signalView = "信号极弱";
        }
        if (tv_rssi != null) {
            tv_rssi.setText(signalView);
        }
        return signalView;
    }

    /*只保留字符串中的数字*/
    private String extractDigits(String str) {
        // Keeps only the ASCII characters 0 to 9 in order, e.g. "12a3-4" gives "1234"; an input
        // with no digits gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ("1".equals(String.valueOf(c)) || "2".equals(String.valueOf(c)) || "3".equals(String.valueOf(c)) || "4".equals(String.valueOf(c)) || "5".equals(String.valueOf(c)) || "6".equals(String.valueOf(c)) || "7".equals(String.valueOf(c)) || "8".equals(String.valueOf(c)) || "9".equals(String.valueOf(c)) || "0".equals(String.valueOf(c))) {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    /*解绑*/
    private void unbindDevice(RoomDeviceInfo roomDeviceInfo) {
        // The progress dialog cancels itself after 30 seconds if neither callback arrives.
        showProgressDialogAndDelayCancel(30 * 1000);
        // Two server calls run in sequence: the device MAC is set with 0, and only on success is
        // the device removed. A failure at either step dismisses the progress dialog, finishes and
        // shows a retry toast.
        ConnectService.getInstance().setDeviceMac(0, roomDeviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                ConnectService.getInstance().removeDevice(roomDeviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult1) {
                        cancelProgressDialog();
                        // Local cleanup happens only when the server returns code "00000": the
                        // device leaves both device maps and the manager, the MQTT subscription
                        // ends, tempId is set to 1, a family update broadcast carries the deleted
                        // record and the Bluetooth link is dropped.
                        if (baseResult1 != null && baseResult1.getRetCode().equals("00000")) {
                            Map<String, UpDevice> deviceMap = UpDeviceCenter.getInstance()
                                    .getDeviceMap();
                            if (deviceMap != null && deviceMap
                                    .containsKey(roomDeviceInfo.getDeviceMac())) {
                                UpDevice upDevice = deviceMap.get(roomDeviceInfo.getDeviceMac());
                                UpDeviceManager.getInstance().removeDevice(upDevice);
                                deviceMap.remove(roomDeviceInfo.getDeviceMac());
                            }
                            nbLockDevice.unSubscribeMqtt();
                            bluetoothProtocol.tempId = 1;
                            //刷新列表
                            Intent intent = new Intent();
                            intent.setAction("update_family_info");
                            intent.putExtra("room_device_info_del", roomDeviceInfo);
                            sendBroadcast(intent);
                            BaseApplication.getAppData().getDefaultUpDeviceMap().remove(roomDeviceInfo.getDeviceMac());
                            BluetoothProtocol.getInstance().disconnectGatt();
                            showToast("解绑成功");
                            finish();
                        } else {
                            // Shows the server's message when it has one, otherwise a generic
                            // retry message; the screen finishes either way.
                            String retInfo = (baseResult1 != null && !TextUtils.isEmpty(baseResult1.getRetInfo())) ? baseResult1.getRetInfo() : "解绑失败，稍后重试";
                            finish();
                            showToast(retInfo);
                        }
                    }

                    @Override
                    public void onFailure(int i, IOException e) {
                        cancelProgressDialog();
                        finish();
                        showToast("解绑失败，稍后重试");
                    }
                });
            }

            @Override
            public void onFailure(int i, IOException e) {
                cancelProgressDialog();
                finish();
                showToast("解绑失败，稍后重试");
            }
        });
    }

    /*蓝牙连接回调*/
    public interface onBleConnectedListener {
        /**
         * Called to make this screen re-register its status listener and run reconnect; the only
         * implementation shown is the one assigned in setupConnection.
         */
        void onBLEConnect();
    }

    /**
     * Click handler that only dismisses the Bluetooth dialog it was built with.
     */
    private static class BluetoothDialogDismissListener implements View.OnClickListener {
       final OpenBlueToothDialog dialog;

       BluetoothDialogDismissListener(OpenBlueToothDialog dialog) {
          this.dialog = dialog;
       }

       @Override
       public void onClick(View view) {
          this.dialog.dismiss();
       }
    }

    /**
     * Click handler that dismisses the Bluetooth dialog and opens the system Bluetooth settings in
     * a new task.
     */
    private static class OpenBluetoothSettingsListener implements View.OnClickListener {
       final NBIotLockActivity activity;
       final OpenBlueToothDialog dialog;

       OpenBluetoothSettingsListener(NBIotLockActivity activity, OpenBlueToothDialog dialog) {
          this.activity = activity;
          this.dialog = dialog;
       }

       @Override
       public void onClick(View view) {
          this.dialog.dismiss();
          Intent intent = new Intent();
          intent.setAction("android.settings.BLUETOOTH_SETTINGS");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          // The activity finishes only when the settings screen could be started; if no activity
          // handles the intent, the error is printed and this screen stays open.
          try {
             this.activity.startActivity(intent);
             this.activity.finish();
          } catch (ActivityNotFoundException e) {
             e.printStackTrace();
          }

       }
    }
}
