/*
 * Shows a device that has no button controls: the screen is a single background image whose
 * drawable follows whether the device is online. onCreate binds the views, takes the device from
 * the base class and draws once. Each onDeviceChange swaps in the new device object and redraws.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SceneZhaDevice;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SceneZhaControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.bg_iv)
    ImageView bgIv;


    /**
     * Replaced on each device change. The casts assume the base class hands this screen a
     * SceneZhaDevice.
     */
    private SceneZhaDevice device16;

    //无按键控制设备，更新背景
    private void updateBackground() {
        if (device16.isOnline()) {
            bgIv.setImageResource(R.drawable.bg_airbg_open);
        } else {
            bgIv.setImageResource(R.drawable.bg_gray);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_zha);
        ButterKnife.bind(this);
        device16 = (SceneZhaDevice) getDevice();

        // All right-side title items are hidden first, then only the icon is made visible again.
        hideRightTextAndIcon();
        setRightIconVisibility(View.VISIBLE);
        //界面更新
        updateBackground();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        device16 = (SceneZhaDevice) device;
        updateBackground();
    }

    /**
     * Alarms are received but leave this screen unchanged.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

}
