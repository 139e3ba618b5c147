/*
 * Shows the devices of one category grouped into expandable room sections, and lets the user open
 * a device's control screen, toggle one device, or switch a whole room on or off. A flat
 * RoomDeviceInfo list arrives through arguments, saved state or updateArguments. setUpDeviceList
 * groups that list into roomInfoList, subscribes this fragment to change notifications for each
 * device found in the app's device map, and sorts rooms and devices. The adapter built in initDate
 * shows roomInfoList, and each rebuild or device change reaches it through notifyDataSetChanged.
 * Subscriptions are dropped on the next rebuild and again in onDestroy.
 */
package com.galdarix.ubot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceType2ChildAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SortUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 显示选择项下的房间列表
 */
public class DeviceType2ListFragment extends BaseFragment implements UpDeviceChangeNotificationCallBack {

    /**
     * Filled by the view binding class; the three views stay null until binding, which is why the
     * empty-state helper checks each one before use.
     */
    @BindView(R.id.device_room_rv)
    ExpandableListView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.header_floor_name)
    TextView headerTv;
    /**
     * Host activity, captured in onCreate by casting getActivity(), so this fragment must be
     * attached to a MainActivity.
     */
    private MainActivity mActivity;
    private String typeName;
    /**
     * Flat device list as received; it is the source for every rebuild, for saved state and for
     * matching change notifications.
     */
    private List<RoomDeviceInfo> deviceInfoList;
    /**
     * Devices grouped by room and derived from deviceInfoList; it is created once when null and
     * afterwards only cleared and refilled, never reassigned, while the adapter is given this
     * list.
     */
    private List<RoomInfo> roomInfoList;
    private DeviceType2ChildAdapter mAdapter;
    /**
     * Default gateway looked up in initDate; it is null when no gateway MAC is set or the MAC is
     * absent from the device map, and then setPower only shows the bind-gateway toast.
     */
    private UpDevice gatewayDevice;

    /**
     * Finds the index of the room whose name-with-floor equals roomName by a linear scan,
     * returning -1 when there is none; a null list is first replaced by an empty one so
     * setUpDeviceList can append to it.
     */
    private int getDevicePositionFromRoom(String roomName) {
        if (roomInfoList == null) {
            roomInfoList = new ArrayList<>();
            return -1;
        } else {
            if (roomInfoList.size() == 0) {
                return -1;
            }

            for (int i = 0; i < roomInfoList.size(); i++) {
                if (roomInfoList.get(i).getRoomNameWithFloorName().equals(roomName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * With null args the fragment gets no arguments bundle, so onCreate leaves deviceInfoList and
     * typeName null until updateArguments supplies them, and updateArguments then has no bundle to
     * write back into.
     */
    public static DeviceType2ListFragment newInstance(Bundle args) {
        DeviceType2ListFragment fragment = new DeviceType2ListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * 空数据时
     *
     * @param isEmpty
     */
    private void setEmptyViewSatus(boolean isEmpty) {
        // Exactly one of the empty placeholder and the room list is made visible.
        if (isEmpty) {
            if (emptyLl != null)
                emptyLl.setVisibility(View.VISIBLE);
            if (mRecyclerView != null)
                mRecyclerView.setVisibility(View.GONE);

        } else {
            if (emptyLl != null)
                emptyLl.setVisibility(View.GONE);

            if (mRecyclerView != null)
                mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches every device in a room on or off, but only through an online gateway; otherwise
     * only a toast is shown. It first counts the room's devices as on, off or out (offline or
     * missing from the device map) and stops when all reachable devices already have the wanted
     * state. It then sends one command per device found in the map and shows the success toast
     * once the results are back.
     */
    private void setPower(final boolean isOpen, final RoomInfo roomInfo) {
        final List<RoomDeviceInfo> roomDeviceInfoList = roomInfo.getDevicesInfo();
        if (gatewayDevice != null) {
            if (gatewayDevice.isOnline()) {
                if (roomDeviceInfoList != null && roomDeviceInfoList.size() > 0) {
                    int openNum = 0;
                    int closeNum = 0;
                    int outNum = 0;
                    for (int i = 0; i < roomDeviceInfoList.size(); i++) {
                        String uSDKDeviceId = roomDeviceInfoList.get(i).getDeviceMac();
                        UpDevice upDev = BaseApplication.getAppData().getDefaultUpDeviceMap().get(uSDKDeviceId);
                        if (upDev != null && upDev.isOnline()) {
                            if (((BaseDevice) upDev).isPowerOn()) {
                                openNum += 1;
                            } else {
                                closeNum += 1;
                            }
                        } else {
                            outNum += 1;
                        }
                    }
                    // Example: with 4 devices, 1 out and 3 on, openNum 3 equals 4 - 1, so an open
                    // request stops here. If all 4 are out, both counts are 0 and equal 4 - 4, so
                    // either request stops with its no-need toast.
                    if (openNum == (roomDeviceInfoList.size() - outNum) && isOpen) {
                        ToastUtil.show(getActivity(), getString(R.string.no_need_open_device));
                        return;
                    } else if (closeNum == (roomDeviceInfoList.size() - outNum) && !isOpen) {
                        ToastUtil.show(getActivity(), getString(R.string.no_need_close_device));
                        return;
                    } else {
                        showProgressDialog();
                        cancelLoadingTextDialogTime(15 * 1000);
                    }

                    // index[0] counts commands sent and index[1] results received; an array is
                    // used because the anonymous callback cannot reassign a captured local, only
                    // change its contents.
                    final int[] index = {0, 0};
                    for (int i = 0; i < roomDeviceInfoList.size(); i++) {
                        String uSDKDeviceId = roomDeviceInfoList.get(i).getDeviceMac();
                        UpDevice upDev = BaseApplication.getAppData().getDefaultUpDeviceMap().get(uSDKDeviceId);
                        if (upDev != null) {
                            index[0] += 1;
                            //onOffStatus，1，开，0，关
                            LinkedHashMap<String, String> values = new LinkedHashMap<>();
                            // Devices for which isAirCleaner is true get a dedicated key whose
                            // value repeats the key; all others get onOffStatus, with "1" for on
                            // and "0" for off.
                            if (isOpen) {
                                if (DeviceTypeIdManager.getInstance().isAirCleaner(upDev.getTypeId())) {
                                    values.put("221001", "221001");//空气净化器开
                                } else {
                                    values.put("onOffStatus", "1");
                                }
                            } else {
                                if (DeviceTypeIdManager.getInstance().isAirCleaner(upDev.getTypeId())) {
                                    values.put("221002", "221002");//空气净化器关
                                } else {
                                    values.put("onOffStatus", "0");
                                }
                            }
                            upDev.execDeviceOperationOneParams(values, null, false, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    index[1]++;
                                    // The result count must equal both the sent count and the
                                    // room's size, so the dialog closes and the toast appears only
                                    // when every device in the room was found in the map and has
                                    // answered; otherwise nothing here closes the dialog.
                                    if (index[1] == index[0] && index[1] == roomDeviceInfoList.size()) {
                                        cancelProgressDialog();
                                        if (isOpen) {
                                            ToastUtil.show(mContext, String.format(getActivity().getString(R.string.open_all_success), roomInfo.getRoomNameWithFloorName() + typeName));
                                        } else {
                                            ToastUtil.show(mContext, String.format(getActivity().getString(R.string.close_all_success), roomInfo.getRoomNameWithFloorName() + typeName));
                                        }
                                    }
                                }
                            });
                        }

                    }
                }
            } else {
                if (isOpen) {
                    ToastUtil.show(getActivity(), getString(R.string.no_getway_open_failed));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.no_getway_close_failed));
                }
            }
        } else {
            ToastUtil.show(getActivity(), getString(R.string.device_need_bind_getway));
        }
    }

    /**
     * 数据转化成房间列表显示
     */
    private void setUpDeviceList() {
        // Rebuilds roomInfoList from deviceInfoList. Because devices are appended into the
        // existing list, its previous rooms are first walked to unsubscribe from each
        // still-subscribed device, and then the list is cleared.
        if (roomInfoList == null) {
            roomInfoList = new ArrayList<>();
        } else if (roomInfoList.size() > 0) {
            // 因为后面是做的超级累加追加，现在先剪枝，即：解绑不用的设备
            for (int roomIndex = 0; roomIndex < roomInfoList.size(); roomIndex++) {
                // getDevicesInfo is iterated without a null check, so every stored RoomInfo must
                // carry a non-null device list; the rooms built below always get one.
                List<RoomDeviceInfo> roomDeviceInfoList = roomInfoList.get(roomIndex).getDevicesInfo();
                for (int deviceIndex = 0; deviceIndex < roomDeviceInfoList.size(); deviceIndex++) {
                    RoomDeviceInfo roomDeviceInfo = roomDeviceInfoList.get(deviceIndex);
                    if (roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
                        String mac = roomDeviceInfo.getDeviceMac();
                        UpDevice tempUpDev = BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
                        if (tempUpDev != null && tempUpDev.isSubscribed()) {
                            tempUpDev.unsubscribeDeviceChangeNotification(this);
                        }
                    }
                }
            }
        }

        roomInfoList.clear();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                RoomDeviceInfo roomDeviceInfo = deviceInfoList.get(i);
                // Devices with a null MAC or missing from the device map are left out of every
                // room; each kept device is subscribed, so that onDeviceChange hears about it.
                if (roomDeviceInfo != null && roomDeviceInfo.getDeviceMac() != null) {
                    UpDevice tempUpDev = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
                    if (tempUpDev != null) {
                        tempUpDev.subscribeDeviceChangeNotification(this);
                        //当前设备所在房间信息
                        String roomName = roomDeviceInfo.getRoomNameWithFloorName();
                        // Rooms are keyed by name including floor. The first device of a room
                        // creates a RoomInfo that copies its serial, family type, floor and room
                        // name, and later devices with the same key are appended to it.
                        int positionFromRoom = getDevicePositionFromRoom(roomName);
                        if (positionFromRoom == -1) {
                            List<RoomDeviceInfo> devicesInfo = new ArrayList<>();
                            devicesInfo.add(roomDeviceInfo);
                            RoomInfo f = new RoomInfo();
                            f.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
                            f.setDevicesInfo(devicesInfo);
                            f.setFamilyType(roomDeviceInfo.getFamilyType());
                            f.setFloorName(roomDeviceInfo.getFloorName());
                            f.setRoomName(roomDeviceInfo.getRoomName());
                            roomInfoList.add(f);
                        } else {
                            roomInfoList.get(positionFromRoom).getDevicesInfo().add(roomDeviceInfo);
                        }
                    }
                }
            }
        }

        // Rooms are ordered by SortUtil. Devices inside each room are ordered by a China-locale
        // Collator applied to CharacterParser.getSelling of their names, with a new Collator
        // fetched for each comparison.
        SortUtil.sortRoomInfos(roomInfoList);
        for (RoomInfo roomInfo : roomInfoList) {
            //对每个房间内的设备名字排序
            Collections.sort(roomInfo.getDevicesInfo(), new Comparator<RoomDeviceInfo>() {
                @Override
                public int compare(RoomDeviceInfo o1, RoomDeviceInfo o2) {
                    Collator CHINA_COMPARE = Collator.getInstance(Locale.CHINA);
                    return CHINA_COMPARE.compare(CharacterParser.getInstance().getSelling(o1.getDeviceName()), CharacterParser.getInstance().getSelling(o2.getDeviceName()));
                }
            });
        }
    }


    /**
     * Resolves the gateway, attaches the adapter to roomInfoList and wires the row actions;
     * roomInfoList is created here if still null, so the adapter never receives null.
     */
    @Override
    public void initDate() {
        String gatewayMac = BaseApplication.getAppData().getDefaultGatewayMac();
        if (!TextUtils.isEmpty(gatewayMac)) {
            gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(gatewayMac);
        }
        if (roomInfoList == null) {
            roomInfoList = new ArrayList<>();
        }
        setEmptyViewSatus(roomInfoList == null || roomInfoList.size() == 0);
        mAdapter = new DeviceType2ChildAdapter(mActivity, roomInfoList, typeName);
        mRecyclerView.setAdapter(mAdapter);

        // Every room starts expanded; the loop runs over the count the list reports right after
        // the adapter is set.
        int groupCount = mRecyclerView.getCount();
        if (groupCount != 0) {
            for (int i = 0; i < groupCount; i++) {
                mRecyclerView.expandGroup(i); // 展开指定的group
            }
        }

        mAdapter.setOnItemClickListener(new DeviceType2ChildAdapter.OnItemClickListener() {
            @Override
            public void onChildItemClick(int groupPosition, int childPosition) {
                // These bounds checks drop clicks whose positions point past the current lists,
                // which can shrink when setUpDeviceList rebuilds them.
                if (roomInfoList.size() <= groupPosition) {
                    return;
                }
                if (roomInfoList.get(groupPosition).getDevicesInfo().size() <= childPosition) {
                    return;
                }
                RoomDeviceInfo roomDeviceInfo = roomInfoList.get(groupPosition).getDevicesInfo().get(childPosition);
                BaseDevice baseDevice = (BaseDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
                String typeid = roomDeviceInfo.getDeviceTypeid();
                // Only type ids for which DeviceTypeUtils supplies an activity class open a
                // screen; other taps do nothing. The same type id is sent under both "typeId" and
                // "typeid", and "model" is added only when it is non-null.
                Class controlActivity = DeviceTypeUtils.getDeviceTypeInfo(mActivity, typeid).activityClass;
                if (controlActivity != null) {
                    BaseApplication.getAppState().setState(0);
                    Intent gas = new Intent(mActivity, controlActivity);
                    gas.putExtra("typeId", typeid);
                    gas.putExtra("typeid", typeid);
                    gas.putExtra("curuSDKDeviceId", roomDeviceInfo.getDeviceMac());
                    gas.putExtra("curuSDKDeviceName", roomDeviceInfo.getDeviceName());
                    if (roomDeviceInfo.getDeviceModel() != null) {
                        gas.putExtra("model", roomDeviceInfo.getDeviceModel());
                    }
                    gas.putExtra("room_device_info", roomDeviceInfo);
                    startActivity(gas);
                }
            }

            // The whole-room switches hand the tapped room to setPower.
            @Override
            public void allDeviceSwitchOn(int groupPosition) {
                setPower(true, roomInfoList.get(groupPosition));
            }

            @Override
            public void allDeviceSwitchOff(int groupPosition) {
                setPower(false, roomInfoList.get(groupPosition));
            }

            // Toggles one device: it checks bounds, ignores devices missing from the map and shows
            // a toast when the device is offline. For the one type id checked below, a device that
            // is off is not switched on from here. Otherwise the progress dialog is shown and then
            // closed by whichever result callback arrives.
            @Override
            public void deviceSwitch(int groupPosition, int childPosition) {
                if (roomInfoList.size() <= groupPosition) {
                    return;
                }
                if (roomInfoList.get(groupPosition).getDevicesInfo().size() <= childPosition) {
                    return;
                }
                RoomDeviceInfo roomDeviceInfo = roomInfoList.get(groupPosition).getDevicesInfo().get(childPosition);
                final BaseDevice baseDevice = (BaseDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
                if (baseDevice == null) {
                    return;
                }
                if (baseDevice.isOnline()) {
                    if (!baseDevice.isPowerOn() && baseDevice.getTypeId().equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {
                        ToastUtil.show(getActivity(), getActivity().getString(R.string.gasvalve_only_open_with_device));
                        return;
                    }
                    showProgressDialog();
                    cancelLoadingTextDialogTime(15 * 1000);
                    // Devices for which isYodar is true are toggled by closing or opening a
                    // channel according to their current power state, so their map entry must be a
                    // YodarDevice or the cast fails; all others go through setDevicePower.
                    if (DeviceTypeIdManager.getInstance().isYodar(baseDevice.getTypeId())) {
                        YodarDevice yodarDevice = (YodarDevice) baseDevice;
                        if (baseDevice.isPowerOn()) {

                            // Success and failure both only close the dialog; no error is shown to
                            // the user.
                            yodarDevice.controlCloseChannel(new BaseCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    cancelProgressDialog();
                                }

                                @Override
                                public void onFailure(int httpCode, IOException e) {
                                    cancelProgressDialog();
                                }
                            });
                        } else {
                            yodarDevice.controlOpenChannel(new BaseCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    cancelProgressDialog();
                                }

                                @Override
                                public void onFailure(int httpCode, IOException e) {
                                    cancelProgressDialog();
                                }
                            });
                        }
                    } else {
                        baseDevice.setDevicePower(new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {
                                cancelProgressDialog();
                            }
                        });
                    }
                } else {
                    ToastUtil.show(getActivity(), "设备不在线");
                }
            }
        });
    }

    @Override
    public View intiView() {
        // Inflates the room list layout with no parent view.
        return View.inflate(mActivity, R.layout.fragment_device_room_list, null);
    }

    /**
     * Saved state takes priority over arguments; both use the "device_info_list" and "type_name"
     * keys that onSaveInstanceState and updateArguments write.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        if (savedInstanceState != null) {
            deviceInfoList = (List<RoomDeviceInfo>) savedInstanceState.getSerializable("device_info_list");
            typeName = savedInstanceState.getString("type_name");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                deviceInfoList = (List<RoomDeviceInfo>) args.getSerializable("device_info_list");
                typeName = args.getString("type_name");
            }
        }
    }

    /**
     * Unsubscribes from the devices in deviceInfoList before the fragment goes away, skipping
     * devices absent from the map or no longer subscribed.
     */
    @Override
    public void onDestroy() {
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                RoomDeviceInfo roomDeviceInfo = deviceInfoList.get(i);
                if (roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
                    String mac = roomDeviceInfo.getDeviceMac();
                    UpDevice tempUpDev = BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
                    if (tempUpDev != null && tempUpDev.isSubscribed()) {
                        tempUpDev.unsubscribeDeviceChangeNotification(this);
                    }
                }
            }
        }
        super.onDestroy();
    }

    /**
     * The page end recorded here pairs with the page start recorded in onResume under the same
     * page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceType2ListFragment");
    }

    /**
     * Each resume rebuilds the rooms, which refreshes subscriptions and picks up devices added to
     * or removed from the device map since the last build.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpDeviceList();
        setEmptyViewSatus(roomInfoList == null || roomInfoList.size() == 0);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        MobclickAgent.onPageStart("DeviceType2ListFragment");
    }

    /**
     * Saves the flat list and label under the keys onCreate reads; the cast requires the list
     * implementation to be Serializable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("device_info_list", (Serializable) deviceInfoList);
        outState.putString("type_name", typeName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces the device list and label and rebuilds at once. typeName must be non-null, and any
     * label other than the listed category strings is replaced by the "other" label. Both values
     * are also written into the arguments bundle, so a later onCreate without saved state sees
     * them.
     */
    public void updateArguments(List<RoomDeviceInfo> deviceInfoList, String typeName) {
        this.deviceInfoList = deviceInfoList;
        this.typeName = typeName;
        if (typeName.equals(BaseApplication.getContext().getString(R.string.lighting))
                || typeName.equals(BaseApplication.getContext().getString(R.string.window_curtains))
                || typeName.equals(BaseApplication.getContext().getString(R.string.strid_windowpush))
                || typeName.equals(BaseApplication.getContext().getString(R.string.strid_rollinggate))
                || typeName.equals(BaseApplication.getContext().getString(R.string.smart_switch))
                || typeName.equals(BaseApplication.getContext().getString(R.string.smart_socket))
                || typeName.equals(BaseApplication.getContext().getString(R.string.solenoid_valve))
                || typeName.equals(BaseApplication.getContext().getString(R.string.electromagnetic_lock))
                || typeName.equals(BaseApplication.getContext().getString(R.string.awning))
                || typeName.equals(BaseApplication.getContext().getString(R.string.new_wind))
                || typeName.equals(BaseApplication.getContext().getString(R.string.projection_screen))
                || typeName.equals(BaseApplication.getContext().getString(R.string.water_valve))
                || typeName.equals(BaseApplication.getContext().getString(R.string.ventilating_fan))
                || typeName.equals(BaseApplication.getContext().getString(R.string.general_switch))
                || typeName.equals(BaseApplication.getContext().getString(R.string.air_conditioning))
                || typeName.equals(BaseApplication.getContext().getString(R.string.floor_heat))
                || typeName.equals(BaseApplication.getContext().getString(R.string.electric_door))
                || typeName.equals(BaseApplication.getContext().getString(R.string.electric_windows))
        ) {

        } else {
            this.typeName = BaseApplication.getContext().getString(R.string.other_label);
        }
        setUpDeviceList();
        setEmptyViewSatus(roomInfoList == null || roomInfoList.size() == 0);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        Bundle args = getArguments();
        if (args != null) {
            args.putSerializable("device_info_list", (Serializable) deviceInfoList);
            args.putString("type_name", this.typeName);
        }
    }

    /**
     * Alarms are ignored; only state changes refresh the list.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Refreshes the whole adapter when the changed device's MAC matches that of any device in
     * deviceInfoList found in the map, stopping at the first match.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null || deviceInfoList == null)
            return;
        for (int i = 0; i < deviceInfoList.size(); i++) {
            RoomDeviceInfo roomDeviceInfo = deviceInfoList.get(i);
            UpDevice upDev = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
            if (upDev != null && upDevice.getMac().equals(upDev.getMac())) {
                LogUtil.d("device第" + i + "条数据修改");
                mAdapter.notifyDataSetChanged();
                return;
            }
        }

    }
}
