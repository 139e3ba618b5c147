/*
 * Lists the channels that belong to one background-music host and controls them: per-channel
 * power, play and pause, party and detail screens, plus open-all and close-all. onCreate reduces
 * the launching device's mac to its host prefix. Each onResume rebuilds the channel list from the
 * application's default Yodar devices, subscribes to their changes and asks each channel for its
 * info, and onPause unsubscribes. Change notifications and channel-info replies update the
 * matching entry by mac and push the list to the adapter. Commands share controlCallBack, which
 * closes the loading dialog and toasts failures.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.YodarChannelListAdapter;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.ui.yodar.beans.bean.ChannelInfoBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SortUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YodarControlActivity extends BaseDeviceControlActivity
        implements UpDeviceChangeNotificationCallBack, YodarChannelListAdapter.OnSceneConditionClickListener {
    /**
     * Host part of the launching device's mac. It is set in onCreate and used by loadDevices to
     * select channels.
     */
    private String deviceMacPrefix;

    @BindView(R.id.channel_list_rv)
    RecyclerView channelListRv;
    @BindView(R.id.rl_channelList)
    RelativeLayout rl_channelList;

    /**
     * Channels of the current host in display order. The list is rebuilt on each resume and is the
     * same set unsubscribed on pause.
     */
    private List<YodarDevice> yodarDevices = new ArrayList<>();
    private YodarChannelListAdapter channelAdapter;
    private Context context;

    /**
     * Collects devices whose mac equals the prefix or starts with the prefix plus '#'. Example:
     * prefix "host" takes "host" and "host#2" but not "host2". Entries missing from the device map
     * are skipped.
     */
    private void loadDevices() {
        yodarDevices.clear();

        List<RoomDeviceInfo> deviceList = BaseApplication.getAppData().getDefaultYodarDeviceList();
        for (int i = 0; i < deviceList.size(); i++) {
            YodarDevice device = (YodarDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceList.get(i).getDeviceMac());
            if (null != device) {
                if (device.getMac().equals(deviceMacPrefix) || device.getMac().startsWith(deviceMacPrefix + "#")) {
                    yodarDevices.add(device);
                    device.subscribeDeviceChangeNotification(this);
                }
            }
        }

        // A single channel that reports ceiling skips this list: its channel screen opens and this
        // activity finishes before sorting or the adapter update run.
        if (yodarDevices.size() == 1) {
            YodarDevice yodarDevice = (YodarDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(yodarDevices.get(0).getMac());
            if (yodarDevice.isCeiling()) {
                Intent it = new Intent(context, YodarControlChannelActivity.class);
                it.putExtra("room_device_info", yodarDevice.getCloudDevice());
                startActivity(it);
                finish();
                return;
            }
        }

        // Sorted by the combined room and device name before being handed to the adapter.
        SortUtil.sortByFields(yodarDevices, null, item -> {
            RoomDeviceInfo deviceInfo = item.getCloudDevice();
            return deviceInfo.getDeviceNameWithRoomName();
        });
        channelAdapter.setDevices(yodarDevices);

        // The list container is shown only when there are two or more channels.
        if (null == yodarDevices || yodarDevices.size() <= 1) {
            rl_channelList.setVisibility(View.GONE);
        } else {
            rl_channelList.setVisibility(View.VISIBLE);
        }
    }

    BaseCallBack controlCallBack = new BaseCallBack() {
        @Override
        public void onFailure(int i, IOException e) {
            dismissLoadingDialog();
            // Code 160 shows the error's own message; any other code shows a generic failure
            // toast.
            if (i == 160) {
                ToastUtil.show(context, e.getMessage());
            } else {
                ToastUtil.show(context, "操作失败");
            }
        }

        @Override
        public void onSuccess(Object o) {
            dismissLoadingDialog();
        }
    };

    @OnClick({R.id.tv_yodar_channel_close_all, R.id.tv_yodar_channel_open_all})
    public void onClick(View view) {
        // With no channels, nothing is sent and no dialog appears.
        if (null == yodarDevices || yodarDevices.size() == 0) {
            return;
        }

        // The dialog cancels itself after 5000 ms even if no reply arrives.
        showLoadingDialogAndDelayCancel(5 * 1000);

        switch (view.getId()) {
            case R.id.tv_yodar_channel_close_all:
                // Open-all and close-all are both sent through the first channel in the sorted
                // list.
                yodarDevices.get(0).controlCloseAllChannel(controlCallBack);
                break;
            case R.id.tv_yodar_channel_open_all:
                yodarDevices.get(0).controlOpenAllChannel(controlCallBack);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yodar_control);

        context = this;
        setNameText("uhome背景音乐");
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);

        CharacterParser.getInstance();

        channelListRv.setHasFixedSize(true);
        channelListRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        channelListRv.setLayoutManager(manager);
        channelAdapter = new YodarChannelListAdapter(context, this);
        channelListRv.setAdapter(channelAdapter);

        // The launching intent must carry extras that include room_device_info.
        RoomDeviceInfo deviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        // Channels of one host share the mac part before the last '#'
        deviceMacPrefix = deviceInfo.getDeviceMac();
        if (!TextUtils.isEmpty(deviceMacPrefix) && deviceMacPrefix.contains("#")) {
            deviceMacPrefix = deviceInfo.getDeviceMac().substring(0, deviceMacPrefix.lastIndexOf("#"));
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            YodarDevice yodarDevice = (YodarDevice) upDevice;
            // Replaces the stored entry that has the same mac and refreshes the adapter;
            // notifications for devices not in the list are ignored.
            for (int j = 0; j < yodarDevices.size(); j++) {
                if (yodarDevice.getMac().equals(yodarDevices.get(j).getMac())) {
                    yodarDevices.set(j, yodarDevice);
                    channelAdapter.setDevices(yodarDevices);
                    return;
                }
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    public void onChannelClick(int i, YodarDevice yodarDevice) {
        Intent it = new Intent(context, YodarControlChannelActivity.class);
        it.putExtra("room_device_info", yodarDevice.getCloudDevice());
        startActivity(it);
    }

    @Override
    public void onChannelOnOffClick(int position, boolean isChecked, YodarDevice yodarDevice) {
        showLoadingDialogAndDelayCancel(5 * 1000);
        // The local power flag is set before the command is sent, so the adapter can show the
        // requested state at once.
        yodarDevice.setPowerOn(isChecked);
        if (isChecked) {
            yodarDevice.controlOpenChannel(controlCallBack);
        } else {
            yodarDevice.controlCloseChannel(controlCallBack);
        }
    }

    @Override
    public void onChannelPlayClick(int position, boolean isChecked, YodarDevice yodarDevice) {
        // isChecked true asks for a pause and false asks for a resume.
        if (!checkPowerOn(yodarDevice)){
            return;
        }

        // State 2 is party mode, which cannot be paused
        if (yodarDevice.getState() == 2) {
            // In party mode, only a pause request shows a warning; a resume request returns
            // silently.
            if (isChecked){
                showToast("party模式下不可暂停");
            }
            return;
        }
        showLoadingDialogAndDelayCancel(5 * 1000);
        if (isChecked) {
            yodarDevice.controlPause(controlCallBack);
        } else {
            yodarDevice.controlResume(controlCallBack);
        }
        // The adapter is redrawn right after sending, before any reply arrives.
        channelAdapter.setDevices(yodarDevices);
    }

    /**
     * Matches a channel-info reply to a channel by its tag equalling the mac and stores the
     * reply's arg on that device; failures are only logged.
     */
    BaseCallBack<ChannelInfoBean> yodarInfoBeanBaseCallBack = new BaseCallBack<ChannelInfoBean>() {
        @Override
        public void onFailure(int i, IOException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

        @Override
        public void onSuccess(ChannelInfoBean yodarInfoBean) {
            if (yodarInfoBean != null) {
                for (int j = 0; j < yodarDevices.size(); j++) {
                    if (yodarInfoBean.getTag().equals(yodarDevices.get(j).getMac())) {
                        yodarDevices.get(j).setChannelInfo(yodarInfoBean.getArg());
                        channelAdapter.setDevices(yodarDevices);
                        return;
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt and resubscribed first, so info requests go only to the current
        // host's channels.
        loadDevices();

        for (int i = 0; i < yodarDevices.size(); i++) {
            yodarDevices.get(i).controlGetChannelInfo(yodarInfoBeanBaseCallBack);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The channels subscribed in loadDevices are let go here; the next resume subscribes them again.
        for (int i = 0; i < yodarDevices.size(); i++) {
            yodarDevices.get(i).unsubscribeDeviceChangeNotification(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public void onChannelPartyClick(YodarDevice yodarDevice) {

        if (!checkPowerOn(yodarDevice)){
            return;
        }

        // The party screen opens only for a powered-on channel.
        Intent it = new Intent(context, YodarPartyActivity.class);
        it.putExtra("room_device_info", yodarDevice.getCloudDevice());
        startActivity(it);
    }

    /**
     * Shows the powered-off toast and returns false when the channel is off.
     */
    private boolean checkPowerOn(YodarDevice yodarDevice){

        if (!yodarDevice.isPowerOn()){
            showToast(getResources().getString(R.string.device_is_poweroff));
            return false;
        }

        return true;
    }
}
