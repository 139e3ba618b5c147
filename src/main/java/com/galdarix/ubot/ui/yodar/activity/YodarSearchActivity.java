/*
 * Connects the generic music search screen to a Yodar speaker. Search keys go to the device's
 * search request with the inherited searchCallBack. Picking a result sends a play command, opens
 * the player screen and closes this one. bindDevice supplies the device, and all three actions
 * need one.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.content.Intent;

import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.ui.music.activity.MusicSearchActivity;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.uhome.updevice.device.UpDevice;

public class YodarSearchActivity extends MusicSearchActivity {

    private YodarDevice yodarDevice;
    @Override
    protected void search(String key) {
        // yodarDevice is null until bindDevice receives a YodarDevice.
        yodarDevice.controlGetSearchList(key , searchCallBack);
    }

    //处理设备变化的逻辑
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if(upDevice == null){
            return;
        }
        if(activityControl!= null){
            activityControl.onDeviceChanged(upDevice);
        }
        refreshUi();
        onDeviceAttributeChanged();
    }
    @Override
    protected void bindDevice(UpDevice upDevice) {
        activityControl = new YodarBaseControl(YodarSearchActivity.this);
        if(upDevice != null && upDevice instanceof YodarDevice){
            yodarDevice = (YodarDevice) upDevice;
        }
    }

    @Override
    protected void onItemSelected(int position , MusicBean musicBean) {
        // The play command uses the device's current search id together with the song id, and the
        // player screen opens without waiting for commandCallback.
        yodarDevice.controlPlay(musicBean.getId() , 5 , yodarDevice.getSearchId() , commandCallback);
        Intent intent = new Intent(context, YodarControlMusicPlayActivity.class);
        intent.putExtra("type","search");
        intent.putExtra("title","搜索");
        // The player screen gets "search" as its type and the device's cloud record as
        // room_device_info.
        intent.putExtra("room_device_info" , yodarDevice.getCloudDevice());
        startActivity(intent);
        // Finishing removes the search screen from the back stack, so back from the player skips
        // it.
        finish();
    }
}
