/*
 * Controls a single curtain through the device layer. onCreate takes the room entry and the
 * Curtain20Device from the base activity, sets the name and draws the current state. The on/off
 * button calls togglePower, which sends a power command only while the device is online.
 * Device-change notifications replace the held device and redraw the state, unless
 * UsdkUtil.controlFlag is non-zero.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.Curtain20Device;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

/**
 * 窗帘控制
 */

public class Curtain20Activity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack {
    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.iv_btn_onOff)
    ImageView iv_btn_onOff;

    private RoomDeviceInfo roomDevice;

    private Curtain20Device curtainDevice;

    /**
     * Sets both the curtain icon and the button icon from one flag, so the two images always
     * agree.
     */
    private void setPowerIcons(boolean isOpen) {
        if (isOpen) {
            iv_icon.setImageResource(R.drawable.chuanglian);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_on);
        } else {
            iv_icon.setImageResource(R.drawable.chuanglian_close);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
        }
    }

    /**
     * An offline device always shows the closed icons whatever its power state. An online device
     * shows the icons for isPowerOn.
     */
    private void refreshState() {
        if (curtainDevice.isOnline()) {
            iv_icon.setImageResource(R.drawable.chuanglian);
        } else {
            iv_icon.setImageResource(R.drawable.chuanglian_close);
            setPowerIcons(false);
            return;
        }

        setPowerIcons(curtainDevice.isPowerOn());
    }

    /**
     * While online, shows a loading dialog whose text follows the current state (closing when on,
     * opening when off) and sends setDevicePower. While offline, it only shows a toast.
     */
    private void togglePower() {
        if (curtainDevice.isOnline()) {
            if (curtainDevice.isPowerOn()) {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
            } else {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
            }

            curtainDevice.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    // The dialog is closed on both outcomes. The icons change only when a later
                    // onDeviceChange redraws them.
                    DialogUtil.dismissLoadingDialog();
                    if (upDeviceResult.getError() == UpDeviceError.OK) {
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

    @OnClick({R.id.iv_btn_onOff})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_btn_onOff) {
            togglePower();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_curtain);
        roomDevice = getRoomDeviceInfo();

        // The cast assumes the base activity supplies a Curtain20Device; any other type throws
        // ClassCastException.
        curtainDevice = (Curtain20Device) getDevice();

        hideRightTextAndIcon();

        hideTitleBarLayout();

        setNameText(roomDevice.getDeviceNameWithRoomName());

        refreshState();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        BaseApplication.getUsdkUtil();
        // A non-zero static controlFlag drops the notification, so the held device and the icons
        // keep their current values.
        if (UsdkUtil.controlFlag != 0) {
            return;
        }

        curtainDevice = (Curtain20Device) upDevice;
        refreshState();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
