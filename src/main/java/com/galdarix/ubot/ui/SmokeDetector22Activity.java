/*
 * Shows a smoke detector's on/off state, battery level and arm state, and toggles arming when the
 * gateway image is tapped. onCreate binds views and sets the name and click handler but does not
 * refresh the views. The first refresh comes from onResume, which re-reads the device each time
 * the screen returns to the front. onDeviceChange stores any non-null update and refreshes from
 * device19. The arm command's result only produces a toast; the views change when a later refresh
 * reads the new state.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmokeDetector22Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

/**
 * 烟感控制
 */
public class SmokeDetector22Activity extends BaseDeviceControlActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.layout_offline)
    LinearLayout llOfflineView;
    @BindView(R.id.tv_bufang_1)
    TextView tvBufang1;
    @BindView(R.id.tv_bufang_2)
    TextView tvBufang2;
    @BindView(R.id.ll_tamper_alarm_status)
    LinearLayout llTamperAlarmStatus;
    private Context context;
    private SmokeDetector22Device device19;

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // A null update skips the assignment but still refreshes from the previously stored
        // device.
        if (upDevice != null) {
            device19 = (SmokeDetector22Device) upDevice;
        }
        refreshStatus();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * When online, the views show the device's values and the offline overlay is hidden. When
     * offline, they show placeholders and the offline image.
     */
    private void refreshStatus() {
        if (device19.isOnline()) {
            // Armed shows the armed image with a prompt to disarm; disarmed shows the disarmed
            // image with a prompt to arm.
            if (device19.getSecurity()) {
                ivWangguan.setImageResource(R.drawable.img_appliance_bufang);
                tvBufang1.setText("设备布防中");
                tvBufang2.setText("点击撤防");
            } else {
                ivWangguan.setImageResource(R.drawable.img_appliance_chefang);
                tvBufang1.setText("设备已撤防");
                tvBufang2.setText("点击布防");
            }
            // getBattery returning true is shown as low battery, false as normal.
            if (device19.getBattery()) {
                tvBattery.setText("低电量");
            } else {
                tvBattery.setText("正常");
            }
            if(device19.getOnOff()){
                tvStatus.setText("开启");
            }else {
                tvStatus.setText("关闭");
            }
            llOfflineView.setVisibility(View.GONE);
        } else {
            // Offline shows placeholders for status, battery and the arm and disarm texts.
            tvBufang1.setText("--");
            tvBufang2.setText("--");
            tvStatus.setText("--");
            tvBattery.setText("--");
            llOfflineView.setVisibility(View.VISIBLE);
            ivWangguan.setImageResource(R.drawable.img_appliance_bufang_offline);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        device19 = (SmokeDetector22Device) getDevice();
        refreshStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlogging);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        // The tamper alarm row in this layout is hidden for this device.
        llTamperAlarmStatus.setVisibility(View.GONE);

        ivWangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current arm state, so a device that now reports armed
                // is told to disarm.
                device19.controlSecurity(!device19.getSecurity(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // OK shows the success string and INVALID shows the result's own
                        // description. Every other error shows the generic failure string.
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if(result.getError() == UpDeviceError.INVALID)
                            ToastUtil.show(context, result.getDescription());
                            else{
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
            }
        });

    }
}
