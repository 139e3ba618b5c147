/*
 * Cloud music page for a Yodar speaker. It fills MusicChannelCloudActivity's chart and tag lists
 * from the device and opens YodarControlMusicListActivity for the chosen entry. Loads go to the
 * device with rankCallback or tagCallback, which fill rankBeans and tagBeans. Click handlers index
 * into those lists, so a position must fall within the list already loaded.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.content.Intent;

import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.ui.music.activity.MusicChannelCloudActivity;
import com.galdarix.uhome.updevice.device.UpDevice;

/**
 * 语达音箱播放器界面部分 云音乐
 */

public class YodarControlChannelCloudActivity extends MusicChannelCloudActivity {
    private YodarDevice yodarDevice;

    @Override
    protected void bindDevice(UpDevice device) {
        activityControl = new YodarBaseControl(this);
        if (device != null && device instanceof YodarDevice) {
            yodarDevice = ((YodarDevice) device);
        }
    }

    @Override
    protected void loadRankData(boolean needRefresh) {
        // needRefresh is passed on unchanged, and the chart catalog arrives through rankCallback.
        yodarDevice.controlGetChartCatalogList(needRefresh, rankCallback);
    }

    @Override
    protected void loadTagData(boolean needRefresh) {
        yodarDevice.controlGetHotTagList(needRefresh, tagCallback);
    }

    @Override
    protected void handleTagClick(int index) {
        Intent intent = new Intent(this, YodarControlMusicListActivity.class);
        // Type "tag" makes the list page load hot music for the given nodeId.
        intent.putExtra("type", "tag");
        intent.putExtra("nodeId", tagBeans.get(index).getId());
        intent.putExtra("title", tagBeans.get(index).getName());
        intent.putExtra("room_device_info", yodarDevice.getCloudDevice());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device == null)
            return;
        if (activityControl != null) {
            activityControl.onDeviceChanged(device);
        }
        refreshUi();

        onDeviceAttributeChanged();
    }


    @Override
    protected void handleItemClick(int position, Object item) {
        Intent intent = new Intent(this, YodarControlMusicListActivity.class);
        // Type "chart" makes the list page load chart music for nodeId.
        intent.putExtra("type", "chart");
        intent.putExtra("nodeId", rankBeans.get(position).getId());
        intent.putExtra("title", rankBeans.get(position).getName());
        intent.putExtra("name", rankBeans.get(position).getName());
        // tagNo is one-based, so position 0 sends 1. The list page reads it back as rankIndex.
        intent.putExtra("tagNo", position + 1);
        intent.putExtra("room_device_info", yodarDevice.getCloudDevice());
        startActivityForResult(intent, 1);
    }
}
