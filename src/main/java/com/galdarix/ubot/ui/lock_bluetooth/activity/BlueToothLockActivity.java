/*
 * Drives the screen for one Bluetooth door lock: it restores the cached battery level, installs a
 * connection-status listener on the shared BluetoothProtocol singleton, then connects or reuses an
 * existing link, or asks the user to turn Bluetooth on. Connection attempts go through
 * resumeConnection and connectToLock and are guarded by a 30-second CountDownTimer, which flips
 * the view to the failed panel unless a callback cancels it first. Protocol callbacks are posted
 * to mainHandler before they touch views. In parallel it asks the server whether lock data needs
 * syncing and, if the user confirms, merges fingerprint and password records into the first member
 * of this lock's group in the static UsdkUtil.smartLockInfo, uploads it, then rebinds by MAC. The
 * group, member and groupIndex fields carry state from loadGroupInfo through the merge into
 * saveMember, and finish undoes the listener, scan, timer and pending posts.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_lock.bean.Figure;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.hr_lock.bean.Password;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLEDataParseResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.ParseDataEntity;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnBaseStatusChangedListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BluetoothProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_bluetooth.view.DataParseDialog;
import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the base activity for the room device record, the loading dialog and device change
 * callbacks; the three management rows all open one management screen and differ only in the
 * manageType extra.
 */
public class BlueToothLockActivity extends BaseDeviceControlActivity {


    /**
     * Device record from the base activity; its MAC keys the Bluetooth connection, the server
     * queries and the group lookup, and it is compared as stored against normalised adapter
     * addresses.
     */
    private RoomDeviceInfo deviceInfo;

    @BindView(R.id.fl_offlineView)
    FrameLayout fl_offlineView;
    private String deviceTypeId;
    @BindView(R.id.btn_connectRetry)
    Button btn_connectRetry;
    /**
     * Holds the latest 30-second connect watchdog; the connect callbacks and finish cancel it, so
     * onFinish only runs when no callback arrived in time.
     */
    private CountDownTimer connectTimer;

    @BindView(R.id.ll_connectSuccess)
    LinearLayout ll_connectSuccess;
    @BindView(R.id.ll_connectFailed)
    LinearLayout ll_connectFailed;
    @BindView(R.id.ll_fingerPrintMgr)
    LinearLayout ll_fingerPrintMgr;
    @BindView(R.id.ll_card_mgr)
    LinearLayout llCardMgr;
    @BindView(R.id.ll_tempPassWord)
    LinearLayout ll_tempPassWord;

    @BindView(R.id.iv_fingerPint)
    ImageView iv_fingerPint;
    @BindView(R.id.iv_tempPwd)
    ImageView iv_tempPwd;
    @BindView(R.id.iv_card)
    ImageView ivCard;

    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_rssi)
    TextView tv_rssi; //信号强度
    @BindView(R.id.iv_connect_failed)
    ImageView ivConnectFailed;
    @BindView(R.id.img_device)
    ImageView imgDevice;
    @BindView(R.id.tab_layout)
    SmartTabLayout tab_layout;
    @BindView(R.id.tv_lianjie)
    TextView tv_lianjie;

    /**
     * Battery percentage shown in the gauge; it starts at 50, is replaced by the cached value in
     * onCreate and by lock replies, and is written back to preferences on every updateBatteryView
     * call.
     */
    int batteryQuality = 50;

    // 蓝牙相关
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private BLELockProtocol lockProtocol = BLELockProtocol.getInstance();
    /**
     * Set when connectToLock starts and cleared only by a successful reconnect or by a start with
     * Bluetooth off; the success and failure callbacks leave it set, and finish reads it to decide
     * whether to stop a scan.
     */
    private boolean connecting = false;
    private UsdkUtil usdkHelper = BaseApplication.getUsdkUtil();
    /**
     * group is this lock's group, found or created by loadGroupInfo and rewritten by the sync
     * merge and saveMember; member is its first member; groupIndex is its position in
     * smartLockInfo's group list, or -1 when no group matched.
     */
    private Groupbean group = null;
    private Member member = null;
    private int groupIndex;

    /**
     * Treats the argument as density-independent pixels and converts it with the display metrics,
     * e.g. 15 becomes 30 on a screen of density 2; the cast truncates toward zero.
     */
    private int dp2px(int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, this.getResources().getDisplayMetrics());
    }

    @Override
    public void finish() {
        // Teardown runs after super.finish: clearing the status listener stops the singleton from
        // posting into this screen, and the cached safePwd entry is dropped.
        super.finish();
        BluetoothProtocol.getInstance().setStatusListener((OnBaseStatusChangedListener) null);
        SharedPreferenceUtil.remove("safePwd");

        // A scan can only be running for an attempt started by connectToLock, so it is stopped
        // only while connecting is set.
        if (connecting) {
            BluetoothProtocol.getInstance().stopScan(this);
        }

        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // A reconnect still waiting out its one-second pause is dropped with the screen.
        mainHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void dismissLoadingDialog() {

        // Every dismissal first asks the protocol to read a value; any exception from that read is
        // printed and swallowed, so the dialog still closes.
        try {
            BluetoothProtocol.getInstance().readValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        // Exceptions from showing the dialog are printed and swallowed, so a failure to show it
        // never propagates into callers such as resumeConnection.
        try {
            super.showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadingDialogAndDelayCancel(int delay) {
        // Same guard as showLoadingDialog; resumeConnection uses this variant with 30000 ms so the
        // dialog cancels itself if nothing dismisses it.
        try {
            super.showLoadingDialogAndDelayCancel(delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a fresh attempt: it marks connecting, arms the 30-second watchdog, then connects by
     * the stored MAC. The colons are stripped before hex decoding, so 'AA:BB:CC:DD:EE:FF' becomes
     * 'AABBCCDDEEFF' and is passed on as bytes.
     */
    private void connectToLock() {
        this.connecting = true;
        this.startConnectTimer();
        setLoadingText("门锁连接中");
        byte[] mac = AlgorithmUtil.hexToBytes(deviceInfo.getDeviceMac().replaceAll(":", ""));
        BluetoothProtocol.getInstance().connectByAddress(this, mac, new BindBLELockActivity.OnBLEConnectSuccess() {
            @Override
            public void connectFail(final String msg) {
                // Both callbacks post to mainHandler because they change views. On failure the
                // watchdog is cancelled, the loading dialog closes, the status text reads
                // disconnected and the link is dropped.
                mainHandler.post(new Runnable() {
                    public void run() {
                        ToastUtil.show(BlueToothLockActivity.this, msg);
                        if (BlueToothLockActivity.this.connectTimer != null) {
                            BlueToothLockActivity.this.connectTimer.cancel();
                        }
                        BlueToothLockActivity.this.dismissLoadingDialog();
                        if (tv_lianjie != null) {
                            tv_lianjie.setText("已断开");
                        }
                        BluetoothProtocol.getInstance().disconnect();
                    }
                });
            }

            @Override
            public void connectSuccess() {
                mainHandler.post(new Runnable() {
                    public void run() {
                        // connectTimer is set here because startConnectTimer runs before
                        // connectByAddress; cancelling it keeps the timer from swapping in the
                        // failed panel after 30 seconds.
                        connectTimer.cancel();
                        BlueToothLockActivity.this.dismissLoadingDialog();
                        //注册电量
                        registerBatteryListener();

                        // The card row is shown only when the connected device reports one of two
                        // exact names; any other name hides it, while the password and fingerprint
                        // rows stay visible. getName is called directly, so connectedDevice is
                        // expected to be set when success fires.
                        if (BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E10-C")
                                || BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E12-C")) {
                            llCardMgr.setVisibility(View.VISIBLE);
                            ll_tempPassWord.setVisibility(View.VISIBLE);
                            ll_fingerPrintMgr.setVisibility(View.VISIBLE);

                        } else {
                            llCardMgr.setVisibility(View.GONE);
                            ll_tempPassWord.setVisibility(View.VISIBLE);
                            ll_fingerPrintMgr.setVisibility(View.VISIBLE);
                        }
                        // The success panel replaces the failed panel, which the watchdog or an
                        // earlier attempt may already have shown; the null checks cover views
                        // ButterKnife did not bind.
                        if(ll_connectFailed != null) ll_connectFailed.setVisibility(View.GONE);
                        if(ll_connectSuccess != null) ll_connectSuccess.setVisibility(View.VISIBLE);

                        if(iv_fingerPint != null)
                            iv_fingerPint.setImageResource(R.drawable.icon_lock_zhiwen);
                        if(iv_tempPwd != null)
                            iv_tempPwd.setImageResource(R.drawable.icon_lock_mima);
                        if(ivCard != null)
                            ivCard.setImageResource(R.drawable.icon_lock_kapian);

                        if(tv_lianjie != null) tv_lianjie.setText("已连接");

                    }
                });
            }
        });
    }

    /**
     * One handler serves the retry button and the three management rows, dispatching on the view's
     * resource id; an id that is not in the switch does nothing.
     */
    @OnClick({2131297782, 2131297697, 2131297674, 2131297035, 2131296585})
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {

            case R.id.btn_connectRetry:
                resumeConnection();
                break;

            // The three rows start the same management activity with the lock MAC and name; only
            // manageType differs: 1 for temporary passwords, 2 for fingerprints, 3 for cards.
            case R.id.ll_tempPassWord: //临时密码
                i = new Intent(this, FingerPrintPwdCardMgrActivity.class);
                i.putExtra("mac", this.deviceInfo.getDeviceMac());
                i.putExtra("lockName", this.deviceInfo.getDeviceName());
                i.putExtra("manageType", 1);
                startActivity(i);
                break;
            case R.id.ll_fingerPrintMgr: //指纹
                i = new Intent(this, FingerPrintPwdCardMgrActivity.class);
                i.putExtra("mac", this.deviceInfo.getDeviceMac());
                i.putExtra("lockName", this.deviceInfo.getDeviceName());
                i.putExtra("manageType", 2);
                startActivity(i);
                break;
            case R.id.ll_card_mgr:  //卡片
                i = new Intent(this, FingerPrintPwdCardMgrActivity.class);
                i.putExtra("mac", this.deviceInfo.getDeviceMac());
                i.putExtra("lockName", this.deviceInfo.getDeviceName());
                i.putExtra("manageType", 3);
                startActivity(i);
                break;
        }

    }

    /**
     * Chooses between a fresh connect and reusing the singleton's current link. A loading dialog
     * that auto-cancels after 30 seconds is shown first, and every branch ends either in
     * connectToLock, whose callbacks dismiss it, or in an explicit dismissLoadingDialog.
     */
    private void resumeConnection() {
        showLoadingDialogAndDelayCancel(30000);

        if (!BluetoothProtocol.getInstance().isConnected()) {
            connectToLock();

        } else {
            // A null connectedDevice while isConnected reports true is handled the same way as not
            // connected.
            BluetoothDevice connectedDevice = BluetoothProtocol.getInstance().connectedDevice;
            if (connectedDevice == null) {
                connectToLock();
                return;
            }
            // The adapter address is normalised by removing colons and uppercasing, e.g.
            // 'aa:bb:cc:dd:ee:ff' becomes 'AABBCCDDEEFF'. It is then compared with the stored MAC
            // as is, so a match needs the stored value in that same form; any mismatch is treated
            // as a link to another lock.
            String connectedMac = connectedDevice.getAddress();
            connectedMac = connectedMac != null ? connectedMac.replaceAll(":", "").toUpperCase() : "";
            if (!connectedMac.equals(deviceInfo.getDeviceMac())) { //连接了其他锁，重新连接
                // The other lock's link is released first, and this lock is connected one second
                // later on the main thread.
                BluetoothProtocol.getInstance().release();
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        connectToLock();
                        setLoadingText("门锁连接中");
                    }
                }, 1000L);
            } else {
                // Same lock, so reconnect is tried on the existing link. On success no watchdog is
                // armed, so connecting is cleared here and the status text and battery are
                // refreshed directly; on failure a full connect with its own watchdog follows.
                boolean result = BluetoothProtocol.getInstance().reconnect();
                if (result) {
                    connecting = false;
                    tv_lianjie.setText("已连接");
                    registerBatteryListener();
                    dismissLoadingDialog();
                } else {
                    connectToLock();
                }
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before updateBatteryView, so the cached battery level reaches the gauge
        // at once; the default is 50 when nothing is stored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_ble_activity);
        ButterKnife.bind(this);

        //获取电量
        batteryQuality = SharedPreferenceUtil.getInt(this, "batteryQuality", batteryQuality);
        updateBatteryView();

        // deviceInfo has to be set before the listener and connection code below, which all read
        // its MAC.
        deviceInfo = this.getRoomDeviceInfo();
        deviceTypeId = deviceInfo.getDeviceTypeid();
        setNameText(deviceInfo.getDeviceNameWithRoomName());
        hideTitleBarLayout();
        hideRightTextAndIcon();

        // The listener lives on the shared singleton, and finish clears it. Status 1 shows
        // connected and 0 disconnected; any other value leaves the text alone. The signal label is
        // updated for every event.
        BluetoothProtocol.getInstance().setStatusListener(new OnBaseStatusChangedListener() {
            @Override
            public void onStatusChanged(final int status, final int rssi) {

                mainHandler.post(new Runnable() {
                    public void run() {

                        if (tv_lianjie != null) {
                            // Row visibility is recomputed on each status change with the same
                            // two-name rule as connectSuccess. It runs only once tv_lianjie is
                            // bound, and it expects connectedDevice to be set.
                            if (BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E10-C")
                                    || BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E12-C")) {
                                llCardMgr.setVisibility(View.VISIBLE);
                                ll_tempPassWord.setVisibility(View.VISIBLE);
                                ll_fingerPrintMgr.setVisibility(View.VISIBLE);

                            } else {
                                llCardMgr.setVisibility(View.GONE);
                                ll_tempPassWord.setVisibility(View.VISIBLE);
                                ll_fingerPrintMgr.setVisibility(View.VISIBLE);
                            }
                            switch (status) {
                                case 0:
                                    tv_lianjie.setText("已断开");
                                    break;
                                case 1:
                                    tv_lianjie.setText("已连接");
                                    break;
                            }
                        }
                        if (tv_rssi != null) tv_rssi.setText(rssiToText(rssi));
                    }
                });
            }
        });


        // With Bluetooth on, connecting starts at once; otherwise a dialog offers two choices, and
        // connecting is cleared so that finish does not stop a scan that never started.
        if(BluetoothProtocol.getInstance().isBluetoothEnabled()){
            resumeConnection();
        }else{
            connecting = false;
            // 提示打开蓝牙并设置监听
            OpenBlueToothDialog dialog = new OpenBlueToothDialog(this);
            dialog.show();
            // Declining shows a toast and closes the screen, since the lock features need
            // Bluetooth.
            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ToastUtil.show(BlueToothLockActivity.this, "打开蓝牙后才能使用蓝牙门锁功能噢");
                    finish();

                }
            });
            dialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK opens the system Bluetooth settings in their own
                    // task; this screen closes only if that start succeeded, and when no activity
                    // handles the action the exception is printed and the screen stays open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        BlueToothLockActivity.this.startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 查询门锁数据是否需要同步
         */
        ConnectService.getInstance().getBleDataByMac(deviceInfo.getDeviceMac(), new BaseCallBack<BaseDataResult<BLEDataParseResult>>() {

            @Override
            public void onSuccess(BaseDataResult<BLEDataParseResult> blelockDataBaseResult) {
                // The sync query runs whether or not Bluetooth is on. Only a result whose
                // isNeedSynchronized equals 1 opens the migration dialog; a null result, any other
                // flag value or a network failure does nothing.
                BLEDataParseResult result = blelockDataBaseResult.getData();

                if (result != null && result.isNeedSynchronized == 1) {
                    //需要解析

                    List<ParseDataEntity> fingers = result.fingers;
                    List<ParseDataEntity> passwordList = result.passwords;
                    // loadGroupInfo fills group, member and groupIndex before the dialog shows, so
                    // the confirm handler merges into this lock's stored group when one exists.
                    loadGroupInfo();
                    final DataParseDialog dialog = new DataParseDialog(BlueToothLockActivity.this);
                    dialog.show();
                    // Declining still calls bindByMac but leaves smartLockInfo untouched; both
                    // outcomes of the bind are ignored and the dialog closes immediately.
                    dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //取消迁移，数据不迁移
                            ConnectService.getInstance().bindByMac(deviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
                                @Override
                                public void onSuccess(BaseResult baseResult) {
                                }

                                @Override
                                public void onFailure(int i, IOException e) {

                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // group is null here only when smartLockInfo was null during
                            // loadGroupInfo; a new group keyed by this MAC with an empty name is
                            // then created.
                            if (group == null) {
                                group = new Groupbean();
                                group.setLockMac(deviceInfo.getDeviceMac());
                                group.setLockname("");
                            }
                            List<Member> members = group.getMembers();
                            if (members == null) {
                                members = new ArrayList<>();
                                group.setMembers(members);
                            }
                            List<Figure> figures = null;
                            List<Password> passwords = null;
                            // Existing records come from the first member only; when the group has
                            // no members, or that member has no lists, empty lists are used and
                            // the merge starts from nothing.
                            if (members.size() > 0 && members.get(0) != null) {
                                figures = members.get(0).getFigures();
                                passwords = members.get(0).getPasswords();
                            }

                            if (figures == null) {
                                figures = new ArrayList<Figure>();
                            }

                            if (passwords == null) {
                                passwords = new ArrayList<>();
                            }
                            // A null incoming list leaves the loaded figures unchanged; the
                            // password list below works the same way.
                            if (fingers != null) {
                                String figureStr = "";
                                for (int i = 0; i < fingers.size(); i++) {
                                    ParseDataEntity finger = fingers.get(i);
                                    // Each number is a hex string, left-padded with one 0 when its
                                    // length is odd so it decodes into whole bytes; the first four
                                    // bytes are written as unsigned decimals and concatenated.
                                    // E.g. '1A2B3C4' becomes '01A2B3C4', giving bytes 1, 162, 179
                                    // and 196 and the key '1162179196'. The decoded array must
                                    // hold at least four bytes.
                                    String hex = finger.num != null && finger.num.length() % 2 == 1 ? ("0" + finger.num) : finger.num;
                                    byte[] figurTemp = AlgorithmUtil.hexToBytes(hex);
                                    StringBuilder sb = new StringBuilder();
                                    for (int j = 0; j < 4; j++) {
                                        sb.append(figurTemp[j] & 0xff);
                                    }
                                    figureStr = sb.toString();
                                    if (figures != null && figures.size() > 0) {

                                        // The scan stops at the first equal figurenum. If it
                                        // reaches the last entry without a match, it appends the
                                        // new figure and breaks, so the added element is never
                                        // rescanned. E.g. existing '1','2' and new '3': index 0
                                        // misses, index 1 misses and is last, so '3' is appended.
                                        // A repeat within the incoming list matches the copy just
                                        // added and is skipped.
                                        for (int j = 0; j < figures.size(); j++) {
                                            if (!figureStr.equals(figures.get(j).getFigurenum())) {
                                                //不存在
                                                if (j >= figures.size() - 1) {
                                                    Figure figure = new Figure();
                                                    figure.setFigure(finger.name);
                                                    figure.setFigurenum(figureStr);
                                                    figures.add(figure);
                                                    break;
                                                }
                                            } else {
                                                //存在
                                                break;
                                            }
                                        }
                                    } else {
                                        // With an empty list the first incoming figure is added
                                        // without a check; later iterations see a non-empty list
                                        // and go through the scan.
                                        Figure figure = new Figure();
                                        figure.setFigure(finger.name);
                                        figure.setFigurenum(figureStr);
                                        figures.add(figure);
                                    }
                                }
                            }

                            if (passwordList != null) {
                                String password = "";
                                for (int i = 0; i < passwordList.size(); i++) {
                                    ParseDataEntity passwordDate = passwordList.get(i);
                                    // Passwords are encoded and deduplicated the same way as
                                    // fingerprints, matched on passwordnum and named from the
                                    // incoming name field.
                                    String hex = passwordDate.num != null && passwordDate.num.length() % 2 == 1 ? ("0" + passwordDate.num) : passwordDate.num;
                                    byte[] passwordTemp = AlgorithmUtil.hexToBytes(hex);
                                    StringBuilder sb = new StringBuilder();
                                    for (int j = 0; j < 4; j++) {
                                        sb.append(passwordTemp[j] & 0xff);
                                    }
                                    password = sb.toString();
                                    if (passwords != null && passwords.size() > 0) {
                                        for (int j = 0; j < passwords.size(); j++) {
                                            if (!password.equals(passwords.get(j).getPasswordnum())) {

                                                if (j >= passwords.size() - 1) {
                                                    Password password1 = new Password();
                                                    password1.setpassword(passwordDate.name);
                                                    password1.setPasswordnum(password);
                                                    passwords.add(password1);
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }

                                    } else {
                                        Password password1 = new Password();
                                        password1.setpassword(passwordDate.name);
                                        password1.setPasswordnum(password);
                                        passwords.add(password1);
                                    }


                                }

                            }


                            // member is null only when a fresh group with no members was created.
                            if (member == null) {
                                member = new Member();
                                group.getMembers().add(member);
                            }
                            // The merged lists replace the member's lists; when they were taken
                            // from this same member, they were already extended in place.
                            member.setFigures(figures);
                            member.setPasswords(passwords);
                            //更新group，如果成功则更新bind，否则不更新
                            saveMember(member);
                            // The dialog closes as soon as saveMember has started the upload; the
                            // result is reported later by toasts from uploadLockInfo.
                            dialog.dismiss();
                        }
                    });
                }


            }

            @Override
            public void onFailure(int i, IOException e) {

            }
        });

    }


    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Any device change refreshes the controls; refreshDeviceState uses bound views without
        // null checks, so it relies on onCreate having bound them.
        refreshDeviceState();
    }

    //设备没有相关的报警
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
    }


    /**
     * Re-enables the fingerprint and password rows and restores the icons and the battery gauge.
     * The local broadcast action_receive_refresh_msg asks other screens to refresh their
     * connection state, and the signal label is rebuilt from the protocol's current rssi.
     */
    private void refreshDeviceState() {
        ll_fingerPrintMgr.setEnabled(true);
        ll_tempPassWord.setEnabled(true);
        iv_fingerPint.setImageResource(R.drawable.icon_lock_zhiwen);
        iv_tempPwd.setImageResource(R.drawable.icon_lock_mima);
        ivCard.setImageResource(R.drawable.icon_lock_kapian);
        iv_battery.setVisibility(View.VISIBLE);
        //通过广播 更新综合页面连接状态UI
        Intent intent = new Intent("action_receive_refresh_msg");
        LocalBroadcastManager.getInstance(BlueToothLockActivity.this).sendBroadcast(intent);

        tv_rssi.setText(rssiToText(BluetoothProtocol.getInstance().rssi));
        updateBatteryView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Configs are reloaded each time this screen comes back to the foreground.
        ConnectService.getInstance().loadAllConfigs();
        // The device artwork depends only on the type id; the same image is used for the device
        // view and the failed panel.
        if (DeviceTypeIdManager.getInstance().isBlueToothAlt(deviceTypeId)) { //E12
            imgDevice.setImageResource(R.drawable.img_zuwang_e12);
            ivConnectFailed.setImageResource(R.drawable.img_zuwang_e12);


        } else {
            imgDevice.setImageResource(R.drawable.img_zuwang_ble_lock);
            ivConnectFailed.setImageResource(R.drawable.img_zuwang_ble_lock);
        }

        // Here the address has only its colons removed, not uppercased, before it is matched
        // against the stored MAC. A matching device with either of the two names shows all three
        // rows, and one with the third listed name hides the card row. Anything else, including no
        // connected device, leaves visibility as it was.
        if ((BluetoothProtocol.getInstance().connectedDevice != null)
                && (BluetoothProtocol.getInstance().connectedDevice.getAddress().replace(":", "").equals(deviceInfo.getDeviceMac())
                && (BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E10-C")
                || BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E12-C")))) {
            llCardMgr.setVisibility(View.VISIBLE);
            ll_tempPassWord.setVisibility(View.VISIBLE);
            ll_fingerPrintMgr.setVisibility(View.VISIBLE);

        } else if ((BluetoothProtocol.getInstance().connectedDevice != null)
                && (BluetoothProtocol.getInstance().connectedDevice.getAddress().replace(":", "").equals(deviceInfo.getDeviceMac())
                && BluetoothProtocol.getInstance().connectedDevice.getName().equals("Haier E10"))) {
            llCardMgr.setVisibility(View.GONE);
            ll_tempPassWord.setVisibility(View.VISIBLE);
            ll_fingerPrintMgr.setVisibility(View.VISIBLE);
        }

    }

    //连接超时计时
    private void startConnectTimer() {
        // Each call builds a new 30-second timer and stores it in connectTimer. Ticks do nothing,
        // and onFinish swaps to the failed panel unless a connect callback or finish cancelled the
        // timer first.
        connectTimer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if(ll_connectSuccess != null) ll_connectSuccess.setVisibility(View.GONE);
                if(ll_connectFailed != null) ll_connectFailed.setVisibility(View.VISIBLE);
            }
        };
        connectTimer.start();
    }


    /**
     * 获取群组信息
     */
    private void loadGroupInfo() {


        // Finds this lock's group in the static smartLockInfo by exact MAC equality, where the
        // first match wins, and records its index for saveMember. When smartLockInfo is null
        // nothing is set, and group and groupIndex stay at their earlier and -1 values.
        String lockMac = deviceInfo.getDeviceMac();
        this.groupIndex = -1;
        if (UsdkUtil.smartLockInfo != null) {
            List<Groupbean> groups = UsdkUtil.smartLockInfo.getGroupbean();
            if (groups != null && groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    String mac = groups.get(i).getlockMac();
                    if (lockMac.equals(mac)) {
                        group = groups.get(i);
                        this.groupIndex = i;
                        break;
                    }
                }
            }

            if (group != null) {

                if (group.getMembers() == null) {
                    List<Member> members = new ArrayList();
                    group.setMembers(members);
                }

                // The first member is the one the merge edits; a group without members gets a new
                // empty member appended, so member is not left null on this path.
                if (group.getMembers().size() > 0) {
                    member = group.getMembers().get(0);
                }

                if (member == null) {
                    member = new Member();
                    group.getMembers().add(member);
                }
            } else {
                // With no stored group, a fresh one is built with this MAC, an empty name and an
                // empty member list; member is not assigned on this path, so the confirm handler
                // creates it.
                group = new Groupbean();
                group.setLockMac(lockMac);
                group.setLockname("");
                if (group.getMembers() == null) {
                    List<Member> members = new ArrayList();
                    group.setMembers(members);
                }
            }
        }
    }

    /**
     * 更新智能门锁信息
     */
    private void saveMember(Member m) {
        // Writes m into this lock's group and the group into smartLockInfo, creating any missing
        // containers on the way, then uploads the whole info object. The group's name is reset to
        // an empty string on every save.
        if (UsdkUtil.smartLockInfo == null) {
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();

        }

        if (group == null) {
            group = new Groupbean();
        }

        group.setLockMac(deviceInfo.getDeviceMac());
        group.setLockname("");

        // A null member list is created holding m, and the next step sets index 0 to m again,
        // which leaves one entry; otherwise m replaces the first member, or is appended to an
        // empty list.
        if (group.getMembers() == null) {
            List<Member> members = new ArrayList();
            group.setMembers(members);
            group.getMembers().add(m);
        }

        if (group.getMembers().size() > 0) {
            group.getMembers().set(0, m);
        } else {
            group.getMembers().add(m);
        }

        if (UsdkUtil.smartLockInfo.getGroupbean() == null) {
            List<Groupbean> groups = new ArrayList();
            UsdkUtil.smartLockInfo.setGroupbean(groups);
        }


        // A new group with groupIndex -1 is appended; an existing one is written back at its
        // recorded index, which assumes the list has not shrunk since loadGroupInfo.
        if (this.groupIndex >= 0 && UsdkUtil.smartLockInfo.getGroupbean().size() > 0) {
            // groupIndex is the position loadGroupInfo found for this lock's MAC. It is -1 when
            // no group matched.
            UsdkUtil.smartLockInfo.getGroupbean().set(this.groupIndex, group); //需要保存以修改
        } else {
            UsdkUtil.smartLockInfo.getGroupbean().add(group);
        }


        //更新数据到服务器
        uploadLockInfo(UsdkUtil.smartLockInfo);
    }


    /**
     * Posts the whole lock info under the phone number cached in preferences, behind a progress
     * dialog that both callbacks dismiss. Only retCode '00000' counts as success; configs are then
     * reloaded and the lock is rebound by MAC, and the bind result is ignored.
     */
    private void uploadLockInfo(SmartLockInfoBean lockInfo) {
        String phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        ProcessUtil.showProgressDialog(this, "正在数据迁移...");
        ConnectService.getInstance().saveSmartLockInfo(phoneNum, lockInfo, new BaseCallBack<BaseResult>() {

            @Override
            public void onSuccess(BaseResult commonResult) {
                ProcessUtil.dismissProgressDialog();
                if (commonResult != null && commonResult.getRetCode().equals("00000")) {
                    ConnectService.getInstance().loadAllConfigs();
                    //更新bind
                    ConnectService.getInstance().bindByMac(deviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {

                        @Override
                        public void onSuccess(BaseResult baseResult) {
                        }

                        @Override
                        public void onFailure(int i, IOException e) {

                        }
                    });

                    ToastUtil.show(BlueToothLockActivity.this, "数据迁移成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(BlueToothLockActivity.this, "数据迁移失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int i, IOException e) {
                ProcessUtil.dismissProgressDialog();
                ToastUtil.show(BlueToothLockActivity.this, "数据迁移失败", Toast.LENGTH_SHORT);
            }
        });
    }
    // 查询电量
    private void registerBatteryListener() {
        // A reply is claimed only when its id equals status. Byte 5 equal to 1 marks byte 6 as the
        // battery percentage, which is widened from a signed byte, so only 0 to 127 arrive as
        // non-negative values.
        BLELockProtocol.getInstance().queryCardCount(new OnSendCMDResponseListener() {
            @Override
            public boolean handleResponse(BLECMDResult response) {
                if (status == response.id) {
                    if (response.receivedData[5] == 1) {
                        batteryQuality = response.receivedData[6];
                        Log.i("ble", "batteryQuality " + batteryQuality);
                        updateBatteryView();
                    }

                    // A matching id returns true even when byte 5 is not 1, so such a reply is
                    // consumed without changing the battery.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }




    // 转换信号强度描述
    private String rssiToText(int value) {
        // Above -60 reads strong, -70 to -60 inclusive reads medium, and below -70 reads weak;
        // e.g. -55 is strong, -60 medium and -71 weak.
        return value > -60 ? "信号强" : value >= -70 ? "信号中" : "信号弱";
    }


    // 更新电量
    private void updateBatteryView() {
        // The level is cached before the null check, so a value read from the lock is kept for the
        // next launch even when the gauge is not bound.
        SharedPreferenceUtil.putInt(this, "batteryQuality", batteryQuality);
        if (iv_battery == null) {
            return;
        }
        // Ten percent or less turns the gauge red.
        if (batteryQuality <= 10) {
            iv_battery.setBackgroundResource(R.drawable.icon_lock_battery_red);
        } else {
            iv_battery.setBackgroundResource(R.drawable.icon_lock_battery_green);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The gauge height is the level scaled into 30 dp with integer division and anchored to
        // the bottom of the frame, e.g. 50 gives 15 dp, 5 gives 1 dp and 100 gives 30 dp.
        params.height = dp2px(batteryQuality * 30 / 100);
        iv_battery.setLayoutParams(params);
        tv_electricity.setText(batteryQuality + "%");
    }
}
