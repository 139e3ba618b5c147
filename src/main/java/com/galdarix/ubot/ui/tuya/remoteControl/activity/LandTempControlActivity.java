/*
 * Control screen for a temperature control device. It shows the set and current temperature, the
 * power state and the online state, and sends switch and temp_set commands. onCreate casts the
 * base-class device, registers the seek bar listener and draws once; onDeviceChange replaces the
 * device and redraws on every update. Seek bar input passes through checkPowerOn before
 * sendControlCommand, so a missing or powered-off device blocks temperature changes, while the
 * power button needs only a non-null device.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaLandTempControlDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.bean.TyCommandResultBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

public class LandTempControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.current_temp_tv)
    TextView current_temp_tv;
    @BindView(R.id.temp_set_sb)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.tv_air_temp)
    TextView airTemp;
    private RoomDeviceInfo roomDeviceInfo;
    private TuYaLandTempControlDevice device;
    /**
     * Last value the seek bar reported during a drag, sent when the drag ends; it stays 26 until
     * the first drag.
     */
    private int targetTemp = 26;

    @OnClick(R.id.iv_power)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_power && device != null) {
            // Sends the negation of the current state as text; for example, a powered-on device
            // gets "false".
            sendControlCommand("switch", "" + !device.isPowerOn());
        }
    }

    private void showCannotSetTempToast(int stringId) {
        // The error_mode_can_not_set_temp format string receives the text resolved from stringId.
        String error = String.format(getString(R.string.error_mode_can_not_set_temp), getString(stringId));
        showToast(error);
    }

    private void refreshView() {
        if (device == null) {
            return;
        }

        // This local copy does not touch the targetTemp field, which only drags update.
        int targetTemp = (int) device.getTempSet();
        arcSeekBar.setProgress(targetTemp);
        current_temp_tv.setText(targetTemp + "");
        airTemp.setText(device.getCurrentTemp() + "");
        String mode = device.getMode();

        if (device.isPowerOn()) {
            iv_power.setImageResource(R.drawable.button_heater_open);
            // In ECO mode dragging stays locked even while the device is powered on; any other
            // mode unlocks it.
            if (mode.equals("ECO")) {
                arcSeekBar.setForbiddenDrag(true);
            } else {
                arcSeekBar.setForbiddenDrag(false);
            }
        } else {
            // When the device is off, the dial is parked at 16 and locked, whatever the stored set
            // temperature is.
            arcSeekBar.setProgress(16.0F);
            iv_power.setImageResource(R.drawable.button_heater_close);
            arcSeekBar.setForbiddenDrag(true);
        }
        if (device.isOnline()) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    private void setupSeekBarListener() {
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
                if (checkPowerOn()) {
                    return;
                }
                // In ECO mode a toast naming the current mode is shown.
                String mode = device.getMode();
                if (mode.equals("ECO")) {
                    showCannotSetTempToast(device.getModeName());
                }
            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                // Called repeatedly during a drag; only the last value is kept.
                targetTemp = progress;
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                if (checkPowerOn()) {
                    return;
                }
                current_temp_tv.setText(targetTemp + "");
                // The set point goes out scaled by ten, so 26 is sent as "260".
                sendControlCommand("temp_set", targetTemp * 10 + "");
            }
        });
    }

    /**
     * Returns true when there is no device or it is powered off, i.e. when control must be blocked,
     * and shows a toast in the powered off case.
     */
    private boolean checkPowerOn() {
        if (device == null) {
            return true;
        }
        if (!device.isPowerOn()) {
            showToast(getResources().getString(R.string.device_ispoweroff_cannot_control));
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_land_temp_control_layout);
        ButterKnife.bind(this);
        roomDeviceInfo = getRoomDeviceInfo();
        // If getDevice returns another type, the cast throws and device stays null; the null
        // checks in refreshView, onClick and checkPowerOn then leave the screen inert.
        try {
            device = (TuYaLandTempControlDevice) getDevice();
            device.getDeviceAttri();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupSeekBarListener();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();
        refreshView();

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        // Only results for request code 502 that carry room_device_info update the title.
        if (requestCode == 502) {
            if (data.hasExtra("room_device_info")) {

                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String floorName = roomDeviceInfo.getFloorName();
                // A blank floor name or "平层" is left out of the title prefix.
                if (TextUtils.isEmpty(floorName) || "平层".equals(floorName)) {
                    floorName = "";
                }
                setNameText(floorName + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName());
                // For device type ids "1108" and "1113", the name from getDeviceNameWithRoomName
                // replaces the one just set.
                if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")) {
                    setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
                }
            }
        }
    }

    @Override
    public void onDeviceChange(final UpDevice upDevice) {
        if (upDevice == null) {
            return;
        }
        // Each update replaces the held device, so later commands and power checks use the newest
        // state.
        device = (TuYaLandTempControlDevice) upDevice;
        refreshView();

    }

    /**
     * 发送命令
     *
     * @param value 值
     */
    private void sendControlCommand(String key, String value) {
        // The dialog cancels after 15 seconds if no callback arrives; both outcomes only close it,
        // with no retry or message.
        showProgressDialogAndDelayCancel(15 * 1000);

        device.doControl(key, value, new BaseCallBack<TyCommandResultBean>() {
            @Override
            public void onSuccess(TyCommandResultBean result) {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
            }
        });
    }
}
