/*
 * Runs the control screen for a smart door lock that also reports paired security sensors. It
 * reads UpDevice attributes to show bolt state, the open mode, whether the lock is online and a
 * list of active sensors, and sends user actions back as grouped device operations. onCreate loads
 * the room info and device, then initData picks one of two attribute protocols from the device
 * type id, binds this lock's stored module record, subscribes to device changes and wires the two
 * switches. onDeviceChange then re-runs the visibility and status refresh. Device and network
 * callbacks post codes to messageHandler, which shows toasts and resets switches while the ignore
 * flags keep listeners from reacting to those resets.
 */
package com.galdarix.ubot.haierlock.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.SecurityLockAdapter;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.SecurityBean;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.command.smartControlCommand;
import com.galdarix.ubot.haierlock.control.util.SecurityfivelockUtil;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialogLockIfttt;
import com.galdarix.ubot.widget.AlertDialogLockPassword;
import com.galdarix.ubot.widget.AlertDialogUnlock;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.ubot.widget.OnePasswordDialog;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SecurityLockActivity extends BaseDeviceControlActivity implements SecurityfivelockUtil, smartControlCommand,HaierSmartLockCommand,UpDeviceChangeNotificationCallBack {

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_otongue)
    TextView tvOtongue;
    @BindView(R.id.tv_stongue)
    TextView tvStongue;
    @BindView(R.id.lv_security)
    MyListView lvSecurity;
    @BindView(R.id.switch_button)
    ToggleButton switchButton;
    @BindView(R.id.acdv_lock_notify)
    LightContionDefineView acdvLockNotify;
    @BindView(R.id.iv_liandong_set)
    ImageView ivLiandongSet;
    @BindView(R.id.sl_scroll)
    ScrollView slScroll;
    /**
     * Scroll offset of slScroll, saved in onPause and reapplied by restoreScrollPosition on resume
     * and when dialogs close.
     */
    private int savedScrollX;
    private int savedScrollY;
    @BindView(R.id.ll_lockcontrol)
    LinearLayout llLockcontrol;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_fangshe)
    LinearLayout llFangshe;
    @BindView(R.id.ll_xieshe)
    LinearLayout llXieshe;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_shouquan)
    ImageView ivShouquan;
    /**
     * Sent as the first field of both set_lock_pwd and set_opendoor_pwd payloads; nothing in this
     * class changes it.
     */
    private String lockPwdType = "1";
    /**
     * MAC of this lock, filled in initData from the room info; it keys the stored module record
     * and the change subscription.
     */
    private String deviceMac2 = "";
    /**
     * Room info for this lock, read in onCreate; initData takes the MAC and the device type id
     * from it.
     */
    private RoomDeviceInfo roomDeviceInfo4;
    /**
     * Current device handle; onDeviceChange replaces it, so every attribute read uses the latest
     * notified object.
     */
    private UpDevice upDevice;
    /**
     * Application-wide helper; its securityModule field is reassigned by this screen to the record
     * for the lock shown here.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private SecurityLockAdapter securityAdapter = new SecurityLockAdapter();
    /**
     * One map per sensor attribute that reports "true", with keys nickname, name, switchstatus and
     * securitystatus; refreshLockStatus clears and rebuilds it and the adapter shows it.
     */
    private List<HashMap<String, String>> securityItems = new ArrayList<HashMap<String, String>>();
    /**
     * Used to post the delayed scroll restore.
     */
    private Handler scrollHandler = new Handler();
    private String logTag = "SecurityLockActivity";
    /**
     * The arm switch listener sends a command only while this is true; code that sets the switch
     * itself clears it first and restores it after.
     */
    private boolean ignoreSwitchChange = true;
    /**
     * Same guard for the family remind switch, so setting that switch from code does not trigger
     * an upload.
     */
    private boolean ignoreRemindChange = true;
    /**
     * Picks attribute names and command formats across the class; initData sets it from the device
     * type id.
     */
    private boolean useNewProtocol = true;
    private Context activityContext;
    /**
     * Filled from haier_lock_sum_pwd in requestLockPassword; element 0 becomes the second field of
     * the set_lock_pwd payload.
     */
    private int[] lockSumPwd = {0, 0};
    /**
     * Six-digit password made by requestLockPassword and shown by message code 0 after the device
     * accepts it.
     */
    private String tempPassword = "";

    /**
     * Device and network callbacks post here so the view changes run on the thread that built the
     * handler. Codes: 1 remind upload ok, -1 remind upload failed, 3 and 4 set the arm switch off
     * or on, 2 authorization failed, 0 show the temporary password.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    ProcessUtil.dismissProgress();
                    ToastUtil.showLong(SecurityLockActivity.this, "设置成功");
                    break;
                }
                case -1: {
                    ToastUtil.showLong(SecurityLockActivity.this, "设置失败");
                    // The remind listener has already written the attempted value into the module
                    // record. Clearing the flag keeps the revert below from uploading again, and
                    // checking the current value tells which way to flip back.
                    ignoreRemindChange = false;
                    // Revert the switch to the previous remind state
                    if (isLockRemindOn()) {
                        usdkUtil.securityModule.setLockremind("false");
                        acdvLockNotify.getIv_switch_light().setChecked(false);
                    } else {
                        usdkUtil.securityModule.setLockremind("true");
                        acdvLockNotify.getIv_switch_light().setChecked(true);
                    }
                    ignoreRemindChange = true;
                    ProcessUtil.dismissProgress();

                    break;
                }
                // Codes 3 and 4 arrive only after the device accepted set_scean_flag 0 or 1. The
                // switch is set again with its listener muted, so no second command goes out.
                case 3: {
                    ignoreSwitchChange = false;

                    switchButton.setChecked(false);
                    ignoreSwitchChange = true;
                    break;
                }
                case 4: {
                    ignoreSwitchChange = false;

                    switchButton.setChecked(true);
                    ignoreSwitchChange = true;
                    break;
                }
                case 2: {
                    Toast.makeText(SecurityLockActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Posted when set_lock_pwd succeeds; the dialog shows the password generated in
                // requestLockPassword.
                case 0: {
                    new OnePasswordDialog(activityContext, tempPassword).buildDialog()
                            .setCloseListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).setCopyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
                    break;
                }

            }
            return false;
        }
    });

    /**
     * Hides the arm switch when there are no sensor rows but does not show it again;
     * refreshLockStatus does that. It then shows or hides the five lock sections together, based
     * on the online attribute of the active protocol.
     */
    private void updateViewVisibility() {
        if (securityItems.size() < 1) {
            switchButton.setVisibility(View.GONE);
        }

        String haieronline;
        if (useNewProtocol) {
            // New protocol: the first entry of Attriallnames holds an integer whose leading bit of
            // eight means online.
            haieronline = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriallnames[0]);
            if (!TextUtils.isEmpty(haieronline)) {
                int haieronLineType = Integer.valueOf(haieronline);
                LogUtil.i("智能门锁网关", "haieroninetype==" + haieronLineType);
                // Pad the binary form to 8 bits; the highest bit tells whether the lock is online
                String tenHaierOnLine = Integer.toString(haieronLineType, 2);
                // Example: 130 is "10000010", which starts with 1, so the sections show. 5 is
                // "101", padded to "00000101", which starts with 0, so they hide.
                int noZeroLength = 8 - tenHaierOnLine.length();
                if (tenHaierOnLine.length() < 8) {
                    for (int i = 0; i < noZeroLength; i++) {
                        tenHaierOnLine = "0" + tenHaierOnLine;
                    }

                }
                if (tenHaierOnLine.substring(0, 1).equals("0")) {
                    llLockcontrol.setVisibility(View.GONE);
                    llRemind.setVisibility(View.GONE);
                    llFangshe.setVisibility(View.GONE);
                    llXieshe.setVisibility(View.GONE);
                    tvWifi.setVisibility(View.GONE);

                } else {
                    llLockcontrol.setVisibility(View.VISIBLE);
                    llRemind.setVisibility(View.VISIBLE);
                    llFangshe.setVisibility(View.VISIBLE);
                    llXieshe.setVisibility(View.VISIBLE);
                    tvWifi.setVisibility(View.VISIBLE);

                }
            } else {
                llLockcontrol.setVisibility(View.GONE);
                llRemind.setVisibility(View.GONE);
                llFangshe.setVisibility(View.GONE);
                llXieshe.setVisibility(View.GONE);
                tvWifi.setVisibility(View.GONE);
            }
        } else {
            // Old protocol: a boolean string attribute. Only "false" hides the sections; any other
            // non-empty value shows them.
            haieronline = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), "haier_lock_online");

            if (!TextUtils.isEmpty(haieronline)) {
                if (haieronline.equals("false")) {
                    llLockcontrol.setVisibility(View.GONE);
                    llRemind.setVisibility(View.GONE);
                    llFangshe.setVisibility(View.GONE);
                    llXieshe.setVisibility(View.GONE);
                    tvWifi.setVisibility(View.GONE);


                } else {
                    llLockcontrol.setVisibility(View.VISIBLE);
                    llRemind.setVisibility(View.VISIBLE);
                    llFangshe.setVisibility(View.VISIBLE);
                    llXieshe.setVisibility(View.VISIBLE);
                    tvWifi.setVisibility(View.VISIBLE);
                }
            } else {
                llLockcontrol.setVisibility(View.GONE);
                llRemind.setVisibility(View.GONE);
                llFangshe.setVisibility(View.GONE);
                llXieshe.setVisibility(View.GONE);
                tvWifi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitylock);
        // initData reads both the room info and the device, so they must be fetched before it
        // runs.
        roomDeviceInfo4 = getRoomDeviceInfo();
        upDevice = getDevice();
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo4.getDeviceNameWithRoomName());
        activityContext = SecurityLockActivity.this;
        initData();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice2) {

        this.upDevice = upDevice2;
        if (UsdkUtil.controlMode == 0) {
            updateViewVisibility();
            if (upDevice == null || !upDevice.isOnline()) {
                rlBg.setBackgroundResource(R.drawable.bg_gray);
            } else {
                refreshLockStatus();
                rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
            }
        }
    }


    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }


    @Override
    public void onPause() {
        // Saves the scroll offset so onResume can return the user to the same place.
        super.onPause();
        LogUtil.d("onPause called.", "onPause called.");
        savedScrollX = slScroll.getScrollX();
        savedScrollY = slScroll.getScrollY();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restoreScrollPosition();
    }

    @OnClick({R.id.iv_liandong_set, R.id.iv_shouquan, R.id.iv_lock, 2131299165})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_liandong_set:
                // Linkage opens only while the device is online. The dialog starts from the
                // current sensor bits, one character per entry of haier_scean_lock_sensor, in that
                // order.
                if (upDevice.isOnline()) {
                    AlertDialogLockIfttt alertDialogLockIftt = new AlertDialogLockIfttt(SecurityLockActivity.this, getAttributeBits(SecurityfivelockUtil.haier_scean_lock_sensor));
                    alertDialogLockIftt.build().setOnSaveClickListener(new AlertDialogLockIfttt.onSaveClickListener() {
                        @Override
                        public void onClick(String position) {
                            ProcessUtil.showProgress(activityContext, "设置中...");
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();

                            // Each character of the bit string enables or disables one linked sensor
                            for (int i = 0; i < SecurityfivelockUtil.haier_scean_lock_sensor.length; i++) {
                                LogUtil.i(logTag, "position==" + position.substring(i, i + 1) + "==" + i);
                                String status;
                                if (position.substring(i, i + 1).equals("1")) {
                                    status = "true";
                                } else {
                                    status = "false";
                                }

                                params.put(SecurityfivelockUtil.haier_scean_lock_sensor[i], status);

                            }
                            LogUtil.i(logTag, "position==" + position);
                            LogUtil.i(logTag, "size===" + params.size());
                            // All flags go out together as one grouped operation, and the progress
                            // dialog is closed whatever the result.
                            upDevice.execDeviceOperation(params, "haier_scean_lock_sensor", new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    cancelProgressDialog();
                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                        ToastUtil.show(SecurityLockActivity.this, "设置成功");
                                    } else {
                                        ToastUtil.show(SecurityLockActivity.this, "设置失败");
                                    }
                                }
                            });
                        }
                    }).show();
                }
                break;
            case R.id.iv_lock:
                final AlertDialogUnlock alertDialogUnlock;
                // Remote unlock is offered only when UsdkUtil.controlMode is 0; otherwise the tap
                // does nothing.
                if (UsdkUtil.controlMode == 0) {
                    alertDialogUnlock = new AlertDialogUnlock(this);
                    alertDialogUnlock.builder().setTitle("远程开锁")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    restoreScrollPosition();
                                }
                            })
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Fewer than six characters is rejected and the dialog stays
                                    // open. Otherwise the new protocol sends remoteopendoorpwd,
                                    // and the old one sends set_opendoor_pwd with the
                                    // always-usable choice.
                                    if (alertDialogUnlock.getPassword().length() < 6) {
                                        ToastUtil.showLong(activityContext, "请设置正确的密码位数");
                                        return;
                                    } else {
                                        if (useNewProtocol) {
                                            sendRemoteOpenPassword(alertDialogUnlock.getPassword());
                                        } else {
                                            sendOpenDoorPassword(alertDialogUnlock.getPassword(), alertDialogUnlock.isAlwaysUsable());
                                        }

                                    }
                                    restoreScrollPosition();
                                }
                            }).show();
                    // The always-usable choice only feeds the old-protocol command, so it is shown
                    // only there.
                    if (useNewProtocol) {
                        alertDialogUnlock.setAlwaysUsableVisible(false);
                    } else {
                        alertDialogUnlock.setAlwaysUsableVisible(true);
                    }
                }


                break;
            case R.id.iv_shouquan:
                // The new protocol lets the user pick a password and condition. The old one has
                // the lock accept a randomly generated password instead.
                if (useNewProtocol) {
                    showLockPasswordDialog();
                } else {
                    requestLockPassword();
                }

                break;
        }
    }

    /**
     * Checks, in order: both fields set, length 6 to 8, and the two entries match. The dialog is
     * dismissed only after a valid request has been sent. The other failures show a toast and
     * leave it open.
     */
    private void showLockPasswordDialog() {
        final AlertDialogLockPassword alertDialogLockPassword = new AlertDialogLockPassword(this);
        alertDialogLockPassword.builder().setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restoreScrollPosition();
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (alertDialogLockPassword.getPassword().equals("") || alertDialogLockPassword.getCondition().equals("")) {
                    ToastUtil.showLong(SecurityLockActivity.this, "密码或条件未设置");
                    restoreScrollPosition();
                    return;
                }
                int length = alertDialogLockPassword.getPassword().length();

                if (length >= 6 && length <= 8) {
                    if (alertDialogLockPassword.isPasswordConfirmed()) {
                        sendTempAuthorization(alertDialogLockPassword.getPassword(), alertDialogLockPassword.getCondition());
                        alertDialogLockPassword.dismiss();
                    } else {
                        ToastUtil.showLong(SecurityLockActivity.this, "两次输入的密码不一致");
                    }
                } else {
                    ToastUtil.showLong(SecurityLockActivity.this, "密码应在6-8个数字内");
                }

                restoreScrollPosition();
            }
        }).show();

    }


    /**
     * True only when the attribute's string value is exactly "true".
     */
    private boolean isAttributeTrue(String attributeName) {
        return usdkUtil.getAttributeValue(upDevice.getAttributeMap(), attributeName).equals("true");
    }

    /**
     * Finds the stored module record for a MAC in the static UsdkUtil.securityBean and creates one
     * when none exists. New records are stamped with deviceMac2 and remind "false" and appended to
     * securityModules, so a later lookup finds the same object. Callers assign the result to
     * usdkUtil.securityModule.
     */
    private SecurityBean.ModulesBean findModuleByMac(String deviceMac) {
        SecurityBean.ModulesBean modulesBean4 = new SecurityBean.ModulesBean();
        // With no module list yet, the current usdkUtil.securityModule object becomes the first
        // entry, and the new list is set on the bean.
        if (UsdkUtil.securityBean.getModules() == null) {
            usdkUtil.securityModule.setLockmac(deviceMac2);
            usdkUtil.securityModule.setLockremind("false");
            UsdkUtil.securityModules.add(usdkUtil.securityModule);
            UsdkUtil.securityBean.setModules(UsdkUtil.securityModules);
            modulesBean4 = usdkUtil.securityModule;
        } else {
            UsdkUtil.securityModules = UsdkUtil.securityBean.getModules();

            boolean isactive = false;
            for (int i = 0; i < UsdkUtil.securityModules.size(); i++) {
                if (UsdkUtil.securityModules.get(i).getLockmac().equals(deviceMac)) {
                    modulesBean4 = UsdkUtil.securityModules.get(i);
                    isactive = true;
                    break;
                }
            }
            if (!isactive) {

                // No match: a fresh bean is created instead of reusing the current one, so the
                // other lock's record is left as it is.
                usdkUtil.securityModule = new SecurityBean.ModulesBean();
                usdkUtil.securityModule.setLockmac(deviceMac2);
                usdkUtil.securityModule.setLockremind("false");
                UsdkUtil.securityModules.add(usdkUtil.securityModule);
                UsdkUtil.securityBean.setModules(UsdkUtil.securityModules);

                modulesBean4 = usdkUtil.securityModule;
            }
        }

        return modulesBean4;
    }

    /**
     * Returns the nickname saved in the bound module's singlemodule list when one matches the
     * attribute name. Otherwise it returns a fixed default label. A name not listed below is
     * returned unchanged.
     */
    private String getDeviceNickname(String attributeName) {

        if (usdkUtil.securityModule != null) {
            for (int i = 0; i < usdkUtil.securityModule.getSinglemodule().size(); i++) {
                if (usdkUtil.securityModule.getSinglemodule().get(i).getName().equals(attributeName)) {
                    return usdkUtil.securityModule.getSinglemodule().get(i).getNickname();
                }
            }
        }

        // Default display names when the user has not set a nickname
        String deviceName = attributeName;
        switch (attributeName) {
            case "infra1":
                deviceName = "红外1";
                break;
            case "infra2":
                deviceName = "红外2";
                break;
            case "infra3":
                deviceName = "红外3";
                break;
            case "infra4":
                deviceName = "红外4";
                break;
            case "infra5":
                deviceName = "红外5";
                break;
            case "infra6":
                deviceName = "红外6";
                break;
            case "gatemag1":
                deviceName = "门磁1";
                break;
            case "gatemag2":
                deviceName = "门磁2";
                break;
            case "gatemag3":
                deviceName = "门磁3";
                break;
            case "gas":
                deviceName = "气感";
                break;
            case "smog":
                deviceName = "烟感";
                break;
            case "water":
                deviceName = "水浸";
                break;
            case "light":
                deviceName = "声光";
                break;
            case "latchstatus":
                deviceName = "紧急按钮";
                break;
        }

        return deviceName;
    }

    /**
     * Sets the open-mode label and returns a code 0, 1 or 2. The new protocol uses "0", "1" and
     * "2"; the old one uses "false" and "true". Any other value leaves the label as it was and
     * returns 0.
     */
    private int updateWifiStatus(String attributeName) {
        String wifiStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), attributeName);
        if (useNewProtocol) {
            if (wifiStatus.equals("0")) {
                tvWifi.setText("关闭");
                return 0;
            } else if (wifiStatus.equals("1")) {
                tvWifi.setText("开启");
                return 1;
            } else if (wifiStatus.equals("2")) {
                tvWifi.setText("常开");
                return 2;
            }
        } else {
            if (wifiStatus.equals("false")) {
                tvWifi.setText("关闭");
                return 0;
            } else if (wifiStatus.equals("true")) {
                tvWifi.setText("开启");
                return 1;
            }

        }

        return 0;
    }

    /**
     * New-protocol remote unlock: the first field is the password length. The padded password is
     * cut into four 4-character groups, each parsed as base 16.
     */
    private void sendRemoteOpenPassword(String password) {
        showProgressDialog();
        int noZeroLength = 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(sGrpCmdListone[0], String.valueOf(password.length()));
        // Example: "123456" pads to "1234560000000000", giving groups "1234", "5600", "0000" and
        // "0000", which are sent as 4660, 22016, 0 and 0.
        noZeroLength = 16 - password.length();

        // Pad the password to 16 characters and send it as four hex groups
        String finalPassword = password;
        for (int i = 0; i < noZeroLength; i++) {
            finalPassword = finalPassword + "0";
        }

        String passwordHigh1 = finalPassword.substring(0, 4);
        String passwordHigh2 = finalPassword.substring(4, 8);
        String passwordLow1 = finalPassword.substring(8, 12);
        String passwordLow2 = finalPassword.substring(12, 16);

        params.put(sGrpCmdListone[1], String.valueOf(Integer.parseInt(passwordHigh1, 16)));
        params.put(sGrpCmdListone[2], String.valueOf(Integer.parseInt(passwordHigh2, 16)));
        params.put(sGrpCmdListone[3], String.valueOf(Integer.parseInt(passwordLow1, 16)));
        params.put(sGrpCmdListone[4], String.valueOf(Integer.parseInt(passwordLow2, 16)));

        upDevice.execDeviceOperation(params, "remoteopendoorpwd", new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                cancelProgressDialog();
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    ToastUtil.show(SecurityLockActivity.this, "开锁命令发送成功");
                } else {
                    ToastUtil.show(SecurityLockActivity.this, "开锁命令发送失败");
                }
            }
        });
    }

    private void restoreScrollPosition() {
        // The scroll is posted 50 ms later instead of applied at once, so it runs after the work
        // already queued for the current resume or dialog close.
        scrollHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                slScroll.scrollTo(savedScrollX, savedScrollY);
            }
        }, 50);
    }

    /**
     * A null remind value counts as off.
     */
    private boolean isLockRemindOn() {
        String lockRemind = usdkUtil.securityModule.getLockremind();
        return lockRemind != null && lockRemind.equals("true");
    }

    /**
     * Order matters: the MAC and protocol are set first, and the module record is bound before the
     * remind state is read. The change subscription comes before the listeners, and visibility is
     * computed last, once the sensor rows exist.
     */
    private void initData() {
        acdvLockNotify.setDes("亲情提醒功能");
        deviceMac2 = roomDeviceInfo4.getDeviceMac();

        roomDeviceInfo4.getDeviceName();

        String type = roomDeviceInfo4.getDeviceTypeid();
        LogUtil.d("门锁type==" + type);
        // This single device type id selects the older attribute set; every other id uses the new
        // one.
        if (type.equals("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140")) {
            useNewProtocol = false;
        } else {
            useNewProtocol = true;
        }
        new GsonBuilder().create();
        // Binding the record here lets isLockRemindOn and getDeviceNickname read this lock's saved
        // settings.
        usdkUtil.securityModule = findModuleByMac(this.deviceMac2);

        // The remind switch is set before its listener is attached; the flag is toggled anyway,
        // like everywhere the switch is set from code.
        if (isLockRemindOn()) {
            ignoreRemindChange = false;
            acdvLockNotify.getIv_switch_light().setChecked(true);
            ignoreRemindChange = true;
        }


        // With this activity as the callback, later attribute updates arrive in onDeviceChange.
        if (deviceMac2 != null) {
            usdkUtil.subscribeDeviceChange(this, deviceMac2);
            if (upDevice == null || !upDevice.isOnline()) {
                rlBg.setBackgroundResource(R.drawable.bg_gray);
            } else {
                refreshLockStatus();
                rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
            }

        }


        // On a user toggle, the module record is rebound and updated, then the whole shared
        // securityBean is uploaded under the stored phone number. Only a result whose retCode is
        // "00000" posts code 1. A failure or any other code posts -1, which flips the switch back.
        acdvLockNotify.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (!ignoreRemindChange) return;
                usdkUtil.securityModule = findModuleByMac(deviceMac2);
                ProcessUtil.showProgress(activityContext, "操作中...");
                if (isChecked) {
                    usdkUtil.securityModule.setLockremind("true");
                } else {
                    usdkUtil.securityModule.setLockremind("false");
                }


                String phonenum = SharedPreferenceUtil.getString(activityContext, "phone_num");

                ConnectService.getInstance().uploadSecurityLockInfo(phonenum, UsdkUtil.securityBean, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, IOException error) {

                        Message message = new Message();
                        message.what = -1;
                        messageHandler.sendMessage(message);

                    }

                    @Override
                    public void onSuccess(BaseResult result) {

                        Message message = new Message();
                        if (result != null && result.getRetCode().equals("00000")) {
                            message.what = 1;
                        } else {
                            message.what = -1;
                        }
                        messageHandler.sendMessage(message);
                    }
                });
                new GsonBuilder().create();
            }
        });

        // Arming sends set_scean_flag 1 and disarming sends 0, but only while the device is online
        // and the switch was moved by the user. On success the switch is set again through codes 4
        // or 3. On an error only the progress dialog is closed.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(logTag, "uSDKErrorConst==");
                if (upDevice.isOnline() && ignoreSwitchChange) {

                    ProcessUtil.showProgress(activityContext, "一键布撤防中...");
                    ProcessUtil.startProgressTimeout();

                    if (isChecked) {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("set_scean_flag", "1");
                        upDevice.execDeviceOperation(params, null, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                cancelProgressDialog();
                                if (result.getError() == UpDeviceError.OK) {
                                    Message message = new Message();
                                    message.what = 4;
                                    messageHandler.sendMessage(message);
                                }
                            }
                        });

                    } else {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("set_scean_flag", "0");
                        upDevice.execDeviceOperation(params, null, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                cancelProgressDialog();
                                if (result.getError() == UpDeviceError.OK) {
                                    Message message = new Message();
                                    message.what = 3;
                                    messageHandler.sendMessage(message);
                                }
                            }
                        });
                    }

                }
            }
        });
        updateViewVisibility();
    }

    /**
     * Sets the two bolt labels from the protocol's attributes, then rebuilds the sensor rows and
     * all that depends on them: arm switch state, adapter, and linkage button.
     */
    private void refreshLockStatus() {
        boolean isOpened = false;
        if (useNewProtocol) {
            isOpened = isAttributeTrue("haier_latchstatus");
            updateWifiStatus("haier_lockcontrol1");
        } else {
            isOpened = isAttributeTrue("haier_lock_bolt1");
            updateWifiStatus("haier_lock_openorclose");
        }

        if (isOpened) {
            tvOtongue.setText("开");
        } else {
            tvOtongue.setText("关");
        }

        if (useNewProtocol) {
            isOpened = isAttributeTrue("haier_tonguestatus");
        } else {
            isOpened = isAttributeTrue("haier_lock_bolt3");
        }

        if (isOpened) {
            tvStongue.setText("开");
        } else {
            tvStongue.setText("关");
        }

        String deviceName = "";
        String sensorStatus = "";
        String finpartAttributeName;

        securityItems.clear();
        // Index 0 of Attriallnames is the online attribute used in updateViewVisibility, so the
        // scan starts at 1. Only attributes whose value is "true" become rows.
        for (int i = 1; i < Attriallnames.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            String gateorinfra = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriallnames[i]);
            LogUtil.d("gateorinfra=" + gateorinfra);
            if (gateorinfra != null && gateorinfra.equals("true")) {
                // Take the part of the attribute name after the first underscore, up to the next one
                int firstVIndex = Attriallnames[i].indexOf("_");
                // Example: a name like "haier_infra1_x" has its first underscore at 5 and the next
                // at 12, giving "infra1". A name like "haier_gas" has no second underscore, so the
                // rest, "gas", is used.
                if (Attriallnames[i].indexOf("_", firstVIndex + 2) > firstVIndex + 1) {
                    finpartAttributeName = Attriallnames[i].substring(firstVIndex + 1, Attriallnames[i].indexOf("_", firstVIndex + 2));
                } else {
                    finpartAttributeName = Attriallnames[i].substring(firstVIndex + 1);
                }
                LogUtil.d("gateorinfra=" + finpartAttributeName);
                deviceName = getDeviceNickname(finpartAttributeName);
                map.put("nickname", deviceName);
                // Door and infrared sensors are armable: switchstatus "1", with securitystatus
                // read from the first attribute in that sensor's own name array. The other sensors
                // get switchstatus "0" and no securitystatus.
                if ((Attriallnames[i].contains("gatemag") || Attriallnames[i].contains("infra"))) {
                    map.put("switchstatus", "1");
                    switch (finpartAttributeName) {
                        case "gatemag1":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attrigatemag1names[0]);
                            map.put("name", "gatemag1");
                            break;
                        case "gatemag2":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attrigatemag2names[0]);
                            map.put("name", "gatemag2");
                            break;
                        case "gatemag3":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attrigatemag3names[0]);
                            map.put("name", "gatemag3");
                            break;
                        case "infra1":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriinfra1names[0]);
                            map.put("name", "infra1");
                            break;
                        case "infra2":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriinfra2names[0]);
                            map.put("name", "infra2");
                            break;
                        case "infra3":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriinfra3names[0]);
                            map.put("name", "infra3");
                            break;
                        case "infra4":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriinfra4names[0]);
                            map.put("name", "infra4");
                            break;
                        case "infra5":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriinfra5names[0]);
                            map.put("name", "infra5");
                            break;
                        case "infra6":
                            sensorStatus = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), Attriinfra6names[0]);
                            map.put("name", "infra6");
                            break;
                    }

                    // A missing value or anything but "true" counts as disarmed.
                    if (sensorStatus != null) {
                        if (sensorStatus.equals("true")) {
                            map.put("securitystatus", "1");
                        } else {
                            map.put("securitystatus", "0");
                        }
                    } else {
                        map.put("securitystatus", "0");
                    }
                } else {
                    map.put("switchstatus", "0");
                    switch (finpartAttributeName) {
                        case "gas":
                            map.put("name", "gas");
                            break;
                        case "smog":
                            map.put("name", "smog");
                            break;
                        case "water":
                            map.put("name", "water");
                            break;
                        case "light":
                            map.put("name", "light");
                            break;
                        case "latchstatus":
                            map.put("name", "latchstatus");
                            break;

                    }

                }
                securityItems.add(map);

            }
        }

        // The arm switch is set from the rows, with its listener muted, before it is made visible.
        updateSwitchFromList(securityItems);
        LogUtil.d("list_securitydevices的大小==" + securityItems.size());
        if (securityItems.size() > 0) {
            switchButton.setVisibility(View.VISIBLE);
        }

        // The adapter is handed the fresh rows and set again on every refresh.
        securityAdapter.setDataSource(this, securityItems, upDevice);
        lvSecurity.setAdapter(securityAdapter);

        // The adapter hands back its whole edited list, which is securityItems itself (see
        // setDataSource). It is copied before the clear, so the rows stay listed.
        securityAdapter.setOnCheckedChangeListener(new SecurityLockAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(List<HashMap<String, String>> list) {
                List<HashMap<String, String>> edited = new ArrayList<HashMap<String, String>>(list);
                securityItems.clear();
                securityItems.addAll(edited);
            }
        });

        // With no sensor rows the linkage button cannot be tapped and is drawn grey.
        if (securityItems.size() < 1) {
            ivLiandongSet.setClickable(false);
            ivLiandongSet.setBackground(getResources().getDrawable(R.drawable.btn_bg_gray));
        } else {
            ivLiandongSet.setClickable(true);
            ivLiandongSet.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue));
        }


    }

    /**
     * Old-protocol authorization. The lock's password count is read first, because
     * buildLockPasswordParams puts element 0 into the payload. The result posts code 0 to show the
     * password, or 2 for failure.
     */
    private void requestLockPassword() {
        lockSumPwd = usdkUtil.getAttributeIntValues(haier_lock_sum_pwd, upDevice.getAttributeMap(), false);
        // Random six-digit temporary password
        int num = new SecureRandom().nextInt(900000) + 100000;
        tempPassword = num + "";
        showProgressDialog();
        LinkedHashMap<String, String> params = buildLockPasswordParams(tempPassword, lockPwdType);
        upDevice.execDeviceOperation(params, "set_lock_pwd", new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                cancelProgressDialog();
                UpDeviceError errorCode = upDeviceResult.getError();
                if (errorCode == UpDeviceError.OK) {
                    LogUtil.i("openButton", "发送ok");
                    Message msg = new Message();
                    msg.what = 0;
                    messageHandler.sendMessage(msg);
                } else {
                    LogUtil.i("openButton", "发送fail");
                    Message msg = new Message();
                    msg.what = 2;
                    messageHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * Same layout as sendRemoteOpenPassword, but padded to 12 characters and split into three
     * base-16 groups; the condition string from the dialog is the fifth field.
     */
    private void sendTempAuthorization(String password, String dateInfo) {
        showProgressDialog();
        int noZeroLength = 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(sGrpCmdListotow1[0], String.valueOf(password.length()));
        // Example: "12345678" pads to "123456780000", giving "1234", "5678" and "0000", which are
        // sent as 4660, 22136 and 0.
        noZeroLength = 12 - password.length();

        // Pad the password to 12 characters and send it as three hex groups
        String finalPassword = password;
        for (int i = 0; i < noZeroLength; i++) {
            finalPassword = finalPassword + "0";
        }

        String passwordHigh1 = finalPassword.substring(0, 4);
        String passwordHigh2 = finalPassword.substring(4, 8);
        String passwordLow1 = finalPassword.substring(8, 12);

        params.put(sGrpCmdListotow1[1], String.valueOf(Integer.parseInt(passwordHigh1, 16)));
        params.put(sGrpCmdListotow1[2], String.valueOf(Integer.parseInt(passwordHigh2, 16)));
        params.put(sGrpCmdListotow1[3], String.valueOf(Integer.parseInt(passwordLow1, 16)));
        params.put(sGrpCmdListotow1[4], dateInfo);

        upDevice.execDeviceOperation(params, "temopendoorpwd", new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                cancelProgressDialog();
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    ToastUtil.show(SecurityLockActivity.this, "临时授权成功");
                } else {
                    ToastUtil.show(SecurityLockActivity.this, "临时授权失败");
                }
            }
        });
    }

    /**
     * Turns the arm switch on when no counted row has securitystatus "0". An empty list also turns
     * it on. The change is made with the listener muted, so no command is sent.
     */
    private void updateSwitchFromList(List<HashMap<String, String>> securityItems4) {
        List<String> list = new ArrayList<>();

        // Water sensors are not part of arming
        for (int i = 0; i < securityItems4.size(); i++) {
            // The filter compares the display nickname, so it skips rows shown under the default
            // water label. Rows without securitystatus add null, which never matches "0".
            if (!securityItems4.get(i).get("nickname").equals("水浸")) {
                list.add(securityItems4.get(i).get("securitystatus"));
            }
        }
        if (list.contains("0")) {
            ignoreSwitchChange = false;
            switchButton.setChecked(false);
            ignoreSwitchChange = true;
        } else {
            ignoreSwitchChange = false;
            switchButton.setChecked(true);
            ignoreSwitchChange = true;
        }

    }


    /**
     * Builds one character per attribute name, in array order: "1" only for "true", "0" for any
     * other value or null. Example: "true", null and "false" give "100".
     */
    private String getAttributeBits(String[] liandongStatus) {
        String popBits = "";
        for (int i = 0; i < liandongStatus.length; i++) {
            String status = usdkUtil.getAttributeValue(upDevice.getAttributeMap(), liandongStatus[i]);
            if (status != null) {
                if (status.equals("true")) {
                    popBits = popBits + "1";
                } else {
                    popBits = popBits + "0";
                }
            } else {
                popBits = popBits + "0";
            }

        }

        return popBits;
    }

    /**
     * Old-protocol unlock: password type, validity (0 when always usable, else 2), length, then
     * the padded password in four 4-character groups sent as text, not parsed. Example: "123456"
     * sends "1234", "5600", "0000" and "0000".
     */
    private void sendOpenDoorPassword(String password, boolean isAllwaysUseable) {
        showProgressDialog();
        int noZeroLength = 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(set_opendoor_pwd[0], lockPwdType);
        if (isAllwaysUseable) {
            params.put(set_opendoor_pwd[1], String.valueOf(0));
        } else {
            params.put(set_opendoor_pwd[1], String.valueOf(2));
        }
        params.put(set_opendoor_pwd[2], String.valueOf(password.length()));
        noZeroLength = 16 - password.length();

        String finalPassword = password;
        for (int i = 0; i < noZeroLength; i++) {
            finalPassword = finalPassword + "0";
        }

        String passwordHigh1 = finalPassword.substring(0, 4);
        String passwordHigh2 = finalPassword.substring(4, 8);
        String passwordLow1 = finalPassword.substring(8, 12);
        String passwordLow2 = finalPassword.substring(12, 16);

        params.put(set_opendoor_pwd[3], passwordHigh1);
        params.put(set_opendoor_pwd[4], passwordHigh2);
        params.put(set_opendoor_pwd[5], passwordLow1);
        params.put(set_opendoor_pwd[6], passwordLow2);

        upDevice.execDeviceOperation(params, "set_opendoor_pwd", new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                cancelProgressDialog();
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    ToastUtil.show(SecurityLockActivity.this, "开锁命令发送成功");
                } else {
                    ToastUtil.show(SecurityLockActivity.this, "开锁命令发送失败");
                }
            }
        });
    }

    /**
     * Payload for set_lock_pwd: password type, lockSumPwd[0], a fixed 1, the length, then four
     * groups of the 16-character padded password, each parsed as base 10.
     */
    public LinkedHashMap<String, String> buildLockPasswordParams(String lockpassword, String lockpasswordtype) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();


        int length = lockpassword.length();


        int noZeroLength = 16 - length;

        String password16 = lockpassword;
        for (int i = 0; i < noZeroLength; i++) {
            password16 = password16 + "0";
        }
        params.put(set_lock_pwd[0], lockpasswordtype);

        params.put(set_lock_pwd[1], "" + lockSumPwd[0]);
        params.put(set_lock_pwd[2], "" + String.valueOf(1));
        params.put(set_lock_pwd[3], "" + String.valueOf(length));

        // Four decimal groups of the padded password
        int password16High1 = Integer.parseInt(password16.substring(0, 4), 10);
        int password16High2 = Integer.parseInt(password16.substring(4, 8), 10);
        int password16Low1 = Integer.parseInt(password16.substring(8, 12), 10);
        int password16Low2 = Integer.parseInt(password16.substring(12, 16), 10);

        params.put(set_lock_pwd[4], "" + String.valueOf(password16High1));
        params.put(set_lock_pwd[5], "" + String.valueOf(password16High2));
        params.put(set_lock_pwd[6], "" + String.valueOf(password16Low1));
        params.put(set_lock_pwd[7], "" + String.valueOf(password16Low2));

        return params;
    }


}
