/*
 * Lists the devices of one category and keeps their rows up to date. onCreate looks up the default
 * gateway. initView then reads the DeviceCategoryInfo from the "deviceCategory" extra, subscribes
 * to change notifications for each of its devices found in the app's default UpDevice map, and
 * gives that same list to NewDeviceListAdapter. onDeviceChange replaces the matching entry by MAC
 * and refreshes its row, and a receiver for "update_family_info" unsubscribes and drops a deleted
 * device. The title-bar button switches all devices on or off, through a gateway scene for
 * lighting and curtains or with one command per device otherwise. onDestroy unsubscribes
 * everything and unregisters the receiver.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NewDeviceListAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 设备列表 一级的
 */
public class DeviceListActivity extends TitleBarActivity implements UpDeviceChangeNotificationCallBack {

    @BindView(R.id.rv_device_list)
    RecyclerView deviceList;
    private DeviceCategoryInfo categoryInfo;//当前类型的设备分类信息
    /**
     * The same list object is handed to the adapter, so in-place edits here change the rows once
     * the adapter is notified.
     */
    private List<UpDevice> upDevices;//当前类型已订阅的设备
    private NewDeviceListAdapter adapter;
    private String deviceType;//当前类型设备
    private DeviceDelReceiver delReceiver;
    private UpDevice gatewayDevice;
    /**
     * Flipped on every click before the command is sent; the button label is updated only later,
     * in the result callbacks.
     */
    private boolean allOn = false;


    private String sceneKey = "Light_Curtain_ALLOnOff";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        // gatewayDevice stays null when no default gateway MAC is set or the map has no entry for
        // it, and the scene branch of toggleAllDevices then shows a toast instead.
        String mac = BaseApplication.getAppData().getDefaultGatewayMac();
        if(!TextUtils.isEmpty(mac)){
            gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
        }
        initView();

        delReceiver = new DeviceDelReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_family_info");
        // From API 33 a receiver can be flagged; RECEIVER_NOT_EXPORTED accepts only broadcasts
        // from this app, such as the one DeviceChangeNameActivity sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(delReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(delReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        // Empties the list by always taking index 0, and unsubscribes only devices that report
        // being subscribed.
        if (upDevices != null && upDevices.size() > 0) {
            while (upDevices.size() > 0) {
                UpDevice device = upDevices.get(0);
                if (device != null && device.isSubscribed()) {
                    device.unsubscribeDeviceChangeNotification(this);
                }
                upDevices.remove(device);
            }
        }
        // Any exception from unregisterReceiver is swallowed, so super.onDestroy still runs.
        try {
            if (delReceiver != null) {
                unregisterReceiver(delReceiver);
            }
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null || upDevices == null) {
            return;
        }
        for (int i = 0; i < upDevices.size(); i++) {
            UpDevice d = upDevices.get(i);
            if (upDevice.getMac().equals(d.getMac())) {
                upDevices.set(i, upDevice);
                refreshItem(i);
                LogUtil.d("device第" + i + "条数据修改");
                break;
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    //订阅设备
    private void subscribeDevices() {
        // Unsubscribes the previous entries before building the list again, so no device is left
        // subscribed twice.
        if (upDevices == null) {
            upDevices = new ArrayList<>();
        } else if (upDevices.size() > 0) {
            while (upDevices.size() > 0) {
                UpDevice device = upDevices.get(0);
                if (device != null && device.isSubscribed()) {
                    device.unsubscribeDeviceChangeNotification(this);
                }
                upDevices.remove(device);
            }
        }

        if (categoryInfo != null) {
            List<RoomDeviceInfo> list = categoryInfo.getInfoList();
            if (list != null && list.size() != 0) {
                for (RoomDeviceInfo info : list) {
                    // Devices with no entry in the default map are skipped; a category of three
                    // infos with one unknown MAC yields two rows.
                    UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(info.getDeviceMac());
                    if (upDevice != null) {
                        upDevice.subscribeDeviceChangeNotification(this);
                        upDevices.add(upDevice);
                    }
                }
            }
        }
    }

    private void initView() {
        // Requires the "deviceCategory" extra, because categoryInfo is dereferenced on the next
        // line without a check.
        categoryInfo = (DeviceCategoryInfo) getIntent().getExtras().get("deviceCategory");
        deviceType = categoryInfo.getDeviceType();
        if (deviceType != null) {
            // Only these six category names, compared with localized string resources, keep the
            // all-open button; other categories hide it.
            if (deviceType.equals(getString(R.string.lighting)) || deviceType.equals(getString(R.string.window_curtains)) || deviceType.equals(getString(R.string.projection_screen)) || deviceType.equals(getString(R.string.rolling_shutter_door)) || deviceType.equals(getString(R.string.intelligent_window_machine)) || deviceType.equals(getString(R.string.ventilating_fan))) {
                setTitleBarRight(getString(R.string.all_open));
                setTitleBarRightColor(R.color.blue1);
            } else {
                setTitleBarRightVisibility(View.GONE);
            }
        } else {
            setTitleBarRightVisibility(View.GONE);
        }
        setTitleBarText(deviceType);
        //订阅设备
        subscribeDevices();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        deviceList.setLayoutManager(manager);
        // subscribeDevices has already run, so upDevices is not null when the adapter receives it.
        adapter = new NewDeviceListAdapter(this, upDevices);
        deviceList.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The bounds check covers taps on rows whose device has since been removed by the
                // receiver.
                if (upDevices != null && i < upDevices.size()) {
                    UpDevice upDevice = upDevices.get(i);
                    RoomDeviceInfo info = upDevice.getCloudDevice();
                    String typeId = info.getDeviceTypeid();

                    Class deviceCls = DeviceTypeUtils.getDeviceTypeInfo(DeviceListActivity.this, typeId).activityClass;
                    // When no activity class is mapped to the type id, the tap does nothing.
                    if (deviceCls != null) {
                        BaseApplication.getAppState().setState(0);
                        Intent intent = new Intent(DeviceListActivity.this, deviceCls);
                        // The type id is passed under both "typeId" and "typeid", and the MAC
                        // under "curuSDKDeviceId".
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("curuSDKDeviceId", info.getDeviceMac());//拿到一个设备的唯一标示
                        intent.putExtra("typeid", typeId);
                        if (info.getDeviceModel() != null) {
                            intent.putExtra("model", info.getDeviceModel());
                        }
                        intent.putExtra("room_device_info", info);
                        startActivity(intent);
                    }
                }

            }
        });

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allOn = !allOn;
                toggleAllDevices(allOn);
            }
        });
    }

    /**
     * Lighting and curtains use a single gateway scene; for lighting with allOn true the map is
     * {Light_Curtain_ALLOnOff: LightALLON}, sent as "exeCuteScene". Other categories leave the map
     * empty and fall through to one command per device.
     */
    private void toggleAllDevices(boolean allOn) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (deviceType.equals(getString(R.string.lighting))) {
            if (allOn) {
                map.put(sceneKey, "LightALLON");
            } else {
                map.put(sceneKey, "LightALLOff");
            }
        } else if (deviceType.equals(getString(R.string.window_curtains))) {
            if (allOn) {
                map.put(sceneKey, "CurtainALLON");
            } else {
                map.put(sceneKey, "CurtainALLOff");
            }
        }
        if(!map.isEmpty()){
            if(this.gatewayDevice != null){
                showProgressDialog();
                cancelProgressDialogTime(15000);
                gatewayDevice.execDeviceOperation(map, "exeCuteScene", new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        cancelProgressDialog();
                        // Reads the field rather than the parameter, so the label shows the state
                        // of the latest click when the result arrives.
                        if (DeviceListActivity.this.allOn) {
                            setTitleBarRight(getString(R.string.all_off));
                        } else {
                            setTitleBarRight(getString(R.string.all_open));
                        }
                    }
                });
            }else{
                ToastUtil.show(DeviceListActivity.this, "清先绑定网关设备");
            }
        }else{
            //耗时操作 需要监听
            if (upDevices != null && upDevices.size() > 0) {
                showProgressDialog();
                cancelProgressDialogTime(15000);
                // counts[0] counts the commands sent and counts[1] the results received; an array
                // is used so that the anonymous callbacks can change them.
                final int[] counts = {0,0};
                for (int i = 0; i < upDevices.size(); i++) {
                    UpDevice upDevice = upDevices.get(i);
                    if(upDevice != null){
                        counts[0] ++;
                        LinkedHashMap<String, String> operationParams = new LinkedHashMap<>();
                        if (allOn) {
                            // Air cleaners get their own operation keys in place of onOffStatus.
                            if (DeviceTypeIdManager.getInstance().isAirCleaner(upDevice.getTypeId())){
                                operationParams.put("221001","221001");
                            }else {
                                operationParams.put("onOffStatus", "1");
                            }
                        } else {
                            if(DeviceTypeIdManager.getInstance().isAirCleaner(upDevice.getTypeId())){
                                operationParams.put("221002","221002");
                            }else {
                                operationParams.put("onOffStatus", "0");
                            }
                        }
                        upDevice.execDeviceOperationOneParams(operationParams, null, false, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                counts[1] ++;
                                // The label and dialog are updated once every result is in and
                                // every entry was non-null. With three entries of which one is
                                // null, counts[0] is 2 and the size is 3, so this branch is not
                                // taken.
                                if(counts[1] == counts[0] && counts[1] == upDevices.size()){
                                    if (DeviceListActivity.this.allOn) {
                                        setTitleBarRight(getString(R.string.all_off));
                                    } else {
                                        setTitleBarRight(getString(R.string.all_open));
                                    }
                                    cancelProgressDialog();
                                }
                            }
                        });

                    }
                }
            }
        }
    }

    private void refreshItem(int i) {
        // Skips the refresh once the view has been unbound.
        if (deviceList == null) {
            return;
        }
        adapter.notifyItemChanged(i);
    }

    /**
     * 该广播用于设备删除监听
     */
    private class DeviceDelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("update_family_info")) {
                // Only delete broadcasts carry this extra; rename broadcasts on the same action
                // are ignored.
                if (intent.hasExtra("room_device_info_del")) {
                    RoomDeviceInfo unBindInfo = (RoomDeviceInfo) intent.getSerializableExtra("room_device_info_del");
                    if (DeviceListActivity.this == null || categoryInfo == null || adapter == null || unBindInfo == null) {
                        return;
                    }
                    List<RoomDeviceInfo> list = categoryInfo.getInfoList();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    boolean hasDel = false;
                    // Stops after the first matching info. The category list is left unchanged and
                    // only upDevices shrinks.
                    for (int i = 0; i < list.size() && !hasDel; i++) {
                        RoomDeviceInfo info = list.get(i);
                        if (info.getDeviceMac().equals(unBindInfo.getDeviceMac())) {
                            //先取消订阅
                            if (upDevices != null && upDevices.size() > 0) {
                                for (int j = 0; j < upDevices.size(); j++) {
                                    UpDevice device = upDevices.get(j);
                                    // This comparison ignores letter case, unlike the one in
                                    // onDeviceChange.
                                    if (device.getMac().toUpperCase().equals(info.getDeviceMac().toUpperCase())) {

                                        device.unsubscribeDeviceChangeNotification(DeviceListActivity.this);
                                        // Removes the device and breaks at once, so the index loop
                                        // never continues over the shifted list.
                                        upDevices.remove(device);
                                        break;
                                    }
                                }
                            }
                            hasDel = true;
                        }
                    }

                    if (hasDel) {
                        // A full refresh is used because the positions of all later rows shift
                        // after the removal.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
