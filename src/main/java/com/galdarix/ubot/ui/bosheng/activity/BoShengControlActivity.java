/*
 * Lists the channels that belong to one BoSheng music device and lets the user open, play or power
 * them one by one or all at once. onCreate reads the device to group by from the room_device_info
 * extra and reduces its mac to a short key. Each onResume rebuilds the list from the app's stored
 * devices that share that key and subscribes to their change notifications, which onPause drops
 * again. When only one channel matches, this screen is skipped and BoShengControlChannelActivity
 * opens directly. Change notifications replace the matching entry by mac and redraw the adapter.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galdarix.ubot.adapter.BoshengChannelListAdapter;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.net.BaseCallBack;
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

public class BoShengControlActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack,
        BoshengChannelListAdapter.OnSceneConditionClickListener {
    private BoshengChannelListAdapter channelAdapter;//子设备adapter
    private List<BoShengBackgroundMusicDevice> deviceList = new ArrayList<>();
    private Context context;
    @BindView(R.id.channel_list_rv)
    RecyclerView channelListRv;
    @BindView(R.id.rl_channelList)
    RelativeLayout rl_channelList;
    /**
     * The first four plus last five characters of the device mac. Channels of the same device
     * share this key, and they are found by comparing it.
     */
    private String shortMac;

    /**
     * Shared result handler for control commands. Both outcomes close the loading dialog; failure
     * code 160 shows the exception message, and any other code shows a generic failure toast.
     */
    BaseCallBack controlCallback = new BaseCallBack() {
        @Override
        public void onSuccess(Object o) {
            dismissLoadingDialog();
        }

        @Override
        public void onFailure(int i, IOException e) {
            dismissLoadingDialog();
            if (i == 160) {
                ToastUtil.show(context, e.getMessage());
            } else {
                ToastUtil.show(context, "命令发送失败");
            }
        }
    };

    private void refreshDeviceList() {
        deviceList.clear();
        RoomDeviceInfo cloudDevice;
        BoShengBackgroundMusicDevice yodarDevice;
        // Only entries that have a live object in the default device map are listed; the rest are
        // skipped.
        List<RoomDeviceInfo> yodarDeviceList = BaseApplication.getAppData().getDefaultBoShengDeviceList();
        for (int i = 0; i < yodarDeviceList.size(); i++) {
            cloudDevice = yodarDeviceList.get(i);
            yodarDevice = (BoShengBackgroundMusicDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(cloudDevice.getDeviceMac());
            if (yodarDevice == null) {
                continue;
            }
            // The same short key that onCreate builds, taken here from the device object's mac.
            String deviceMac = yodarDevice.getMac().substring(0, 4) + yodarDevice.getMac().substring(yodarDevice.getMac().length() - 5);
            LogUtil.d("bosheng", "device.getMac() =" + yodarDevice.getMac() + " deviceMac =" + deviceMac + " mac = " + shortMac);
            if (deviceMac.equals(shortMac)) {
                deviceList.add(yodarDevice);
                yodarDevice.subscribeDeviceChangeNotification(this);
            }
        }
        // With one channel there is nothing to choose, so this screen is replaced by that
        // channel's control screen. The return skips sorting and the adapter update.
        if (deviceList.size() == 1) {
            BoShengBackgroundMusicDevice default2UpDevice = (BoShengBackgroundMusicDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceList.get(0).getMac());
            Intent intent = new Intent(context, BoShengControlChannelActivity.class);
            intent.putExtra("room_device_info", default2UpDevice.getCloudDevice());
            startActivity(intent);
            finish();
            return;
        }
        // Sorted by the device name shown with its room, so the rows come out in name order.
        SortUtil.sortByFields(deviceList, null, u -> {
            return u.getCloudDevice().getDeviceNameWithRoomName();
        });
        channelAdapter.updateDevices(deviceList);
        // The list panel shows only for two or more channels; with no channels it is hidden.
        if (deviceList != null && deviceList.size() > 1) {
            rl_channelList.setVisibility(View.VISIBLE);
        } else {
            rl_channelList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onChannelClick(int position, BoShengBackgroundMusicDevice device) {
        Intent intent = new Intent(context, BoShengControlChannelActivity.class);
        intent.putExtra("room_device_info", device.getCloudDevice());
        startActivity(intent);
    }

    @Override
    public void onChannelOnOffClick(int position, boolean isOnOrOff, BoShengBackgroundMusicDevice device) {
        // 执行开关命令
        showLoadingDialogAndDelayCancel2(15000);
        // Whatever the power command returns, its callback closes the loading dialog.
        device.execDevicePower(result -> dismissLoadingDialog());
    }

    @Override
    public void onChannelPlayClick(int position, boolean isPlaying, BoShengBackgroundMusicDevice device) {
        // A powered-off channel gets a toast and no command.
        if (!checkPowerOn(device)) {
            return;
        }
        showLoadingDialogAndDelayCancel2(15000);
        device.controlMusicPlay(controlCallback);
        // The adapter redraws from the current entries straight away, before any reply. A new
        // state only appears once onDeviceChange replaces the entry.
        channelAdapter.updateDevices(deviceList);
    }

    @Override
    public void onChannelPartyClick(BoShengBackgroundMusicDevice device) {
        if (!checkPowerOn(device)) {
            return;
        }
    }

    @OnClick({R.id.tv_yodar_channel_close_all, R.id.tv_yodar_channel_open_all})
    public void onClick(View view) {
        // 所有channel开机或关机
        if (deviceList != null && deviceList.size() != 0) {
            // Each channel gets its own command with the shared callback, so the first reply
            // closes the dialog and every failure can toast separately. With no channels, nothing
            // is sent and no dialog shows.
            showLoadingDialogAndDelayCancel(5000);
            switch (view.getId()) {
                case R.id.tv_yodar_channel_close_all://全关  1: 开机 0: 关机
                    for (BoShengBackgroundMusicDevice device : deviceList) {
                        device.doSingleControl(BoShengBackgroundMusicDevice.CHANNEL_ON_OFF, "0", controlCallback);
                    }
                    break;
                case R.id.tv_yodar_channel_open_all://全开
                    for (BoShengBackgroundMusicDevice device : deviceList) {
                        device.doSingleControl(BoShengBackgroundMusicDevice.CHANNEL_ON_OFF, "1", controlCallback);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yodar_control);
        context = this;
        setNameText("泊声背景音乐");
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        channelListRv.setHasFixedSize(true);
        channelListRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(BoShengControlActivity.this);
        channelListRv.setLayoutManager(layoutManager1);
        channelAdapter = new BoshengChannelListAdapter(context, BoShengControlActivity.this);
        channelListRv.setAdapter(channelAdapter);

        // The extra must hold a RoomDeviceInfo. A mac shorter than nine characters is used whole
        // as the key. For example, ABCD12345678#02 gives ABCD plus 78#02, which is ABCD78#02.
        RoomDeviceInfo deviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        String mac = deviceInfo.getDeviceMac();
        shortMac = mac;
        if (!TextUtils.isEmpty(mac) && mac.length() >= 9)
            shortMac = mac.substring(0, 4) + mac.substring(mac.length() - 5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            BoShengBackgroundMusicDevice device = (BoShengBackgroundMusicDevice) upDevice;
            int temp = -1;
            // Channels are matched by mac; a null device, or one not in the current list, is
            // ignored.
            for (int i = 0; i < deviceList.size(); i++) {
                if (device.getMac().equals(deviceList.get(i).getMac())) {
                    temp = i;
                    break;
                }
            }
            if (temp != -1) {
                // The notified object replaces the stored one, so later commands from this screen
                // go to that instance.
                deviceList.set(temp, device);
                channelAdapter.updateDevices(deviceList);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
        //nothing todo.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt and re-subscribed on every resume from the app's stored devices.
        refreshDeviceList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The channels subscribed in refreshDeviceList are let go here; the next resume subscribes them again.
        for (int i = 0; i < deviceList.size(); i++) {
            deviceList.get(i).unsubscribeDeviceChangeNotification(this);
        }
    }

    private boolean checkPowerOn(BoShengBackgroundMusicDevice device) {
        if (!device.isPowerOn()) {
            showToast(getResources().getString(R.string.device_is_poweroff));
            return false;
        }
        return true;

    }

}
