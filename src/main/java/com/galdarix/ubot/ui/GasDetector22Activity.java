/*
 * Shows a gas detector's status and lets the user arm or disarm it. refreshStatus draws the armed
 * state, the on/off state and the offline overlay from the device model. onResume fetches the
 * device from the base class, and onDeviceChange replaces it on updates; both then redraw. Tapping
 * the arming image sends the opposite of the current security flag and reports the outcome in a
 * toast. The screen uses the activity_waterlogging layout and hides its tamper-alarm and battery
 * rows.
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
import com.galdarix.ubot.bean.device.GasDetector22Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

/**
 * 描述:燃气探测器
 */
public class GasDetector22Activity extends BaseDeviceControlActivity {

    /**
     * Set from getDevice in onResume and from onDeviceChange. refreshStatus and the click handler
     * read it without null checks, so it must be set before they run.
     */
    private GasDetector22Device device11;

    @BindView(R.id.tv_status)
    TextView tvStatus;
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
    @BindView(R.id.ll_tv_battery)
    LinearLayout llTvBattery;


    /**
     * When online, shows the armed state and on/off status and hides the offline overlay. When
     * offline, the status and arming texts show "--" and the overlay and image change.
     */
    private void refreshStatus() {

        if (device11.isOnline()) {

            // A true security flag means armed, so the image and texts invite disarming; false
            // invites arming.
            if (device11.getSecurity()) {
                ivWangguan.setImageResource(R.drawable.img_appliance_bufang);
                tvBufang1.setText("设备布防中");
                tvBufang2.setText("点击撤防");
            } else {
                ivWangguan.setImageResource(R.drawable.img_appliance_chefang);
                tvBufang1.setText("设备已撤防");
                tvBufang2.setText("点击布防");
            }

            if (device11.getOnOff()) {
                tvStatus.setText("开启");
            } else {
                tvStatus.setText("关闭");
            }

            llOfflineView.setVisibility(View.GONE);
        } else {

            tvBufang1.setText("--");
            tvBufang2.setText("--");
            tvStatus.setText("--");

            llOfflineView.setVisibility(View.VISIBLE);

            // When offline, its own image is shown whatever the last armed state was.
            ivWangguan.setImageResource(R.drawable.img_appliance_bufang_offline);
        }

    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlogging);
        ButterKnife.bind(this);
        context = this;

        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());

        // These two rows of the layout are hidden for this screen.
        llTamperAlarmStatus.setVisibility(View.GONE);
        llTvBattery.setVisibility(View.GONE);

        ivWangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the negation of the cached flag, so a device shown as armed (true) is sent
                // false.
                device11.controlSecurity(!device11.getSecurity(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, upDeviceResult.getDescription());
                        } else {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            device11 = (GasDetector22Device) upDevice;
        }
        // Redraws even when upDevice is null, using the device stored earlier.
        refreshStatus();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the device again on each resume so the screen reflects the current model before
        // any change callback arrives.
        device11 = (GasDetector22Device) getDevice();
        refreshStatus();
    }
}
