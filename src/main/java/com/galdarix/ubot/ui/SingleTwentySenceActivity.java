/*
 * Shows one scene device's online state through the background of rl_bg. onCreate closes the
 * screen at once if no room info is supplied. Otherwise it looks the device up by MAC in the
 * application's default device map and draws once. Both callbacks are empty, so the background
 * reflects only the state at creation.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

//20场景
public class SingleTwentySenceActivity extends BaseDeviceControlActivity {

    private RoomDeviceInfo roomDeviceInfo11;

    private UpDevice upDevice;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_twentyscene);
        roomDeviceInfo11 = getRoomDeviceInfo();
        if(roomDeviceInfo11 == null) {
            // The return is needed: without it, the code below would dereference the null room
            // info.
            finish();
            return;
        }
        // Taken from the app-wide map keyed by MAC, not from getDevice as the other single-device
        // screens do.
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo11.getDeviceMac());
        hideRightTextAndIcon();
        refreshUi();
    }

    private void refreshUi() {
        if (upDevice.isOnline()) {
            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_gray);
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
