/*
 * Control screen for an electric water heater. onResume and onDeviceChange replace device9 with
 * the current device and call updateViews, which redraws the power button, the arc seek bar and
 * the offline overlay from the online and power state. Releasing the seek bar, or tapping
 * preserve-heat or power, first checks that state, then shows a progress dialog, calls a control
 * method on device9 and reports the UpDeviceResult in a toast. The handlers dereference device9,
 * which is first assigned in onResume.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.ElectricWaterHeater3Device;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class ElectricWaterHeater3ControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.current_temp_tv)
    TextView currentTempTv;
    @BindView(R.id.temp_set_sb)
    ArcSeekBar tempSetSb;
    @BindView(R.id.preserve_heat_tv)
    TextView preserveHeatTv;
    @BindView(R.id.on_off_iv)
    ImageView onOffIv;
    @BindView(R.id.offline_rl)
    RelativeLayout offlineRl;
    private Context context;
    private ElectricWaterHeater3Device device9;

    /**
     * There are three states. When online and on, all controls are live and show the device's
     * values. When online and off, only the power button works. When offline, the overlay covers
     * the screen and everything is disabled.
     */
    private void updateViews() {
        if (device9.isOnline()) {
            // The power icon's activated state mirrors whether the device is on.
            onOffIv.setActivated(device9.isPowerOn());
            if (device9.isPowerOn()) {
                offlineRl.setVisibility(View.GONE);

                onOffIv.setEnabled(true);
                tempSetSb.setEnabled(true);
                tempSetSb.setCanDrag(true);
                currentTempTv.setText(device9.getTemperatureCurrent());
                tempSetSb.setProgress(device9.getTemperatureSet());
                preserveHeatTv.setActivated(device9.getPreserveHeatOnOff());
            } else {
                offlineRl.setVisibility(View.GONE);

                // The power button stays enabled while the device is off, so it can be switched
                // back on. The seek bar is parked at 35 and can't be dragged.
                onOffIv.setEnabled(true);
                tempSetSb.setEnabled(false);
                tempSetSb.setProgress(35);
                tempSetSb.setCanDrag(false);
            }
        } else {
            offlineRl.setVisibility(View.VISIBLE);

            onOffIv.setEnabled(false);
            tempSetSb.setEnabled(false);
            tempSetSb.setProgress(35);
            tempSetSb.setCanDrag(false);
        }
    }

    /**
     * Tapping the offline overlay also routes here through onViewClicked.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_water_heater_3);
        ButterKnife.bind(this);
        this.context = this;

        // The standard title bar is hidden, and the device and room name are shown through
        // setNameText instead.
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());

        // Only onStopTrackingTouch acts, so one temperature command is sent each time a drag is
        // released, not one per progress step.
        tempSetSb.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Each rejected drag snaps the bar back: to 35 when offline or off, and to 40
                // while preserve-heat is on, with a toast saying preserve-heat must be turned off
                // first.
                if (!device9.isOnline()) {
                    tempSetSb.setProgress(35);
                    showToast("设备离线，不可操作");
                    return;
                }
                if (!device9.isPowerOn()) {
                    tempSetSb.setProgress(35);
                    showToast("设备已关机，不可操作");
                    return;
                }

                if (device9.getPreserveHeatOnOff()) {
                    tempSetSb.setProgress(40);
                    showToast("关闭中温保温状态后，才可以调节温度！");
                    return;
                }
                // The dialog closes by itself after 10000 ms if no result arrives; the callback
                // also cancels it.
                showProgressDialogAndDelayCancel(10000);
                // The released position of the bar is sent as the target temperature.
                device9.controlTemperature(seekBar.getProgress(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult rsp) {
                        cancelProgressDialog();
                        // There are three outcomes: OK shows control_succeed, INVALID shows the
                        // device's own description, and any other error shows control_failed.
                        if (rsp.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if (rsp.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, rsp.getDescription());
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
        // A null update is ignored, so the previous device and views stay as they are.
        if (upDevice == null) {
            return;
        }
        device9 = (ElectricWaterHeater3Device) upDevice;
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        device9 = (ElectricWaterHeater3Device) getDevice();
        updateViews();
    }

    @OnClick({R.id.preserve_heat_tv, R.id.on_off_iv, R.id.offline_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preserve_heat_tv:
                if (!device9.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                if (!device9.isPowerOn()) {
                    showToast("设备已关机，不可操作");
                    return;
                }
                // The button is flipped before the result arrives. The next onDeviceChange redraws
                // it from the device's actual state.
                preserveHeatTv.setActivated(!device9.getPreserveHeatOnOff());
                showProgressDialogAndDelayCancel(10000);
                // The requested state is the opposite of the device's current preserve-heat flag.
                device9.controlPreserveHeatOnOff(!device9.getPreserveHeatOnOff(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult rsp) {
                        cancelProgressDialog();
                        if (rsp.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if (rsp.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, rsp.getDescription());
                        } else {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            // Unlike the other controls, power needs only the device to be online. The loading
            // text depends on whether it is on: closing while on, opening while off.
            case R.id.on_off_iv:
                if (!device9.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                if (device9.isPowerOn()) {
                    DialogUtil.showLoadingDialog(context, getString(R.string.device_closeing));
                } else {
                    DialogUtil.showLoadingDialog(context, getString(R.string.device_opening));
                }
                // setDevicePower takes no target state. Its result closes the loading dialog and
                // shows a fixed success or failure toast.
                device9.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult rsp) {
                        DialogUtil.dismissLoadingDialog();
                        if (rsp.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, "操作成功");
                        } else {
                            ToastUtil.show(context, "操作失败");
                        }
                    }
                });
                break;
            case R.id.offline_rl:
                onBackPressed();
                break;
        }
    }

    /**
     * Alarms are received but not acted on.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }
}
