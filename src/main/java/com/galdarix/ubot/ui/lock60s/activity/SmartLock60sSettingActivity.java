/*
 * Shows and edits the settings of one device: its name, room, MAC, safety password state, volume
 * and firmware update state. onCreate sets the layout and calls initTitleBar, which registers the
 * upgrade broadcast receiver. It then calls initData, which reads the RoomDeviceInfo extra, looks
 * up the live device by MAC, subscribes to its change notifications, queries the safety password
 * state and checks firmware. Name, room and password edits go out through startActivityForResult
 * and come back in onActivityResult, which writes changes into the shared roomDeviceInfo that
 * finish hands back to the caller. Volume toggling, unbinding and upgrade launching all start from
 * the single onClick handler.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBindRoomActivity;
import com.galdarix.ubot.ui.DeviceChangeNameActivity;
import com.galdarix.ubot.ui.lock_nb.entities.ExitSafePwdBean;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.control.cloud.api.FOTAInfo;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.uSDKError;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements UpDeviceChangeNotificationCallBack so the device subscribed to in initData can push
 * state changes into onDeviceChange.
 */
public class SmartLock60sSettingActivity extends TitleBarActivity implements UpDeviceChangeNotificationCallBack {

    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.device_room)
    TextView deviceRoom;
    @BindView(R.id.device_mac)
    TextView deviceMac;
    @BindView(R.id.device_safety_pwd)
    TextView deviceSafetyPwd;
    @BindView(R.id.device_volume)
    TextView deviceVolume;
    @BindView(R.id.tv_version_info)
    TextView versionInfo;
    @BindView(R.id.new_version_tv)
    TextView newVersionTv;
    @BindView(R.id.new_version_rl)
    RelativeLayout newVersionRl;
    /**
     * Taken from roomDeviceInfo in initData; it is the key for the default device map lookup, the
     * uSDK device lookup and the upgrade version map.
     */
    private String deviceMacAddress;
    /**
     * Room and name data passed in by the caller; onActivityResult updates it in place and finish
     * returns it, so the caller sees a renamed or moved device.
     */
    private RoomDeviceInfo roomDeviceInfo;
    /**
     * Live device from the app's default device map, replaced on each onDeviceChange; null when
     * the MAC has no entry, which makes the volume and upgrade clicks do nothing.
     */
    private SmartLock60sDevice device;
    /**
     * Set only when checkFirmwareUpdate finds a newer version; the upgrade click refuses to go on
     * while it is null.
     */
    private DeviceUpdateResult updateResult;

    /**
     * Whichever path closes the screen, roomDeviceInfo is attached under room_device_info with
     * RESULT_CANCELED as the result code, so the caller receives the possibly edited object.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("room_device_info", roomDeviceInfo);
        LogUtil.d("finish roomDeviceInfo = " + roomDeviceInfo);
        setResult(RESULT_CANCELED, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data carries nothing to apply, so every request code is ignored in that
        // case.
        if (data == null) return;
        switch (requestCode) {
            // 1003 matches the safety password screen started in onClick; a secretpwd extra means
            // a password now exists, so the row switches to the modify label.
            case 1003:
                if (data.hasExtra("secretpwd"))
                    deviceSafetyPwd.setText("去修改");
                break;
            // 501 matches the room picker; the chosen room's family type, floor, name and serial
            // number are copied onto roomDeviceInfo so finish reports the new room.
            case 501:
                if (data.hasExtra("room_info")) {
                    RoomInfo roomInfo = (RoomInfo) data.getSerializableExtra("room_info");
                    roomDeviceInfo.setFamilyType(roomInfo.getFamilyType());
                    roomDeviceInfo.setFloorName(roomInfo.getFloorName());
                    roomDeviceInfo.setRoomName(roomInfo.getRoomName());
                    roomDeviceInfo.setRoomSerialNo(roomInfo.getRoomSerialNo());
                    deviceRoom.setText(roomDeviceInfo.getRoomNameWithFloorName());
                }
                break;
            // 504 matches the rename screen.
            case 504:
                if (data.hasExtra("room_device_info")) {
                    RoomDeviceInfo roomInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                    String deviceName = "";
                    // With a missing or empty name, roomDeviceInfo keeps its old name while the
                    // label is set to the empty string held in deviceName.
                    if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getDeviceName())) {
                        deviceName = roomInfo.getDeviceName();
                        roomDeviceInfo.setDeviceName(deviceName);
                    }
                    this.deviceName.setText(deviceName);
                }
                break;
        }
    }

    /**
     * One handler for all bound rows; an id without a case below reaches no branch and nothing
     * happens.
     */
    @OnClick({R.id.set_device_volume, R.id.set_device_version_info, R.id.set_device_used_guide, R.id.set_device_name_rl, R.id.set_device_room_rl, R.id.set_device_safety_rl, R.id.device_unbind_btn, R.id.new_version_rl})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.device_unbind_btn:
                // Unbinding needs a MAC, so without one the click is ignored; otherwise the user
                // must confirm in a dialog before confirmUnbind runs.
                if (roomDeviceInfo == null || roomDeviceInfo.getDeviceMac() == null)
                    return;
                DialogUtil.showTwoButtonDialog(this, getString(R.string.dlg_confirm_unbind_device), v -> {
                    confirmUnbind();
                }, null);
                break;
            case R.id.set_device_version_info:
                intent.setClass(this, SmartLock60sVersionInfoActivity.class);
                intent.putExtra("mac", deviceMacAddress);
                // The module version shown on the next screen comes from roomDeviceInfo's software
                // version, not from the live device.
                intent.putExtra("moduleVersion", roomDeviceInfo.getDeviceSoftwareVersion());
                startActivity(intent);
                break;
            case R.id.set_device_safety_rl:
                intent.setClass(this, SmartLock60sSecretPwdActivity.class);
                // startFromSet is passed to the password screen, and its result returns under
                // request code 1003.
                intent.putExtra("startFromSet", true);
                intent.putExtra("mac", deviceMacAddress);
                startActivityForResult(intent, 1003);
                break;
            case R.id.set_device_room_rl:
                intent.setClass(this, DeviceBindRoomActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("fromset", "yes");
                intent.putExtra("room_device_info", roomDeviceInfo);
                startActivityForResult(intent, 501);
                break;
            case R.id.set_device_name_rl:
                intent.setClass(this, DeviceChangeNameActivity.class);
                intent.putExtra("room_device_info", roomDeviceInfo);
                intent.putExtra("fromset", "yes");
                startActivityForResult(intent, 504);
                break;
            case R.id.set_device_volume:
                if (device == null) {
                    return;
                }
                // Toggles volume: when the device reports volume on, volumeLevel is set to 0,
                // otherwise to 3; for example, status true sends (volumeLevel, 0). The button
                // image is not changed here and follows the next onDeviceChange.
                if (device.getVolumeStatus()) {
                    controlVolume("volumeLevel", "0");
                } else {
                    controlVolume("volumeLevel", "3");
                }
                break;
            case R.id.new_version_rl:
                // Reads the label written by checkFirmwareUpdate; it is empty when the check
                // failed or returned no info.
                String newVersion = newVersionTv.getText().toString().trim();
                if (this.device == null) {
                    return;
                }
                //如果绑定网关离线 不能升级
                if (this.device != null && !this.device.isOnline()) {
                    showToast("网关已离线");
                    return;
                }
                // updateResult is set only on the new-version path, so a failed check with an
                // empty label, or no update found, stops here with a toast.
                if (TextUtils.isEmpty(newVersion) || updateResult == null) {
                    showToast("未获取到版本信息");
                    return;
                }
                intent.setClass(this, SmartLock60sUpdate1Activity.class);
                intent.putExtra("mac", device.getMac());
                intent.putExtra("typeid", device.getTypeId());
                // The upgrade screen gets the lock gateway version as the current software
                // version, plus the DataBean built in checkFirmwareUpdate.
                intent.putExtra("softwareVersion", device.getLockGatewayVersion());
                intent.putExtra("updateInfoObject", updateResult.getData());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initTitleBar and initData, which write to the view fields;
        // initTitleBar also registers upgradeReceiver before initData runs the first firmware
        // check.
        setContentView(R.layout.activity_smartlock_setting);
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters once and clears the field so a second call skips it; any exception from
        // unregistering is swallowed.
        try {
            if (upgradeReceiver != null) {
                unregisterReceiver(upgradeReceiver);
                upgradeReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Callbacks are ignored once the activity is finishing or destroyed; otherwise the new device
     * is stored and the volume button is redrawn, with the pitchon background when volume is on
     * and unchecked when off.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (upDevice == null) {
            return;
        }
        device = (SmartLock60sDevice) upDevice;
        if (device == null) return;
        if (device.getVolumeStatus()) {
            deviceVolume.setBackgroundResource(R.drawable.btn_common_pitchon);
        } else {
            deviceVolume.setBackgroundResource(R.drawable.btn_common_unchecked);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 更新广播
     */
    private BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("smartlock_upgarde_success")) {
                checkFirmwareUpdate();
            }
        }

    };

    private void initData() {
        // The extras bundle must exist; a null room_device_info leaves every field unset and skips
        // the lookups, the password query and the firmware check.
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        if (roomDeviceInfo == null)
            return;
        String deviceName = roomDeviceInfo.getDeviceName();
        deviceMacAddress = roomDeviceInfo.getDeviceMac();
        String roomName = roomDeviceInfo.getRoomNameWithFloorName();
        this.deviceName.setText(deviceName);
        this.deviceRoom.setText(roomName);
        this.deviceMac.setText(deviceMacAddress);

        if (TextUtils.isEmpty("mac"))
            return;
        // The cast assumes the entry for this MAC is a SmartLock60sDevice; a missing entry gives
        // null, and the volume and upgrade clicks then do nothing.
        device = (SmartLock60sDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceMacAddress);
        if (null != device) {
            device.subscribeDeviceChangeNotification(this);
        }
        // The initial volume button state uses the same rule as onDeviceChange; with no device it
        // shows unchecked.
        if (device != null && device.getVolumeStatus()) {
            deviceVolume.setBackgroundResource(R.drawable.btn_common_pitchon);
        } else {
            deviceVolume.setBackgroundResource(R.drawable.btn_common_unchecked);
        }
        // The loading dialog covers the password query, with 15 * 1000 = 15000 ms passed as its
        // delay.
        showLoadingDialogAndDelayCancel2(15 * 1000);
        ConnectService.getInstance().getAppList(new BaseCallBack<ExitSafePwdBean>() {
            @Override
            public void onSuccess(ExitSafePwdBean exitSafePwdBean) {
                dismissLoadingDialog();
                // Only retCode 00000 with existFlag 1 shows the modify label; any other code, a
                // null bean or a network failure shows the set label. The null checks on
                // deviceSafetyPwd cover a reply that arrives after the binding's unbind has
                // cleared the view fields.
                if (exitSafePwdBean != null && "00000".equals(exitSafePwdBean.getRetCode())) {
                    if (exitSafePwdBean.getData().isExistFlag() == 1) {
                        if (deviceSafetyPwd != null) {
                            deviceSafetyPwd.setText("去修改");
                        }
                    } else {
                        if (deviceSafetyPwd != null) {
                            deviceSafetyPwd.setText("去设置");
                        }
                    }
                } else {
                    if (deviceSafetyPwd != null) {
                        deviceSafetyPwd.setText("去设置");
                    }
                }
            }

            @Override
            public void onFailure(int i, IOException e) {
                dismissLoadingDialog();
                if (deviceSafetyPwd != null) {
                    deviceSafetyPwd.setText("去设置");
                }
            }
        });
        //固件升级
        checkFirmwareUpdate();
    }

    /**
     * Besides the title setup, registers upgradeReceiver for smartlock_upgarde_success; onDestroy
     * is the matching unregister.
     */
    private void initTitleBar() {
        setTitleBarCenter(getString(R.string.setting));
        setTitleLayoutGone();
        IntentFilter filter = new IntentFilter();
        filter.addAction("smartlock_upgarde_success");
        registerReceiver(upgradeReceiver, filter);
    }

    /**
     * The device must still be in the default device map; if it is absent, no server call is made
     * and a failure toast is shown.
     */
    private void confirmUnbind() {
        UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        if (upDevice != null) {
            showProgressDialog();
            unbindDevice(roomDeviceInfo);
        } else showToast("解绑失败，稍后重试");
    }

    /**
     * The server removal comes first; local state is cleaned only after a retCode of 00000.
     */
    private void unbindDevice(RoomDeviceInfo roomDeviceInfo) {
        ConnectService.getInstance().removeDevice(roomDeviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int i, IOException e) {
                cancelProgressDialog();
                showToast("解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                // On success the device is removed from UpDeviceCenter's map and from
                // UpDeviceManager. Then update_family_info is broadcast with the deleted info, the
                // control activity is closed, the device is dropped from the default map that
                // confirmUnbind checks, and this screen finishes.
                if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                    Map<String, UpDevice> upDeviceMap = UpDeviceCenter.getInstance().getDeviceMap();
                    if (upDeviceMap != null && upDeviceMap.containsKey(roomDeviceInfo.getDeviceMac())) {
                        UpDevice upDevice = upDeviceMap.get(roomDeviceInfo.getDeviceMac());
                        if (null != upDevice) {
                            UpDeviceManager.getInstance().removeDevice(upDevice);
                        }
                        upDeviceMap.remove(roomDeviceInfo.getDeviceMac());
                    }
                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    intent.putExtra("room_device_info_del", roomDeviceInfo);
                    sendBroadcast(intent);
                    BaseApplication baseApplication = (BaseApplication) getApplication();
                    baseApplication.finishActivity(SmartLock60sControlActivity.class);
                    //主动从界面移除相应的设备信息
                    Map<String, UpDevice> defaultUpDeviceMap = BaseApplication.getAppData().getDefaultUpDeviceMap();
                    defaultUpDeviceMap.remove(roomDeviceInfo.getDeviceMac());
                    showToast("解绑成功");
                    finish();
                } else {
                    // Prefers the server's retInfo text and falls back to the generic failure
                    // message when the result or its text is empty.
                    String message = baseResult != null && !TextUtils.isEmpty(baseResult.getRetInfo()) ?
                            baseResult.getRetInfo() : "解绑失败，稍后重试";
                    showToast(message);
                }
            }
        });
    }


    /**
     * Sends one key and value command and dismisses the loading dialog on any result; the
     * displayed volume state changes only through onDeviceChange.
     */
    private void controlVolume(String key, String value) {
        if (this.device == null) return;
        showLoadingDialogAndDelayCancel2(15 * 1000);
        this.device.controlSingle(key, value, invokeResult -> {
            dismissLoadingDialog();
        });
    }

    /**
     * 检查设备版本升级情况
     */
    private void checkFirmwareUpdate() {
        // The version check goes through the uSDK device for this MAC; if the uSDK has no such
        // device, the row shows the latest-version label and is disabled.
        uSDKDevice sDevice = uSDKDeviceManager.getSingleInstance().getDevice(deviceMacAddress);
        if (sDevice != null) {
            sDevice.checkBoardFOTAInfo(new ICallback<FOTAInfo>() {

                @Override
                public void onSuccess(FOTAInfo fotaInfo) {
                    // A null FOTAInfo, like onFailure, clears the label but leaves the row
                    // enabled, and a click then hits the empty-label toast in onClick.
                    if (fotaInfo == null) {
                        newVersionTv.setText("");
                        newVersionRl.setEnabled(true);
                        return;
                    }
                    String currentVersion = device != null ? device.getLockGatewayVersion() : null;
                    // A version recorded for this MAC in SmartLock60sUpdate3Activity.versionByMac
                    // overrides the gateway version reported by the device.
                    HashMap<String, String> map = SmartLock60sUpdate3Activity.versionByMac;
                    if (map.containsKey(deviceMacAddress)) {
                        currentVersion = map.get(deviceMacAddress);
                    }
                    String newVersion = fotaInfo.getNewVersion();
                    LogUtil.d("smartlock", "map：" + map.toString());
                    LogUtil.d("smartlock", "currentVersion：" + currentVersion);
                    LogUtil.d("smartlock", "升级信息：" + fotaInfo.toString());
                    // Example: with current 1.0, new 1.1 and isNeedFOTA true, the row gets the
                    // new-version label, is enabled and gets a fresh updateResult. When both
                    // versions are equal, either one is empty, or isNeedFOTA is false, it gets the
                    // latest-version label and is disabled.
                    if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(newVersion)
                            || currentVersion.equals(newVersion)
                            || !fotaInfo.isNeedFOTA()) {
                        newVersionTv.setText("最新版本");
                        newVersionRl.setEnabled(false);
                    } else {
                        newVersionTv.setText("发现新版本");
                        newVersionRl.setEnabled(true);
                        // Packs the description, current version, new version and package URL into
                        // the DataBean that onClick sends to the upgrade screen as
                        // updateInfoObject.
                        DeviceUpdateResult.DataBean updateInfoObject = new DeviceUpdateResult.DataBean();
                        updateInfoObject.setDescription(fotaInfo.getNewVersionDescription());
                        updateInfoObject.setDeviceSoftwareVersion(currentVersion);
                        updateInfoObject.setUpdateVersion(newVersion);
                        updateInfoObject.setInstallUrl(fotaInfo.getUpgradePackageURL());
                        updateResult = new DeviceUpdateResult();
                        updateResult.setData(updateInfoObject);
                    }
                }

                @Override
                public void onFailure(uSDKError error) {
                    newVersionTv.setText("");
                    newVersionRl.setEnabled(true);
                }
            });
        } else {
            newVersionTv.setText("最新版本");
            newVersionRl.setEnabled(false);
        }
    }
}
