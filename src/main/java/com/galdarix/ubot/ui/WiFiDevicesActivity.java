/*
 * Shows the devices passed in the launching Intent as a tappable list, lets the user mark several
 * of them, and hands the choice to DevicesManagerActivity. Entries with either of two fixed type
 * ids are left out of the list. Each tap flips a flag on the tapped RoomDeviceInfo and adds or
 * removes its position in selectedPositions, which also decides whether the add button is enabled.
 * Pressing add sends one position to checkAndAddDevice or two and more to checkAndAddDevices. Both
 * check for gateways against the application's default device list before an opener starts the
 * next screen and finishes this one.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.WiFiDevicesListViewAdapter;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

//添加网络设备列表界面
public class WiFiDevicesActivity extends BaseActivity {
    @BindView(R.id.wifi_devices_lv)
    ListView mListView;
    @BindView(R.id.device_add_btn)
    Button addBtn;
    /**
     * Filtered copy of the Intent's list; ListView positions index into it, and selectedPositions
     * stores those indexes.
     */
    private List<RoomDeviceInfo> deviceList;
    private WiFiDevicesListViewAdapter listAdapter;
    /**
     * Written by the check methods and read by both openers when they build the Intent, so a check
     * must run before an opener; after a batch check it holds the last selected entry's type id.
     */
    private String typeId;
    private String mac;
    private String deviceName = "";

    private String extraInfo = "";
    /**
     * Positions in tap order; a position appears at most once because a second tap removes it.
     */
    private ArrayList<Integer> selectedPositions;

    public WiFiDevicesActivity() {
        BaseApplication.getUsdkUtil();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_devices);
        selectedPositions = new ArrayList<>();

        Intent intent = getIntent();
        deviceList = new ArrayList<>();
        // The cast is unchecked: the extra is expected to be a serialized List of RoomDeviceInfo,
        // and a missing extra gives null, which the check below turns into an empty list.
        List<RoomDeviceInfo> temp = (List<RoomDeviceInfo>) intent.getSerializableExtra("device_info");
        if (temp != null && temp.size() > 0) {
            for (RoomDeviceInfo info : temp) {
                if (info != null) {
                    // Each non-null entry needs a non-null type id, since equals is called on it;
                    // entries matching either fixed id are skipped and the rest keep their order.
                    if (info.getDeviceTypeid().equals("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0")) {
                        //不在此列表中显示
                    } else if (info.getDeviceTypeid().equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
                        //不在此列表中显示
                    }else {
                        deviceList.add(info);
                    }
                }
            }

        }
        listAdapter = new WiFiDevicesListViewAdapter(this, deviceList);
        addBtn.setEnabled(false);

        mListView.setAdapter(listAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Boxed so that remove below takes the Object overload and deletes the matching
                // value, not the element at that index: with selections [5, 2], tapping row 2
                // leaves [5].
                Integer positionInt = position;
                RoomDeviceInfo deviceInfo = deviceList.get(position);
                // The selection mark lives on the RoomDeviceInfo itself: "1" means selected; null
                // or any other value counts as unselected and becomes "1" on this tap.
                if (null != deviceInfo.getDeviceIsfrequently() && "1".equals(deviceInfo.getDeviceIsfrequently())) {
                    deviceInfo.setDeviceIsfrequently("0");
                    selectedPositions.remove(positionInt);
                } else {
                    deviceInfo.setDeviceIsfrequently("1");
                    selectedPositions.add(positionInt);
                }
                listAdapter.notifyDataSetChanged();
                LogUtil.d("ddddddddddddd" + selectedPositions);

                if (selectedPositions.size() == 0) {
                    addBtn.setEnabled(false);
                } else {
                    addBtn.setEnabled(true);
                    // A new listener is set on every tap that leaves something selected and
                    // replaces the earlier one, including the one the view binding attaches for
                    // onViewClick, since a View keeps a single click listener. It reads
                    // selectedPositions when pressed.
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With positions [3, 0, 4] the batch path gets all three; with [4] the
                            // single path gets 4.
                            if (selectedPositions.size() >= 2) {
                                checkAndAddDevices(selectedPositions);
                            } else {
                                int first = selectedPositions.get(0);
                                checkAndAddDevice(first);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The add case does nothing here because adding runs through the listener set in the item
     * click handler; tapping the no-device text closes the screen.
     */
    @OnClick({R.id.device_add_btn, R.id.no_device_tv})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.device_add_btn:
                //添加设备
                break;
            case R.id.no_device_tv:
                //没有设备
                finish();
                break;
        }
    }


    /**
     * A batch is rejected when more than one entry makes ApplianceDefineUtil.isGatewayType return true.
     * Otherwise the application's default device list is checked before the batch is opened.
     */
    private void checkAndAddDevices(ArrayList<Integer> selectedPositions) {
        //处理多个设备(获取typeId，门锁设备不能添加)
        int gatewayNum = 0;
        // Besides counting, this leaves typeId set to the type id of the last selected position,
        // which the opener then sends on.
        for (int i = 0; i < selectedPositions.size(); i++) {
            typeId = deviceList.get(selectedPositions.get(i)).getDeviceTypeid();
            boolean gateway = ApplianceDefineUtil.isGatewayType(typeId);
            if (gateway) {
                gatewayNum++;//获得网关的个数
            }
        }
        if (gatewayNum > 1) {
            //如果出现多个网关，不能添加
            ToastUtil.show(this, "只能添加一个网关");
            return;
        }
        LogUtil.d("NetDevicesActivity" + gatewayNum);

        // A null or empty default list skips the gateway check and opens the batch at once.
        List<RoomDeviceInfo> temp = BaseApplication.getAppData().getDefaultDeviceInfoList();
        if (temp != null && temp.size() > 0) {
            ArrayList<String> defaultDevices = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                defaultDevices.add(i, temp.get(i).getDeviceTypeid());
            }
            // A batch with one counted entry is rejected only when ApplianceDefineUtil.hasGatewayType accepts
            // the default type ids. With zero counted entries it always proceeds.
            if (ApplianceDefineUtil.hasGatewayType(defaultDevices)) {
                if (gatewayNum != 0) {
                    ToastUtil.show(this, "不能重复添加网关");
                } else {
                    LogUtil.d("NetDevicesActivity" + "gatewayNum == 0");
                    openMultipleDevices(selectedPositions);
                }
            } else {
                LogUtil.d("NetDevicesActivity!!!" + "gatewayNum == 0");
                openMultipleDevices(selectedPositions);
            }
        } else {
            openMultipleDevices(selectedPositions);
        }
    }

    /**
     * Opens one device with sort 0; mac and name come from row p, but typeId is read from the
     * field, which checkAndAddDevice sets to that row's type id before calling here.
     */
    public void openSingleDevice(int p) {
        RoomDeviceInfo item = deviceList.get(p);
        mac = item.getDeviceMac();
        deviceName = item.getDeviceName();
        Intent intent = new Intent(WiFiDevicesActivity.this, DevicesManagerActivity.class);
        intent.putExtra("sort", 0);//添加一个
        intent.putExtra("mac", mac);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", deviceName);
        intent.putExtra("from", 0);
        startActivity(intent);
        // Finishing after the start means going back from the next screen does not return to this
        // list.
        finish();

    }

    /**
     * Builds the batch in selection order. The first entry whose type id is one of the four fixed
     * ids shows a toast asking for separate binding and aborts the whole batch, even if other
     * entries were already collected.
     */
    public void openMultipleDevices(ArrayList<Integer> templist) {
        //传入多个设备
        List<Device> result = new ArrayList<>();
        ArrayList<RoomDeviceInfo> roomDeviceInfos = new ArrayList<>();
        for (int i = 0; i < templist.size(); i++) {
            //筛选设备
            RoomDeviceInfo roomDeviceInfo = deviceList.get(templist.get(i));
            String s = roomDeviceInfo.getDeviceTypeid();
            if (s.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                    || s.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
                    || s.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440")
                    || s.equals("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140")) {
                ToastUtil.show(this, "门锁设备请单独绑定");
                return;
            } else {
                mac = roomDeviceInfo.getDeviceMac();
                deviceName = roomDeviceInfo.getDeviceName();
                LogUtil.d("chanpingxinxi111" + deviceName);
                DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo(s, extraInfo);
                Device device = new Device();
                device.id = mac;
                device.name = deviceName;
                device.typeInfo = deviceTypeInfo;
                result.add(device);
                roomDeviceInfos.add(roomDeviceInfo);
            }
        }

        // Checked only after every entry passed the type check: 10 entries open, 11 show the
        // ten-device limit toast and nothing opens.
        if (roomDeviceInfos.size() > 10) {
            ToastUtil.show(this, "最多同时绑定十个设备");
            return;
        }

        Intent intent = new Intent(WiFiDevicesActivity.this, DevicesManagerActivity.class);
        intent.putExtra("sort", 1);//同时添加多个
        // These extras carry the last entry's mac and name and the typeId left by
        // checkAndAddDevices; the full selection goes in room_device_infos with sort 1.
        intent.putExtra("mac", mac);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", deviceName);
        intent.putExtra("from", 0);
        intent.putExtra("room_device_infos", roomDeviceInfos);
        startActivity(intent);
        finish();
    }

    /**
     * When ApplianceDefineUtil.isSingleDevice returns false, the default device list decides whether the device
     * is opened.
     */
    private void checkAndAddDevice(int p) {
        // Types that isSingleDevice accepts open at once, without looking at the default device
        // list.
        typeId = deviceList.get(p).getDeviceTypeid();
        boolean set = ApplianceDefineUtil.isSingleDevice(typeId);
        if (set) {
            LogUtil.d("NetDevicesActivity" + "=if");
            openSingleDevice(p);
        } else {
            List<RoomDeviceInfo> temp = BaseApplication.getAppData().getDefaultDeviceInfoList();
            if (temp != null && temp.size() > 0) {
                ArrayList<String> defaultDevices = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    defaultDevices.add(i, temp.get(i).getDeviceTypeid());
                }
                // For other types any gateway in the default list blocks the add, whether or not
                // this device is itself a gateway.
                if (ApplianceDefineUtil.hasGatewayType(defaultDevices)) {
                    ToastUtil.show(this, "不能重复添加网关");
                } else {
                    openSingleDevice(p);
                }
            } else {
                LogUtil.d("NetDevicesActivity" + "=else");
                openSingleDevice(p);
            }
        }
    }
}
