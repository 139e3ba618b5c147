/*
 * Shows and edits the settings of one lock device. The device's RoomDeviceInfo and its cached
 * values (volume, auto-lock time, manager credentials, versions and the NB signal flag) arrive as
 * intent extras in initData. Edits happen in child activities. Name and room come back through
 * onActivityResult, while volume, lock time and manager-password changes come back as broadcasts
 * caught by settingReceiver, which initData registers and onDestroy unregisters. Actions that talk
 * to the lock first check the Bluetooth link through isBluetoothConnected. Each resume with a live
 * link queries the lock status and then checkNewVersion asks the server for a firmware update,
 * while unbinding runs two chained server calls before clearing local device state and finishing.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.device.NBLockDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBindRoomActivity;
import com.galdarix.ubot.ui.DeviceChangeNameActivity;
import com.galdarix.ubot.ui.WebActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.GsonTools;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.Map;

public class NBLockSettingActivity extends TitleBarActivity {
    @BindView(R.id.device_auto_lock_time) TextView autoLockTime;
    @BindView(R.id.device_imei)  TextView deviceImei;
    @BindView(R.id.device_mac)   TextView deviceMac;
    @BindView(R.id.device_name)  TextView deviceName;
    @BindView(R.id.device_room)  TextView deviceRoom;
    @BindView(R.id.device_volume)  TextView deviceVolume;
    /**
     * Manager credentials are seeded from intent extras, overwritten by the
     * nb_lock_change_manager_pwd broadcast, and forwarded to NBLockManagerActivity.
     */
    private String managerPwd;
    private String managerPwdUserId;
    private String managerFingerUserId;
    /**
     * Lock MAC, copied from roomDeviceInfo in initData; it is shown in deviceMac and passed to the
     * child activities that need it.
     */
    private String mac;

    /**
     * Versions come from the intent; softwareVersion is replaced in onResume when the lock answers
     * a status query, and it is the version checkNewVersion sends to the server.
     */
    private String blueToothVersion;
    private String softwareVersion;
    private String modemVersion;

    @BindView(R.id.device_secret_pwd)
    TextView secretPwdSet;

    @BindView(R.id.new_version_tv)
    TextView newVersionTv;
    @BindView(R.id.new_version_rl)
    RelativeLayout newVersionRl;

    /**
     * Process-wide singleton; its isConnected state gates the Bluetooth-dependent actions, and the
     * unbind path writes its tempId.
     */
    private BluetoothProtocol bluetoothProtocol = BluetoothProtocol.getInstance();
    /**
     * Device record being edited; name and room results update it, and finish hands it back to the
     * caller.
     */
    private RoomDeviceInfo roomDeviceInfo;
    /**
     * 0 means unknown, which volumeToText shows as --.
     */
    private int volume = 0;
    /**
     * 0 means unknown, which initData shows as --.
     */
    private int lockTime = 0;
    /**
     * Only passed to NBLockShowTempPwdCodeActivity; the version-info row uses
     * roomDeviceInfo.getIotPlatformId() instead.
     */
    private String iotPlatformId;
    /**
     * Name of the activity that BaseApplication.finishActivityByName closes after a successful
     * unbind.
     */
    private String activityName;
    /**
     * Gates temporary-password creation; it is false when the intent lacks isHaveNBSignal and is
     * never refreshed afterwards.
     */
    private boolean hasNbSignal = false;

    /**
     * Every finish, including the one after a successful unbind, returns RESULT_CANCELED with the
     * current roomDeviceInfo, so the caller receives the renamed or moved device data whatever the
     * result code.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("room_device_info", roomDeviceInfo);
        LogUtil.i("finish roomDeviceInfo = " + roomDeviceInfo);
        setResult(Activity.RESULT_CANCELED, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that finished without setting a result gives null data, so there is nothing to
        // apply.
        if(data == null) {
            return;
        }

        switch (requestCode) {
            // Room picked in DeviceBindRoomActivity; its four room fields are copied into
            // roomDeviceInfo so that the next finish returns them.
            case 501:
                if(data.hasExtra("room_info")) {
                    RoomInfo roomInfo = (RoomInfo)data.getSerializableExtra("room_info");
                    roomDeviceInfo.setFamilyType(roomInfo.getFamilyType());
                    roomDeviceInfo.setFloorName(roomInfo.getFloorName());
                    roomDeviceInfo.setRoomName(roomInfo.getRoomName());
                    roomDeviceInfo.setRoomSerialNo(roomInfo.getRoomSerialNo());
                    deviceRoom.setText(roomDeviceInfo.getRoomNameWithFloorName());
                }
                break;
            case 504:
                if(data.hasExtra("room_device_info")) {
                    RoomDeviceInfo roomDeviceInfoTmp = (RoomDeviceInfo)data.getSerializableExtra("room_device_info");
                    String deviceNameTmp = "";
                    // roomDeviceInfo changes only when a non-empty name came back, while the label
                    // shows the returned name or is blanked.
                    if(roomDeviceInfoTmp != null && !TextUtils.isEmpty(roomDeviceInfoTmp.getDeviceName())) {
                        deviceNameTmp = roomDeviceInfoTmp.getDeviceName();
                        roomDeviceInfo.setDeviceName(deviceNameTmp);
                    }
                    deviceName.setText(deviceNameTmp);
                }
                break;
            // Any secretpwd extra switches the secret-password label to its modify text. Requests
            // 1001 and 1002 have no case here, so volume and lock time change on this screen only
            // through settingReceiver.
            case 1003:
                if(data.hasExtra("secretpwd")) {
                    secretPwdSet.setText("去修改");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two actions registered in initData by copying their extras into fields and
     * labels; extras that are absent leave the current values untouched.
     */
    BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if(data != null){
                String action = data.getAction();
                switch (action) {
                   case "nb_lock_setting_change":
                       if(data.hasExtra("volume")) {
                           volume = data.getIntExtra("volume", 1);
                           deviceVolume.setText(volumeToText(volume));
                       }
                       if(data.hasExtra("lockTime")) {
                           lockTime = data.getIntExtra("lockTime", 3);
                           // Here a lockTime of 0 is shown as 0s, whereas initData shows 0 as --.
                           autoLockTime.setText(lockTime + "s");
                       }
                       break;
                   case "nb_lock_change_manager_pwd":
                       if(data.hasExtra("managerPwd")) {
                           managerPwd = data.getStringExtra("managerPwd");
                       }
                       if(data.hasExtra("configNum")) {
                           // configNum is stored as unpadded lowercase hex, e.g. 10 becomes a and
                           // 255 becomes ff.
                           managerPwdUserId = Integer.toHexString(data.getIntExtra("configNum", 0));
                       }
                       if(data.hasExtra("userId")) {
                           managerFingerUserId = data.getStringExtra("userId");
                       }
                       break;
                }
            }
        }
    };

    /**
     * One handler serves all settings rows, and each case builds its own intent. The manager,
     * volume and auto-lock rows need a live Bluetooth link, the temporary-password row needs the
     * NB signal flag, and the other rows open without checks.
     */
    @OnClick({R.id.set_device_name_rl, R.id.set_device_room_rl, R.id.set_device_mananger, R.id.set_device_volume,
            R.id.set_device_version_info, R.id.set_device_auto_lock_time, R.id.device_unbind_btn, R.id.set_device_secret_pwd_rl,
            R.id.set_device_create_interim_pwd, R.id.set_device_used_guide})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.set_device_name_rl:
                intent.setClass(NBLockSettingActivity.this, DeviceChangeNameActivity.class);
                intent.putExtra("room_device_info", roomDeviceInfo);
                intent.putExtra("fromset", "yes");
                // onActivityResult matches request 504 to pick up the new name.
                startActivityForResult(intent, 504);
                break;
            case R.id.set_device_room_rl:
                intent.setClass(NBLockSettingActivity.this, DeviceBindRoomActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("fromset", "yes");
                intent.putExtra("room_device_info", roomDeviceInfo);
                // Request 501 brings back the chosen RoomInfo.
                startActivityForResult(intent,501);
                break;
            case R.id.set_device_version_info:
                intent.setClass(NBLockSettingActivity.this, NBLockVersionInfoActivity.class);
                // The versions passed are those known right now; onResume may already have
                // refreshed softwareVersion.
                intent.putExtra("IotPlatformId", roomDeviceInfo.getIotPlatformId());
                intent.putExtra("blueToothVerison", blueToothVersion);
                intent.putExtra("softwareVersion", softwareVersion);
                intent.putExtra("modemVersion", modemVersion);
                startActivity(intent);
                break;
            case R.id.set_device_mananger:
                // isBluetoothConnected has already shown the toast, so the case just returns.
                if(!isBluetoothConnected()) {
                    return;
                }
                intent.setClass(NBLockSettingActivity.this, NBLockManagerActivity.class);
                intent.putExtra("managerPwd", managerPwd);
                intent.putExtra("managerPwdUserId", managerPwdUserId);

                intent.putExtra("managerFingerUserId", managerFingerUserId);
                intent.putExtra("mac", mac);
                startActivity(intent);
                break;
            case R.id.set_device_volume:
                if(!isBluetoothConnected()) {
                    return;
                }
                intent.setClass(NBLockSettingActivity.this, NBLockSetVolumeActivity.class);
                intent.putExtra("volume", volume);
                startActivityForResult(intent, 1001);
                break;
            case R.id.set_device_auto_lock_time:
                if(!isBluetoothConnected()) {
                    return;
                }
                intent.setClass(NBLockSettingActivity.this, NBLockSetLockTimeActivity.class);
                intent.putExtra("lockTime", lockTime);
                startActivityForResult(intent, 1002);
                break;
            case R.id.device_unbind_btn:
                // Without a MAC there is nothing to unbind and no dialog appears; the unbind
                // itself runs only after the user confirms.
                if (roomDeviceInfo == null||roomDeviceInfo.getDeviceMac() == null) {
                    return;
                }
                DialogUtil.showConfirmDialog(NBLockSettingActivity.this, getString(R.string.dlg_confirm_unbind_device),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                unbindDevice();
                            }
                        }, null);
                break;
            case R.id.set_device_secret_pwd_rl:
                intent.setClass(NBLockSettingActivity.this, NBLockSecretPwdActivity.class);
                intent.putExtra("startFromSet", true);
                intent.putExtra("mac", mac);
                startActivityForResult(intent, 1003);
                break;
            case R.id.set_device_create_interim_pwd:
                // hasNbSignal comes only from the launching intent, so it reflects the state when
                // this screen opened.
                if(!hasNbSignal) {
                    showToast("请连接NB网络后再试！");
                    return;
                }
                intent.setClass(NBLockSettingActivity.this, NBLockShowTempPwdCodeActivity.class);
                intent.putExtra("iotPlatformId", iotPlatformId);
                startActivity(intent);
                break;
            case R.id.set_device_used_guide:
                intent.setClass(NBLockSettingActivity.this, WebActivity.class);
                intent.putExtra("url", "http://app.example/h5/family/nb/setting.html");
                intent.putExtra("title", "门锁使用手册");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Views must be bound before initData because initData writes to them; initData also registers
     * the receiver that onDestroy unregisters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_setting);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch ignores it so destroy still completes.
        try {
            if(settingReceiver != null) {
                unregisterReceiver(settingReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs on every return to the screen, including returns from child activities, so the version
     * and update row are refreshed each time. Without Bluetooth, isBluetoothConnected shows its
     * toast and no query is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isBluetoothConnected()) {
            final BLELockProtocol lockProtocol = BLELockProtocol.getInstance();
            lockProtocol.sendGetStatus(new OnSendCMDResponseListener() {
                @Override
                public boolean onCMDResult(BLECMDResult result) {
                    // Only a status reply updates softwareVersion; checkNewVersion runs for any
                    // reply and uses whatever version is current, e.g. the one from the intent.
                    if(result.id == status){
                        lockProtocol.parseDeviceInfo(result.receivedData);
                        softwareVersion = lockProtocol.softwareVersion;
                    }
                    checkNewVersion();
                    return false;
                }
            });
        }
    }

    /**
     * The device must still be in the application's default device map; otherwise the unbind is
     * refused before any server call.
     */
    private void unbindDevice() {
        UpDevice targetUpDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        if(targetUpDevice == null) {
            showToast("解绑失败，稍后重试");
        } else {
            // The progress dialog stays up until a callback in unbindFromServer cancels it.
            showProgressDialog();
            unbindFromServer(roomDeviceInfo);
        }
    }

    /**
     * Returns the singleton's connection state and, as a side effect, shows a connect-Bluetooth
     * toast when it is false; callers rely on that toast instead of showing their own.
     */
    private boolean isBluetoothConnected() {
        boolean isConnected = bluetoothProtocol.isConnected();
        if(!isConnected) {
            showToast("请连接门锁蓝牙后再试！");
        }
        return isConnected;
    }

    /**
     * Reads every cached setting from the launching intent and fills the labels.
     */
    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nb_lock_change_manager_pwd");
        intentFilter.addAction("nb_lock_setting_change");
        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts. Registration comes
        // before the null check below, so onDestroy has a receiver to unregister even when the
        // device info is missing.
        registerReceiver(settingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        // Without device info, the labels keep their layout defaults and the remaining fields stay
        // null or zero.
        if(roomDeviceInfo == null) {
            return;
        }
        activityName = (String)getIntent().getExtras().get("activity_name");
        volume = getIntent().getIntExtra("volume", 0);
        lockTime = getIntent().getIntExtra("lockTime", 0);
        managerPwd = getIntent().getStringExtra("managerPwd");
        managerPwdUserId = getIntent().getStringExtra("managerPwdUserId");
        iotPlatformId = getIntent().getStringExtra("iotPlatformId");
        managerFingerUserId = getIntent().getStringExtra("managerFingerUserId");
        blueToothVersion = getIntent().getStringExtra("blueToothVerison");
        softwareVersion = getIntent().getStringExtra("softwareVersion");
        modemVersion = getIntent().getStringExtra("modemVersion");
        hasNbSignal = getIntent().getBooleanExtra("isHaveNBSignal", false);

        LogUtil.d("nb_lock", "volume = " + volume + " lockTime = " + lockTime + " managerPwdUserId = " + managerPwdUserId
                    + "\niotPlatformId = " + iotPlatformId + " managerFingerUserId = " + managerFingerUserId +
                " isHaveNBSignal = " + hasNbSignal + " \nblueToothVerison = " + blueToothVersion +" softwareVersion = " + softwareVersion + " modemVersion = " + modemVersion);

        String deviceNameTmp, roomNameTmp;
        deviceNameTmp = roomDeviceInfo.getDeviceName();
        mac = roomDeviceInfo.getDeviceMac();
        roomNameTmp = roomDeviceInfo.getRoomNameWithFloorName();

        deviceVolume.setText(volumeToText(volume));
        // 0 is treated as unknown, e.g. 5 shows 5s while 0 shows --.
        if(lockTime != 0) {
            autoLockTime.setText(lockTime + "s");
        } else {
            autoLockTime.setText("--");
        }

        deviceName.setText(deviceNameTmp);
        deviceRoom.setText(roomNameTmp);
        deviceMac.setText(mac);
        // A 16-character modem version loses its last character to form the IMEI label, so the
        // first 15 characters are shown; any other length leaves the label unset.
        if (!TextUtils.isEmpty(modemVersion) && modemVersion.length() == 16) {
            deviceImei.setText(modemVersion.substring(0, modemVersion.length() - 1));
        }
    }

    /**
     * Sets the centered title and hides the title layout through TitleBarActivity helpers.
     */
    private void initTitleBar() {
        setTitleBarCenter(getString(R.string.setting));
        setTitleLayoutGone();
    }

    /**
     * Makes two chained server calls: setDeviceMac with 0 and the MAC, then removeDevice only if
     * the first call succeeds. Either failure cancels the dialog and shows a toast, and local
     * state is cleared only when removeDevice returns code 00000.
     */
    private void unbindFromServer(final RoomDeviceInfo room) {
        ConnectService.getInstance().setDeviceMac(0, room.getDeviceMac(), new BaseCallBack<BaseResult>() {

            @Override
            public void onFailure(int statusCode, IOException e) {
                cancelProgressDialog();
                showToast("解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult result) {
                //从home服务器删除设备
                ConnectService.getInstance().removeDevice(room.getDeviceMac(), new BaseCallBack<BaseResult>() {

                    @Override
                    public void onFailure(int statusCode, IOException e) {
                        cancelProgressDialog();
                        showToast("解绑失败，稍后重试");
                    }

                    @Override
                    public void onSuccess(final BaseResult result) {
                        cancelProgressDialog();
                        String retCode;
                        String retInfo ;
                        // On success, local state is torn down in this order: MQTT subscription
                        // and device-manager entry, UpDeviceCenter map entry, Bluetooth tempId, a
                        // family-info broadcast carrying the removed room, the calling activity
                        // named by activityName, the default device map entry, and for type 0004
                        // the GATT link.
                        if (result != null && result.getRetCode().equals("00000")) {
                            Map<String, UpDevice> upDeviceMap = UpDeviceCenter.getInstance().getDeviceMap();
                            if(upDeviceMap != null && upDeviceMap.containsKey(room.getDeviceMac())) {
                                UpDevice upDevice = upDeviceMap.get(room.getDeviceMac());
                                if(upDevice != null) {
                                    ((NBLockDevice)upDevice).unSubscribeMqtt();
                                    UpDeviceManager.getInstance().removeDevice(upDevice);
                                }
                                // The key is removed even when it mapped to null.
                                upDeviceMap.remove(room.getDeviceMac());
                            }
                            // The reset lands on the shared BluetoothProtocol singleton, so every
                            // holder of that instance sees tempId 1.
                            bluetoothProtocol.tempId = 1;
                            LogUtil.d("nb_lock", "NBLockSettingActivity bluetoothProtocol.tempId = 1");
                            Intent intent = new Intent();
                            intent.setAction("update_family_info");
                            intent.putExtra("room_device_info_del", room);
                            sendBroadcast(intent);

                            ((BaseApplication) getApplication()).finishActivityByName(activityName);
                            BaseApplication.getAppData().getDefaultUpDeviceMap().remove(room.getDeviceMac());
                            // Only type id 0004 also drops the Bluetooth GATT connection; putting
                            // the constant first means a null type id simply fails the test.
                            if ("0004".equals(room.getDeviceTypeid())) {
                                BluetoothProtocol.getInstance().disconnectGatt();
                            }

                            // retCode and retInfo only carry the outcome to the toast-and-finish
                            // block below.
                            retCode = "00000";
                            retInfo = "解绑成功";
                        } else {
                            retCode = "-1";
                            // A non-empty server retInfo is shown as is, while a null result or
                            // empty retInfo falls back to the generic failure text.
                            retInfo = result == null || TextUtils.isEmpty(result.getRetInfo()) ? "解绑失败，稍后重试" : result.getRetInfo();
                        }

                        if (retCode.equals("00000")) {
                            showToast("解绑成功");
                            // finish returns roomDeviceInfo as usual; the deletion itself is
                            // reported through the update_family_info broadcast.
                            finish();
                        } else {
                            showToast(retInfo);
                        }

                    }
                });

            }

        });
    }

    /**
     * Hides the keyboard only when a view has focus, because the window token comes from that
     * view; HideSoftInputTask calls this method.
     */
    void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks the lock's NBLockDevice for update info on the current softwareVersion and sets the
     * update row. An available update makes the row open the update screen, and otherwise the row
     * says latest and loses its listener. Nothing happens when the device is not in the default
     * map or the version is null, and failures are only logged.
     */
    private void checkNewVersion() {
        NBLockDevice nbLockDevice = (NBLockDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        if (nbLockDevice != null) {
            if(softwareVersion != null) {
                nbLockDevice.getUpdateInfo(softwareVersion, new BaseCallBack<DeviceUpdateResult>() {

                    @Override
                    public void onFailure(int statusCode, IOException e) {
                        LogUtil.e(statusCode + "    " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onSuccess(final DeviceUpdateResult updateResult) {
                       // The callback may arrive while the screen is closing, and UI updates are
                       // skipped then.
                       if (!isFinishing()) {
                            if (updateResult.isSuccess()) {
                                // An IsUpgrade value of 1 means an update is available, and any
                                // other value is treated as none.
                                if (updateResult.getIsUpgrade() == 1) {
                                    newVersionTv.setText(R.string.has_new_version_e11);
                                    newVersionRl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Connection is checked at click time, not when the
                                            // listener was set. When the lock is not connected,
                                            // the toast from isBluetoothConnected is followed by
                                            // the need_connect_ble toast.
                                            if (isBluetoothConnected()) {
                                                // An empty description makes the click do nothing.
                                                // The update data is passed both as an object and as
                                                // its Gson JSON.
                                                if (!TextUtils.isEmpty(updateResult.getDescription())) {
                                                    Intent intent = new Intent(NBLockSettingActivity.this, NBLockUpdate1Activity.class);
                                                    intent.putExtra("mac", mac);
                                                    intent.putExtra("softwareVersion", softwareVersion);
                                                    intent.putExtra("updateInfoObject", updateResult.getData());
                                                    intent.putExtra("updateInfoJson", GsonTools.toJson(updateResult.getData()));
                                                    startActivity(intent);
                                                }
                                            } else {
                                                ToastUtil.show(NBLockSettingActivity.this, R.string.need_connect_ble);
                                            }
                                        }
                                    });
                                } else {
                                    if (newVersionTv != null && newVersionRl != null) {
                                        newVersionTv.setText(R.string.latest_version);
                                        newVersionRl.setOnClickListener(null);
                                    }
                                }
                            } else {
                                LogUtil.e(updateResult.getRetCode() + "    " + updateResult.getRetInfo());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps volume codes to labels, with larger codes quieter: 1 high, 2 medium, 3 low, 4 mute, and
     * 0 unknown (--). Any other value yields an empty string, e.g. 5 blanks the label.
     */
    private String volumeToText(int volume) {
        String volumeText = "";
            if (volume == 4) {
                volumeText = "静音";
            } else if (volume == 3) {
                volumeText = "低";
            } else if (volume == 2) {
                volumeText = "中";
            } else if (volume == 1) {
                volumeText = "高";
            } else if (volume == 0) {
                volumeText = "--";
            }
        return volumeText;
    }
}
