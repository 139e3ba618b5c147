/*
 * Shows the state of one water-logging device: a security image with two label texts, a battery
 * text, an on/off status text and an offline panel. The device object comes from getDevice() in
 * onResume and is replaced by onDeviceChange; both then redraw through refreshDeviceStatus.
 * Tapping the image sends the opposite of the current security state to the device and reports the
 * result in a toast.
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
import com.galdarix.ubot.bean.device.WaterLogging22Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class WaterLogging22Activity extends BaseDeviceControlActivity {
    /**
     * The current device. It is set in onResume and onDeviceChange and read by refreshDeviceStatus
     * and the image click handler, so it must be non-null before either runs.
     */
    private WaterLogging22Device device23;
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.layout_offline)
    LinearLayout llOfflineView;
    @BindView(R.id.tv_bufang_1)
    TextView tvBufang1;
    @BindView(R.id.tv_bufang_2)
    TextView tvBufang2;
    @BindView(R.id.ll_tamper_alarm_status)
    LinearLayout llTamperAlarmStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    private Context context;

    /**
     * When the device is online, the three boolean getters pick the image and the texts, and the
     * offline panel is hidden. When offline, every text shows "--" and the offline image and panel
     * are shown.
     */
    private void refreshDeviceStatus() {
        if (device23.isOnline()) {
            if (device23.getSecurity()) {
                ivWangguan.setImageResource(R.drawable.img_appliance_bufang);
                tvBufang1.setText("设备布防中");
                tvBufang2.setText("点击撤防");
            } else {
                ivWangguan.setImageResource(R.drawable.img_appliance_chefang);
                tvBufang1.setText("设备已撤防");
                tvBufang2.setText("点击布防");
            }
            // A true getBattery() selects the low-battery text; false selects the normal text.
            if (device23.getBattery()) {
                tvBattery.setText("低电量");
            } else {
                tvBattery.setText("正常");
            }
            if (device23.getOnOff()) {
                tvStatus.setText("开启");
            } else {
                tvStatus.setText("关闭");
            }
            llOfflineView.setVisibility(View.GONE);
        } else {
            tvBufang1.setText("--");
            tvBufang2.setText("--");
            tvStatus.setText("--");
            tvBattery.setText("--");
            llOfflineView.setVisibility(View.VISIBLE);
            ivWangguan.setImageResource(R.drawable.img_appliance_bufang_offline);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_waterlogging);
        ButterKnife.bind(this);
        // Kept because inside the result callback below, this refers to the callback and not to
        // the activity.
        context = this;

        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());

        // The tamper alarm row is hidden on this screen and nothing here shows it again.
        llTamperAlarmStatus.setVisibility(View.GONE);

        ivWangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the inverse of the current security flag, for example false when the
                // device is armed. The views are not changed here; they are redrawn when
                // onDeviceChange or onResume runs.
                device23.controlSecurity(!device23.getSecurity(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // OK shows the success string, INVALID shows the description from the
                        // result, and any other error shows the generic failure string.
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

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // A null device keeps the previous device23, but the screen is still redrawn from it.
        if (device != null) {
            device23 = (WaterLogging22Device) device;
        }
        refreshDeviceStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device is fetched again on every resume, so the screen is redrawn when the user
        // returns to it.
        device23 = (WaterLogging22Device) getDevice();
        refreshDeviceStatus();
    }

}
