/*
 * Shows all devices in a three-column grid. For each RoomDeviceInfo it looks up a live UpDevice by
 * MAC in the app's default device map and subscribes to its change notifications. The device list
 * is rebuilt, with old subscriptions dropped, on every onResume and updateArguments call, and all
 * subscriptions are removed in onDestroy. onDeviceChange swaps in the updated device and refreshes
 * only that grid cell. The info list travels in the arguments bundle under one key so onCreate can
 * recover it.
 */
package com.galdarix.ubot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceAllAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.ui.AddDeviceActivity;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.WrappedGridLayoutManager;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceAllFragment extends BaseFragment implements UpDeviceChangeNotificationCallBack, DeviceAllAdapter.OnItemClickListener {


    private List<RoomDeviceInfo> allDeviceInfoList;
    /**
     * The adapter is given this same list object in initDate. setUpDeviceList empties and refills
     * it in place, so notifyDataSetChanged sees the new contents.
     */
    private List<UpDevice> allDevcieList = null;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    private MainActivity mActivity;
    private DeviceAllAdapter mAdapter;


    /**
     * The null checks let this run before the views are bound, for example when updateArguments
     * arrives early.
     */
    private void setEmptyViewSatus(boolean show) {

        if (show) {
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
     * 整理设备列表
     */
    private void setUpDeviceList() {

        // 清除旧数据
        if (allDevcieList == null) {
            allDevcieList = new ArrayList<>();
        } else if (allDevcieList.size() > 0) {
            // Always takes index 0 until the list is empty, unsubscribing each device that is
            // still subscribed, so no stale device keeps calling back into this fragment.
            while (allDevcieList.size() > 0) {
                UpDevice device = allDevcieList.get(0);
                if (null != device) {
                    if (device.isSubscribed())
                        device.unsubscribeDeviceChangeNotification(this);
                }
                allDevcieList.remove(device);
            }
        }
        // Only MACs found in the device map produce an entry, so this list can be shorter than
        // allDeviceInfoList; its order follows the info list.
        if (allDeviceInfoList != null && allDeviceInfoList.size() > 0) {
            for (RoomDeviceInfo info : allDeviceInfoList) {
                String deviceMac = info.getDeviceMac();
                UpDevice device = BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceMac);
                if (null != device) {
                    device.subscribeDeviceChangeNotification(this);
                    allDevcieList.add(device);
                }
            }
        }
    }

    @OnClick({R.id.empty_prompt_bt})
    public void onViewClick() {
        Intent nextIntent = new Intent(mActivity, AddDeviceActivity.class);
        startActivity(nextIntent);
    }

    /**
     * Does nothing once the view is gone, because device callbacks can arrive after the view is
     * destroyed.
     */
    private void updateItem(int position) {
        if (mRecyclerView == null)
            return;
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 更新fragment数据
     *
     * @param allDeviceInfoList 总设备列表
     */
    public void updateArguments(List<RoomDeviceInfo> allDeviceInfoList) {
        // Rebuilds the device list and subscriptions at once, then stores the new list in the
        // arguments so a re-created fragment starts from it.
        this.allDeviceInfoList = allDeviceInfoList;
        setUpDeviceList();
        setEmptyViewSatus(allDevcieList == null || allDevcieList.size() == 0);
        if (mAdapter != null) {

            mAdapter.notifyDataSetChanged();
        }
        Bundle arguments = getArguments();
        if (null != arguments) {
            // The cast needs the list to be a Serializable implementation such as ArrayList; any
            // other list type throws ClassCastException here.
            arguments.putSerializable("all_devices_key", (Serializable) allDeviceInfoList);
        }
    }

    @Override
    public void initDate() {
        if (allDevcieList == null) {
            allDevcieList = new ArrayList<>();
        }
        setEmptyViewSatus(allDevcieList == null || allDevcieList.size() == 0);
        // With the item animator removed, the single-item refreshes from device changes redraw
        // without change animations.
        mRecyclerView.setLayoutManager(new WrappedGridLayoutManager(mContext, 3));
        mRecyclerView.setItemAnimator(null);
        mAdapter = new DeviceAllAdapter(getContext(), allDevcieList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public View intiView() {
        return View.inflate(mActivity, R.layout.fragment_device_all, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        // Saved state takes priority; the arguments are read only when it holds no list.
        if (savedInstanceState != null) {
            allDeviceInfoList = (List<RoomDeviceInfo>) savedInstanceState.getSerializable("all_devices_key");
        }
        if (allDeviceInfoList == null) {
            Bundle args = getArguments();
            if (null != args)
                allDeviceInfoList = (List<RoomDeviceInfo>) args.getSerializable("all_devices_key");
        }
    }

    @Override
    public void onDestroy() {
        // 清除旧数据
        if (allDevcieList != null && allDevcieList.size() > 0) {
            while (allDevcieList.size() > 0) {
                UpDevice device = allDevcieList.get(0);
                if (device.isSubscribed()) device.unsubscribeDeviceChangeNotification(this);
                allDevcieList.remove(device);
            }
        }
        super.onDestroy();

    }

    /**
     * Matches by MAC, replaces the stored device with the notified one and refreshes only that
     * position. Only the first match is updated.
     */
    @Override
    public void onDeviceChange(UpDevice device) {

        if (null == device || null == allDevcieList) return;
        // 修改设备列表中数据，并刷新UI
        for (int i = 0; i < allDevcieList.size(); i++) {
            UpDevice uDevice = allDevcieList.get(i);

            if (device.getMac().equals(uDevice.getMac())) {
                allDevcieList.set(i, device);
                updateItem(i);
                LogUtil.d( uDevice.getName() + uDevice.getMac() + "第" + i + "条数据修改，设备状态" + device.getDeviceStatus().getStatusInfo());
                break;
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarms, UpDevice upDevice) {
        // do nothing
    }

    @Override
    public void onItemClick(RoomDeviceInfo info, int position) {
        String typeId = info.getDeviceTypeid();
        // When the device type has no activity class, the click does nothing. The type id is sent
        // under both "typeId" and "typeid", and the model is added only when present.
        Class<?> deviceClass = DeviceTypeUtils.getDeviceTypeInfo(mActivity, typeId).activityClass;
        if (deviceClass != null) {
            BaseApplication.getAppState().setState(0);
            Intent intent = new Intent(mActivity, deviceClass);
            intent.putExtra("typeId", typeId);
            intent.putExtra("typeid", typeId);
            intent.putExtra("curuSDKDeviceId", info.getDeviceMac());
            intent.putExtra("curuSDKDeviceName", info.getDeviceName());
            if (info.getDeviceModel() != null) {
                intent.putExtra("model", info.getDeviceModel());
            }
            intent.putExtra("room_device_info", info);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //订阅设备
        setUpDeviceList();
        setEmptyViewSatus(allDevcieList == null || allDevcieList.size() == 0);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        MobclickAgent.onPageStart("DeviceAllFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceAllFragment");
    }


}
