/*
 * Shows the remote controllers attached to one infrared hub device, opens a settings screen for
 * each, and keeps the list in step with app data broadcasts. onCreate takes the device from the
 * base class, subscribes to its changes, reads the hub's room info and registers the broadcast
 * receiver. It then builds the RecyclerView and fills it from the app's device list, matching each
 * entry's parent MAC against the hub's MAC. controllerList is the same instance the adapter holds,
 * so every refresh changes it in place and then notifies the adapter. Results from the settings
 * screens rename entries, and device change callbacks toggle the offline banner.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaRemoteControlDevice;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.ControllerAdapter;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteControllerListBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TuYaRemoteControlActivity extends BaseDeviceControlActivity {

    @BindView(R.id.ll_addController)
    LinearLayout ll_addController;
    @BindView(R.id.ll_controllerList)
    RelativeLayout ll_controllerList;
    @BindView(R.id.rc_controller)
    RecyclerView rc_controller;
    private ControllerAdapter controllerAdapter;
    /**
     * Shared by reference with ControllerAdapter, so reassigning it instead of clearing and
     * refilling would leave the adapter showing a stale list.
     */
    private List<RemoteControllerListBean> controllerList = new ArrayList<>();
    @BindView(R.id.ll_addController2)
    LinearLayout ll_addController2;
    /**
     * Room info of the hub itself, whose MAC links child controllers to this screen and is passed
     * on to the add and settings screens. A 502 result replaces it.
     */
    private RoomDeviceInfo roomDeviceInfo23;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    /**
     * Stays null if the cast in onCreate fails, which is why callers check it before
     * updateOffLineView.
     */
    private TuYaRemoteControlDevice remoteDevice;


    /**
     * Assumes remoteDevice is non-null, and both callers check that first.
     */
    private void updateOffLineView(){
        if (remoteDevice.isOnline()){
            view_offLine.setVisibility(View.GONE);
        }else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds controllerList from the app's default device list, keeping entries whose parent MAC
     * equals the hub's MAC, sorts them by name and switches between the empty prompt and the list.
     * It needs roomDeviceInfo23 and controllerAdapter to be set, so onCreate runs it after both.
     */
    private void loadControllerList() {
        controllerList.clear();
        List<RoomDeviceInfo> list = BaseApplication.getAppData().getDefaultDeviceInfoList();
        for (RoomDeviceInfo deviceInfo : list) {
            // Calling equals on the hub's MAC means a device with no parent MAC simply fails to
            // match.
            if (roomDeviceInfo23.getDeviceMac().equals(deviceInfo.getDeviceMacParent())) {
                RemoteControllerListBean bean = new RemoteControllerListBean();
                bean.setDeviceMac(deviceInfo.getDeviceMac());
                bean.setRoomName(deviceInfo.getRoomName());
                bean.setFloorName(deviceInfo.getFloorName());
                bean.setDeviceName(deviceInfo.getDeviceName());
                bean.setDeviceTypeId(deviceInfo.getDeviceTypeid());
                bean.setIotPlatformId(deviceInfo.getIotPlatformId());
                bean.setRoomNo(deviceInfo.getRoomSerialNo());
                controllerList.add(bean);
            }
        }
        sortControllerList(controllerList);

        // With no controllers the adapter is not notified and the list container is hidden
        // instead.
        if (!controllerList.isEmpty()) {
            ll_addController.setVisibility(View.GONE);
            ll_controllerList.setVisibility(View.VISIBLE);
            controllerAdapter.notifyDataSetChanged();
        } else {
            ll_addController.setVisibility(View.VISIBLE);
            ll_controllerList.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the RecyclerView and the tap handling that opens the settings screen for a
     * controller under request code 100.
     */
    private void initControllerList() {
        rc_controller.setLayoutManager(new LinearLayoutManager(this));
        controllerAdapter = new ControllerAdapter(this, controllerList);
        rc_controller.setAdapter(controllerAdapter);
        controllerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a tap whose position no longer exists, for example after a
                // broadcast removed an entry.
                if (controllerList == null || controllerList.size() == 0) {
                    return;
                }
                if (position >= controllerList.size()) {
                    return;
                }
                String deviceTypeId = controllerList.get(position).getDeviceTypeId();
                Intent intent = new Intent();
                // The controller's type id picks the settings screen, and any other id makes the
                // tap do nothing.
                if (deviceTypeId.equals("1111")) {
                    intent.setClass(TuYaRemoteControlActivity.this, TvSettingActivity.class);
                } else if (deviceTypeId.equals("1112")){
                    intent.setClass(TuYaRemoteControlActivity.this, AirConditionSettingActivity.class);
                } else if (deviceTypeId.equals("1117")){
                    intent.setClass(TuYaRemoteControlActivity.this, NetWorkBoxSettingActivity.class);
                } else if (deviceTypeId.equals("1118")){
                    intent.setClass(TuYaRemoteControlActivity.this, DefineSelfDeviceSettingActivity.class);
                } else {
                    return;
                }
                // The controller's MAC goes out as remoteId and the hub's MAC as infraredId,
                // together with the naming fields the next screen shows.
                intent.putExtra("remoteId", controllerList.get(position).getDeviceMac());
                intent.putExtra("infraredId", roomDeviceInfo23.getDeviceMac());
                intent.putExtra("iotPlatformId", controllerList.get(position).getIotPlatformId());
                intent.putExtra("from", 1);
                intent.putExtra("roomName", controllerList.get(position).getRoomName());
                intent.putExtra("deviceName", controllerList.get(position).getDeviceName());
                intent.putExtra("floorName", controllerList.get(position).getFloorName());
                intent.putExtra("roomNo", controllerList.get(position).getRoomNo());
                // Request code 100 is matched in onActivityResult to apply the returned names.
                startActivityForResult(intent, 100);
            }
        });
        if (remoteDevice != null) {
            remoteDevice.getDeviceAttri();
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, even when it is RESULT_OK.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    String deviceMac = data.getStringExtra("DEVICEMAC");
                    String deviceName = data.getStringExtra("DEVICENAME");
                    String roomName = data.getStringExtra("ROOMNAME");
                    String floorName = data.getStringExtra("FLOORNAME");
                    // Every entry with the returned MAC is updated, not only the first. The list
                    // is not re-sorted, so a renamed entry keeps its place until the next load.
                    for (int i = 0; i < controllerList.size(); i++) {
                        if (controllerList.get(i).getDeviceMac().equals(deviceMac)) {
                            controllerList.get(i).setFloorName(floorName);
                            controllerList.get(i).setDeviceName(deviceName);
                            controllerList.get(i).setRoomName(roomName);
                        }
                    }
                    controllerAdapter.notifyDataSetChanged();
                }
                break;
            // Replaces the hub's room info and rebuilds the title from floor, room and device name
            // joined without separators. For example, floor 2F, room Kitchen and device Hub give
            // 2FKitchenHub, and an empty floor or the literal below is left out.
            case 502:
                if (data.hasExtra("room_device_info")) {
                    Bundle bundle = data.getExtras();
                    roomDeviceInfo23 = (RoomDeviceInfo) bundle.getSerializable("room_device_info");
                    String floor = roomDeviceInfo23.getFloorName();
                    String deviceName = "";
                    if (!TextUtils.isEmpty(floor) && !"平层".equals(floor)) {
                        deviceName += floor;
                    }
                    deviceName += roomDeviceInfo23.getRoomName();
                    deviceName += roomDeviceInfo23.getDeviceName();
                    LogUtil.d("remote", "deviceName = " + deviceName);
                    setNameText(deviceName);
                    // For type ids 1108 and 1113 the title built above is overwritten at once by
                    // getDeviceNameWithRoomName.
                    if (roomDeviceInfo23.getDeviceTypeid().equals("1108") || roomDeviceInfo23.getDeviceTypeid().equals("1113")) {
                        String nameWithRoomName = roomDeviceInfo23.getDeviceNameWithRoomName();
                        LogUtil.d("remote", "nameWithRoomName = " + nameWithRoomName);
                        setNameText(nameWithRoomName);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.ll_addController, R.id.ll_addController2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_addController:
            case R.id.ll_addController2:
                Intent intent = new Intent(this, DeviceTypeChooseActivity.class);
                // Passes the hub's MAC so a newly added controller can be tied to this hub.
                intent.putExtra("infraredId", roomDeviceInfo23.getDeviceMac());
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_remote_control_layout);
        ButterKnife.bind(this);
        // A failed cast or subscription is only printed, leaving remoteDevice possibly null, and
        // the rest of setup still runs.
        try {
            remoteDevice = (TuYaRemoteControlDevice)getDevice();
            // 订阅主设备状态
            remoteDevice.subscribeDeviceChangeNotification(this);
            // 主动拉一下设备状态
            remoteDevice.getDeviceAttri();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must be set before loadControllerList and before any click handler reads the hub's MAC.
        roomDeviceInfo23 = getRoomDeviceInfo();
        setNameText(roomDeviceInfo23.getDeviceNameWithRoomName());
        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction("appdata_has_update");
        syncFilter.addAction("tuya_data_list_update");
        // Registered here and unregistered in onDestroy, so the list is trimmed or reloaded only
        // while the activity lives.
        registerReceiver(dataReceiver, syncFilter);

        hideRightTextAndIcon();
        hideTitleBarLayout();
        // initControllerList creates the adapter that loadControllerList notifies, so this order
        // is required.
        initControllerList();
        loadControllerList();
        if (remoteDevice != null) {
            updateOffLineView();
        }
    }

    /**
     * Handles two actions: a bind state change removes the controller with the given MAC, and an
     * app data update reloads the whole list.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case "tuya_data_list_update"://涂鸦
                        List<RemoteControllerListBean> dataList = controllerList;
                        if (dataList == null || dataList.size() == 0) {
                            return;
                        }
                        String deviceMac = intent.getStringExtra("mac");
                        LogUtil.d("绑定状态变化的设备 deviceMac = " + deviceMac);
                        if (TextUtils.isEmpty(deviceMac)) {
                            return;
                        }

                        // Only the first entry with that MAC is removed, and the adapter is then
                        // refreshed.
                        for (int i = 0; i < controllerList.size(); i++) {
                            if (deviceMac.equals(controllerList.get(i).getDeviceMac())) {
                                controllerList.remove(i);
                                break;
                            }
                        }
                        controllerAdapter.notifyDataSetChanged();
                        break;
                    case "appdata_has_update":
                        LogUtil.d("设备列表更新完成");
                        loadControllerList();
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from unregistering are swallowed, and nulling the field stops a repeat
        // unregister.
        try {
            if (dataReceiver != null) {
                unregisterReceiver(dataReceiver);
                dataReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Orders controllers by device name with a Chinese-locale Collator, so names compare by that
     * locale's collation rules rather than by raw char values.
     */
    private void sortControllerList(List<RemoteControllerListBean> list) {
        Collections.sort(list, new Comparator<RemoteControllerListBean>() {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            @Override
            public int compare(RemoteControllerListBean o1, RemoteControllerListBean o2) {
                return collator.getCollationKey(o1.getDeviceName()).compareTo(collator.getCollationKey(o2.getDeviceName()));
            }
        });
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device != null) {
            remoteDevice = (TuYaRemoteControlDevice)device;
            if (remoteDevice == null)
                return;
            updateOffLineView();
        }
    }
}
