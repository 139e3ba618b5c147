/*
 * Shows the settings screen for one camera, described by a RoomDeviceInfo passed in the launching
 * intent, as two lists: a function list that opens sub-screens, and a common list of name, room,
 * MAC, software version and update state. onCreate registers as a CameraManager command listener
 * and asks QNCamPlayer for device info on a pool thread; the reply arrives in onDeviceInfo, which
 * fills the version row and asks ConnectService whether an update exists, storing the answer in
 * upgradeStatus. Name and room edits come back through onActivityResult and are returned to the
 * caller with setResult. Unbinding removes the device on the server, drops it locally, broadcasts
 * the removal, disconnects the camera and closes this screen.
 */
package com.galdarix.ubot.camera.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.ubot.camera.adapter.CameraCommonAdapter;
import com.galdarix.ubot.camera.adapter.CameraFunAdapter;
import com.galdarix.ubot.camera.bean.CommonSetBean;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBindRoomActivity;
import com.galdarix.ubot.ui.DeviceChangeNameActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered with CameraManager for camera command replies from onCreate until onDestroy; only
 * onDeviceInfo does any work.
 */
public class SetActivity extends TitleBarActivity implements QNCamCommandResultListener {
    @BindView(R.id.rl_cmiit_id)
    RelativeLayout cmiitIdRl;
    @BindView(R.id.tv_cmiit_id)
    TextView cmiitIdTv;
    private CameraFunAdapter funAdapter;
    private CameraCommonAdapter commonAdapter;
    private ListView funListView;
    private ListView commonListView;
    /**
     * Function row labels in display order; the click listener maps positions 0 to 3 onto
     * sub-screens in this same order.
     */
    private ArrayList funItemNames = new ArrayList();
    /**
     * Rows of the common list, indexed 0 name, 1 room, 2 MAC, 3 software version, 4 update state;
     * other methods update rows by these fixed indexes, so the order must not change.
     */
    private ArrayList<CommonSetBean> commonItems = new ArrayList<>();
    private String[] cameraCommonNames = {"设备名称", "所在房间", "Mac地址", "软件版本号", "摄像机更新"};
    private String[] gunCommonNames = {"设备名称", "所在房间", "Mac地址", "软件版本号", "枪机更新"};
    /**
     * Initial descriptions for the common rows, parallel to the name arrays; onCreate overwrites
     * slots 0 to 2 from deviceInfo, and slots 3 and 4 stay empty until onDeviceInfo and the update
     * check fill them.
     */
    private String[] commonDefaultDescs = {"摄像机", "客厅", "", "", ""};

    private RoomDeviceInfo deviceInfo;
    private CameraManager cameraManager;
    private MqttSubscription roomSubscription;
    private MqttSubscription deviceSubscription;
    /**
     * Last software version reported by the camera, sent to the server when checking for updates.
     */
    private String deviceVersion = "";

    private Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the startActivityForResult calls in commonItemClickListener: 501
        // for the room picker and 504 for the rename screen.
        switch (requestCode) {
            case 501:
                if (data == null)
                    return;
                if (data != null && data.hasExtra("room_device_info")) {
                    RoomDeviceInfo deviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                    if (deviceInfo != null) {
                        // Only the room fields are copied into the held deviceInfo, so the other
                        // fields it carries stay as they were.
                        this.deviceInfo.setRoomName(deviceInfo.getRoomName());
                        this.deviceInfo.setRoomSerialNo(deviceInfo.getRoomSerialNo());
                        commonItems.get(1).setDesc(this.deviceInfo.getRoomName());
                        commonAdapter.notifyDataSetChanged();
                        // Returns the whole updated deviceInfo to the screen that opened this one,
                        // so it can refresh its own copy of the room.
                        Intent intent = new Intent();
                        intent.putExtra("room_device_info", this.deviceInfo);
                        setResult(RESULT_OK, intent);
                    }
                }
                break;

            case 504:
                if (data != null && data.hasExtra("room_device_info")) {
                    RoomDeviceInfo deviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                    // An empty returned name is ignored and the old name kept, yet the row is
                    // still refreshed and the result still set.
                    if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceName())) {
                        this.deviceInfo.setDeviceName(deviceInfo.getDeviceName());
                    }
                    commonItems.get(0).setDesc(this.deviceInfo.getDeviceName());
                    commonAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("room_device_info", this.deviceInfo);
                    setResult(RESULT_OK, intent);

                }
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_set);
        ButterKnife.bind(this);
        // The launching intent must carry a RoomDeviceInfo under "room_device_info"; everything
        // below dereferences it.
        deviceInfo = (RoomDeviceInfo) getIntent().getExtras().getSerializable("room_device_info");
        // These defaults must be filled before initList, which copies them into the common rows.
        commonDefaultDescs[0] = deviceInfo.getDeviceName();
        commonDefaultDescs[1] = deviceInfo.getRoomName();
        commonDefaultDescs[2] = deviceInfo.getDeviceMac();
        cameraManager = CameraManager.getInstance();
        // The listener is registered before the device-info request is sent so the reply can reach
        // onDeviceInfo.
        cameraManager.addCommandResultListener(this);
        //获取摄像机信息
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().getDeviceInfo();
            }
        }));
        // initViews must run first because initList sets adapters and layout params on the list
        // views it finds.
        initViews();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the handler so nothing runs against this activity after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (cameraManager != null) {
            // Unregisters so CameraManager stops calling back into a destroyed activity.
            cameraManager.removeCommandResultListener(this);
        }
        // Exceptions from unsubscribing are swallowed so destruction always finishes.
        try {
            MqttManager.getInstance().unsubscribe(roomSubscription);
            MqttManager.getInstance().unsubscribe(deviceSubscription);
        } catch (Exception e) {
        }
    }

    /**
     * The callbacks from here down to onGetWifiStatus are required by the listener but left empty
     * on this screen.
     */
    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {

    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }

    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {

    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onCurrentPrivateMode(int status) {

    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetSoundDetect(int channel, int state) {

    }

    @Override
    public void onSetSoundDetect(int channel, int state) {

    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {
        // Replies that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        // The reply may arrive off the main thread, so list rows and the adapter are touched only
        // inside runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceVersion = sysVersion;
                commonItems.get(3).setDesc(sysVersion);
                commonAdapter.notifyDataSetChanged();

                //检查更新的
                ConnectService.getInstance().updateDeviceVersion(deviceInfo.getDeviceMac(), deviceVersion, new BaseCallBack<DeviceUpdateResult>() {
                    @Override
                    public void onFailure(int retCode, IOException e) {

                    }

                    @Override
                    public void onSuccess(DeviceUpdateResult response) {
                        if (response.isSuccess()) {
                            // An isUpgrade of 1 or 2 is treated as an available update, which
                            // marks row 4 and later lets the update row open the update screen;
                            // any other value marks it as current.
                            upgradeStatus = response.getIsUpgrade();
                            if (upgradeStatus == 1 || upgradeStatus == 2) {
                                commonItems.get(4).setDesc("发现新版本");
                            } else {
                                commonItems.get(4).setDesc("最新版本");
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.camera_unbind})
    public void onViewClicked() {
        // 删除设备
        DialogUtil.showConfirmDialog(SetActivity.this, getString(R.string.dlg_confirm_unbind_device), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindDevice(SetActivity.this.deviceInfo);
            }
        }, null);
    }

    private void initViews() {
        setTitleBarCenter("设置");
        // The shared title bar is hidden here even though a title was just set on it.
        setTitleLayoutGone();

        funListView = (ListView) findViewById(R.id.camera_set_fun_listview);
        commonListView = (ListView) findViewById(R.id.camera_set_common_listview);
    }

    private void initList() {
        // A type id of "1307" swaps the first function label here and picks the gunCommonNames
        // labels below.
        if (deviceInfo.getDeviceTypeid().equals("1307")) {
            funItemNames.add("枪机设置");
        } else {
            funItemNames.add("摄像机设置");
        }
        funItemNames.add("移动侦测设置");
        funItemNames.add("存储设置");
        // The list height follows the row count at 60 dp per row: four rows give 240 dp and three
        // give 180 dp, because the WiFi row is added only when the camera config allows reading
        // WiFi info.
        if (cameraManager.getConfig().getIsCanGetWiFiInfo() == 1) {
            funItemNames.add("网络信息");
            funListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(240)));
        } else {
            funListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(180)));
        }
        funAdapter = new CameraFunAdapter(funItemNames);
        funListView.setAdapter(funAdapter);
        funListView.setOnItemClickListener(new funItemClickListener());

        CommonSetBean commonSetBean;

        if (deviceInfo.getDeviceTypeid().equals("1307")) {
            // Each label is paired with the default description at the same index, so both arrays
            // must keep five entries in the same order.
            for (int i = 0; i < gunCommonNames.length; i++) {
                commonSetBean = new CommonSetBean();
                commonSetBean.setName(gunCommonNames[i]);
                commonSetBean.setDesc(commonDefaultDescs[i]);
                commonItems.add(commonSetBean);
            }
        } else {
            for (int i = 0; i < cameraCommonNames.length; i++) {
                commonSetBean = new CommonSetBean();
                commonSetBean.setName(cameraCommonNames[i]);
                commonSetBean.setDesc(commonDefaultDescs[i]);
                commonItems.add(commonSetBean);
            }
        }

        commonAdapter = new CameraCommonAdapter(commonItems);
        commonListView.setAdapter(commonAdapter);
        commonListView.setOnItemClickListener(new commonItemClickListener());


        // The label is looked up by device type id; when none exists the whole row is hidden
        // instead of showing an empty value.
        String cmiitId = DeviceTypeIdManager.getInstance().getPlatformLabel(deviceInfo.getDeviceTypeid());
        LogUtil.d("cmiitId = " + cmiitId + "  typeId = " + deviceInfo.getDeviceTypeid());
        if (TextUtils.isEmpty(cmiitId)) {
            cmiitIdRl.setVisibility(View.GONE);
        } else {
            cmiitIdRl.setVisibility(View.VISIBLE);
            cmiitIdTv.setText(cmiitId);
        }

    }

    private void unbindDevice(final RoomDeviceInfo deviceInfo) {
        showProgressDialog();
        // The server call uses the MAC as the device key; a network failure only shows a toast and
        // leaves the screen open.
        ConnectService.getInstance().removeDevice(deviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {

            @Override
            public void onFailure(int retCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(SetActivity.this.getBaseContext(), "解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult response) {
                cancelProgressDialog();
                // Only retCode "00000" counts as success; otherwise the server's retInfo is shown
                // if present, or a default message.
                if (response == null || !response.getRetCode().equals("00000")) {
                    String errMsg = "解绑失败，稍后重试";
                    if (response != null && !TextUtils.isEmpty(response.getRetInfo())) {
                        errMsg = response.getRetInfo();
                    }
                    ToastUtil.show(SetActivity.this.getBaseContext(), errMsg);
                    return;
                }
                // After the server accepts, the device is also dropped from the local device
                // manager if the device map exists.
                Map<String, UpDevice> deviceMap = UpDeviceCenter.getInstance().getDeviceMap();
                if (deviceMap != null) {
                    UpDevice device = deviceMap.get(deviceInfo.getDeviceMac());
                    UpDeviceManager.getInstance().removeDevice(device);
                }
                Intent intent = new Intent();
                // Broadcasts the removed device so listeners of "update_family_info" can drop it
                // from their own views.
                intent.setAction("update_family_info");
                intent.putExtra("room_device_info_del", deviceInfo);
                sendBroadcast(intent);
                // The progress dialog is shown again because the camera disconnect that follows
                // can take time.
                showProgressDialog();
                final Runnable unbound = new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        ((BaseApplication) getApplication()).finishActivity(CameraVedioActivity.class);
                        ToastUtil.show(SetActivity.this.getBaseContext(), "解绑成功");
                        finish();
                    }
                };
                // The same runnable runs whether the disconnect succeeds or fails, so the screen
                // always closes once the server has removed the device; it is posted to the UI
                // thread because it dismisses dialogs, shows a toast and finishes activities.
                cameraManager.disconnect(new BaseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        runOnUiThread(unbound);

                    }

                    @Override
                    public void onFailure(int retCode, IOException e) {
                        runOnUiThread(unbound);
                    }
                });
            }
        });
    }

    private class funItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // All function entries need a live camera connection; while not connected only a toast
            // is shown.
            if (cameraManager.getStatus() != CameraManager.ConnectionStatus.CONNECTED) {
                ToastUtil.show(SetActivity.this, "请在摄像机连接成功后再试！");
                return;
            }
            switch (position) {
                case 0:
                    startActivity(new Intent(SetActivity.this, CameraSetActivity.class).putExtra("deviceTypeid", deviceInfo.getDeviceTypeid()));
                    break;
                case 1:
                    startActivity(new Intent(SetActivity.this, NurseAssistantActivity.class).putExtra("deviceTypeid", deviceInfo.getDeviceTypeid()));
                    break;
                case 2:
                    Intent intent = new Intent(SetActivity.this, StorageActivity.class);
                    intent.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                    intent.putExtra("mac", deviceInfo.getDeviceMac());
                    // The storage screen also receives the MAC, since it is opened with request
                    // code 1001.
                    startActivityForResult(intent, 1001);
                    break;
                case 3:
                    startActivity(new Intent(SetActivity.this, WifiStatusActivtiy.class));
                    break;
                case 4:
                    if (upgradeStatus == 1 || upgradeStatus == 2) {
                        Intent intent2 = new Intent(SetActivity.this, CameraUpdate1Activity.class);
                        intent2.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                        intent2.putExtra("mac", deviceInfo.getDeviceMac());
                        startActivity(intent2);
                    }
                    break;
            }
        }
    }

    private class commonItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions 2 and 3, the MAC and version rows, are display only and fall through with
            // no action.
            switch (position) {
                case 0:
                    Intent editIntent = new Intent(SetActivity.this, DeviceChangeNameActivity.class);
                    editIntent.putExtra("room_device_info", deviceInfo);
                    editIntent.putExtra("fromset", "yes");
                    // Request code 504 routes the returned name into onActivityResult.
                    startActivityForResult(editIntent, 504);
                    break;
                case 1:
                    Intent intent = new Intent(SetActivity.this, DeviceBindRoomActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("fromset", "yes");
                    intent.putExtra("room_device_info", deviceInfo);
                    // Request code 501 routes the chosen room into onActivityResult.
                    startActivityForResult(intent, 501);
                    break;
                case 4:
                    // The update row needs both a live connection and a version already known to
                    // CameraManager.
                    if (cameraManager.getStatus() != CameraManager.ConnectionStatus.CONNECTED || StringUtil.isEmpty(CameraManager.getInstance().getDeviceVersion())) {
                        ToastUtil.show(SetActivity.this, "请在摄像机连接成功后再试！");
                        return;
                    }
                    // The update screen opens only when the last update check returned 1 or 2;
                    // otherwise the tap does nothing.
                    if (upgradeStatus == 1 || upgradeStatus == 2) {
                        Intent intent2 = new Intent(SetActivity.this, CameraUpdate1Activity.class);
                        intent2.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                        intent2.putExtra("mac", deviceInfo.getDeviceMac());
                        startActivity(intent2);
                    }
                    break;
            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating; for
     * example 180 dp at density 1.5 gives 270.5, which becomes 270.
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Stays -1 until an update check succeeds, so the update row does nothing before that.
     */
    private int upgradeStatus = -1;
}
