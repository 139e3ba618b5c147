/*
 * Shows and edits the settings of one remote-control device, described by a RoomDeviceInfo passed
 * in the launching Intent. onCreate reads that record, plus an optional learned-code bean, the
 * infrared and remote ids and the caller's screen name. It then looks up the parent UpDevice and
 * subscribes to its change notifications. Rename and room edits go out through
 * startActivityForResult with request codes 504 and 501. They come back through onActivityResult,
 * which patches the held record and the two labels. Unbinding asks for confirmation, calls the
 * server, then clears local device maps, broadcasts the removal and finishes both the caller's
 * screen and this one.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBindRoomActivity;
import com.galdarix.ubot.ui.DeviceChangeNameActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearnedCodeReturnBean;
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

public class DefineDeviceSettingActivity extends TitleBarActivity implements UpDeviceChangeNotificationCallBack {
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.device_room)
    TextView deviceRoom;
    /**
     * Working copy of the device record. Edits from the rename and room screens are written into
     * it, and finish hands it back so the caller sees them.
     */
    private RoomDeviceInfo roomDeviceInfo;
    private LearnedCodeReturnBean learnedCodeInfo;
    /**
     * Name of the screen that opened this one; after a successful unbind the application is asked
     * to finish that screen too.
     */
    private String activityName;

    /**
     * Ids read from the launching Intent and only forwarded to the step and edit screens; either
     * is null when its extra is absent.
     */
    private String infraredId;
    private String remoteId;


    /**
     * Parent device found by the parent MAC. While it is null or offline, the add and edit buttons
     * only show the offline toast.
     */
    private UpDevice upDevice;

    /**
     * Always returns roomDeviceInfo with result code RESULT_CANCELED, so the caller must read
     * the extra whatever the code. It is null when loadIntentData bailed out.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("room_device_info", roomDeviceInfo);
        LogUtil.d("finish roomDeviceInfo = " + roomDeviceInfo);
        setResult(RESULT_CANCELED, intent);
        super.finish();
    }

    /**
     * Request codes match those used in onClick: 501 for the room screen, 504 for the rename
     * screen. A null data Intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (requestCode) {
            case 501:// 房间信息
                if (data.hasExtra("room_device_info")) {
                    // Only the room name and serial are copied, so the held record keeps its MAC
                    // and other fields instead of being replaced by the returned object.
                    RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                    if (roomDeviceInfo != null) {
                        this.roomDeviceInfo.setRoomName(roomDeviceInfo.getRoomName());
                        this.roomDeviceInfo.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
                        deviceRoom.setText(this.roomDeviceInfo.getRoomName());
                    }
                }
                break;
            case 504:// 设备名称
                if (data.hasExtra("room_device_info")) {
                    RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                    // Falls back to the current name when the returned record is null or its name
                    // is empty, so the label is never blanked; returning "" keeps the old name on
                    // screen.
                    String deviceName = this.roomDeviceInfo.getDeviceName();
                    if (roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceName())) {
                        deviceName = roomDeviceInfo.getDeviceName();
                        this.roomDeviceInfo.setDeviceName(deviceName);
                    }
                    this.deviceName.setText(deviceName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Add and edit need the parent device online and break out before starting anything otherwise.
     * Rename and room use request codes that onActivityResult recognises.
     */
    @OnClick({R.id.set_device_name_rl, R.id.set_device_room_rl, R.id.set_define_device_edit, R.id.set_define_device_add, R.id.device_unbind_btn})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.set_device_name_rl:
                intent.setClass(this, DeviceChangeNameActivity.class);
                intent.putExtra("room_device_info", this.roomDeviceInfo);
                intent.putExtra("fromset", "yes");
                startActivityForResult(intent, 504);
                break;
            case R.id.set_device_room_rl:
                intent.setClass(this, DeviceBindRoomActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("fromset", "yes");
                intent.putExtra("room_device_info", this.roomDeviceInfo);
                startActivityForResult(intent, 501);
                break;
            // Opens the step screen for an existing device (isNewDevice false); deviceInfo is
            // attached only when the caller supplied a learned-code bean.
            case R.id.set_define_device_add: {
                if (upDevice == null || !upDevice.isOnline()) {
                    showToast(getString(R.string.device_offline));
                    break;
                }
                intent.setClass(this, DefineDeviceStepActivity.class);
                intent.putExtra("isNewDevice",false).putExtra("infraredId", infraredId)
                        .putExtra("remoteId", remoteId);
                if (learnedCodeInfo != null) {
                    intent.putExtra("deviceInfo", learnedCodeInfo);
                }
                startActivity(intent);
                break;
            }
            case R.id.set_define_device_edit:
                if (upDevice == null || !upDevice.isOnline()) {
                    showToast(getString(R.string.device_offline));
                    break;
                }
                startActivity(new Intent(this, DefineDeviceEditActivity.class)
                        .putExtra("infraredId", infraredId)
                        .putExtra("remoteId", remoteId));
                break;
            case R.id.device_unbind_btn:
                // Unbinding needs a MAC; without one the click does nothing, not even a toast.
                if (roomDeviceInfo == null || roomDeviceInfo.getDeviceMac() == null) {
                    return;
                }
                DialogUtil.showConfirmDialog(this, getString(R.string.dlg_confirm_unbind_device), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only from the confirm listener, using the record held when the
                        // dialog was shown.
                        unbindDevice(roomDeviceInfo);
                    }
                }, null);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_device_setting);
        setupTitleBar();
        // Must follow setContentView because it writes to the name and room labels from the
        // layout.
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes whichever instance is held now, which onDeviceChange may have replaced
        // since loadIntentData subscribed.
        if (upDevice != null) {
            upDevice.unsubscribeDeviceChangeNotification(this);
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Null updates are ignored so a later online check doesn't lose the last known device;
        // otherwise the newest object replaces the held one.
        if (upDevice == null)
            return;
        this.upDevice = upDevice;
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice upDevice) {

    }

    private void setupTitleBar() {
        setTitleBarCenter(getString(R.string.setting));
        setTitleLayoutGone();
    }

    private void loadIntentData() {
        // Required extra: a missing record or an empty MAC finishes the screen at once.
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");// 房间信息
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
            // finish() does not stop this method, so the return is what leaves the remaining
            // fields unset.
            finish();
            LogUtil.e("缺少关键值RoomDeviceInfo");
            return;
        }
        // Looked up by the parent MAC, whereas unbinding works with the device's own MAC.
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMacParent());
        if (upDevice != null) upDevice.subscribeDeviceChangeNotification(this);
        learnedCodeInfo = (LearnedCodeReturnBean) getIntent().getExtras().get("deviceInfo");// 设备信息
        activityName = (String) getIntent().getExtras().get("activity_name");

        String deviceName = roomDeviceInfo.getDeviceName();
        String roomName = roomDeviceInfo.getRoomNameWithFloorName();
        this.deviceName.setText(deviceName);
        deviceRoom.setText(roomName);
        infraredId = getIntent().getStringExtra( "infraredId");
        remoteId=getIntent().getStringExtra( "remoteId");
    }

    private void unbindDevice(final RoomDeviceInfo roomDeviceInfo) {
        // The progress dialog cancels itself after 15000 ms even if neither callback arrives; both
        // callbacks also dismiss it first.
        showProgressDialogAndDelayCancel(15000);
        ConnectService.getInstance().removeDevice(roomDeviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorCode, IOException iOException) {
                cancelProgressDialog();
                ToastUtil.show(DefineDeviceSettingActivity.this, "解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                // Only a non-null result whose retCode equals the fixed string "00000" takes the
                // success path; anything else falls to the error toast.
                if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                    // The SDK device is fetched before it is removed from the map so it can still
                    // be passed to UpDeviceManager; it is null when the MAC is not a key.
                    Map<String, UpDevice> upDeviceMap = UpDeviceCenter.getInstance().getDeviceMap();
                    UpDevice upDevice = null;
                    if (upDeviceMap != null) {
                        upDevice = upDeviceMap.get(roomDeviceInfo.getDeviceMac());
                    }
                    if (upDeviceMap != null && upDeviceMap.containsKey(roomDeviceInfo.getDeviceMac())) {
                        upDeviceMap.remove(roomDeviceInfo.getDeviceMac());
                    }
                    // Called whenever the map exists, even when the device was absent and upDevice
                    // is null.
                    if (upDeviceMap != null) {
                        UpDeviceManager.getInstance().removeDevice(upDevice);
                    }
                    // 发送广播
                    Intent intent = new Intent();
                    // One Intent is reused: the second broadcast changes only the action, so it
                    // also carries room_device_info_del alongside mac.
                    intent.setAction("update_family_info");
                    intent.putExtra("room_device_info_del", roomDeviceInfo);
                    sendBroadcast(intent);
                    intent.setAction("tuya_data_list_update");
                    intent.putExtra("mac", roomDeviceInfo.getDeviceMac());
                    sendBroadcast(intent);
                    ((BaseApplication) getApplication()).finishActivityByName(activityName);
                    // The caller's screen named by activity_name has just been asked to finish.
                    // The default-map entry removed here is keyed by the device's own MAC.
                    BaseApplication.getAppData().getDefaultUpDeviceMap().remove(roomDeviceInfo.getDeviceMac());
                    ToastUtil.show(DefineDeviceSettingActivity.this, "解绑成功");
                    // finish hands the record back to the caller, still describing the device that
                    // was just unbound.
                    finish();
                } else {
                    // Prefers the server's retInfo text and falls back to the fixed retry message
                    // when it is null or empty.
                    String s = "解绑失败，稍后重试";
                    if (baseResult != null && !TextUtils.isEmpty(baseResult.getRetInfo())) {
                        s = baseResult.getRetInfo();
                    }
                    ToastUtil.show(DefineDeviceSettingActivity.this, s);
                }
            }
        });
    }
}
