/*
 * Shows one curtain device's open or closed state as two images and lets the user send a power
 * command by tapping the switch image. onCreate binds the views, takes the device from the base
 * class and draws the first state. Taps go through onViewClicked to togglePower, which sends the
 * command and only logs the reply. The images are redrawn when the base class delivers a changed
 * device to onDeviceChange, which replaces device6, so the field holds the most recently pushed
 * device object.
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
import com.galdarix.ubot.bean.device.CurtainZhaDevice;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class CurtainZhaControlActivity extends BaseDeviceControlActivity {

    private CurtainZhaDevice device6;

    @BindView(R.id.icon_iv)
    ImageView iconIv;

    @BindView(R.id.on_off_iv)
    ImageView onOffIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks up icon_iv and
        // on_off_iv in it. updateUi at the end needs both bound views and device6.
        setContentView(R.layout.activity_curtain_zha);
        ButterKnife.bind(this);

        device6 = (CurtainZhaDevice) getDevice();

        hideRightTextAndIcon();
        hideTitleBarLayout();

        String deviceName = roomDeviceInfo.getDeviceNameWithRoomName();
        setNameText(deviceName);

        updateUi();
    }

    /**
     * An offline device is drawn as closed whatever its power flag says. Only a device that is
     * both online and powered on gets the open images.
     */
    private void updateUi(){
        if (device6.isOnline()) {
            if (device6.isPowerOn()) {
                iconIv.setImageResource(R.drawable.chuanglian);
                onOffIv.setImageResource(R.drawable.ic_elec_heater_on);
            } else {
                iconIv.setImageResource(R.drawable.chuanglian_close);
                onOffIv.setImageResource(R.drawable.ic_elec_heater_off);
            }
        } else {
            iconIv.setImageResource(R.drawable.chuanglian_close);
            onOffIv.setImageResource(R.drawable.ic_elec_heater_off);
        }
    }

    private void togglePower() {
        // An offline device gets a toast and no command. The loading message is chosen from the
        // power state before the command is sent, so it describes the change being requested.
        if (device6.isOnline()) {
            if (device6.isPowerOn()) {

                DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
            }else {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
            }
            device6.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    // The reply only dismisses the dialog and logs. The images are not changed
                    // here; onDeviceChange changes them when the device reports its new state.
                    DialogUtil.dismissLoadingDialog();
                    if (upDeviceResult.getError()== UpDeviceError.OK) {
                        LogUtil.d("操作成功");
                    } else {
                        LogUtil.d("操作失败");
                    }
                }
            });
        } else {
            ToastUtil.show(this, "设备离线，不可操作");
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        device6 = (CurtainZhaDevice) upDevice;
        updateUi();
    }

    @OnClick({R.id.on_off_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.on_off_iv:
                togglePower();
                break;
        }
    }
}
