/*
 * Channel list screen for a Yodar speaker, built on MusicChannelActivity. bindDevice installs a
 * YodarBaseControl and keeps the device when it is a YodarDevice. Each source button then opens a
 * follow-up page through startControlPage, which puts a type key, a title and the device's cloud
 * record into the intent. The title-right button opens search only while the device is online and
 * powered on, and the switch button toggles channel power.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.content.Intent;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.ui.music.activity.MusicChannelActivity;
import com.galdarix.uhome.updevice.device.UpDevice;

/**
 * 语达音箱播放器界面部分 频道列表
 */

public class YodarControlChannelActivity extends MusicChannelActivity {
    /**
     * Stays null when the bound device is not a YodarDevice. onSwitchClick checks for null; the
     * page launchers use it directly.
     */
    private YodarDevice yodarDevice;

    @Override
    protected void bindDevice(UpDevice device) {
        // The control is created even when the device fails the type check below.
        activityControl = new YodarBaseControl(YodarControlChannelActivity.this);
        if (device != null && device instanceof YodarDevice) {
            yodarDevice = ((YodarDevice) device);
        }
    }

    @Override
    protected void onSourceIconClick(int index) {
        // Index 1 maps to type "aux1"; any other index, including 0, maps to "aux2". The play page
        // reads this key to choose the AUX source.
        if (index == 1) {
            startControlPage(false, "aux1", "AUX" + 1, YodarControlMusicPlayActivity.class);
        } else {
            startControlPage(false, "aux2", "AUX" + 2, YodarControlMusicPlayActivity.class);
        }
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // Null notifications are dropped before the control or the UI is touched.
        if (device == null)
            return;
        if (activityControl != null) {
            activityControl.onDeviceChanged(device);
        }
        refreshUi();
        onDeviceAttributeChanged();
    }

    @Override
    protected void onCloudClick() {
        startControlPage(false, "", getString(R.string.yun_yinyue), YodarControlChannelCloudActivity.class);
    }

    @Override
    protected void onFavoriteClick() {
        startControlPage(false, "like", getString(R.string.story_list), YodarControlMusicListActivity.class);
    }

    @Override
    protected void onFmClick() {
        startControlPage(false, "fm", "FM", YodarControlMusicPlayActivity.class);
    }

    @Override
    protected void onLocalClick() {
        startControlPage(false, "local", getString(R.string.local_music), YodarControlMusicListActivity.class);
    }

    @Override
    protected void onPartyClick() {
        // Only the party page needs the channel powered on, and it sends an empty type and title.
        startControlPage(true, "", "", YodarPartyActivity.class);
    }

    @Override
    protected void onTitleRightClick() {
        // Online is checked before power, so an offline device reports offline rather than a
        // closed channel.
        if (!isOnline) {
            showToast(getString(R.string.device_offline_cannot_control));
            return;
        }
        if (!isPowerOn) {
            showToast(getString(R.string.open_channel));
            return;
        }
        Intent intent = new Intent(context, YodarSearchActivity.class);
        intent.putExtra("room_device_info", yodarDevice.getCloudDevice());
        startActivity(intent);
    }

    @Override
    protected void onSwitchClick() {
        if (yodarDevice == null)
            return;
        // A powered channel is closed and an unpowered one is opened; the device reply goes to
        // commandCallback.
        if (isPowerOn) {
            yodarDevice.controlCloseChannel(commandCallback);
        } else {
            yodarDevice.controlOpenChannel(commandCallback);
        }
    }

    private void startControlPage(boolean isPartyRequired, String type, String title, Class clazz) {
        // Power is read from yodarDevice here, not from the isPowerOn field used by the other
        // handlers.
        if (isPartyRequired && !yodarDevice.isPowerOn()) {
            showToast(getString(R.string.open_channel));
            return;
        }
        Intent intent = new Intent(context, clazz);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // The target page reads its device from "room_device_info".
        intent.putExtra("room_device_info", yodarDevice.getCloudDevice());
        startActivity(intent);
    }
}
