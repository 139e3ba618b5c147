/*
 * Shows a door phone device's control screen and reflects whether that device is online. The
 * device reference is refreshed in onResume from getDevice, and in onDeviceChange from pushed
 * updates. Both paths then call updateOnlineState, which shows the offline banner and disables the
 * icon while the device is offline.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.DoorPhoneDevice;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class DoorPhoneControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.ll_offlineView)
    LinearLayout offlineLl;
    /**
     * The last known device; updateOnlineState reads it, so onResume or onDeviceChange must set it
     * before that method runs.
     */
    private DoorPhoneDevice device7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_phone_control);
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        hideTitleBarLayout();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // Null updates are ignored, so the last known online state stays on screen.
        if (device != null) {
            // The cast requires every device delivered here to be a DoorPhoneDevice; any other
            // UpDevice subtype would throw ClassCastException.
            device7 = (DoorPhoneDevice) device;
            updateOnlineState();
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarm, UpDevice device) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());
        device7 = (DoorPhoneDevice) getDevice();
        updateOnlineState();
    }

    private void updateOnlineState() {
        if (device7.isOnline()) {
            offlineLl.setVisibility(View.GONE);
            iconIv.setEnabled(true);
        } else {
            offlineLl.setVisibility(View.VISIBLE);
            iconIv.setEnabled(false);
        }
    }

    @OnClick({R.id.view_alpha, R.id.fl_offlineView})
    public void onViewClicked(View view) {
        view.getId();
    }
}
