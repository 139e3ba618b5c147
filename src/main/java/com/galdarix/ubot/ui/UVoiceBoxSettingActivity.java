/*
 * Shows and edits the settings of one device, described by the RoomDeviceInfo passed in the
 * launching intent under "room_device_info": its name, room, MAC and software version. Renaming
 * and room changes are handed to child screens under request codes 504 and 501, and their results
 * are merged back into that same object, which finish returns to the caller. Unbinding asks for
 * confirmation, calls ConnectService.removeDevice, and on return code "00000" clears the device
 * from local state before closing. The matching UpDevice is subscribed for change notifications
 * while loading and unsubscribed in onDestroy.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the UpDevice change listener, but only to keep the latest UpDevice reference;
 * alarms are ignored and no notification updates the screen.
 */
public class UVoiceBoxSettingActivity extends TitleBarActivity implements UpDeviceChangeNotificationCallBack {

    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.set_device_name_rl)
    RelativeLayout setDeviceNameRl;
    @BindView(R.id.device_room)
    TextView deviceRoom;
    @BindView(R.id.set_device_room_rl)
    RelativeLayout setDeviceRoomRl;
    @BindView(R.id.device_mac_tv)
    TextView deviceMacTv;
    @BindView(R.id.rl_define_device_edit_code)
    RelativeLayout rlDefineDeviceEditCode;
    @BindView(R.id.device_core_version_tv)
    TextView deviceCoreVersionTv;
    @BindView(R.id.rl_define_device_add_button)
    RelativeLayout rlDefineDeviceAddButton;
    @BindView(R.id.device_unbind_btn)
    Button deviceUnbindBtn;
    /**
     * Single source of truth for this screen: read from the intent in loadDeviceInfo, updated in
     * place by child-screen results, sent to child screens and returned to the caller on finish.
     */
    private RoomDeviceInfo roomDeviceInfo;
    /**
     * Looked up in the app's default device map by the parent MAC; stays null when that map has no
     * entry, and then nothing is subscribed.
     */
    private UpDevice upDevice;

    private void initTitleBar() {
        setTitleBarCenter(getString(R.string.setting));
        setTitleLayoutGone();
    }

    /**
     * Every exit passes the current roomDeviceInfo back under "room_device_info". This includes
     * null when loading bailed out. The result code is RESULT_CANCELED, so callers must read the
     * extra rather than test for RESULT_OK.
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
        // Android delivers null data when the child screen set no result, so there is nothing to
        // merge.
        if (data == null) {
            return;
        }

        // The room picker's result contributes only the room name and serial number; other fields
        // of the held object are kept. The label now shows the plain room name, while
        // loadDeviceInfo showed the name with its floor.
        if (requestCode == 501) {
            if (data.hasExtra("room_device_info")) {
                RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                if (roomDeviceInfo != null) {
                    this.roomDeviceInfo.setRoomName(roomDeviceInfo.getRoomName());
                    this.roomDeviceInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
                    deviceRoom.setText(this.roomDeviceInfo.getRoomName());

                }
            }
        } else if (requestCode == 504) {
            // Starts from the current name, so a missing or empty name in the result leaves both
            // the object and the label unchanged. For example, a returned name of "" keeps the
            // label at the current name.
            String name = this.roomDeviceInfo.getDeviceName();
            if (data.hasExtra("room_device_info")) {
                RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                if (roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceName())) {
                    name = roomDeviceInfo.getDeviceName();
                    this.roomDeviceInfo.setDeviceName(name);
                }
                deviceName.setText(name);//修改设备名称。
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_voice_box_setting);
        // Binding must happen before loadDeviceInfo, which writes into the bound TextViews.
        ButterKnife.bind(this);
        initTitleBar();
        loadDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // upDevice is null when loading bailed out or no device was found, so there may be no
        // subscription to undo.
        if (upDevice != null) {
            upDevice.unsubscribeDeviceChangeNotification(this);
        }
    }


    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarms, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null) {
            return;
        }
        // Only the reference is replaced; the displayed name, room, MAC and version are not
        // refreshed from the device.
        this.upDevice = upDevice;
    }


    @OnClick({R.id.set_device_name_rl, R.id.set_device_room_rl, R.id.device_unbind_btn})
    public void onViewClicked(View view) {
        // Each branch starts its child screen with its own request code, which onActivityResult
        // uses to tell the two results apart.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.set_device_name_rl: {
                intent.setClass(UVoiceBoxSettingActivity.this, DeviceChangeNameActivity.class);
                intent.putExtra("room_device_info", roomDeviceInfo);
                // Both child screens receive "fromset" = "yes", and the room screen also gets
                // "from" = 1.
                intent.putExtra("fromset", "yes");
                startActivityForResult(intent, 504);
                break;
            }
            case R.id.set_device_room_rl: {
                intent.setClass(UVoiceBoxSettingActivity.this, DeviceBindRoomActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("fromset", "yes");
                intent.putExtra("room_device_info", roomDeviceInfo);
                startActivityForResult(intent, 501);
                break;
            }
            case R.id.device_unbind_btn: {
                // Without a device MAC there is nothing to send to the server, so no dialog is
                // shown.
                if (roomDeviceInfo == null || roomDeviceInfo.getDeviceMac() == null) {
                    return;
                }
                // Only the confirm button has a listener; the other button gets null and does
                // nothing beyond what DialogUtil does by default.
                DialogUtil.showTwoButtonDialog(UVoiceBoxSettingActivity.this, getString(R.string.dlg_confirm_unbind_device), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when the button is pressed, so it unbinds whatever
                        // roomDeviceInfo holds at that moment.
                        unbindDevice(roomDeviceInfo);
                    }
                }, null);
                break;
            }
        }
    }

    private void loadDeviceInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        roomDeviceInfo = (RoomDeviceInfo) bundle.get("room_device_info");

        // An empty MAC also ends the screen, even when the object itself is present. finish() runs
        // here, before the log line, and the caller still gets the object back.
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
            finish();
            LogUtil.e("缺少关键值RoomDeviceInfo");
            return;
        }

        // The key is the parent MAC, while unbindDevice removes entries from this map by the
        // device's own MAC.
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMacParent());
        if (upDevice != null) {
            upDevice.subscribeDeviceChangeNotification(this);
        }
        String deviceName = roomDeviceInfo.getDeviceName();
        String roomName = roomDeviceInfo.getRoomNameWithFloorName();
        String deviceMac = roomDeviceInfo.getDeviceMac();
        String deviceVersion = roomDeviceInfo.getDeviceSoftwareVersion();
        this.deviceName.setText(deviceName);
        deviceRoom.setText(roomName);
        deviceMacTv.setText(deviceMac);
        deviceCoreVersionTv.setText(deviceVersion);
    }

    private void unbindDevice(final RoomDeviceInfo deviceInfo) {
        // Both callbacks cancel this dialog first, so it closes on any reply as well as after the
        // timeout.
        showProgressDialogAndDelayCancel(15 * 1000);
        ConnectService.getInstance().removeDevice(deviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int i, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(UVoiceBoxSettingActivity.this, "解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                // Only return code "00000" counts as success. For a null result, or a result with
                // no info text, the fixed failure text is shown; otherwise the server's retInfo is
                // shown.
                if (baseResult == null || !baseResult.getRetCode().equals("00000")) {
                    String msg = baseResult == null || TextUtils.isEmpty(baseResult.getRetInfo()) ?
                            "解绑失败，稍后重试" : baseResult.getRetInfo();
                    ToastUtil.show(UVoiceBoxSettingActivity.this, msg);
                } else {
                    // On success, local state is cleared in this order: the device manager, the
                    // SDK device map, the listeners (via broadcasts), the open voice-box screen,
                    // and finally the app's default device map.
                    Map<String, UpDevice> deviceMap = UpDeviceCenter.getInstance().getDeviceMap();
                    // The SDK device found under this MAC is handed to UpDeviceManager even when
                    // the lookup returns null.
                    UpDevice upDevice = null;
                    if (deviceMap != null) {
                        upDevice = deviceMap.get(deviceInfo.getDeviceMac());
                        UpDeviceManager.getInstance().removeDevice(upDevice);
                    }
                    if (deviceMap != null && deviceMap.containsKey(deviceInfo.getDeviceMac())) {
                        deviceMap.remove(deviceInfo.getDeviceMac());
                    }
                    // The same Intent is reused, so the second broadcast carries both
                    // "room_device_info_del" and "mac".
                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    intent.putExtra("room_device_info_del", deviceInfo);
                    sendBroadcast(intent);

                    intent.setAction("tuya_data_list_update");
                    intent.putExtra("mac", deviceInfo.getDeviceMac());
                    sendBroadcast(intent);

                    ((BaseApplication) getApplication()).finishActivity(UVoiceBoxActivity.class);
                    // Removes by the device's own MAC; onCreate looked this map up by the parent
                    // MAC.
                    BaseApplication.getAppData().getDefaultUpDeviceMap().remove(deviceInfo.getDeviceMac());
                    ToastUtil.show(UVoiceBoxSettingActivity.this, "解绑成功");
                    // Goes through the overridden finish, so the caller still receives the
                    // unchanged roomDeviceInfo.
                    finish();
                }
            }
        });
    }
}
