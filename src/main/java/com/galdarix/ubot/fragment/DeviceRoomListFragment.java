/*
 * Shows one floor's devices grouped by display category in an expandable list, and turns whole
 * groups or single devices on and off. setUpDeviceList turns the RoomDeviceInfo entries from the
 * arguments or saved state into category groups of UpDevice objects, found by MAC in the
 * application's default device map. It subscribes this fragment to each device's change
 * notifications, and onDeviceChange swaps in the notified instance and refreshes the adapter.
 * initDate hands the allDevcieList instance to the adapter once, so later rebuilds clear and
 * refill that same list rather than replacing it. The list is rebuilt on every onResume and
 * updateArguments call.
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
import com.galdarix.ubot.adapter.DeviceRoomChildAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.DeviceNewCategoryInfo;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DeviceRoomListFragment extends BaseFragment implements UpDeviceChangeNotificationCallBack {

    @BindView(R.id.device_room_rv)
    ExpandableListView mRecyclerView;

    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    private MainActivity mActivity;
    private String key = "Light_Curtain_ALLOnOff";

    /**
     * Category groups in display order; the adapter holds this exact instance, so it must be
     * mutated in place and never reassigned after initDate.
     */
    private List<DeviceNewCategoryInfo> allDevcieList;
    /**
     * Raw room entries from arguments or saved state; null until onCreate finds them, in which
     * case no groups are built.
     */
    private List<RoomDeviceInfo> deviceInfoList;

    private DeviceRoomChildAdapter mAdapter;

    @BindView(R.id.header_floor_name)
    TextView headerTv;

    private String floorName;

    /**
     * The default gateway resolved in initDate; it stays null when no default gateway MAC is set,
     * and setPower then refuses to switch groups.
     */
    private UpDevice gatewayDevice;

    /**
     * 根据品类获得其在devicelist中的位置
     *
     * @param category
     * @return
     */
    private int getDevicePositionFromCategory(String category) {
        // Created lazily because this can run from setUpDeviceList before initDate. The search is
        // linear and returns the first group whose normalised name equals category, or -1 when
        // there is none.
        if (allDevcieList == null) {
            allDevcieList = new ArrayList<>();
        }
        for (int i = 0; i < allDevcieList.size(); i++) {
            // Stored group names are already display names, and normalising them again gives the
            // same value, because a listed name maps to itself and the "other" label maps to
            // itself.
            if (getDisplayCategory(allDevcieList.get(i).getDeviceType()).equals(category)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 设备一级类型
     *
     * @param category
     * @return
     */
    private String getDisplayCategory(String category) {
        // A category in this fixed list is returned unchanged and any other name becomes the
        // "other" label; for example "水阀" stays "水阀", while an unlisted name goes into the "other"
        // group. category must be non-null, since equals is called on it.
        if (!category.equals(BaseApplication.getContext().getString(R.string.lighting))
                && !category.equals(BaseApplication.getContext().getString(R.string.window_curtains))
                && !category.equals(BaseApplication.getContext().getString(R.string.strid_windowpush))
                && !category.equals(BaseApplication.getContext().getString(R.string.strid_rollinggate))
                && !category.equals(BaseApplication.getContext().getString(R.string.smart_switch))
                && !category.equals("电磁锁") && !category.equals("电磁阀")
                && !category.equals("排风扇") && !category.equals("智能插座")
                && !category.equals("通用开关") && !category.equals("煤气阀")
                && !category.equals("投影幕") && !category.equals("遮阳篷")
                && !category.equals("电动门") && !category.equals("电动窗户")
                && !category.equals("推窗器") && !category.equals("水阀")
        ) {
            return BaseApplication.getContext().getString(R.string.other_label);
        }

        return category;
    }


    public DeviceRoomListFragment() {
    }

    public static DeviceRoomListFragment newInstance(Bundle args) {
        DeviceRoomListFragment fragment = new DeviceRoomListFragment();
        // With null args no arguments are set, so onCreate leaves deviceInfoList and floorName
        // null and the list shows as empty.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * 空状态视图设置
     *
     * @param empty
     */
    private void setEmptyViewSatus(boolean empty) {
        // Each view is null-checked because updateArguments and onResume can call this before the
        // views are bound or after they are cleared.
        if (empty) {
            if (null != emptyLl)
                emptyLl.setVisibility(View.VISIBLE);
            if (null != mRecyclerView)
                mRecyclerView.setVisibility(View.GONE);
        } else {
            if (null != emptyLl)
                emptyLl.setVisibility(View.GONE);
            if (null != mRecyclerView)
                mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /***
     *
     * @param isOpen
     * @param deviceNewCategoryInfo
     * @param childPosition         当前组的位置
     */
    private void setPower(final boolean isOpen, DeviceNewCategoryInfo deviceNewCategoryInfo, final int childPosition) {

        final String name = deviceNewCategoryInfo.getDeviceType();
        // Checks run in this order: a bound gateway, then an online gateway, then whether any
        // online device is left to switch. Each failure shows its own toast.
        if (gatewayDevice != null) {
            if (gatewayDevice.isOnline()) {
                int onOpenCount = 0;
                int onCloseCount = 0;
                int offlinecount = 0;
                // Offline devices are counted apart, so the "already on/off" checks compare only
                // against devices that can answer. For example, 5 devices with 1 offline and 4 on
                // give 4 == 5 - 1, so an open request stops with the no-need toast.
                for (final UpDevice upDevice : deviceNewCategoryInfo.getInfoList()) {
                    if (upDevice.isOnline()) {
                        if (upDevice.isOnline() && ((BaseDevice) upDevice).isPowerOn()) {
                            onOpenCount++;
                        } else
                            onCloseCount++;

                    } else {
                        offlinecount++;
                    }
                }

                if (onOpenCount == deviceNewCategoryInfo.getInfoList().size() - offlinecount &&
                        isOpen) {//当前开状态，不需要开
                    ToastUtil.show(getActivity(), getString(R.string.no_need_open_device));
                    return;
                }

                if (onCloseCount == deviceNewCategoryInfo.getInfoList().size() - offlinecount &&
                        !isOpen) {//当前关状态，不需要关
                    ToastUtil.show(getActivity(), getString(R.string.no_need_close_device));
                    return;
                }


                final List<UpDevice> list = deviceNewCategoryInfo.getInfoList();
                if (null == list || list.size() <= 0)
                    return;
                showProgressDialog();

                cancelLoadingTextDialogTime(15000);
                // index[0] counts commands sent and index[1] counts callbacks received. An array
                // is used so the anonymous callbacks can change both values.
                final int[] index = {0, 0};
                for (int i = 0; i < list.size(); i++) {
                    final UpDevice item = list.get(i);
                    if (null != item) {
                        // index[0] is raised before the command goes out, so a callback that
                        // arrives at once still sees a dispatched count at least as large as its
                        // own.
                        index[0]++;
                        // Yodar devices open or close their channel according to isOpen. Their
                        // callbacks advance index[1] like every other result.
                        if (DeviceTypeIdManager.getInstance().isYodar(item.getTypeId())) {
                            YodarDevice mCurrentDevice = (YodarDevice) item;
                            if (!isOpen) {
                                mCurrentDevice.controlCloseChannel(new BaseCallBack() {
                                    @Override
                                    public void onFailure(int code, IOException e) {
                                        onGroupResult(index, list.size(), isOpen, name);
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        onGroupResult(index, list.size(), isOpen, name);
                                    }
                                });
                            } else {
                                mCurrentDevice.controlOpenChannel(new BaseCallBack() {
                                    @Override
                                    public void onFailure(int code, IOException e) {
                                        onGroupResult(index, list.size(), isOpen, name);
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        onGroupResult(index, list.size(), isOpen, name);
                                    }
                                });
                            }
                        } else {
                            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();

                            if (isOpen) {

                                // Air cleaners get a fixed key/value pair per direction ("221001"
                                // to open, "221002" to close). All other devices get onOffStatus
                                // set to "1" or "0".
                                if (DeviceTypeIdManager.getInstance().isAirCleaner(item.getTypeId()))
                                    linkedHashMap.put("221001", "221001");
                                else
                                    linkedHashMap.put("onOffStatus", "1");

                            } else {

                                if (DeviceTypeIdManager.getInstance().isAirCleaner(item.getTypeId()))
                                    linkedHashMap.put("221002", "221002");
                                else
                                    linkedHashMap.put("onOffStatus", "0");
                            }

                            // Success and failure both arrive through this single onResult, so
                            // every reply counts toward completion whatever its outcome.
                            item.execDeviceOperationOneParams(linkedHashMap, null, false, new
                                    UpExecOperationResultCallBack() {
                                        @Override
                                        public void onResult(UpDeviceResult upDeviceResult) {
                                            onGroupResult(index, list.size(), isOpen, name);
                                        }
                                    });
                        }
                    }
                }
            } else {
                if (isOpen)
                    ToastUtil.show(getActivity(), getString(R.string.no_getway_open_failed));
                else
                    ToastUtil.show(getActivity(), getString(R.string.no_getway_close_failed));
            }
        } else {
            ToastUtil.show(getActivity(), getString(R.string.device_need_bind_getway));
        }
    }


    /**
     * Each reply raises index[1]. The dialog closes and the success toast shows only when replies
     * equal both the sent count and the list size. The list-size check stops an early reply, seen
     * while index[0] is still growing, from ending the group too soon. The message joins floorName
     * and the group name with no separator.
     */
    private void onGroupResult(int[] index, int total, boolean isOpen, String name) {
        index[1]++;
        if (index[1] == index[0] && index[1] == total) {
            cancelProgressDialog();
            if (isOpen)
                ToastUtil.show(mContext, String.format(getActivity().getString(R.string.open_all_success),
                        floorName + name));
            else
                ToastUtil.show(mContext, String.format(getActivity().getString(R.string.close_all_success),
                        floorName + name));
        }
    }

    private void setUpDeviceList() {
        if (null == allDevcieList) {
            allDevcieList = new ArrayList<>();
        } else if (allDevcieList.size() > 0) {
            // Old devices are unsubscribed before the list is cleared, so rebuilding on every
            // resume does not stack a second subscription on the same device.
            for (int i = 0; i < allDevcieList.size(); i++) {
                DeviceNewCategoryInfo dni = allDevcieList.get(i);
                for (int j = 0; j < dni.getInfoList().size(); j++) {
                    UpDevice device = dni.getInfoList().get(j);
                    if (device == null) continue;
                    if (device.isSubscribed())
                        device.unsubscribeDeviceChangeNotification(this);
                }
            }
        }
        // clear() rather than a new list, so the adapter built in initDate keeps seeing the
        // current groups.
        allDevcieList.clear();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (RoomDeviceInfo roomDeviceInfo : deviceInfoList) {
                // Entries with no MAC cannot be looked up in the device map, so they are skipped,
                // as are entries whose MAC is not in the map.
                if (roomDeviceInfo == null || roomDeviceInfo.getDeviceMac() == null) continue;
                // This local is separate from the gatewayDevice field; it is the room's device
                // itself, and the field used by setPower is not touched here.
                UpDevice gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
                if (gatewayDevice != null) {
                    // The subscription is made before the category check, so a device whose
                    // category is skipped below is still subscribed.
                    gatewayDevice.subscribeDeviceChangeNotification(this);
                    DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(BaseApplication.getContext(), roomDeviceInfo.getDeviceTypeid());
                    String displayCategoryname = getDisplayCategory(deviceTypeInfo.categoryName);
                    int index = getDevicePositionFromCategory(displayCategoryname);
                    if (index == -1) {
                        // A new group is created only for a known category name. A device of the
                        // 未知设备 category gets no group, while any other unlisted name falls into
                        // the "other" group.
                        if (!deviceTypeInfo.categoryName.equals("未知设备")) {
                            DeviceNewCategoryInfo info = new DeviceNewCategoryInfo();
                            info.setDeviceType(displayCategoryname);
                            info.setDeviceIconId(deviceTypeInfo.iconResId);
                            List<UpDevice> infolist = info.getInfoList();
                            infolist.add(gatewayDevice);
                            allDevcieList.add(info);
                        }
                    } else
                        allDevcieList.get(index).getInfoList().add(gatewayDevice);
                }
            }
            if (allDevcieList.size() > 0) {
                // Groups follow the family order from SortUtil, keyed by group name. Devices
                // inside each group are then sorted by device name with no given order.
                SortUtil.sortByFields(allDevcieList, SortUtil.getFamilyOrder(), new SortUtil.SortedFieldProvider<DeviceNewCategoryInfo>() {
                    @Override
                    public String getField(DeviceNewCategoryInfo object) {
                        return object.getDeviceType();
                    }
                });

                for (DeviceNewCategoryInfo deviceNewCategoryInfo : allDevcieList) {
                    SortUtil.sortByFields(deviceNewCategoryInfo.getInfoList(), null, new SortUtil
                            .SortedFieldProvider<UpDevice>() {
                        @Override
                        public String getField(UpDevice object) {
                            return object.getName();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void initDate() {

        // An empty MAC skips the lookup, so gatewayDevice keeps its earlier value, which is null
        // on first load.
        String uuid = BaseApplication.getAppData().getDefaultGatewayMac();

        if (!TextUtils.isEmpty(uuid)) {
            gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(uuid);

        }
        headerTv.setText(floorName);

        if (allDevcieList == null) {
            allDevcieList = new ArrayList<>();
        }
        setEmptyViewSatus(allDevcieList == null || allDevcieList.size() == 0);

        // The adapter is given the live allDevcieList, which is why setUpDeviceList only clears
        // and refills it.
        mAdapter = new DeviceRoomChildAdapter(mActivity, allDevcieList);
        mRecyclerView.setAdapter(mAdapter);

        // Before any expansion, the flat item count of the list is the group count, so every group
        // starts expanded.
        final int groupCounts = mRecyclerView.getCount();
        if (groupCounts != 0) {
            for (int i = 0; i < groupCounts; i++) {
                mRecyclerView.expandGroup(i);
            }
        }

        mAdapter.setOnItemClickListener(new DeviceRoomChildAdapter.OnItemClickListener() {
            @Override
            public void allDeviceSwitchOn(int groupPosition) {//打开一级菜单下属设备
                setPower(true, allDevcieList.get(groupPosition), groupPosition);
            }

            @Override
            public void allDeviceSwitchOff(int groupPosition) {//关闭一级菜单下属设备
                setPower(false, allDevcieList.get(groupPosition), groupPosition);
            }

            @Override
            public void deviceSwitch(int groupPosition, int childPosition) {

                // The cast assumes every grouped UpDevice is a BaseDevice. For an offline device,
                // only the offline toast is shown.
                final BaseDevice deviceItem = (BaseDevice) allDevcieList.get(groupPosition).getInfoList().get
                        (childPosition);

                if (deviceItem.isOnline()) {
                    // A device of this one type id that is currently off cannot be opened from
                    // this list; the user is only told to open it at the device. Turning it off is
                    // still allowed.
                    if (!deviceItem.isPowerOn() && deviceItem.getTypeId().equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {
                        ToastUtil.show(getActivity(), getActivity().getString(R.string.gasvalve_only_open_with_device));
                        return;
                    }

                    showProgressDialog();
                    cancelLoadingTextDialogTime(15000);
                    // Yodar devices switch by channel, closing when on and opening otherwise. Any
                    // other device goes through setDevicePower. Either way, the dialog closes on
                    // the first callback.
                    if (DeviceTypeIdManager.getInstance().isYodar(deviceItem.getTypeId())) {
                        YodarDevice mCurrentDevice = (YodarDevice) deviceItem;
                        if (deviceItem.isPowerOn()) {
                            mCurrentDevice.controlCloseChannel(new BaseCallBack() {
                                @Override
                                public void onFailure(int code, IOException e) {
                                    cancelProgressDialog();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    cancelProgressDialog();
                                }
                            });
                        } else {
                            mCurrentDevice.controlOpenChannel(new BaseCallBack() {
                                @Override
                                public void onFailure(int code, IOException e) {
                                    cancelProgressDialog();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    cancelProgressDialog();
                                }
                            });
                        }
                    } else {
                        deviceItem.setDevicePower(new UpExecOperationResultCallBack() {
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

            @Override
            public void onChildItemClick(int groupPosition, int childPosition) {
                // Guards against stale positions, since the list can be rebuilt between the
                // adapter drawing a row and the click arriving.
                if (allDevcieList == null || allDevcieList.size() == 0)
                    return;
                if (groupPosition >= allDevcieList.size()) return;
                List<UpDevice> upDeviceList = allDevcieList.get(groupPosition).getInfoList();
                if (upDeviceList == null || upDeviceList.size() == 0)
                    return;
                if (childPosition >= upDeviceList.size()) return;
                RoomDeviceInfo roomDeviceInfo = ((BaseDevice) allDevcieList.get(groupPosition).getInfoList().get
                        (childPosition)).getCloudDevice();
                String deviceTypeid = roomDeviceInfo.getDeviceTypeid();
                Class<?> activityClass = DeviceTypeUtils.getDeviceTypeInfo(mActivity, deviceTypeid)
                        .activityClass;
                if (null != activityClass) {
                    // The app state is set to 0 only when a detail screen exists for the type;
                    // types with no activity class ignore the click.
                    BaseApplication.getAppState().setState(0);
                    Intent intent = new Intent(mActivity, activityClass);
                    // The type id goes in under both "typeId" and "typeid" keys. The model is
                    // added only when present, so receivers must allow it to be missing.
                    intent.putExtra("typeId", deviceTypeid);
                    intent.putExtra("typeid", deviceTypeid);
                    intent.putExtra("curuSDKDeviceId", roomDeviceInfo.getDeviceMac());
                    intent.putExtra("curuSDKDeviceName", roomDeviceInfo.getDeviceName());
                    if(roomDeviceInfo.getDeviceModel()!=null){
                        intent.putExtra("model", roomDeviceInfo.getDeviceModel());
                    }
                    intent.putExtra("room_device_info", roomDeviceInfo);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public View intiView() {
        return View.inflate(mActivity, R.layout.fragment_device_room_list, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to MainActivity; any other host fails here.
        mActivity = (MainActivity) getActivity();
        // Saved state wins over arguments, and both are read with the same keys that
        // onSaveInstanceState and updateArguments write.
        if (savedInstanceState != null) {
            deviceInfoList = (List<RoomDeviceInfo>) savedInstanceState.getSerializable("device_info_list");
            floorName = savedInstanceState.getString("floor_name");
        } else {
            Bundle arg = getArguments();
            if (arg != null) {
                deviceInfoList = (List<RoomDeviceInfo>) arg.getSerializable("device_info_list");
                floorName = arg.getString("floor_name");
            }
        }
    }


    @Override
    public void onDestroy() {

        // Only devices still in a group are unsubscribed. This must happen before super.onDestroy
        // so no change notification reaches a destroyed fragment.
        if (allDevcieList != null && allDevcieList.size() > 0) {
            for (DeviceNewCategoryInfo dni : allDevcieList) {
                List<UpDevice> infoList = dni.getInfoList();
                if (infoList != null && infoList.size() > 0) {
                    for (UpDevice device : infoList) {
                        if (device.isSubscribed())
                            device.unsubscribeDeviceChangeNotification(this);
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null || allDevcieList == null) {
            return;
        }
        for (int i = 0; i < allDevcieList.size(); i++) {
            List<UpDevice> infoList = allDevcieList.get(i).getInfoList();
            if (infoList != null && infoList.size() > 0) {
                for (int j = 0; j < infoList.size(); j++) {
                    UpDevice device = infoList.get(j);
                    // Matching is by MAC, and the stored entry is replaced by the notified
                    // instance so the adapter draws its fresh state.
                    if (upDevice.getMac().equals(device.getMac())) {
                        allDevcieList.get(i).getInfoList().set(j, upDevice);
                        LogUtil.d("device第" + i + "条数据修改");
                        for (BaseDevice dInfo : (List<BaseDevice>) (List<?>) allDevcieList.get(i).getInfoList()) {
                            boolean isOn = dInfo.isPowerOn();
                        }
                        mAdapter.notifyDataSetChanged();
                        // break only leaves the inner loop, so the same MAC found in another group
                        // is updated as well.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceRoomListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so state changed on a detail screen shows when the user comes
        // back.
        setUpDeviceList();
        setEmptyViewSatus(allDevcieList == null || allDevcieList.size() == 0);
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
        MobclickAgent.onPageStart("DeviceRoomListFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("device_info_list", (Serializable) deviceInfoList);
        outState.putString("floor_name", floorName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * 更新Arguments和列表
     *
     * @param deviceInfo
     * @param floorName
     */
    public void updateArguments(List<RoomDeviceInfo> deviceInfo, String floorName) {
        // The new data is also written back into the arguments, so a fragment recreated from its
        // arguments later starts from this data and not the first data.
        this.deviceInfoList = deviceInfo;
        this.floorName = floorName;
        setUpDeviceList();
        setEmptyViewSatus(allDevcieList == null || allDevcieList.size() == 0);
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
        Bundle arg = getArguments();
        if (arg != null) {
            arg.putSerializable("device_info_list", (Serializable) deviceInfo);
            arg.putString("floor_name", floorName);
        }
    }
}
