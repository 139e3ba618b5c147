/*
 * Shows and controls a sound-and-light alarm. The open and close buttons send on/off commands and
 * toast the result, and refreshStatus shows the battery, tamper and online state. The device is
 * fetched in onResume and replaced when onDeviceChange delivers a non-null device, and each of
 * these is followed by a refresh.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SoundLightAlarm22Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SoundLightAlarm22Activity extends BaseDeviceControlActivity {
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.bt_alarm_open)
    Button btAlarmOpen;
    @BindView(R.id.bt_alarm_close)
    Button btAlarmClose;
    @BindView(R.id.tv_tamper)
    TextView tvTamper;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.layout_offline)
    LinearLayout llOfflineView;


    /**
     * Assigned in onResume and onDeviceChange. The button handlers and refreshStatus read it, and
     * onResume runs before any button can be tapped.
     */
    private SoundLightAlarm22Device device21;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_light_alarm_22);
        ButterKnife.bind(this);

        // Kept so the asynchronous result callbacks can show toasts.
        context = this;

        hideRightTextAndIcon();
        hideTitleBarLayout();

        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());

        btAlarmOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK shows the success toast, and INVALID shows the description carried by the
                // result. Any other error shows the generic failure string.
                device21.controlOnOff(true, new UpExecOperationResultCallBack() {

                    @Override
                    public void onResult(UpDeviceResult result) {
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if (result.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, result.getDescription());
                        } else {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
            }
        });

        btAlarmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the open button, with false to switch the alarm off.
                device21.controlOnOff(false, new UpExecOperationResultCallBack() {

                    @Override
                    public void onResult(UpDeviceResult result) {
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if (result.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, result.getDescription());
                        } else {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Offline shows -- in both fields, the offline layout and the offline image. Online hides that
     * layout and sets each field by the boolean from getBattery or getTamperStatus.
     */
    private void refreshStatus() {
        if (device21.isOnline()) {
            //电池
            if (device21.getBattery()) {
                tvBattery.setText("");
            } else {
                tvBattery.setText("");
            }
            //防拆状态
            if (device21.getTamperStatus()) {
                tvTamper.setText("");
            } else {
                tvTamper.setText("");
            }

            //在线
            llOfflineView.setVisibility(View.GONE);
            ivWangguan.setImageResource(R.drawable.img_appliance_shengguang);
        } else {
            //不在线
            tvTamper.setText("--");
            tvBattery.setText("--");

            llOfflineView.setVisibility(View.VISIBLE);
            ivWangguan.setImageResource(R.drawable.img_appliance_shengguang_offline);
        }
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // A null device keeps the previous one, but the view is still refreshed.
        if (device != null) {
            this.device21 = (SoundLightAlarm22Device) device;
        }
        refreshStatus();
    }

    /**
     * Alarm events are ignored, and the screen reflects only state changes.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the device from the base class on every resume before refreshing, so the view
        // matches the current instance.
        device21 = (SoundLightAlarm22Device) getDevice();
        refreshStatus();
    }


}
