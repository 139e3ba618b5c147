/*
 * Control screen for a switch device. It takes the device from the base class and shows two icons
 * for whether the device is online and powered. It redraws them whenever the base class reports a
 * device change, and lets the user toggle power by tapping the on/off icon. Offline devices show
 * the off icons and reject taps with a toast.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SwitchZhaDevice;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SwitchZhaControlActivity extends BaseDeviceControlActivity {

    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.on_off_iv)
    ImageView onOffIv;
    /**
     * Replaced by the device passed to each change callback, so power commands go to the most
     * recently reported instance.
     */
    private SwitchZhaDevice device22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_zha);
        // Binding must run before refreshStatusView, which writes to the bound image views.
        ButterKnife.bind(this);

        device22 = (SwitchZhaDevice) getDevice();

        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        refreshStatusView();
    }

    /**
     * Online and powered shows the online icons; online but off, and offline, both show the off
     * icons.
     */
    private void refreshStatusView() {
        if (device22.isOnline()) {
            if (device22.isPowerOn()) {
                iconIv.setImageResource(R.drawable.icon_switch_online);
                onOffIv.setImageResource(R.drawable.ic_elec_heater_on);

            } else {
                iconIv.setImageResource(R.drawable.icon_switch_offline);
                onOffIv.setImageResource(R.drawable.ic_elec_heater_off);
            }

        } else {
            iconIv.setImageResource(R.drawable.icon_switch_offline);
            onOffIv.setImageResource(R.drawable.ic_elec_heater_off);
        }
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        device22 = (SwitchZhaDevice) device;
        refreshStatusView();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarm, UpDevice device) {

    }

    @OnClick({R.id.on_off_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.on_off_iv:
                togglePower();
        }
    }

    /**
     * Shows a loading message that matches the current state (closing when on, opening when off),
     * then calls setDevicePower. The callback dismisses the dialog on both success and failure and
     * only logs the outcome, so the icons change only when onDeviceChange reports the new state.
     */
    private void togglePower() {
        if (device22.isOnline()) {
            if (device22.isPowerOn()) {
                DialogUtil.showLoadingDialog(SwitchZhaControlActivity.this, getString(R.string.device_closeing));
            } else {
                DialogUtil.showLoadingDialog(SwitchZhaControlActivity.this, getString(R.string.device_opening));
            }

            device22.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    DialogUtil.dismissLoadingDialog();
                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        LogUtil.i("操作成功");
                    } else {
                        LogUtil.i("操作失败");
                    }
                }
            });
        } else {
            ToastUtil.show(this, "设备离线，不可操作");
        }
    }
}
