/*
 * Shows a voice box device page with a custom name header and an offline overlay. The header is
 * built from floor, room and device name. The overlay follows the device's online state, both at
 * creation and on each onDeviceChange. A right-hand icon opens UVoiceBoxSettingActivity with
 * request code 502, and the returned room_device_info replaces the stored one and refreshes the
 * header. Alarms are received but ignored.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.UVoiceBoxDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class UVoiceBoxActivity extends BaseDeviceControlActivity {
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    /**
     * Room and device info for this page; replaced when the settings screen returns updated info.
     */
    private RoomDeviceInfo roomDeviceInfo12;
    private UVoiceBoxDevice voiceBoxDevice;

    private void updateOfflineView() {
        // Uses the device captured in onCreate; later state changes arrive through onDeviceChange
        // instead.
        if (!voiceBoxDevice.isOnline()) {
            viewOffLine.setVisibility(View.VISIBLE);
        } else {
            viewOffLine.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        String floorName = roomDeviceInfo12.getFloorName();
        // An empty floor or "平层" is shown as no floor, so a floor of "平层", room "A" and device "B"
        // gives "AB".
        if (TextUtils.isEmpty(floorName) || "平层".equals(floorName)) {
            floorName = "";
        }
        setNameText(floorName + roomDeviceInfo12.getRoomName() + roomDeviceInfo12.getDeviceName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Only a result for request 502 that carries the extra replaces the info; other results
        // are ignored.
        if (502 == requestCode && data.hasExtra("room_device_info")) {
            roomDeviceInfo12 = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
            updateTitle();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_voice_box_layout);
        ButterKnife.bind(this);
        roomDeviceInfo12 = getRoomDeviceInfo();
        // Without room info nothing can be shown, so the page closes before any view setup.
        if (roomDeviceInfo12 == null) {
            finish();
            return;
        }
        // The device from the base class is expected to be a UVoiceBoxDevice; the cast throws
        // otherwise.
        voiceBoxDevice = (UVoiceBoxDevice) getDevice();
        hideTitleBarLayout();
        hideRightTextAndIcon();
        updateTitle();
        setRightIcon2Visibility(View.VISIBLE);
        setRightIcon2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("room_device_info", roomDeviceInfo12);
                intent.setClass(UVoiceBoxActivity.this, UVoiceBoxSettingActivity.class);
                startActivityForResult(intent, 502);
            }
        });
        updateOfflineView();
    }


    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Follows the online state of the device reported in the callback, not the stored
        // voiceBoxDevice.
        if (!upDevice.isOnline()) {
            viewOffLine.setVisibility(View.VISIBLE);
        } else {
            viewOffLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
