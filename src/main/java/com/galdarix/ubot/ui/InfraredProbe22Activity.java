/*
 * Control screen for an infrared detector device. It shows whether the device is armed and its
 * battery, tamper and on/off states, and lets the user toggle arming by tapping the large icon.
 * The current device lives in device13: onResume loads it from getDevice, onDeviceChange replaces
 * it on each update, and both then call refreshStatus to redraw every label. The tap sends the
 * inverse of the current security state and reports the outcome in a toast. Alarm callbacks are
 * received but ignored.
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
import com.galdarix.ubot.bean.device.InfraredDetector22Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public class InfraredProbe22Activity extends BaseDeviceControlActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @BindView(R.id.tv_tamper)
    TextView tvTamper;

    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;

    @BindView(R.id.layout_offline)
    LinearLayout llOfflineView;

    @BindView(R.id.tv_bufang_1)
    TextView tvBufang1;

    @BindView(R.id.tv_bufang_2)
    TextView tvBufang2;

    private Context context;
    /**
     * Shared by the click handler and refreshStatus, neither of which checks for null. It must
     * therefore be set by onResume or onDeviceChange before either runs.
     */
    private InfraredDetector22Device device13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlogging);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        ivWangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles arming based on the state cached in device13 at tap time: an armed
                // device is sent false and a disarmed one true.
                device13.controlSecurity(!device13.getSecurity(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // OK shows the success string, INVALID shows the description carried in
                        // the result, and any other error shows the generic failure string.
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
        // A null device keeps the previous instance, and the screen is still redrawn from it.
        if (device != null) {
            this.device13 = (InfraredDetector22Device) device;
        }
        refreshStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        device13 = (InfraredDetector22Device) getDevice();
        refreshStatus();
    }

    private void refreshStatus() {
        // Online: the icon and the two arm labels follow the security flag, and getBattery true
        // means a low-battery text. Tamper and on/off each map to an on or off text, and the
        // offline layout is hidden.
        if (device13.isOnline()) {
            if (device13.getSecurity()) {
                ivWangguan.setImageResource(R.drawable.img_appliance_bufang);
                tvBufang1.setText("设备布防中");
                tvBufang2.setText("点击撤防");
            } else {
                ivWangguan.setImageResource(R.drawable.img_appliance_chefang);
                tvBufang1.setText("设备已撤防");
                tvBufang2.setText("点击布防");
            }
            if (device13.getBattery()) {
                tvBattery.setText("低电量");
            } else {
                tvBattery.setText("正常");
            }
            if (device13.getTamper()) {
                tvTamper.setText("开启");
            } else {
                tvTamper.setText("关闭");
            }
            if (device13.getOnOff()) {
                tvStatus.setText("开启");
            } else {
                tvStatus.setText("关闭");
            }
            llOfflineView.setVisibility(View.GONE);
        } else {
            // Offline: status, battery, tamper and the arm/disarm labels show "--", the offline
            // layout appears and ivWangguan takes its offline drawable.
            tvBufang1.setText("--");
            tvBufang2.setText("--");
            tvStatus.setText("--");
            tvBattery.setText("--");
            tvTamper.setText("--");
            llOfflineView.setVisibility(View.VISIBLE);
            ivWangguan.setImageResource(R.drawable.img_appliance_bufang_offline);
        }
    }
}
