/*
 * Shows a control screen for one device from BaseDeviceControlActivity, whose room info and device
 * come from the base class. It leaves when there is no room info; otherwise it hides the
 * right-hand title items and colours the icon background by whether the device is online. Change
 * and alarm notifications are ignored, so the background reflects the state seen in onCreate only.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class UniKongControlActivity extends BaseDeviceControlActivity {


    private RoomDeviceInfo roomDeviceInfo;

    private UpDevice upDevice;

    @BindView(R.id.unikong_icon_iv)
    ImageView unikongIconIv;
    @BindView(R.id.unikong_icon_bg_rl)
    RelativeLayout unikongIconBgRl;


    /**
     * Assumes upDevice is non-null: online picks the open background, offline picks the gray one.
     */
    private void updateIconBackground() {
        if (upDevice.isOnline()) {
            unikongIconBgRl.setBackgroundResource(R.drawable.bg_airbg_open);
        } else {
            unikongIconBgRl.setBackgroundResource(R.drawable.bg_gray);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unikong_control);

        roomDeviceInfo = getRoomDeviceInfo();
        // Without room info there is no device to show, so the screen closes before touching
        // upDevice.
        if (roomDeviceInfo == null) {
            finish();
            return;
        }
        upDevice = getDevice();

        hideRightTextAndIcon();

        // Must run after upDevice is assigned above, because it reads the online state.
        updateIconBackground();

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarms, UpDevice upDevice) {

    }
}
