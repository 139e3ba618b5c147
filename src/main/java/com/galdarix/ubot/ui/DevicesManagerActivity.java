/*
 * Shows and edits the settings of one device and also completes its binding, switching between a
 * settings mode (intent extra from == 1) and a binding mode (from == 0). onCreate copies the
 * intent extras into fields, builds a fallback roomDeviceInfo and calls initViews once; onResume
 * then calls updateViewsForMode and refreshAuthState on every return to the screen. In binding
 * mode the save button sends the device down one of several bind paths chosen by typeId; some
 * first bind through the device SDK and all end in bindDeviceList, which posts the shared
 * deviceBindInfos list to the server. Each successful bind broadcasts "update_family_info", closes
 * the earlier setup screens and finishes. In settings mode the screen shows version, volume,
 * authorisation and upgrade rows, runs the unbind sequence and follows a gateway upgrade through
 * two MQTT topics plus a timeout message.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TempPickerView;
import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceManagerSettingVersionAdapter;
import com.galdarix.ubot.base.BaseApiManager;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceBindHistory;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.GatewayMqttResult;
import com.galdarix.ubot.bean.GatewayMqttVersionResult;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.ubot.bean.TyTempControlVersionBean;
import com.galdarix.ubot.bean.device.GatewayDevice;
import com.galdarix.ubot.bean.device.MqttBaseDevice;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.camera.bind.BindCameraActivity;
import com.galdarix.ubot.camera.bind.CameraConnectingActivity;
import com.galdarix.ubot.camera.bind.NoVoiceActivity;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_smartlock.SetStorageActivity;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock59.activity.SetSafePassWordActivity;
import com.galdarix.ubot.ui.lock59.bean.ExitSafePwdBean;
import com.galdarix.ubot.ui.lock60s.activity.BindLockStep2Activity;
import com.galdarix.ubot.ui.lock60s.activity.BindLockStep3Activity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BlueToothLockUseLeadActivity;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BluetoothProtocol;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockBindChooseActivity;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockConnectBleToothActivity;
import com.galdarix.ubot.ui.yodar.activity.YodarControlActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.AlertDialogGatewayUpdate;
import com.galdarix.ubot.widget.AlertDialogGatewayUpdating;
import com.galdarix.ubot.widget.UniversalBottomPopupWindow;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceAttribute;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.uSDKError;
import com.galdarix.uhome.usdk.bind.Binding;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * 设备管理
 */

public class DevicesManagerActivity extends TitleBarActivity {

    /**
     * Row for the id returned by DeviceTypeIdManager.getCmiitId; initViews shows it only in
     * settings mode and only when that id is non-empty.
     */
    @BindView(R.id.rl_cmiit_id)
    RelativeLayout cmiitIdRl;
    @BindView(R.id.tv_cmiit_id)
    TextView cmiitIdTv;
    @BindView(R.id.set_room_name_rl)
    RelativeLayout setRoomNameRl;
    @BindView(R.id.device_mac_et)
    EditText deviceMacEt;
    @BindView(R.id.device_unbind_btn)
    Button unbindBtn;
    @BindView(R.id.device_save_btn)
    Button saveBtn;
    @BindView(R.id.room_name)
    TextView roomNameTv;
    @BindView(R.id.device_camerauuid)
    ImageView iv_camerauuid;
    @BindView(R.id.device_name)
    TextView deviceNameTv;
    @BindView(R.id.tv_device_mac_label)
    TextView macLabel;
    @BindView(R.id.tv_blue_tooth_version)
    TextView tv_blue_tooth_version;
    @BindView(R.id.tv_volume)
    TextView tv_volume;
    @BindView(R.id.blue_tooth_version_rl)
    RelativeLayout blue_tooth_version_rl;
    @BindView(R.id.volume_rl)
    RelativeLayout volume_rl;
    @BindView(R.id.blue_lock_useLead_rl)
    RelativeLayout blue_lock_useLead_rl;
    /**
     * Row holding the editable mac or uuid field; initViews shows it in binding mode for the
     * camera type that scans a QR code, and updateViewsForMode hides it during batch binding.
     */
    @BindView(R.id.set_room_mac_rl)
    RelativeLayout setDeviceMacRl;
    /**
     * 设备mac
     */
    private String deviceMac;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型id
     */
    private String typeId;

    /**
     * Read from the "lockNum" extra and only passed on to PassWordNameActivity.
     */
    private String lockNum;

    /**
     * 来源：0：设备列表 1：设置
     */
    private int from;
    /**
     * 排序：0正常 1批量绑定
     */
    private int sort;
    /**
     * 设备型号
     */
    private String model;

    @BindView(R.id.set_room_double_control_rl)
    RelativeLayout doubleControlRl;
    @BindView(R.id.set_room_name_pswName)
    RelativeLayout setpswName;

    @BindView(R.id.set_storage_space_rl)
    RelativeLayout setStorageSpace;
    @BindView(R.id.rl_panel_70_net_num)
    RelativeLayout netNumLayout;
    @BindView(R.id.rl_panel_70_panel_num)
    RelativeLayout panelNumLayout;
    @BindView(R.id.tv_panel_70_net_num)
    TextView netNumTv;
    @BindView(R.id.tv_panel_70_panel_num)
    TextView panelNumTv;
    @BindView(R.id.device_type)
    TextView deviceTypeTv;
    @BindView(R.id.set_device_type_rl)
    RelativeLayout setDeviceTypeRl;

    /**
     * Filled only when sort == 1; bindRoomDevice walks it one entry at a time through bindIndex,
     * and it may hold at most ten entries.
     */
    private List<RoomDeviceInfo> roomDeviceInfos;
    /**
     * Set by the model picker; for the one type that needs a model, the save button refuses to
     * bind while this is null and copies its brand and model into roomDeviceInfo.
     */
    private DeviceAttribute deviceAttribute;

    @BindView(R.id.set_version_rl)
    RelativeLayout versionRl;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.set_softver_rl)
    RelativeLayout softVerRl;
    @BindView(R.id.softver_tv)
    TextView softVerTv;

    @BindView(R.id.set_hardver_rl)
    RelativeLayout hardVerRl;
    @BindView(R.id.hardver_tv)
    TextView hardVerTv;

    @BindView(R.id.new_version_rl)
    RelativeLayout newVersionRl;
    @BindView(R.id.new_version_tv)
    TextView newVersionTv;

    @BindView(R.id.set_modulever_rl)
    RelativeLayout moduleVerRl;
    @BindView(R.id.modulever_tv)
    TextView moduleVerTv;

    @BindView(R.id.device_double_control_et)
    TextView doubleControlType;

    @BindView(R.id.device_nickname_sync_btn)
    Button nickNameSyncBtn;

    @BindView(R.id.device_protect_manager)
    Button riscoProtectManager;

    @BindView(R.id.rl_risco_config)
    RelativeLayout riscoConfig;

    @BindView(R.id.rl_safePwd)
    RelativeLayout rl_safePwd;
    @BindView(R.id.tv_setSafePwd)
    TextView tv_setSafePwd;
    @BindView(R.id.conlayout_auth)
    ConstraintLayout conlayoutAuth;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.tv_control_auth)
    TextView tvControlAuth;
    @BindView(R.id.tv_auth_desc)
    TextView tvAuthDesc;
    @BindView(R.id.set_device_name_rl)
    RelativeLayout setDeviceNameRl;
    @BindView(R.id.set_device_numberl_rl)
    RelativeLayout setRiscoNumberRl;

    /**
     * Shared by every bind path: each path clears it, refills it and posts it, and each success
     * callback later matches the returned macs against it to build the name list. Starting a
     * second bind before the first replies would replace the entries that the first callback
     * reads.
     */
    private List<DeviceBindInfo> deviceBindInfos;
    /**
     * The record this screen edits and hands back through exitWithResult; its room serial number
     * is the room used for every bind, and bindSingleDevice may replace its mac with the SDK
     * device id.
     */
    private RoomDeviceInfo roomDeviceInfo;
    /**
     * Read from the "activity_name" extra in settings mode only; after a successful unbind the
     * activity with this name is finished too.
     */
    private String activityName;
    /**
     * Latest result of queryDoubleControl; when present it is passed to TwentyMultiControlActivity
     * as "data".
     */
    private TwentyMultiControlBean multiControlBean;
    private UsdkUtil usdkUtil;
    /**
     * Set to true when queryDoubleControl fails and forwarded to the multi-control screen; nothing
     * shown here sets it back to false.
     */
    private boolean isGetDataFailed;
    @BindView(R.id.device_version_rv)
    RecyclerView rvDeviceVersion;
    /**
     * Built on the first nickname sync click and then reused, so its timeStamp entry keeps the
     * time of that first click.
     */
    private LinkedHashMap<String, String> nicknameSyncParams;
    /**
     * Created when the user confirms a gateway upgrade; both subscriptions are dropped in
     * onDestroy.
     */
    private MqttSubscription upgradeVerifySubscription;
    private MqttSubscription versionReportSubscription;
    /**
     * Receives what == 1001, which is posted 120 s after an upgrade starts. If it is still pending
     * when the version report arrives or the start request fails, it is removed and nothing
     * happens; if it fires, the updating dialog closes with a failure toast.
     */
    private Handler upgradeTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Checking the dialog matters because the message can only have been posted after
            // showGatewayUpdateDialog created it.
            if (message.what == 1001 && gatewayUpdatingDialog != null) {
                gatewayUpdatingDialog.dismiss();
                ToastUtil.show(DevicesManagerActivity.this, "升级失败");
            }
        }
    };
    /**
     * Passed to both upgrade subscriptions; it only logs whether each subscribe call succeeded.
     */
    IMqttActionListener mqttActionListener;
    /**
     * Camera identifier from the "uuid" extra (default ""); initViews puts it in place of
     * deviceMac for one camera type when it is non-empty.
     */
    private String uuid;

    @BindView(R.id.set_define_device_add)
    RelativeLayout defineDeviceAdd;
    @BindView(R.id.set_define_device_edit)
    RelativeLayout defineDeviceEdit;
    /**
     * Handles the gateway's upgrade-verification message. A failed result clears isGatewayUpdating
     * and closes the updating dialog. A successful result only shows a toast and leaves the dialog
     * open, because the version report that follows the reboot is what ends the upgrade.
     */
    IReceivedMessageListener upgradeResultListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null && message != null) {
                // The payload bytes are decoded as UTF-8 JSON and parsed with Gson into
                // GatewayMqttResult.
                byte[] payload = message.getMessage().getPayload();
                if (payload != null && payload.length > 0) {
                    String msgStr = null;
                    Gson gson = new Gson();
                    msgStr = new String(payload, 0, payload.length, Charset.forName("UTF-8"));
                    LogUtil.i("onMessageReceived    " + msgStr);
                    GatewayMqttResult mqttResult = gson.fromJson(msgStr, GatewayMqttResult.class);
                    // The timeout message is left pending on this branch; only
                    // versionReportListener, a failed start request and onDestroy remove it.
                    if (!mqttResult.isSuccess()) {
                        //升级失败
                        LogUtil.i("网关升级：" + mqttResult.getMsg());
                        DevicesManagerActivity.this.isGatewayUpdating = false;
                        ToastUtil.show(DevicesManagerActivity.this, "升级失败");
                        gatewayUpdatingDialog.dismiss();
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, "升级完成，网关正在重启，请稍后！");
                    }
                }
            }
        }
    };
    /**
     * Handles the version report the gateway sends after it restarts. It writes the new software
     * and hardware versions into roomDeviceInfo and into the matching entry of the app-wide
     * default device list, cancels the timeout, redraws the version rows and closes the updating
     * dialog.
     */
    IReceivedMessageListener versionReportListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                byte[] payload = message.getMessage().getPayload();
                if (payload != null && payload.length > 0) {
                    String msgStr = null;
                    Gson gson = new Gson();
                    msgStr = new String(payload, 0, payload.length, Charset.forName("UTF-8"));
                    LogUtil.i("onVersionReceived    " + msgStr);
                    GatewayMqttVersionResult mqttResult = gson.fromJson(msgStr, GatewayMqttVersionResult.class);
                    roomDeviceInfo.setDeviceSoftwareVersion(mqttResult.getSoftwareVersion());
                    roomDeviceInfo.setDeviceHardwareVersion(mqttResult.getHardwareVersion());
                    List<RoomDeviceInfo> defaultDeviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
                    // Matches by mac and stops at the first hit, so only one entry in the shared
                    // list is updated even if two entries share a mac.
                    for (int i = 0; i < defaultDeviceInfoList.size(); i++) {
                        if (roomDeviceInfo.getDeviceMac().equals(defaultDeviceInfoList.get(i).getDeviceMac())) {
                            defaultDeviceInfoList.get(i).setDeviceSoftwareVersion(mqttResult.getSoftwareVersion());
                            defaultDeviceInfoList.get(i).setDeviceHardwareVersion(mqttResult.getHardwareVersion());
                            break;
                        }
                    }

                    // Cancelling here stops the 120 s timeout from later showing "升级失败" after the
                    // gateway has already reported back.
                    if (upgradeTimeoutHandler != null && upgradeTimeoutHandler.hasMessages(1001)) {
                        upgradeTimeoutHandler.removeMessages(1001);
                    }
                    // The restart toast shows only when this screen started the upgrade; a report
                    // that arrives without a running upgrade still refreshes the rows silently.
                    if (isGatewayUpdating) {
                        isGatewayUpdating = false;
                        ToastUtil.show(DevicesManagerActivity.this, "网关重启成功！");
                    }
                    String softver = null;
                    String hardver = null;
                    if (null != roomDeviceInfo) {
                        softver = roomDeviceInfo.getDeviceSoftwareVersion();
                        hardver = roomDeviceInfo.getDeviceHardwareVersion();
                    }
                    // Same formatting as updateViewsForMode: a version such as "1.4.2" is shown as
                    // "V1.4.2", and an empty or null value as "--".
                    if (!TextUtils.isEmpty(softver)) {
                        softVerTv.setText("V" + softver);
                    } else {
                        softVerTv.setText("--");
                    }
                    if (!TextUtils.isEmpty(hardver)) {
                        hardVerTv.setText("V" + hardver);
                    } else {
                        hardVerTv.setText("--");
                    }

                    // After a report the row shows the latest-version text and its click listener
                    // is removed, so the upgrade dialog cannot be opened again from this screen.
                    newVersionTv.setText(R.string.latest_version);
                    newVersionRl.setOnClickListener(null);

                    gatewayUpdatingDialog.dismiss();
                }
            }
        }
    };
    /**
     * Binding code from the "deviceCode" extra; for types that need a coupled label, a non-empty
     * code skips the bind-history check and is sent as the serial number.
     */
    private String deviceCode = "";
    /**
     * Only forwarded to IotBindErrorActivity when a bind is rejected.
     */
    private boolean isWifiDevice = false;
    /**
     * Built in updateViewsForMode only for lock types "0009" and "0010" in settings mode, which is
     * also the only case in which volume_rl is visible and can open it.
     */
    private TempPickerView volumePickerView;
    /**
     * A picker index maps to the byte sent to the lock: index 0 "高" sends 0x01, index 2 "低" sends
     * 0x03 and index 3 "静音" sends 0x04. This is the same 1..4 order that setupVolumeCallback uses
     * to turn a reply back into a label.
     */
    private byte[] volumeLevels = new byte[]{0x01, 0x02, 0x03, 0x04};

    /**
     * 网关升级中
     */
    private boolean isGatewayUpdating = false;

    /**
     * Runs before onCreate, so it may only set up values that do not depend on views or intent
     * extras.
     */
    public DevicesManagerActivity() {
        new BaseApiManager(this);
        mqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                LogUtil.i("Gateway Mqtt onSuccess");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken,
                                  Throwable exception) {
                LogUtil.i("Gateway Mqtt onFailure " + Log.getStackTraceString(exception));
            }

        };
        uuid = "";
        PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
        // Supplies the client id and domain address for the nickname sync request.
        usdkUtil = BaseApplication.getUsdkUtil();
        isGetDataFailed = false;
    }

    /**
     * Decides whether a single bind may go ahead. Types without a coupled label, and calls that
     * already hold a deviceCode, bind at once. Any other type asks the server for its bind history
     * first and binds only when the device is on probation, has been bound before, or the query
     * gives no usable data. Otherwise the user is sent to IotBindErrorActivity and the setup
     * screens are closed.
     */
    private void checkBindHistory() {
        if (!DeviceTypeIdManager.needsCoupletLabel(typeId) || !TextUtils.isEmpty(deviceCode)) {
            bindSingleDeviceAndFinish();
        } else {
            // The progress dialog closes itself after 15000 ms if the history query never answers.
            showProgressDialogAndDelayCancel(15000);
            ConnectService.getInstance().queryBindHistory(deviceMac, new BaseCallBack<BaseDataResult<DeviceBindHistory>>() {
                @Override
                public void onSuccess(BaseDataResult<DeviceBindHistory> bean) {
                    cancelProgressDialog();
                    // An unsuccessful result or a result with no data is treated the same as a
                    // device with history, so binding goes ahead.
                    if (!bean.isSuccess() || bean.getData() == null) {
                        bindSingleDeviceAndFinish();
                    } else {
                        boolean mIsProbation = bean.getData().isProbation();
                        boolean mHasBindHistory = bean.getData().isHasBindHistory();
                        if (mIsProbation) {
                            bindSingleDeviceAndFinish();
                        } else if (mHasBindHistory) {
                            bindSingleDeviceAndFinish();
                        } else {
                            // Reached only when the device is neither on probation nor previously
                            // bound; the error screen gets the type, Wi-Fi flag, name and mac it
                            // needs to explain the rejection.
                            Intent intent = new Intent(DevicesManagerActivity.this, IotBindErrorActivity.class)
                                    .putExtra("type", typeId)
                                    .putExtra("isWifiDevice", isWifiDevice)
                                    .putExtra("name", deviceName)
                                    .putExtra("mac", deviceMac);
                            startActivity(intent);
                            // This screen finishes before the earlier setup screens, so the error
                            // screen is what the user sees next.
                            finish();
                            ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep3Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep2Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(WaterImmersionBindActivity.class);
                        }
                    }
                }

                @Override
                public void onFailure(int code, IOException e) {
                    cancelProgressDialog();
                    showToast("绑定失败");
                }
            });
        }
    }

    /**
     * Runs bindSingleDevice and handles its outcome. On success it joins the names of the returned
     * macs with "、": returned ["M1", "M2"] with names 客厅灯 and 卧室灯 gives "客厅灯、卧室灯绑定成功". It then
     * broadcasts the family update and closes the setup screens. Returned macs that are not in
     * deviceBindInfos add nothing to the message.
     */
    private void bindSingleDeviceAndFinish() {
        showProgressDialog();
        bindSingleDevice(new BaseCallBack<BaseDataResult<List<String>>>() {

            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                cancelProgressDialog();
                if (result != null) {
                    List<String> sucessMacs = result.getData();
                    if (sucessMacs != null && sucessMacs.size() > 0) {
                        String msg = "";
                        for (int i = 0; i < sucessMacs.size(); i++) {
                            String mac = sucessMacs.get(i);
                            for (int j = 0; j < deviceBindInfos.size(); j++) {
                                DeviceBindInfo bindInfo = deviceBindInfos.get(j);
                                if (mac.equals(bindInfo.getDeviceMac())) {
                                    if (i == sucessMacs.size() - 1) {
                                        msg += bindInfo.getDeviceName();
                                    } else {
                                        msg += bindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }
                        // Receivers of "update_family_info" reload family and device data; this
                        // broadcast carries no extras.
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);
                        LogUtil.v("bind_device", "绑定成功：mac = " + deviceMac + "  时间：" + System.currentTimeMillis());
                        ToastUtil.show(DevicesManagerActivity.this, msg + "绑定成功");
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindLockStep3Activity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindLockStep2Activity.class);
                        ((BaseApplication) getApplication()).finishActivity(WaterImmersionBindActivity.class);
                        finish();
                    } else {
                        // A return code of "030230" on a coupled-label type goes to the same error
                        // screen that checkBindHistory opens, and the return stops the generic
                        // toast below from also showing.
                        String code = result.getRetCode();
                        if (!TextUtils.isEmpty(code) && code.equals("030230")
                                && DeviceTypeIdManager.needsCoupletLabel(typeId)) {
                            Intent intent = new Intent(DevicesManagerActivity.this, IotBindErrorActivity.class)
                                    .putExtra("type", typeId)
                                    .putExtra("isWifiDevice", isWifiDevice)
                                    .putExtra("name", deviceName)
                                    .putExtra("mac", deviceMac);
                            startActivity(intent);
                            finish();
                            ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep3Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep2Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(WaterImmersionBindActivity.class);
                            return;
                        }
                        // Any other server rejection only shows retInfo, and the screen stays open
                        // so the user can try again.
                        if (result.getRetInfo() != null) {
                            ToastUtil.show(DevicesManagerActivity.this, result.getRetInfo());
                        }
                    }
                    if (result.getRetInfo() != null) {
                        LogUtil.v("bind_device", result.getRetCode() + result.getRetInfo());
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                LogUtil.v("bind_device", "绑定失败：mac = " + deviceMac + "  时间：" + System.currentTimeMillis());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (code == -16005) {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, e.getMessage());
                    }
                } else {
                    ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Binds a Bluetooth lock through the server only, with no SDK bind first. The single entry
     * carries no owner marker and no coupled-label flag. On success it closes a longer list of
     * screens than the Wi-Fi path, including the lock, QR scan and channel selection screens.
     */
    private void bindBleDevice() {
        if (deviceBindInfos == null) {
            deviceBindInfos = new ArrayList<>();
        } else {
            deviceBindInfos.clear();
        }

        // The room comes from roomDeviceInfo, so a room must have been chosen; the save button
        // checks this before any bind path runs.
        DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
        deviceBindInfo.setDeviceMac(deviceMac);
        deviceBindInfo.setDeviceName(deviceName);
        deviceBindInfo.setDeviceTypeid(typeId);
        deviceBindInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
        deviceBindInfos.add(deviceBindInfo);

        showProgressDialog();
        bindDeviceList(deviceBindInfos, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                cancelProgressDialog();
                if (result != null) {
                    List<String> macs = result.getData();
                    if (macs != null && macs.size() > 0) {
                        String msg = "";
                        for (int i = 0; i < macs.size(); i++) {
                            String mac = macs.get(i);
                            for (int j = 0; j < deviceBindInfos.size(); j++) {
                                DeviceBindInfo bindInfo = deviceBindInfos.get(j);
                                if (mac.equals(bindInfo.getDeviceMac())) {

                                    if (i == macs.size() - 1) {
                                        msg += bindInfo.getDeviceName();
                                    } else {
                                        msg += bindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);
                        LogUtil.v("bind_device", " 绑定成功 时间：" + System.currentTimeMillis());
                        ToastUtil.show(DevicesManagerActivity.this, msg + "绑定成功");
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                        ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(YodarSelectChannelActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(NBLockConnectBleToothActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(NBLockBindChooseActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindBLELockActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindQrCodeScanActivity.class);
                        finish();
                    } else {
                        LogUtil.v("bind_device", " 绑定失败 时间：" + System.currentTimeMillis());
                        // Uses the same "030230" routing as bindSingleDeviceAndFinish; this list
                        // also closes BindQrCodeScanActivity.
                        String code = result.getRetCode();
                        if (!TextUtils.isEmpty(code) && code.equals("030230")
                                && DeviceTypeIdManager.needsCoupletLabel(typeId)) {
                            Intent intent = new Intent(DevicesManagerActivity.this, IotBindErrorActivity.class)
                                    .putExtra("type", typeId)
                                    .putExtra("isWifiDevice", isWifiDevice)
                                    .putExtra("name", deviceName)
                                    .putExtra("mac", deviceMac);
                            startActivity(intent);
                            finish();
                            ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep3Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep2Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(WaterImmersionBindActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindQrCodeScanActivity.class);
                            return;
                        }
                        if (result.getRetInfo() != null) {
                            ToastUtil.show(DevicesManagerActivity.this, result.getRetInfo());
                        }
                    }
                    // Runs after both branches when there is a result, and logs the code and info
                    // even after a successful bind.
                    LogUtil.d(result.getRetCode() + result.getRetInfo());
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                LogUtil.v("bind_device", " 绑定失败 时间：" + System.currentTimeMillis());
                // Unlike bindSingleDeviceAndFinish, any error other than the timeout shows a fixed
                // text, and the exception message goes only to the log.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (code == -16005) {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                        LogUtil.d("bind_device", e.getMessage());
                    }
                } else {
                    ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Binds one device through the server with the "owner" marker, used for type ids 1108, 1110
     * and 1113 to 1116 and for 0004, 0009 and 0010. No SDK bind happens first, so the device must
     * already be known to the server under deviceMac.
     */
    private void bindOwnerDevice() {
        if (deviceBindInfos == null) {
            deviceBindInfos = new ArrayList<>();
        } else {
            deviceBindInfos.clear();
        }

        DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
        deviceBindInfo.setDeviceMac(deviceMac);
        deviceBindInfo.setDeviceName(deviceName);
        deviceBindInfo.setDeviceTypeid(typeId);
        deviceBindInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
        // "owner" is placed in the entry's data field; the multi-mac and camera paths set the same
        // marker.
        deviceBindInfo.setData("owner");
        // A coupled-label type is flagged "1" and gets deviceCode as its serial number only when a
        // code exists; every other type is flagged "0".
        if (DeviceTypeIdManager.needsCoupletLabel(typeId)) {
            deviceBindInfo.setIsCoupletLabel("1");
            if (!TextUtils.isEmpty(deviceCode)) {
                deviceBindInfo.setSerialNo(deviceCode);
            }
        } else {
            deviceBindInfo.setIsCoupletLabel("0");
        }
        deviceBindInfos.add(deviceBindInfo);

        showProgressDialog();
        bindDeviceList(deviceBindInfos, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                cancelProgressDialog();
                if (result != null) {
                    List<String> macs = result.getData();
                    if (macs != null && macs.size() > 0) {
                        String msg = "";
                        for (int i = 0; i < macs.size(); i++) {
                            String mac = macs.get(i);
                            for (int j = 0; j < deviceBindInfos.size(); j++) {
                                DeviceBindInfo bindInfo = deviceBindInfos.get(j);
                                if (mac.equals(bindInfo.getDeviceMac())) {

                                    if (i == macs.size() - 1) {
                                        msg += bindInfo.getDeviceName();
                                    } else {
                                        msg += bindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);
                        LogUtil.v("bind_device", " 绑定成功 时间：" + System.currentTimeMillis());
                        ToastUtil.show(DevicesManagerActivity.this, msg + "绑定成功");
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                        ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(YodarSelectChannelActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(NBLockConnectBleToothActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(NBLockBindChooseActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindBLELockActivity.class);
                        finish();
                    } else {
                        LogUtil.v("bind_device", " 绑定失败 时间：" + System.currentTimeMillis());
                        String code = result.getRetCode();
                        if (!TextUtils.isEmpty(code) && code.equals("030230")
                                && DeviceTypeIdManager.needsCoupletLabel(typeId)) {
                            Intent intent = new Intent(DevicesManagerActivity.this, IotBindErrorActivity.class)
                                    .putExtra("type", typeId)
                                    .putExtra("isWifiDevice", isWifiDevice)
                                    .putExtra("name", deviceName)
                                    .putExtra("mac", deviceMac);
                            startActivity(intent);
                            finish();
                            ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                            ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep3Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(BindLockStep2Activity.class);
                            ((BaseApplication) getApplication()).finishActivity(WaterImmersionBindActivity.class);
                            return;
                        }
                        if (result.getRetInfo() != null) {
                            ToastUtil.show(DevicesManagerActivity.this, result.getRetInfo());
                        }
                    }
                    LogUtil.d(result.getRetCode() + result.getRetInfo());
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                LogUtil.v("bind_device", " 绑定失败 时间：" + System.currentTimeMillis());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (code == -16005) {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                        LogUtil.d("bind_device", e.getMessage());
                    }
                } else {
                    ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Binds one or more devices listed in deviceMac with commas, each under the same name and
     * type, through the server only. Example: "aa:01,aa:02" becomes two entries "AA:01" and
     * "AA:02". The success loop compares returned macs with these upper-cased values using equals,
     * so letter case decides whether a name is reported.
     */
    private void bindYodarDevices() {
        if (deviceBindInfos == null) {
            deviceBindInfos = new ArrayList<>();
        } else {
            deviceBindInfos.clear();
        }

        String macStr[] = null;
        // A value without a comma becomes a one-element array; deviceMac itself is left unchanged.
        if (deviceMac.contains(",")) {
            macStr = deviceMac.split(",");
        } else {
            macStr = new String[]{deviceMac};
        }
        for (int i = 0; i < macStr.length; i++) {
            DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
            deviceBindInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
            deviceBindInfo.setDeviceMac(macStr[i].toUpperCase());
            deviceBindInfo.setDeviceTypeid(typeId);
            deviceBindInfo.setDeviceName(deviceName);
            deviceBindInfos.add(deviceBindInfo);
        }
        showProgressDialog();
        bindDeviceList(deviceBindInfos, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                cancelProgressDialog();
                if (result != null) {
                    List<String> macs = result.getData();
                    if (macs != null && macs.size() > 0) {
                        String msg = "";
                        for (int i = 0; i < macs.size(); i++) {
                            String mac = macs.get(i);
                            for (int j = 0; j < deviceBindInfos.size(); j++) {
                                DeviceBindInfo bindInfo = deviceBindInfos.get(j);
                                if (mac.equals(bindInfo.getDeviceMac())) {

                                    if (i == macs.size() - 1) {
                                        msg += bindInfo.getDeviceName();
                                    } else {
                                        msg += bindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);
                        LogUtil.v("bind_device", "yodar 绑定成功 时间：" + System.currentTimeMillis());
                        ToastUtil.show(DevicesManagerActivity.this, msg + "绑定成功");
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                        ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(YodarSelectChannelActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceByBlueToothActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(VillaDoorMachineSelectActivity.class);
                        finish();
                    } else {
                        // This path has no "030230" routing; every server rejection just shows
                        // retInfo and keeps the screen open.
                        ToastUtil.show(DevicesManagerActivity.this, result.getRetInfo());
                    }
                    LogUtil.v("bind_device", result.getRetCode() + result.getRetInfo());
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                LogUtil.v("bind_device", "yodar 绑定失败 时间：" + System.currentTimeMillis());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (code == -16005) {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                        LogUtil.d("bind_device", e.getMessage());
                    }
                } else {
                    ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Same as bindYodarDevices but with each entry marked "owner"; the save button picks it for
     * types that isOwnerMultiMacDevice or isOwnerSplitMacDevice accept, before any other type
     * check.
     */
    private void bindYodarOwnerDevices() {
        if (deviceBindInfos == null) {
            deviceBindInfos = new ArrayList<>();
        } else {
            deviceBindInfos.clear();
        }

        String macStr[] = null;
        if (deviceMac.contains(",")) {
            macStr = deviceMac.split(",");
        } else {
            macStr = new String[]{deviceMac};
        }
        // Every entry uses the room of the screen's roomDeviceInfo, so all listed macs end up in
        // the same room.
        for (int i = 0; i < macStr.length; i++) {
            DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
            deviceBindInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
            deviceBindInfo.setDeviceMac(macStr[i].toUpperCase());
            deviceBindInfo.setDeviceTypeid(typeId);
            deviceBindInfo.setDeviceName(deviceName);
            deviceBindInfo.setData("owner");
            deviceBindInfos.add(deviceBindInfo);
        }
        showProgressDialog();
        bindDeviceList(deviceBindInfos, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                cancelProgressDialog();
                if (result != null) {
                    List<String> macs = result.getData();
                    if (macs != null && macs.size() > 0) {
                        String msg = "";
                        for (int i = 0; i < macs.size(); i++) {
                            String mac = macs.get(i);
                            for (int j = 0; j < deviceBindInfos.size(); j++) {
                                DeviceBindInfo bindInfo = deviceBindInfos.get(j);
                                if (mac.equals(bindInfo.getDeviceMac())) {

                                    if (i == macs.size() - 1) {
                                        msg += bindInfo.getDeviceName();
                                    } else {
                                        msg += bindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);
                        LogUtil.v("bind_device", "yodar 绑定成功 时间：" + System.currentTimeMillis());
                        ToastUtil.show(DevicesManagerActivity.this, msg + "绑定成功");
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                        ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(YodarSelectChannelActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(VillaDoorMachineSelectActivity.class);
                        finish();
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, result.getRetInfo());
                    }
                    LogUtil.v("bind_device", result.getRetCode() + result.getRetInfo());
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                LogUtil.v("bind_device", "yodar 绑定失败 时间：" + System.currentTimeMillis());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    if (code == -16005) {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                        LogUtil.d("bind_device", e.getMessage());
                    }
                } else {
                    ToastUtil.show(DevicesManagerActivity.this, "绑定失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Reloads the double-control label when another screen broadcasts
     * "update_double_control_data"; initViews registers it and onDestroy unregisters it.
     */
    private class UpdateDoubleControlDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("update_double_control_data")) {
                    queryDoubleControl();
                }
            }
        }
    }

    /**
     * Kept so that onDestroy can unregister the same instance that initViews registered.
     */
    private UpdateDoubleControlDataReceiver doubleControlReceiver;

    /**
     * Loads the multi-control links for the default gateway and shows the first link whose device
     * list contains this mac. The result is stored here and in the static
     * UsdkUtil.sharedControlBean.
     */
    private void queryDoubleControl() {
        showProgressDialog();
        ConnectService.getInstance().queryMultiControl(BaseApplication.getAppData().getDefaultGatewayMac(),
                new BaseCallBack<TwentyMultiControlBean>() {
                    @Override
                    public void onSuccess(TwentyMultiControlBean bean) {
                        cancelProgressDialog();
                        multiControlBean = bean;
                        UsdkUtil.sharedControlBean = multiControlBean;
                        // Links are searched in order, and the first device entry whose mac equals
                        // deviceMac sets "双控" plus that link's action id and stops. Example: one
                        // link with action id 3 and devices [X, Y], with deviceMac Y: X sets
                        // "去设定", then Y sets "双控3" and the method returns.
                        if (bean != null && bean.getLinks().size() > 0) {
                            for (int i = 0; i < bean.getLinks().size(); i++) {
                                List<TwentyMultiControlBean.LinksBean.DevListBean> devList = bean.getLinks().get(i).getDevList();
                                for (TwentyMultiControlBean.LinksBean.DevListBean devListBean : devList) {
                                    if (!TextUtils.isEmpty(deviceMac) && devListBean.getDevMac().equals(deviceMac)) {
                                        doubleControlType.setText("双控" + bean.getLinks().get(i).getActionId());
                                        return;
                                    }
                                    // Set for each device that does not match, so the label stays
                                    // "去设定" unless a later entry matches.
                                    doubleControlType.setText("去设定");
                                }
                            }
                        } else {
                            doubleControlType.setText("去设定");
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        cancelProgressDialog();
                        // The label keeps its previous text; the flag tells the multi-control
                        // screen that no data was loaded.
                        isGetDataFailed = true;
                    }
                });
    }

    /**
     * Removes this lock from the lock groups held in the static UsdkUtil.smartLockInfo and saves
     * the whole bean to the server under the stored phone number. Called after a successful unbind
     * of a lock type. Nothing happens when the static bean is null, and the save result is
     * ignored.
     */
    private void updateSmartLockInfo() {
        SmartLockInfoBean lockInfoBean = UsdkUtil.smartLockInfo;
        if (lockInfoBean != null) {
            List<Groupbean> groupbean = lockInfoBean.getGroupbean();
            if (groupbean != null && groupbean.size() > 0) {
                for (int i = 0; i < groupbean.size(); i++) {
                    // Only the first group whose lock mac equals deviceMac is removed; the break
                    // ends the loop right after remove, so the shifted indexes are never read.
                    if (deviceMac.equals(groupbean.get(i).getlockMac())) {
                        groupbean.remove(i);
                        break;
                    }
                }
            }
            lockInfoBean.setGroupbean(groupbean);
            // The phone number is read from shared preferences under "phone_num" and sent as the
            // key for the saved lock data.
            String phonenumber = SharedPreferenceUtil.getString(this, "phone_num");
            ConnectService.getInstance().saveSmartLockInfo(phonenumber, lockInfoBean, new BaseCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult bean) {

                }

                @Override
                public void onFailure(int code, IOException e) {

                }
            });
        }
    }

    /**
     * Expects an extras bundle with at least mac, name, typeId and from; getExtras() is used
     * without a null check, so starting this screen without extras throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_manager);
        ButterKnife.bind(this);
        deviceMac = getIntent().getExtras().getString("mac");
        deviceName = getIntent().getExtras().getString("name");
        // All spaces are removed, not only the ones at the ends: "客厅 灯" becomes "客厅灯".
        if (!TextUtils.isEmpty(deviceName) && deviceName.contains(" ")) {
            deviceName = deviceName.replaceAll(" ", "");
        }
        typeId = getIntent().getExtras().getString("typeId");
        from = getIntent().getExtras().getInt("from");
        // getStringExtra returns null when the extra is absent, which replaces the "" default;
        // later checks use TextUtils.isEmpty, so both count as "no code".
        deviceCode = getIntent().getStringExtra("deviceCode");
        isWifiDevice = getIntent().getBooleanExtra("isWifiDevice", false);
        LogUtil.d("deviceCode = " + deviceCode);
        lockNum = getIntent().getExtras().getString("lockNum");
        // In settings mode the save button is hidden and the read-only mac row is shown; in
        // binding mode the nickname sync button is hidden.
        if (from == 1) {
            activityName = (String) getIntent().getExtras().get("activity_name");

            setTitleBarText(getString(R.string.setting));
            saveBtn.setVisibility(View.GONE);
            macRl.setVisibility(View.VISIBLE);
        } else {
            setTitleBarText("设备管理");
            nickNameSyncBtn.setVisibility(View.GONE);
        }
        // Null when the caller passes no record; the block below then builds a minimal one.
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().getSerializable("room_device_info");
        sort = getIntent().getExtras().getInt("sort", 0);
        if (sort == 1) {
            roomDeviceInfos = (List<RoomDeviceInfo>) getIntent().getExtras()
                    .getSerializable("room_device_infos");
        }

        uuid = getIntent().getExtras().getString("uuid", "");
        model = getIntent().getExtras().getString("model");

        // The fallback has no room serial number, so the save button will ask for a room until the
        // room picker (request 501) fills it in.
        if (roomDeviceInfo == null) {
            roomDeviceInfo = new RoomDeviceInfo();
            roomDeviceInfo.setDeviceMac(deviceMac);
            roomDeviceInfo.setDeviceName(deviceName);
            roomDeviceInfo.setDeviceTypeid(typeId);
        }
        // The title-bar back button and the hardware back key both leave through exitWithResult,
        // so the caller always gets roomDeviceInfo back.
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithResult();
            }
        });
        // Must run after every field above is set, because initViews reads typeId, from, uuid,
        // model and roomDeviceInfo.
        initViews();
    }

    /**
     * Undoes what initViews and showGatewayUpdateDialog set up, so that no broadcast, MQTT message
     * or timeout reaches this activity after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, so a receiver that is not registered does
        // not stop the rest of the cleanup.
        try {
            if (doubleControlReceiver != null) {
                unregisterReceiver(doubleControlReceiver);
            }
        } catch (Exception e) {
        }
        if (upgradeVerifySubscription != null)
            MqttManager.getInstance().unsubscribe(upgradeVerifySubscription);
        if (versionReportSubscription != null)
            MqttManager.getInstance().unsubscribe(versionReportSubscription);
        // Removing message 1001 keeps the timeout from touching the dialog after the activity is
        // destroyed.
        upgradeTimeoutHandler.removeMessages(1001);
    }

    /**
     * Connects to the gateway with the stored access token and, if the connect succeeds, retries
     * the single bind.
     */
    private void connectToGateway() {
        // The gateway token is read from DataBaseManager under "uhome_access_token", with "" as
        // the default.
        String token = DataBaseManager.getInstance().getString("uhome_access_token", "");

        UpDeviceManager.getInstance().connectToGateway(token, new UpDeviceManager.ConnectToGatewayCallback() {
            @Override
            public void onCallback(uSDKErrorConst errorConst) {
                LogUtil.d("connectToGateway result =" + errorConst.getValue());
                // Every other result is only logged; the earlier bind failure has already been
                // reported to the user.
                if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                    bindSingleDeviceAndFinish();
                }
            }
        });
    }

    /**
     * Returns roomDeviceInfo with result code 0 so the caller picks up edits. onDestroy drops the
     * upgrade MQTT subscriptions.
     */
    private void exitWithResult() {
        Intent intent = new Intent();
        intent.putExtra("room_device_info", roomDeviceInfo);
        // Result code 0 is also what onActivityResult uses when an edit changes the record.
        setResult(0, intent);
        finish();
        LogUtil.i("DevicesManagerActivity", "用户退出设备绑定页面");
    }

    /**
     * Type id compared in initViews to show the version row; unbindDevice and bindSingleDevice
     * compare the same value written out as "06".
     */
    private static final String strid_backmusic_yodar = "06";

    /**
     * Reads the current volume from the lock and shows it as text. The listener returns true only
     * for a reply whose id matches the query command (0x05), so other replies go on to other listeners.
     */
    private void setupVolumeCallback() {
        BLELockProtocol.getInstance().sendLockQuery(new OnSendCMDResponseListener() {
            @Override
            public boolean handleResponse(BLECMDResult result) {
                // Replies with any other id return false and are left for other listeners.
                if (result.id == 0x05) {
                    // 第5字节为1表示应答成功
                    if (result.receivedData[5] == 0x01) {
                        // parseVolume returns 1 to 4 as labels 高, 中, 低 and 静音; any other value
                        // leaves the text unchanged.
                        int volume = BLELockProtocol.getInstance().parseVolume(result.receivedData);
                        // When the view is gone the reply is reported as not handled.
                        if (tv_volume == null) {
                            return false;
                        } else if (volume == 1) {
                            tv_volume.setText("高");
                        } else if (volume == 2) {
                            tv_volume.setText("中");
                        } else if (volume == 3) {
                            tv_volume.setText("低");
                        } else if (volume == 4) {
                            tv_volume.setText("静音");
                        }
                    }
                    // A matching reply counts as handled even when byte 5 is not 0x01, so a failed
                    // query leaves the old text in place.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets which rows are visible for the current mode and type, and runs from onResume, so every
     * return to the screen rebuilds the volume picker and repeats the network and lock queries
     * below. Settings mode adds the unbind button, lock, password, version, upgrade and module
     * rows. Binding mode hides those rows and, for batch binds, the name and mac rows.
     */
    private void updateViewsForMode() {
        if (from == 1) {
            unbindBtn.setVisibility(View.VISIBLE);
            // Lock types "0009" and "0010" get the volume picker, the Bluetooth version row and
            // the usage guide row; every other type hides them.
            if (typeId.equals("0009") || typeId.equals("0010")) {
                volumePickerView = new TempPickerView<>(this);
                ArrayList<String> list = new ArrayList<>();
                list.clear();
                list.add("高");
                list.add("中");
                list.add("低");
                list.add("静音");
                volumePickerView.setPicker(list, null, null, false);
                volumePickerView.setSelectOptions(0);
                volumePickerView.setCyclic(false);
                volumePickerView.setTitle("");
                volumePickerView.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int index, int options1, int options2) {
                        // The chosen index picks a byte from volumeLevels; a reply with id 0x0B
                        // and byte 5 equal to 0x01 counts as success and re-reads the volume, so
                        // the label shows what the lock reports rather than what was picked.
                        BLELockProtocol.getInstance().sendSettingByte(volumeLevels[index], new OnSendCMDResponseListener() {
                            @Override
                            public boolean handleResponse(BLECMDResult result) {
                                if (result.id == 0x0B) {
                                    if (result.receivedData[5] == 0x01) {
                                        setupVolumeCallback();
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });
                // Fills the volume label as soon as the screen shows, without waiting for a pick.
                setupVolumeCallback();
                volume_rl.setVisibility(View.VISIBLE);
                blue_tooth_version_rl.setVisibility(View.VISIBLE);
                tv_blue_tooth_version.setVisibility(View.VISIBLE);
                // Shows the last value read over Bluetooth as it is, without adding a "V" prefix.
                tv_blue_tooth_version.setText(BluetoothProtocol.getInstance().lastReadValue);
                blue_lock_useLead_rl.setVisibility(View.VISIBLE);
            } else {
                volume_rl.setVisibility(View.GONE);
                blue_tooth_version_rl.setVisibility(View.GONE);
                tv_blue_tooth_version.setVisibility(View.GONE);
                blue_lock_useLead_rl.setVisibility(View.GONE);
            }
            // For this type the safe-password row appears and the server is asked whether a
            // password exists. A result with retCode "00000" and existFlag 1 shows "去修改"; any
            // other result or a failure shows "去设置".
            if (typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
                setStorageSpace.setVisibility(View.GONE);
                macRl.setVisibility(View.VISIBLE);
                rl_safePwd.setVisibility(View.VISIBLE);
                ConnectService.getInstance().getAppList(new BaseCallBack<ExitSafePwdBean>() {
                    @Override
                    public void onSuccess(ExitSafePwdBean bean) {
                        if (bean != null && "00000".equals(bean.getRetCode()) && bean.getData().isExistFlag() == 1) {
                            if (null != tv_setSafePwd) {
                                tv_setSafePwd.setText("去修改");
                            }
                        } else {
                            if (null != tv_setSafePwd) {
                                tv_setSafePwd.setText("去设置");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        if (null != tv_setSafePwd) {
                            tv_setSafePwd.setText("去设置");
                        }
                    }
                });
            } else {
                macRl.setVisibility(View.VISIBLE);
                rl_safePwd.setVisibility(View.GONE);
            }
            // These four numeric types hide the mac row; type 1118 also shows the two custom-key
            // rows, which only show a toast when tapped.
            if (typeId.equals("1112") || typeId.equals("1111")
                    || typeId.equals("1117") || typeId.equals("1118")) {
                macRl.setVisibility(View.GONE);
                if (typeId.equals("1118")) {
                    defineDeviceEdit.setVisibility(View.VISIBLE);
                    defineDeviceAdd.setVisibility(View.VISIBLE);
                }
            }
            if (typeId.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")) {

                setpswName.setVisibility(View.VISIBLE);
            } else {
                setpswName.setVisibility(View.GONE);
            }
            if (typeId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
                setRiscoNumberRl.setVisibility(View.VISIBLE);
            } else {
                setRiscoNumberRl.setVisibility(View.GONE);
            }
            //显示版本信息
            if (DeviceTypeIdManager.getInstance().isGateway(typeId)
                    || DeviceTypeIdManager.getInstance().showsSoftwareVersion(typeId)
                    || DeviceTypeIdManager.getInstance().showsHardwareVersion(typeId)
                    || DeviceTypeIdManager.getInstance().isGatewayPro(typeId)
                    || DeviceTypeIdManager.getInstance().usesRemovAttribute(typeId)
                    || DeviceTypeIdManager.getInstance().showsFirmwareVersion(typeId)
                    || DeviceTypeIdManager.getInstance().hasVersionInfo(typeId)
                    || DeviceTypeIdManager.getInstance().reportsVersion(typeId)
                    || DeviceTypeIdManager.getInstance().reportsSoftwareVersion(typeId)
                    || DeviceTypeIdManager.getInstance().reportsHardwareVersion(typeId)
                    || DeviceTypeIdManager.getInstance().reportsFirmwareVersion(typeId)
                    || DeviceTypeIdManager.getInstance().supportsVersionQuery(typeId)
                    || DeviceTypeIdManager.getInstance().hasDeviceVersion(typeId)
                    || DeviceTypeIdManager.getInstance().hasFirmwareInfo(typeId)) {
                // The software and hardware rows are shown together even when the type has only
                // one version; an empty value shows "--".
                softVerRl.setVisibility(View.VISIBLE);
                hardVerRl.setVisibility(View.VISIBLE);
                String softver = null;
                String hardver = null;
                if (null != roomDeviceInfo) {
                    softver = roomDeviceInfo.getDeviceSoftwareVersion();
                    hardver = roomDeviceInfo.getDeviceHardwareVersion();
                }
                if (!TextUtils.isEmpty(softver)) {
                    softVerTv.setText("V" + softver);
                } else {
                    softVerTv.setText("--");
                }
                if (!TextUtils.isEmpty(hardver)) {
                    hardVerTv.setText("V" + hardver);
                } else {
                    hardVerTv.setText("--");
                }
            } else {
                softVerRl.setVisibility(View.GONE);
                hardVerRl.setVisibility(View.GONE);
            }
            // Only gateway types ask the server whether an upgrade exists; the device must be in
            // the default device map, and the map value is cast to GatewayDevice.
            if (DeviceTypeIdManager.getInstance().isGateway(typeId)
                    || DeviceTypeIdManager.getInstance().isGatewayPro(typeId)) {
                newVersionRl.setVisibility(View.VISIBLE);
                GatewayDevice device = (GatewayDevice) BaseApplication.getAppData()
                        .getDefaultUpDeviceMap()
                        .get(roomDeviceInfo.getDeviceMac());
                // The upgrade row only opens the update dialog when the server reports an upgrade.
                // Without a gateway device in the map, the row keeps its layout text.
                if (device != null) {
                    device.controlGetUpdateInfo(new BaseCallBack<DeviceUpdateResult>() {
                        @Override
                        public void onSuccess(DeviceUpdateResult welfareData) {
                            if (newVersionTv != null) {
                                if (welfareData.isSuccess()) {
                                    // When isUpgrade is 1 the row opens the upgrade dialog with
                                    // the server's description; an empty description makes the
                                    // click do nothing. The return keeps the latest-version reset
                                    // below from running.
                                    if (welfareData.getIsUpgrade() == 1) {
                                        newVersionTv.setText(R.string.has_new_version);
                                        newVersionRl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (!TextUtils.isEmpty(welfareData.getDescription())) {
                                                    showGatewayUpdateDialog(device, welfareData.getDescription());
                                                }
                                            }
                                        });
                                        return;
                                    }
                                    // Reached when the query succeeds but reports no upgrade; a
                                    // failed query leaves the row as it was.
                                    if (!(newVersionTv == null || newVersionRl == null)) {
                                        newVersionTv.setText(R.string.latest_version);
                                        newVersionRl.setOnClickListener(null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, IOException e) {
                            // The failure is only logged, and the row keeps whatever text it had.
                            LogUtil.d(code + "    " + Log.getStackTraceString(e));
                        }
                    });
                }
            } else {
                newVersionRl.setVisibility(View.GONE);

            }
            // The module row shows the stored software version, formatted as "V" plus the version
            // or "--".
            if (DeviceTypeIdManager.getInstance().hasModuleVersion(typeId)) {
                moduleVerRl.setVisibility(View.VISIBLE);
                String softver = null;
                if (null != roomDeviceInfo) {
                    softver = roomDeviceInfo.getDeviceSoftwareVersion();
                }

                if (!TextUtils.isEmpty(softver)) {
                    moduleVerTv.setText("V" + softver);
                } else {
                    moduleVerTv.setText("--");
                }

            } else {
                moduleVerRl.setVisibility(View.GONE);
            }
        } else if (from == 0) {
            /* 解绑按钮  */
            unbindBtn.setVisibility(View.GONE);
            // Binding mode hides every settings-only row no matter what the type is.
            setStorageSpace.setVisibility(View.GONE);
            setpswName.setVisibility(View.GONE);
            setRiscoNumberRl.setVisibility(View.GONE);
            riscoConfig.setVisibility(View.GONE);
            riscoProtectManager.setVisibility(View.GONE);
            if (sort == 1) {
                // 批量绑定，隐藏名称和MAC
                setDeviceNameRl.setVisibility(View.GONE);
                // In a batch the name and mac belong to several devices, so neither row applies.
                setDeviceMacRl.setVisibility(View.GONE);
                // This type cannot be bound in a batch: the screen shows a toast and closes as
                // soon as it first resumes.
                if (typeId.equals("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740")) {
                    ToastUtil.show(DevicesManagerActivity.this, "该设备不支持同时绑定多个");
                    finish();
                }

            }
        }
    }

    /**
     * Read-only mac row; onCreate shows it in settings mode, and updateViewsForMode may hide it
     * again for certain types.
     */
    @BindView(R.id.set_mac_rl)
    RelativeLayout macRl;
    @BindView(R.id.mac_tv)
    TextView macTv;

    /**
     * One-time setup from onCreate: fills the name and mac fields, sets which rows show for each
     * type, shows the room and model, registers the double-control receiver and, in settings mode,
     * loads the thermostat version list, panel numbers, music-host version and the getCmiitId row.
     */
    private void initViews() {
        rvDeviceVersion.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the version list scrolls with the page rather than by itself.
        rvDeviceVersion.setNestedScrollingEnabled(false);
        deviceNameTv.setText(deviceName);
        deviceMacEt.setText(deviceMac);
        macTv.setText(deviceMac);
        // For this camera type a non-empty uuid takes the place of deviceMac; the two mac text
        // fields were filled just above, so they still show the value from before the swap.
        if (typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
            if (!TextUtils.isEmpty(uuid))
                deviceMac = uuid;
            deviceMacEt.setFocusable(true);
            deviceMacEt.setFocusableInTouchMode(true);
            // The scan button and the editable mac row are shown only while binding; the scan
            // result comes back as request 503.
            if (from == 0) {
                iv_camerauuid.setVisibility(View.VISIBLE);
                setDeviceMacRl.setVisibility(View.VISIBLE);
            }
        } else if (typeId.equals("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740")
                || typeId.equals("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40")) {
            setDeviceTypeRl.setVisibility(View.VISIBLE);
            deviceMacEt.setFocusable(false);
            deviceMacEt.setFocusableInTouchMode(false);
            setDeviceMacRl.setVisibility(View.GONE);
        } else if (typeId.equals("201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40")
                || typeId.equals("201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40")
                || typeId.equals("201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740")
                || typeId.equals("201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40")
                || typeId.equals("201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640")
                || typeId.equals("201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40")
                || typeId.equals("201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940")
                || typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")
                || typeId.equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40")   //    双控
                || typeId.equals("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440")
                || typeId.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40")
                || typeId.equals("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40")) {

            deviceMacEt.setFocusable(false);
            deviceMacEt.setFocusableInTouchMode(false);
            setDeviceMacRl.setVisibility(View.GONE);
            // These four types support double control; in settings mode the row starts as "去设定"
            // and is updated when queryDoubleControl returns.
            if (typeId.equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40")
                    || typeId.equals("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440")
                    || typeId.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40")
                    || typeId.equals("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40")) {
                if (from == 1) {
                    doubleControlRl.setVisibility(View.VISIBLE);
                    doubleControlType.setText("去设定");
                    queryDoubleControl();

                } else {
                    doubleControlRl.setVisibility(View.GONE);
                }
            }
        } else if (typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
            if (from == 1) {
                nickNameSyncBtn.setVisibility(View.VISIBLE);
            } else {
                nickNameSyncBtn.setVisibility(View.GONE);
            }
        } else if (typeId.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
            if (from == 1) {
                riscoConfig.setVisibility(View.VISIBLE);
                riscoProtectManager.setVisibility(View.VISIBLE);
            }
        } else {
            deviceMacEt.setFocusable(false);
            deviceMacEt.setFocusableInTouchMode(false);
            setDeviceMacRl.setVisibility(View.GONE);
            nickNameSyncBtn.setVisibility(View.GONE);
        }
        // When there is no room name the label keeps its layout text and color.
        if (roomDeviceInfo != null && roomDeviceInfo.getRoomName() != null) {
            roomNameTv.setText(roomDeviceInfo.getRoomNameWithFloorName());
            roomNameTv.setTextColor(getResources().getColor(R.color.black_333));
        }
        if (model != null) {
            deviceTypeTv.setText(model);
        }
        // Registered on every create and unregistered in onDestroy, so each instance holds exactly
        // one receiver.
        doubleControlReceiver = new UpdateDoubleControlDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_double_control_data");
        registerReceiver(doubleControlReceiver, filter);
        // Thermostat-family types load their component versions in settings mode; the adapter is
        // set only for a non-empty list, so an empty reply leaves the list blank.
        if (from == 1 && (
                typeId.equals("1114") || typeId.equals("1116") || typeId.equals("1115")
                        || typeId.equals("1110") || typeId.equals("1113") || typeId.equals("1108"))) {
            ConnectService.getInstance().getTyTempControlVersion(deviceMac, "0", new BaseCallBack<BaseDataResult<List<TyTempControlVersionBean>>>() {
                @Override
                public void onFailure(int code, IOException e) {
                    // A failed version query changes nothing on screen.
                    e.toString();
                }

                @Override
                public void onSuccess(BaseDataResult<List<TyTempControlVersionBean>> response) {
                    if (response != null) {
                        List<TyTempControlVersionBean> list = response.getData();
                        if (list != null && list.size() > 0) {
                            rvDeviceVersion.setAdapter(new DeviceManagerSettingVersionAdapter(DevicesManagerActivity.this, list));
                        }
                    }
                }
            });
        }
        LogUtil.d("from = " + from);
        LogUtil.d("typeId = " + typeId + "  strid_backmusic_yodar = " + strid_backmusic_yodar);
        String type;
        if (from == 1) {
            // The "netNum" extra holds both numbers at its end: for "XYZ12345" (length 8),
            // substring(3, 6) gives net number "123" and substring(6) gives panel number "45".
            // Values of five characters or fewer are skipped.
            if (typeId.equals("201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940")) {
                netNumLayout.setVisibility(View.VISIBLE);
                panelNumLayout.setVisibility(View.VISIBLE);

                String netInfo = getIntent().getStringExtra("netNum");
                if (!TextUtils.isEmpty(netInfo) && netInfo.length() > 5) {
                    String netNum = netInfo.substring(netInfo.length() - 5, netInfo.length() - 2);
                    String panelNum = netInfo.substring(netInfo.length() - 2);
                    netNumTv.setText(netNum);
                    panelNumTv.setText(panelNum);
                }

            } else if (typeId.equals(strid_backmusic_yodar)) {
                versionRl.setVisibility(View.VISIBLE);
                String version = null;
                if (null != roomDeviceInfo) {
                    String mac = roomDeviceInfo.getDeviceMac();
                    UpDevice device = UpDeviceCenter.getInstance().getDeviceByMac(mac);
                    if (device != null)
                        version = "" + ((YodarDevice) device).getVersion();
                }

                if (!TextUtils.isEmpty(version) && !version.equals("0")) {
                    versionTv.setText(version);
                } else {
                    versionTv.setText("--");
                }
            }
            // Any type for which getCmiitId returns nothing hides the row.
            type = DeviceTypeIdManager.getInstance().getCmiitId(typeId);
            if (TextUtils.isEmpty(type)) {
                cmiitIdRl.setVisibility(View.GONE);
            } else {
                cmiitIdRl.setVisibility(View.VISIBLE);
                cmiitIdTv.setText(type);
            }
        }
    }

    /**
     * True only in settings mode and only for the two gateway type ids that carry the
     * authorisation block.
     */
    private boolean needsGatewayAuth() {
        return ("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540".equals(typeId)
                || "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440".equals(typeId))
                && from == 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Redraws the mode rows and the authorisation state on every resume, so changes made on other
     * screens appear when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateViewsForMode();
        refreshAuthState();
    }

    /**
     * Runs after the user confirms an unbind. Nothing is sent to the server unless the device is
     * in the default device map. Depending on the type, it first sends a delete or remove
     * attribute to the device without waiting for an answer, then calls unbindDevice, whose
     * callbacks close the progress dialog.
     */
    private void onUnbindClick() {
        // 通过sdk进行控制解绑设备。
        UpDevice device = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        if (device != null) {
            showProgressDialog();
            // This deleteDevice command is independent of the remove block below, so a type that
            // needs both gets two commands.
            if (DeviceTypeIdManager.getInstance().needsDeleteDeviceOnUnbind(device.getTypeId())) {
                LinkedHashMap<String, String> roomInfo = new LinkedHashMap<String, String>();
                roomInfo.put("deleteDevice", String.valueOf(true));
                device.execDeviceOperationOneParams(
                        roomInfo, null, false,
                        new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {

                            }
                        });
            }
            if (DeviceTypeIdManager.getInstance().needsRemoveOnUnbind(device.getTypeId())
                    || DeviceTypeIdManager.getInstance().isGatewayPro(device.getTypeId())) {
                LinkedHashMap<String, String> roomInfo = new LinkedHashMap<String, String>();
                // Picks the attribute that this type understands: deleteDevice=true, remov=true or
                // remove=true for boolean types, and remove=1 for the rest.
                if (DeviceTypeIdManager.getInstance().usesBooleanRemoveValue(device.getTypeId())) {
                    if (DeviceTypeIdManager.getInstance().usesDeleteDeviceAttribute(device.getTypeId()))
                        roomInfo.put("deleteDevice", String.valueOf(true));
                    else {
                        if (DeviceTypeIdManager.getInstance().usesRemovAttribute(device.getTypeId())) {
                            roomInfo.put("remov", String.valueOf(true));
                        } else {
                            roomInfo.put("remove", String.valueOf(true));
                        }
                    }
                } else {
                    roomInfo.put("remove", "1");
                }
                device.execDeviceOperationOneParams(
                        roomInfo, null, false,
                        new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {

                            }
                        });
                // The server unbind is started straight after the device command is queued, not
                // after the device replies.
                unbindDevice(roomDeviceInfo);

            } else unbindDevice(roomDeviceInfo);//直接走服务端解绑逻辑
        } else {
            ToastUtil.showLong(this, "解绑失败，稍后重试");
        }

    }

    /**
     * 更新授权状态
     */
    private void refreshAuthState() {
        // Authorised gateways show only the status text. Unauthorised ones show the hint and the
        // action; the action is enabled in blue only when the gateway is reached over the local
        // network, and greyed out at alpha 0.6 otherwise. Called from onResume and after every
        // autoAuth callback.
        if (needsGatewayAuth()) {
            GatewayDevice device = (GatewayDevice) BaseApplication.getAppData()
                    .getDefaultUpDeviceMap()
                    .get(roomDeviceInfo.getDeviceMac());
            if (null != device) {
                tvControlAuth.setVisibility(device.isAuthed() ? View.GONE : View.VISIBLE);
                tvAuthDesc.setVisibility(device.isAuthed() ? View.GONE : View.VISIBLE);
                tvAuthStatus.setVisibility(device.isAuthed() ? View.VISIBLE : View.GONE);
                // The text is set every time, but visibility decides whether it is shown.
                tvAuthStatus.setText("已授权");
                if (UpSdkDeviceNetTypeConst.LOCAL.equals(device.getNetType())) {
                    tvAuthDesc.setText("网关未授权，场景联动时无法控制WiFi设备，请手动授权！");
                    tvControlAuth.setEnabled(true);
                    tvControlAuth.setClickable(true);
                    tvControlAuth.setTextColor(Color.parseColor("#5f84ee"));
                    tvControlAuth.setAlpha(1);
                } else {
                    tvAuthDesc.setText("请将手机与网关放到同一个局域网下，才可以查看授权状态！");
                    tvControlAuth.setTextColor(Color.parseColor("#666666"));
                    tvControlAuth.setEnabled(false);
                    tvControlAuth.setClickable(false);
                    tvControlAuth.setAlpha(0.6f);
                }

            } else {
                // With no gateway object the state cannot be read, so the block asks the user to
                // join the gateway's local network and disables the action.
                tvAuthStatus.setVisibility(View.GONE);
                tvAuthDesc.setText("请将手机与网关放到同一个局域网下，才可以查看授权状态！");
                tvControlAuth.setVisibility(View.VISIBLE);
                tvControlAuth.setTextColor(Color.parseColor("#666666"));
                tvControlAuth.setEnabled(false);
                tvControlAuth.setClickable(false);
                tvControlAuth.setAlpha(0.6f);
            }
            // The block is shown for both outcomes above and hidden for every other type or mode.
            conlayoutAuth.setVisibility(View.VISIBLE);
        } else {
            conlayoutAuth.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.device_save_btn, R.id.device_camerauuid,
            R.id.device_unbind_btn, R.id.device_nickname_sync_btn,
            R.id.set_room_double_control_rl, R.id.set_room_name_pswName,
            R.id.device_protect_manager, R.id.rl_risco_config,
            R.id.set_storage_space_rl,
            R.id.set_room_name_rl, R.id.set_device_type_rl, R.id.set_device_name_rl,
            R.id.rl_safePwd,
            R.id.set_device_numberl_rl, R.id.blue_lock_useLead_rl,
            R.id.set_define_device_add, R.id.set_define_device_edit,
            R.id.tv_control_auth,
            R.id.volume_rl})
    public void onViewClick(View view) {
        // Rows that are hidden for the current type or mode cannot be clicked, so most cases
        // assume the type checks that made their row visible.
        switch (view.getId()) {

            // Each of the six autoAuth outcomes closes the dialog and calls refreshAuthState, so
            // the screen always re-reads the device's auth state instead of using the value passed
            // to the callback.
            case R.id.tv_control_auth: {
                if (needsGatewayAuth()) {
                    showLoadingDialog();
                    GatewayDevice gatewayDevice = (GatewayDevice) BaseApplication.getAppData()
                            .getDefaultUpDeviceMap()
                            .get(roomDeviceInfo.getDeviceMac());
                    gatewayDevice.autoAuth(new GatewayDevice.IAutoAuth() {
                        @Override
                        public void getAuthState(Boolean authed) {
                            cancelProgressDialog();
                            refreshAuthState();
                        }

                        @Override
                        public void getAuthFail(uSDKErrorConst errorConst) {
                            cancelProgressDialog();
                            refreshAuthState();
                        }

                        @Override
                        public void controlAuthFail(uSDKErrorConst errorConst) {
                            cancelProgressDialog();
                            refreshAuthState();
                        }

                        @Override
                        public void controlAuthFailAuthing() {
                            cancelProgressDialog();
                            refreshAuthState();
                        }

                        @Override
                        public void controlAuthFailDeviceOffLine() {
                            cancelProgressDialog();
                            refreshAuthState();
                        }

                        @Override
                        public void controlAuthSuccess(uSDKErrorConst usdKErrorConst) {
                            cancelProgressDialog();
                            refreshAuthState();
                        }
                    });
                }
            }
            break;
            case R.id.set_define_device_edit:
                showToast("编辑已学习的自定义按键");
                break;
            case R.id.set_define_device_add:
                showToast("添加自定义按键");
                break;
            case R.id.blue_lock_useLead_rl:
                startActivity(new Intent(this, BlueToothLockUseLeadActivity.class));
                break;
            // Sends the stored name to the device through the "updateDeviceName" operation; the
            // parameter map is built only once for the life of the screen.
            case R.id.device_nickname_sync_btn: {
                if (nicknameSyncParams == null) {
                    String access_token = PreferencesUtils.getString(
                            BaseApplication.getContext(), "accessToken_lgsus", "");
                    nicknameSyncParams = new LinkedHashMap<String, String>();
                    nicknameSyncParams.put("appId", "YOUR_APP_ID");
                    nicknameSyncParams.put("appKey", "YOUR_APP_KEY");
                    nicknameSyncParams.put("accessToken", access_token);
                    nicknameSyncParams.put("clientId",
                            usdkUtil.sdkClient.getClientId());
                    // The client id and domain address come from the shared UsdkUtil taken in the
                    // constructor.
                    nicknameSyncParams.put("domainIp", usdkUtil.domainIp);//domain地址
                    nicknameSyncParams.put("timeStamp", System.currentTimeMillis() + "");
                    nicknameSyncParams.put("appVersion", getAppVersion() + "");
                }
                UpDevice device = BaseApplication.getAppData()
                        .getDefaultUpDeviceMap()
                        .get(deviceMac);
                // A missing or offline device gets the failure toast at once, with no request
                // sent.
                if (device != null && device.isOnline()) {
                    showProgressDialog();
                    device.execDeviceOperation(nicknameSyncParams, "updateDeviceName",
                            new UpExecOperationResultCallBack() {

                                @Override
                                public void onResult(UpDeviceResult result) {
                                    cancelProgressDialog();
                                    if (result.getError() == UpDeviceError.OK) {
                                        ToastUtil.show(DevicesManagerActivity.this, "昵称同步成功");
                                    } else {
                                        ToastUtil.show(DevicesManagerActivity.this, "昵称同步失败");
                                    }
                                }
                            });
                } else {
                    ToastUtil.show(DevicesManagerActivity.this, "昵称同步失败");
                }
            }
            break;
            case R.id.device_save_btn:
                // Every bind needs a room; without a room serial number the user is only asked to
                // choose one.
                if (roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getRoomSerialNo())) {
                    // 该类型必须先选择设备型号
                    if (typeId.equals("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740")) {
                        // The model picker must have run for this type; the chosen brand and model
                        // go into roomDeviceInfo before the bind.
                        if (deviceAttribute == null) {
                            ToastUtil.show(this, "请选择设备型号");
                            return;
                        }
                        roomDeviceInfo.setDeviceBrand(deviceAttribute.brand);
                        roomDeviceInfo.setDeviceModel(deviceAttribute.model);
                    }

                    LogUtil.i("DevicesManagerActivity",
                            "用户点击保存按钮");
                    // In settings mode the save button is hidden and this branch does nothing.
                    if (from == 0) {
                        if (sort == 0) {
                            //此处处理单一设备的绑定
                            LogUtil.v("bind_device", "开始绑定时间：" + System.currentTimeMillis());
                            // The order of checks matters: owner multi-mac types go first, then
                            // the one multi-mac type, then owner types, Bluetooth locks and
                            // cameras; everything else falls through to the name check and
                            // checkBindHistory.
                            if (DeviceTypeIdManager.getInstance().isOwnerMultiMacDevice(typeId)
                                    || DeviceTypeIdManager.getInstance().isOwnerSplitMacDevice(typeId)) {
                                bindYodarOwnerDevices();
                            } else {
                                if (typeId
                                        .equals("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40")) {
                                    bindYodarDevices();
                                } else if (typeId.equals("1108") ||
                                        typeId.equals("1113") || typeId.equals("1110")
                                        || typeId.equals("1114") || typeId.equals("1115") ||
                                        typeId.equals("1116")) {
                                    bindOwnerDevice();

                                } else if (typeId.equals("0009") || typeId.equals("0010") || typeId.equals("0004")) {
                                    bindOwnerDevice();

                                } else if (DeviceTypeIdManager.getInstance().isBleLockDevice(typeId)) {
                                    bindBleDevice();
                                } else if (typeId.equals("1007") || typeId.equals("1207") || typeId.equals("1307")) {
                                    LogUtil.i("DevicesManagerActivity",
                                            "用户绑定摄像机相关设备");
                                    // An "isBindReady" value of "2" means the camera is already
                                    // bound: the setup screens close with a toast and nothing is
                                    // bound, and this screen stays open.
                                    if ("2".equals(getIntent().getStringExtra("isBindReady"))) {
                                        LogUtil.i("DevicesManagerActivity",
                                                "摄像机已被绑定，绑定失败");
                                        ToastUtil.show(this, "摄像机已被绑定");
                                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(BindCameraActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(CameraConnectingActivity.class);
                                        ((BaseApplication) getApplication()).finishActivity(NoVoiceActivity.class);
                                        return;
                                    }
                                    // The camera entry carries the owner marker, the coupled-label
                                    // flag, the binding code when present and the "cameraBindKey"
                                    // extra, and it replaces anything in deviceBindInfos.
                                    DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
                                    deviceBindInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
                                    deviceBindInfo.setDeviceMac(deviceMac);
                                    deviceBindInfo.setDeviceName(deviceName);
                                    deviceBindInfo.setDeviceTypeid(typeId);
                                    deviceBindInfo.setData("owner");
                                    //摄像机需绑定码
                                    if (DeviceTypeIdManager.needsCoupletLabel(typeId)) {
                                        deviceBindInfo.setIsCoupletLabel("1");
                                        //设置绑定码
                                        if (!TextUtils.isEmpty(deviceCode)) {
                                            deviceBindInfo.setSerialNo(deviceCode);
                                        }
                                    } else {
                                        deviceBindInfo.setIsCoupletLabel("0");
                                    }
                                    deviceBindInfo.setCameraBindKey(getIntent().getStringExtra("cameraBindKey"));
                                    if (deviceBindInfos == null) {
                                        deviceBindInfos = new ArrayList<>();
                                    } else {
                                        deviceBindInfos.clear();
                                    }
                                    deviceBindInfos.add(deviceBindInfo);
                                    showProgressDialog();
                                    // For these types a user bind time window is opened first with
                                    // the APP_ID and APP_KEY from the manifest metadata and a
                                    // duration of 30, and bindCamera runs only if that succeeds. A
                                    // missing package only prints the exception.
                                    if (DeviceTypeIdManager.getInstance().needsBindTimeWindow(typeId)) {
                                        //先开启用户绑定时间窗口，成功后再绑定
                                        try {
                                            ApplicationInfo appInfo = getPackageManager()
                                                    .getApplicationInfo(getPackageName(),
                                                            PackageManager.GET_META_DATA);
                                            String appId = appInfo.metaData.getString
                                                    ("APP_ID");
                                            String appkey = appInfo.metaData.getString
                                                    ("APP_KEY");
                                            Binding.getSingleInstance().openUserBindTimeWindow
                                                    (appId,
                                                            appkey,
                                                            30, new ICallback<Void>() {
                                                                @Override
                                                                public void onSuccess(Void v) {
                                                                    bindCamera();
                                                                }

                                                                @Override
                                                                public void onFailure(uSDKError
                                                                                              uSDKError) {
                                                                    LogUtil.d(
                                                                            "DevicesManagerActivity",
                                                                            "绑定摄像机失败了," + uSDKError.toString());
                                                                    cancelProgressDialog();
                                                                    ToastUtil.show(DevicesManagerActivity.this,
                                                                            "绑定失败，请重试");
                                                                }
                                                            });
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        bindCamera();
                                    }

                                } else {
                                    // Leading and trailing spaces are trimmed, then the name must
                                    // be non-empty, at most 8 characters and accepted by
                                    // DataUtils.isValidName; for example "客厅灯" has 3 characters
                                    // and passes the length check.
                                    deviceName = deviceName != null ? deviceName.trim() : deviceName;
                                    if (!TextUtils.isEmpty(deviceName) && deviceName.length() <= 8 && DataUtils.isValidName(deviceName)) {
                                        // For this camera type the edit text holds the scanned QR
                                        // value: a successful decrypt gives the uuid, a failed one
                                        // falls back to the raw text, and an empty result asks the
                                        // user to scan.
                                        if (typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
                                            // 解密二维码中的uuid
                                            deviceMac = Util.decryptUuid(deviceMacEt.getText().toString());
                                            if (TextUtils.isEmpty(deviceMac)) {
                                                LogUtil.d("uws", "摄像机uuid解密失败");
                                                deviceMac = deviceMacEt.getText().toString();
                                            }
                                            if (TextUtils.isEmpty(deviceMac)) {
                                                ToastUtil.show(this, "请扫描二维码");
                                                return;
                                            } else {
                                                roomDeviceInfo.setDeviceMac(deviceMac);
                                            }

                                        }
                                        checkBindHistory();
                                    } else {
                                        ToastUtil.show(this, String.format(
                                                getString(R.string.toast_letter_num_andr_characters), 8));
                                    }
                                }
                            }
                        } else {
                            // Batch bind of roomDeviceInfos; bindMultipleDevices rejects empty
                            // lists and lists of more than ten devices.
                            LogUtil.d("bind_device", "多设备绑定：" + System.currentTimeMillis());
                            showProgressDialog();
                            bindMultipleDevices(new BaseCallBack<BaseDataResult<List<String>>>() {
                                @Override
                                public void onSuccess(BaseDataResult<List<String>> result) {
                                    cancelProgressDialog();
                                    if (result != null) {
                                        List<String> sucessMacs = result.getData();
                                        // Builds the same "、"-joined name list as the single bind,
                                        // from the entries that bindRoomDevice left in
                                        // deviceBindInfos.
                                        if (sucessMacs != null && sucessMacs.size() > 0) {
                                            String msg = "";
                                            for (int i = 0; i < sucessMacs.size(); i++) {
                                                String mac = sucessMacs.get(i);
                                                for (int j = 0; j < deviceBindInfos.size(); j++) {
                                                    DeviceBindInfo bindInfo = deviceBindInfos.get(j);
                                                    if (mac.equals(bindInfo.getDeviceMac())) {
                                                        if (i == sucessMacs.size() - 1) {
                                                            msg += bindInfo.getDeviceName();
                                                        } else {
                                                            msg += bindInfo.getDeviceName() + "、";
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                            Intent intent = new Intent();
                                            intent.setAction("update_family_info");
                                            sendBroadcast(intent);
                                            LogUtil.d("bind_device", "多设备绑定成功：" + System.currentTimeMillis());
                                            ToastUtil.show(DevicesManagerActivity.this, msg + "绑定成功");
                                            ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                                            ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                                            ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                                            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                                            ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                                            ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                                            ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                                            finish();
                                        } else {
                                            ToastUtil.show(DevicesManagerActivity.this, result.getRetInfo());
                                        }
                                        LogUtil.v("bind_device", result.getRetCode() + result.getRetInfo());
                                    }
                                }

                                @Override
                                public void onFailure(int code, IOException e) {
                                    cancelProgressDialog();
                                    // Any failure in the batch chain, including "no device could
                                    // be bound", shows this one fixed text.
                                    ToastUtil.show(DevicesManagerActivity.this, "绑定失败稍后重试");
                                }
                            });
                        }
                    }
                    break;
                } else {
                    ToastUtil.show(this, "请选择设备所在房间");
                    break;
                }
            // The scanner returns a record whose mac replaces the current one; see request 503 in
            // onActivityResult.
            case R.id.device_camerauuid: {
                Intent intent2_bind = new Intent(this,
                        QRcodeScanActivity.class);
                intent2_bind.putExtra("typeId", typeId);
                intent2_bind.putExtra("name", deviceNameTv.getText().toString());
                intent2_bind.putExtra("from", 0);
                intent2_bind.putExtra("room_device_info", roomDeviceInfo);
                startActivityForResult(intent2_bind, 503);
                break;
            }
            case R.id.set_device_name_rl:
                Intent intent_setname = new Intent(this,
                        DeviceChangeNameActivity.class);
                // "fromset" tells the rename screen that it was opened from settings mode; the new
                // name comes back as request 504.
                if (from == 1) {
                    intent_setname.putExtra("fromset", "yes");
                }
                intent_setname.putExtra("room_device_info", roomDeviceInfo);
                startActivityForResult(intent_setname, 504);
                break;
            case R.id.set_room_name_rl:

                Intent intent_setroom = new Intent(this,
                        DeviceBindRoomActivity.class);
                // The room picker returns "room_info" under request 501.
                intent_setroom.putExtra("from", 1);
                if (from == 1) {
                    intent_setroom.putExtra("fromset", "yes");
                }
                intent_setroom.putExtra("room_device_info", roomDeviceInfo);
                startActivityForResult(intent_setroom, 501);
                break;
            case R.id.set_device_type_rl:
                // Only the two types that initViews shows this row for have a model list.
                String[] models = null;
                if (typeId.equals("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740")) {
                    models = new String[] {"KJ410F-HY01A(B)", "KJ600F-HY0*", "KJ800F-HY0*", "KJ1000F-HY0*"};
                } else if (typeId.equals("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40")) {
                    models = new String[] {"US-21Z1T", "US-21Z2T"};
                }

                UniversalBottomPopupWindow deviceTypeWindow = new UniversalBottomPopupWindow(this, "型号", Arrays.asList(models));
                deviceTypeWindow.setOnItemClickListener(new UniversalBottomPopupWindow.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position, String str) {
                        // The brand is a fixed value and the model is the text of the picked item;
                        // a non-empty model is also shown in the type label.
                        deviceAttribute = new DeviceAttribute("Haier", str);
                        if (!TextUtils.isEmpty(deviceAttribute.model))
                            deviceTypeTv.setText(deviceAttribute.model);
                    }
                });
                deviceTypeWindow.show();
                break;
            case R.id.set_device_numberl_rl:
                startActivity(new Intent(this, RiscoNumberActivity.class)
                        .putExtra("deviceMac", deviceMac));
                break;
            case R.id.device_unbind_btn:
                // The confirm dialog appears only when the record has a mac, because onUnbindClick
                // looks the device up by that mac.
                if (roomDeviceInfo != null && roomDeviceInfo.getDeviceMac() != null) {
                    DialogUtil.showYesNoDialog(this, getString(R.string.dlg_confirm_unbind_device),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    onUnbindClick();
                                }
                            }, null);
                }
                break;
            case R.id.volume_rl:
                // The picker exists only for the lock types whose volume row updateViewsForMode
                // shows.
                volumePickerView.show();
                break;
            case R.id.set_room_double_control_rl: {
                // Double control is stored on the default gateway, so nothing opens until a
                // gateway is bound.
                if (TextUtils.isEmpty(BaseApplication.getAppData().getDefaultGatewayMac())) {
                    ToastUtil.show(this, "请先绑定网关");
                    return;
                }
                if (typeId.equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40")
                        || typeId.equals("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440")
                        || typeId.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40")
                        || typeId.equals("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40")) {
                    // Uses request code 501 like the room picker; onActivityResult acts on 501
                    // only when "room_info" comes back, and the label is refreshed through the
                    // "update_double_control_data" broadcast instead.
                    Intent intent = new Intent(this, TwentyMultiControlActivity.class);
                    if (multiControlBean != null) {
                        intent.putExtra("data", multiControlBean);
                    }
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("mac", deviceMac);
                    intent.putExtra("isGetDataFailed", isGetDataFailed);
                    startActivityForResult(intent, 501);
                }
            }
            break;
            // onActivityResult has no case for request 505, so the result of this screen is not
            // read here.
            case R.id.set_room_name_pswName:

                Intent intent_setpswName = new Intent(this,
                        PassWordNameActivity.class);
                intent_setpswName.putExtra("room_device_info", roomDeviceInfo);
                intent_setpswName.putExtra("room_device_info", roomDeviceInfo);
                intent_setpswName.putExtra("lockNum", lockNum);
                startActivityForResult(intent_setpswName, 505);

                break;
            case R.id.device_protect_manager://布撤防报警管理
                startActivity(new Intent(this, RiscoProtectManagerActivity.class)
                        .putExtra("mac", deviceMac));
                break;
            case R.id.rl_safePwd:
                //跳转到设置安全密码页面
                Intent intent_setSafePwd = new Intent(this,
                        SetSafePassWordActivity.class);
                // startFromSet tells the password screen that it was opened from this settings
                // screen.
                intent_setSafePwd.putExtra("startFromSet", true);    //标记该页面开始是从设备管理界面跳转过去
                startActivity(intent_setSafePwd);
                break;
            case R.id.rl_risco_config:
                // The configuration screen opens only after the user confirms the warning that the
                // settings must match the device.
                DialogUtil.showDialogWithButtonTexts(this, "配置信息需要与设备端一致，请在安装人员指导下修改！", "取消", "确认", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DevicesManagerActivity.this, RiscoConfigActivity.class)
                                .putExtra("mac", deviceMac));
                    }
                });
                break;
            case R.id.set_storage_space_rl:
                startActivity(new Intent(this, SetStorageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The back key leaves through exitWithResult, the same as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitWithResult();
    }

    /**
     * Each handled result copies the change into roomDeviceInfo, broadcasts "update_family_info"
     * with the record and sets result 0, so both the list screens and the caller see the edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 501: {
                // A cancelled room picker or multi-control screen returns no data and changes
                // nothing.
                if (data == null){
                    return;
                }
                if (data.hasExtra("room_info")) {
                    RoomInfo roomInfo = (RoomInfo) data
                            .getSerializableExtra("room_info");
                    // Family type, floor, room name and room serial number are copied; the serial
                    // number is the value the bind paths send.
                    roomDeviceInfo.setFamilyType(roomInfo.getFamilyType());
                    roomDeviceInfo.setFloorName(roomInfo.getFloorName());
                    roomDeviceInfo.setRoomName(roomInfo.getRoomName());
                    roomDeviceInfo.setRoomSerialNo(roomInfo.getRoomSerialNo());

                    roomNameTv.setText(roomDeviceInfo.getRoomNameWithFloorName());
                    roomNameTv.setTextColor(getResources().getColor(R.color.black_333));
                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    intent.putExtra("room_device_info", roomDeviceInfo);
                    sendBroadcast(intent);
                    setResult(0, intent);
                }
                break;
            }
            case 503:
                if (data != null && data.hasExtra("room_device_info")) {
                    RoomDeviceInfo scannedInfo = (RoomDeviceInfo) data
                            .getSerializableExtra("room_device_info");
                    // An empty scanned mac keeps the current one, but deviceMac and the edit text
                    // are still synced to the record.
                    if (scannedInfo != null && !TextUtils.isEmpty(scannedInfo.getDeviceMac())) {
                        roomDeviceInfo.setDeviceMac(scannedInfo.getDeviceMac());
                    }
                    deviceMac = roomDeviceInfo.getDeviceMac();
                    deviceMacEt.setText(deviceMac);

                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    intent.putExtra("room_device_info", roomDeviceInfo);
                    sendBroadcast(intent);
                    setResult(0, intent);
                }
                break;
            case 504: {
                if (data != null && data.hasExtra("room_device_info")) {
                    RoomDeviceInfo renamedInfo = (RoomDeviceInfo) data
                            .getSerializableExtra("room_device_info");
                    // An empty returned name keeps the current one; the label is redrawn in both
                    // cases.
                    if (renamedInfo != null && !TextUtils.isEmpty(renamedInfo.getDeviceName())) {
                        deviceName = renamedInfo.getDeviceName();
                        roomDeviceInfo.setDeviceName(deviceName);
                    }
                    deviceNameTv.setText(deviceName);
                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    intent.putExtra("room_device_info", roomDeviceInfo);
                    sendBroadcast(intent);
                    setResult(0, intent);
                }
                break;
            }
        }
    }

    /**
     * Posts the camera entry prepared by the save button. Any server reply, whether its code is
     * "00000" or not, broadcasts the update, closes the setup screens and finishes; only the toast
     * differs. A network failure keeps the screen open.
     */
    private void bindCamera() {
        bindDeviceList(deviceBindInfos, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<String>> bizBaseResult) {
                cancelProgressDialog();
                Intent intent = new Intent();
                intent.setAction("update_family_info");
                sendBroadcast(intent);
                // Only "00000" counts as success here; the returned mac list is not read.
                if ("00000".equals(bizBaseResult.getRetCode())) {
                    LogUtil.i("DevicesManagerActivity",
                            "绑定成功摄像机成功");
                    ToastUtil.show(DevicesManagerActivity.this,
                            "绑定成功");
                } else {
                    LogUtil.i("DevicesManagerActivity",
                            "绑定摄像机失败失败,code = " + bizBaseResult.getRetCode());
                    ToastUtil.show(DevicesManagerActivity.this,
                            "绑定失败，请重试");
                }
                LogUtil.v("bind_device", "绑定成功：" + System.currentTimeMillis());
                ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                ((BaseApplication) getApplication()).finishActivity(GatewayHwws2tSoftApConnectingActivity.class);
                ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                ((BaseApplication) getApplication()).finishActivity(BindCameraActivity.class);
                ((BaseApplication) getApplication()).finishActivity(CameraConnectingActivity.class);
                ((BaseApplication) getApplication()).finishActivity(NoVoiceActivity.class);
                ((BaseApplication) getApplication()).finishActivity(SoftApConnectFailedActivity.class);
                finish();
            }

            @Override
            public void onFailure(int code, IOException e) {
                Log.e("g", e.toString());
                cancelProgressDialog();
                LogUtil.i("DevicesManagerActivity",
                        "绑定失败" + System.currentTimeMillis() +
                                ",code = " + code);
                ToastUtil.show(DevicesManagerActivity.this,
                        "绑定失败，请重试");
            }
        });
    }

    /**
     * 多设备绑定
     * 依次绑定每个设备，最多绑定十个
     */
    private void bindMultipleDevices(BaseCallBack<BaseDataResult<List<String>>> callBack) {
        if (roomDeviceInfos == null || roomDeviceInfos.size() == 0) {
            cancelProgressDialog();
            ToastUtil.show(this, "绑定异常，请退出后重试");
            return;
        }
        if (roomDeviceInfos.size() > 10) {
            cancelProgressDialog();
            ToastUtil.show(this, "最多同时绑定十个设备");
            return;
        }
        showProgressDialog();
        //超时取消dialog
        cancelProgressDialogTime(30 * 1000, "绑定失败");
        if (deviceBindInfos == null) {
            deviceBindInfos = new ArrayList<>();
        } else {
            deviceBindInfos.clear();
        }
        // bindIndex is 0 here because every end of the chain in bindRoomDevice resets it.
        bindRoomDevice(roomDeviceInfos.get(bindIndex), callBack);
    }

    /**
     * 批量绑定时当前处理到的设备下标
     */
    int bindIndex = 0;

    /**
     * Returns the installed versionCode as a string, or "0" when the package cannot be found.
     */
    public String getAppVersion() {
        PackageManager packageManager = getPackageManager();
        try {
            return "" + packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Unbinds on the server and, on "00000", clears every local trace of the device. It broadcasts
     * the deletion, closes the control screen and the calling screen, clears the default gateway
     * mac if this was the gateway, drops MQTT subscriptions, removes the device from both device
     * maps, disconnects or updates locks, and finishes. Any other reply shows retInfo or a default
     * text.
     */
    private void unbindDevice(final RoomDeviceInfo info) {
        ConnectService.getInstance().removeDevice(info.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                LogUtil.d("unbindDeviceByMac endTime = " + System.currentTimeMillis());
                cancelProgressDialog();
                ToastUtil.showLong(DevicesManagerActivity.this, "解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult result) {
                cancelProgressDialog();
                if (result != null && result.getRetCode().equals("00000")) {
                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    // The extra "room_device_info_del" tells receivers to remove this record
                    // rather than update it.
                    intent.putExtra("room_device_info_del", info);
                    sendBroadcast(intent);
                    ((BaseApplication) getApplication()).finishActivity(YodarControlActivity.class);
                    ((BaseApplication) getApplication()).finishActivityByName(activityName);
                    AppData appData = BaseApplication.getAppData();
                    // Unbinding the current default gateway leaves no default gateway, which later
                    // blocks the double-control row.
                    if (deviceMac != null && deviceMac.equals(appData.getDefaultGatewayMac())) {
                        appData.setDefaultGatewayMac("");
                    }
                    appData.getDefaultUpDeviceMap().remove(deviceMac);
                    Map<String, UpDevice> deviceMap = UpDeviceCenter.getInstance().getDeviceMap();
                    if (deviceMap != null && deviceMap.containsKey(info.getDeviceMac())) {
                        try {
                            UpDevice device = deviceMap.get(info.getDeviceMac());
                            // A music host is shared by several entries whose macs start with the
                            // same prefix before the last "#". For deviceMac "H1#2" with entries
                            // "H1#1", "H1#2" and "H2#1", the prefix is "H1" and "H1#1" counts, so
                            // count is 1 and the MQTT subscription stays. With count 0, or a mac
                            // without "#", it is dropped.
                            if ("06".equalsIgnoreCase(info.getDeviceTypeid())) {
                                ArrayList<RoomDeviceInfo> allDeviceInfoList = appData.getAllDeviceInfoList();
                                // 统计同一主机下其余仍绑定的设备数
                                int count;
                                if (!TextUtils.isEmpty(deviceMac) && deviceMac.contains("#")) {
                                    Iterator<RoomDeviceInfo> iterator = allDeviceInfoList.iterator();
                                    count = 0;
                                    while (iterator.hasNext()) {
                                        RoomDeviceInfo item = iterator.next();
                                        String prefix = deviceMac.substring(0, deviceMac.lastIndexOf("#"));
                                        String itemMac = item.getDeviceMac();
                                        if (itemMac.startsWith(prefix + "#") && !itemMac.equals(deviceMac)) {
                                            count++;
                                        }
                                    }
                                } else {
                                    count = 0;
                                }
                                if (device != null && device instanceof YodarDevice && count == 0) {
                                    ((YodarDevice) device).unSubscribeMqtt();
                                }
                            } else if (DeviceTypeIdManager.isMqttDevice(info.getDeviceTypeid()) && device != null
                                    && device instanceof MqttBaseDevice) {
                                ((MqttBaseDevice) device).unSubscribeMqtt();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The device is removed from UpDeviceManager and from the center map after
                        // the unsubscribe above.
                        UpDevice device = deviceMap.get(info.getDeviceMac());
                        UpDeviceManager.getInstance().removeDevice(device);
                        deviceMap.remove(info.getDeviceMac());
                    }
                    // These lock types update the stored lock groups, and the two Bluetooth lock
                    // types also close their Bluetooth connection first.
                    if ("0009".equals(typeId) || "0010".equals(typeId)
                            || "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740".equals(typeId)
                            || "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40".equals(typeId)) {
                        if ("0009".equals(typeId) || "0010".equals(typeId)) {
                            BluetoothProtocol.getInstance().disconnect();
                        }
                        updateSmartLockInfo();
                    }
                    ToastUtil.showLong(DevicesManagerActivity.this, "解绑成功");
                    finish();
                } else {
                    String msg = result != null && !TextUtils.isEmpty(result.getRetInfo()) ? result.getRetInfo()
                            : "解绑失败，稍后重试";
                    ToastUtil.showLong(DevicesManagerActivity.this, msg);
                }
            }
        });
    }

    /**
     * Builds the single bind entry and ends in bindDeviceList or callBack.onFailure. If the SDK
     * knows the device under deviceMac, the SDK device id replaces the mac in both the entry and
     * roomDeviceInfo. Two types skip the SDK and go straight to the server; every other type must
     * be bound through the SDK first.
     */
    private void bindSingleDevice(final BaseCallBack<BaseDataResult<List<String>>> callBack) {
        final DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
        deviceBindInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
        deviceBindInfo.setDeviceMac(deviceMac);
        deviceBindInfo.setDeviceName(deviceName);
        deviceBindInfo.setDeviceTypeid(typeId);
        // Same coupled-label rule as bindOwnerDevice: flag "1" plus deviceCode as serial number
        // when present, otherwise flag "0".
        if (DeviceTypeIdManager.needsCoupletLabel(typeId)) {
            deviceBindInfo.setIsCoupletLabel("1");
            if (!TextUtils.isEmpty(deviceCode)) {
                deviceBindInfo.setSerialNo(deviceCode);
            }
        } else {
            deviceBindInfo.setIsCoupletLabel("0");
        }
        uSDKDevice tempDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(deviceMac);
        if (tempDevice != null && !TextUtils.isEmpty(tempDevice.getDeviceId())) {
            roomDeviceInfo.setDeviceMac(tempDevice.getDeviceId());
            deviceBindInfo.setDeviceMac(tempDevice.getDeviceId());
        }
        LogUtil.v("bind_device", "单设备绑定：deviceBindInfo = " + deviceBindInfo);
        if (typeId.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540")
                || typeId.equals("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640")) {
            if (deviceBindInfos == null) {
                deviceBindInfos = new ArrayList<>();
            } else {
                deviceBindInfos.clear();
            }
            if (!TextUtils.isEmpty(deviceBindInfo.getDeviceMac())) {
                // The mac is lower-cased for these two types, for example "AB12CD" becomes
                // "ab12cd", and the success loop compares returned macs with this value.
                deviceBindInfo.setDeviceMac(deviceBindInfo.getDeviceMac().toLowerCase());
            }
            deviceBindInfos.add(deviceBindInfo);
            bindDeviceList(deviceBindInfos, callBack);
        } else {
            if (tempDevice != null) {
                LogUtil.d("bind_device", "云平台开始绑定时间：" + System.currentTimeMillis());
                try {
                    // SDK cloud bind with a timeout of 60; the server bind runs only after the SDK
                    // reports RET_USDK_OK.
                    uSDKDeviceManager.getSingleInstance().bindDevice(tempDevice, deviceName, 60, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst errorConst) {
                            LogUtil.d("bind_device", "云平台绑定结束时间：" + System.currentTimeMillis());
                            if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                                if (deviceBindInfos == null) {
                                    deviceBindInfos = new ArrayList<>();
                                } else {
                                    deviceBindInfos.clear();
                                }
                                // Type "06" gets the owner marker on this path as well.
                                if (deviceBindInfo.getDeviceTypeid().equals("06")) {
                                    deviceBindInfo.setData("owner");
                                }
                                deviceBindInfos.add(deviceBindInfo);
                                LogUtil.d("bind_device", "云平台绑定成功");
                                // A newly bound gateway becomes the default gateway before the
                                // server bind, so the double-control and unbind code can find it.
                                if (DeviceTypeIdManager.getInstance().isGateway(deviceBindInfo.getDeviceTypeid())
                                        || DeviceTypeIdManager.getInstance().isGatewayPro(deviceBindInfo.getDeviceTypeid())) {
                                    BaseApplication.getAppData().setDefaultGatewayMac(deviceBindInfo.getDeviceMac());
                                }
                                bindDeviceList(deviceBindInfos, callBack);
                            } else {
                                // Every "uSDK" and then every "SDK" is removed from the error text
                                // before it reaches the toast, for example "uSDK error" becomes "
                                // error"; an empty result falls back to "设备绑定失败".
                                String value = errorConst.getValue();
                                if (!TextUtils.isEmpty(value)) {
                                    value = value.replace("uSDK", "").replace("SDK", "");
                                }
                                if (!TextUtils.isEmpty(value)) {
                                    callBack.onFailure(errorConst.getErrorId(), new IOException(value));
                                } else {
                                    callBack.onFailure(errorConst.getErrorId(), new IOException("设备绑定失败"));
                                }
                                // 未连接网关时先连接网关再重新绑定
                                if (errorConst.getErrorId() == -14010
                                        && errorConst.getValue().equals("请先调用connectToGateway接口")) {
                                    // The callback has already been told about the failure above.
                                    // If the connect succeeds, connectToGateway runs bindSingleDeviceAndFinish again
                                    // as a new attempt with its own progress dialog. This only
                                    // happens for error -14010 with exactly that message.
                                    connectToGateway();
                                    // Skips the log line below for this case.
                                    return;
                                }
                                LogUtil.d("bind_device", errorConst.getErrorId() + " " + errorConst.getValue());
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown by the SDK call is reported as code -1 with the default
                    // text.
                    callBack.onFailure(-1, new IOException("设备绑定失败"));
                }
            } else {
                // A device that the SDK does not know cannot be bound on this path, so the failure
                // is reported at once.
                callBack.onFailure(-1, new IOException("设备绑定失败"));
            }
        }
    }

    /**
     * Binds entry bindIndex of roomDeviceInfos and then calls itself for the next one, so the
     * whole batch is one chain of callbacks. Each entry gets the screen's room, a name without
     * spaces and the SDK device id when one is known. At the end the collected entries go to
     * bindDeviceList, or the callback fails if none were collected.
     */
    private void bindRoomDevice(RoomDeviceInfo roomDeviceInfo, BaseCallBack<BaseDataResult<List<String>>> callBack) {
        String type = roomDeviceInfo.getDeviceTypeid();
        DeviceBindInfo deviceBindInfo = new DeviceBindInfo();
        deviceBindInfo.setRoomSerialNo(this.roomDeviceInfo.getRoomSerialNo());
        deviceBindInfo.setDeviceMac(roomDeviceInfo.getDeviceMac());
        deviceBindInfo.setDeviceName(roomDeviceInfo.getDeviceName().replaceAll(" ", ""));
        deviceBindInfo.setDeviceTypeid(type);
        if (DeviceTypeIdManager.needsCoupletLabel(type)) {
            deviceBindInfo.setIsCoupletLabel("1");
        } else {
            deviceBindInfo.setIsCoupletLabel("0");
        }
        // This changes the entry in roomDeviceInfos itself, giving it the screen's room serial
        // number.
        roomDeviceInfo.setRoomSerialNo(this.roomDeviceInfo.getRoomSerialNo());
        uSDKDevice tempDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(deviceBindInfo.getDeviceMac());
        if (tempDevice != null && !TextUtils.isEmpty(tempDevice.getDeviceId())) {
            roomDeviceInfo.setDeviceMac(tempDevice.getDeviceId());
            deviceBindInfo.setDeviceMac(tempDevice.getDeviceId());
        }
        LogUtil.v("bind_device",  "多设备绑定 deviceBindInfo = " + deviceBindInfo);
        // The check uses the screen's typeId, not the entry's own type, so for these two types
        // every entry skips the SDK and is collected.
        if (typeId.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540")
                || typeId.equals("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640")) {
            bindIndex++;
            deviceBindInfos.add(deviceBindInfo);
            if (bindIndex == roomDeviceInfos.size()) {
                bindIndex = 0;
                bindDeviceList(deviceBindInfos, callBack);
            } else {
                bindRoomDevice(roomDeviceInfos.get(bindIndex), callBack);
            }
        } else {
            // An entry the SDK does not know is skipped and not added to deviceBindInfos. Example
            // with three entries: the first binds, the second has no SDK device and the third
            // fails, so only the first is posted to the server.
            if (tempDevice == null) {
                bindIndex++;
                if (bindIndex == roomDeviceInfos.size()) {
                    bindIndex = 0;
                    if (deviceBindInfos.size() > 0) {
                        bindDeviceList(deviceBindInfos, callBack);
                    } else {
                        callBack.onFailure(-1, new IOException("绑定失败"));
                        LogUtil.d("bind_device",  "多设备绑定失败");
                    }
                } else {
                    bindRoomDevice(roomDeviceInfos.get(bindIndex), callBack);
                }
            } else {
                try {
                    LogUtil.v("bind_device",  "绑定到云平台开始时间：" + System.currentTimeMillis());
                    uSDKDeviceManager.getSingleInstance().bindDevice(tempDevice, deviceBindInfo.getDeviceName(),
                            60, new IuSDKCallback() {
                                @Override
                                public void onCallback(uSDKErrorConst errorConst) {
                                    // bindIndex moves on for every SDK result, but only an
                                    // RET_USDK_OK result adds the entry to the list.
                                    bindIndex++;
                                    LogUtil.d("bind_device",  "云平台绑定结束：" + errorConst.toString());
                                    if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                                        deviceBindInfos.add(deviceBindInfo);
                                    }

                                    if (bindIndex == roomDeviceInfos.size()) {
                                        bindIndex = 0;
                                        if (deviceBindInfos.size() > 0) {
                                            bindDeviceList(deviceBindInfos, callBack);
                                        } else {
                                            callBack.onFailure(-1, new IOException("绑定失败"));
                                            LogUtil.d("bind_device", errorConst.getErrorId() + " " + errorConst.getValue() +
                                                    "多设备绑定失败");
                                        }
                                    } else {
                                        bindRoomDevice(roomDeviceInfos.get(bindIndex), callBack);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // An exception ends the whole chain and resets the index so the next batch
                    // starts at 0.
                    bindIndex = 0;
                    callBack.onFailure(-1, new IOException("绑定失败"));
                }
            }
        }
    }

    /**
     * Forwards the server reply of ConnectService.bindDevices to callBack; a null result is turned
     * into onFailure(-1, "绑定失败"), and a null callBack is skipped.
     */
    private void bindDeviceList(List<DeviceBindInfo> list, final BaseCallBack<BaseDataResult<List<String>>> callBack) {
        ConnectService.getInstance().bindDevices(list, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onFailure(int code, IOException e) {
                if (callBack != null) {
                    callBack.onFailure(code, e);
                }
            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                if (result != null) {
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(-1, new IOException("绑定失败"));
                    }
                }
            }
        });
    }

    /**
     * Created when an upgrade starts and closed by either MQTT listener, by the timeout handler or
     * by a failed start request.
     */
    private AlertDialogGatewayUpdating gatewayUpdatingDialog;

    /**
     * The pkUrl argument is shown as the dialog message; the callers pass the server's upgrade
     * description in it. Confirming starts the upgrade and sets up both the MQTT watchers and the
     * timeout; cancelling does nothing.
     */
    private void showGatewayUpdateDialog(final GatewayDevice device,
                                         final String pkUrl) {
        final AlertDialogGatewayUpdate updateDialog = new AlertDialogGatewayUpdate(this);
        updateDialog.build().setMsg(pkUrl).setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For gateway mac "AABB" the topics are
                // "app/family/device/AABB/gatewayUpgradeVerifyDone" and
                // "gateway/family/version/AABB/report".
                final String topic1 = "app/family/device/" + device.getMac()
                        + "/gatewayUpgradeVerifyDone";
                final String topic2 = "gateway/family/version/"
                        + device.getMac() + "/report";

                upgradeVerifySubscription = new MqttSubscription(topic1, 2);
                versionReportSubscription = new MqttSubscription(topic2, 2);
                // Unsubscribing first means confirming the dialog a second time does not add a
                // second listener to the same topic.
                MqttManager.getInstance().unsubscribe(upgradeVerifySubscription);
                MqttManager.getInstance().unsubscribe(versionReportSubscription);
                // Both topics are subscribed at QoS 2 before the start request is sent, so the
                // result cannot arrive before a listener is in place.
                MqttManager.getInstance().subscribe(upgradeVerifySubscription, upgradeResultListener, mqttActionListener);
                MqttManager.getInstance().subscribe(versionReportSubscription, versionReportListener, mqttActionListener);
                updateDialog.dismiss();
                // 20 * 6 * 1000 = 120000 ms, the time the upgrade is allowed to take before the
                // updating dialog reports failure.
                upgradeTimeoutHandler.sendEmptyMessageDelayed(1001, 20 * 6 * 1000);
                gatewayUpdatingDialog = new AlertDialogGatewayUpdating(DevicesManagerActivity.this);
                gatewayUpdatingDialog.build().show();
                isGatewayUpdating = true;
                // A successful start request is only logged; the MQTT listeners decide when the
                // upgrade is finished.
                device.controlStartUpdate(new BaseCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LogUtil.i("开始升级  " + result.isSuccess());
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        LogUtil.i("升级失败  " + e.getMessage());
                        // A failed start request removes the timeout, clears the upgrade flag and
                        // closes the dialog straight away.
                        upgradeTimeoutHandler.removeMessages(1001);
                        isGatewayUpdating = false;
                        ToastUtil.show(DevicesManagerActivity.this, "升级失败");
                        gatewayUpdatingDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton((View.OnClickListener) null);
        updateDialog.show();
    }

}
