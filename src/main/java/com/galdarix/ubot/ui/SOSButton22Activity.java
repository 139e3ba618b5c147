/*
 * Status screen for a button device that shows its on/off state, battery state, and an online or
 * offline image. Each resume re-reads the device from getDevice and redraws it with refreshState.
 * Each onDeviceChange swaps in the new device if it is non-null, then redraws. The tamper-alarm
 * row is hidden once in onCreate, and alarm callbacks are ignored.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SOSButton22Device;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SOSButton22Activity extends BaseDeviceControlActivity {
    /**
     * refreshState reads this without a null check, so it must hold a SOSButton22Device before the
     * first redraw; onResume assigns it before calling refreshState.
     */
    private SOSButton22Device device15;
    @BindView(R.id.layout_offline)
    View llOfflineView;
    @BindView(R.id.ll_tamper_alarm_status)
    LinearLayout llTamperAlarmStatus;
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_button_22);
        // Binds the @BindView fields, which requires setContentView to have run first so the views
        // exist.
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        llTamperAlarmStatus.setVisibility(View.GONE);
    }

    /**
     * @brief 状态刷新，设备状态在线是UI状态刷新
     */
    private void refreshState(){

        if (device15.isOnline()) {
            ivWangguan.setImageResource(R.drawable.img_appliance_jinjianniu);
            // getBattery returning true selects the low-battery label; false selects the normal
            // label.
            if(device15.getBattery()){
                tvBattery.setText("低电量");
            } else {
                tvBattery.setText("正常");
            }
            if (device15.getOnOff()){
                tvStatus.setText("开启");
            } else {
                tvStatus.setText("关闭");
            }
            llOfflineView.setVisibility(View.GONE);
            ivWangguan.setImageResource(R.drawable.img_appliance_jinjianniu);
        } else {
            // When offline, both readings are blanked to "--" and the offline layout and image are
            // shown.
            tvStatus.setText("--");
            tvBattery.setText("--");
            llOfflineView.setVisibility(View.VISIBLE);
            ivWangguan.setImageResource(R.drawable.img_appliance_jinjianniu_offline);

        }
    }
    @Override
    public void onDeviceChange(UpDevice device) {
        if (device != null) {
            // A null device keeps the previous reference and still triggers a redraw.
            device15 = (SOSButton22Device)device;
        }
        refreshState();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device is re-read on every resume, so changes made while the screen was paused show
        // up.
        device15 = (SOSButton22Device)getDevice();
        refreshState();
    }
}
