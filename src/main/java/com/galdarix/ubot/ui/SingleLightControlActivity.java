/*
 * Controls one light from a full-screen layout with its own on/off button instead of the title
 * bar. onCreate hides the title bar, shows the device name with its room and draws the state. A
 * button click reaches onClick through the view binding and calls togglePower. onDeviceChange
 * swaps in the new device and redraws, and refreshUi chooses the lamp and button images through
 * setLightState whether the device is online or offline.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.LightDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SingleLightControlActivity extends BaseDeviceControlActivity {

    /**
     * Used only in onCreate for the displayed name; it must be non-null there, because
     * getDeviceNameWithRoomName is called on it without a check.
     */
    private RoomDeviceInfo roomDeviceInfo8;

    @BindView(R.id.iv_light)
    ImageView iv_light;

    @BindView(R.id.iv_btn_onOff)
    ImageView iv_btn_onOff;

    /**
     * Latest device snapshot; refreshUi treats null here as offline.
     */
    private LightDevice lightDevice;

    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_light);
        roomDeviceInfo8 = getRoomDeviceInfo();
        // The cast assumes the base activity's device is a LightDevice.
        lightDevice = (LightDevice) getDevice();
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo8.getDeviceNameWithRoomName());
        refreshUi();
    }

    /**
     * Only the on/off button id is handled; any other id matches no case and does nothing.
     */
    @OnClick({R.id.iv_btn_onOff})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_btn_onOff:
                togglePower();
                break;
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {

    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // A null notification is ignored, so the previous device and screen stay as they were.
        if (device != null) {
            lightDevice = (LightDevice) device;
            refreshUi();
        }
    }

    /**
     * true,为开启
     * false，为关闭
     */
    private void setLightState(boolean isSelect) {
        // Sets the lamp and button images together: the online lamp and on button for true, the
        // offline lamp and off button for false.
        if (isSelect) {
            iv_light.setImageResource(R.drawable.icon_light_online);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_on);
        } else {
            iv_light.setImageResource(R.drawable.icon_light_offline);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
        }
    }

    /**
     * A null device counts as offline. Online hides the offline overlay and lets the power state
     * choose the images. Offline shows the overlay and forces the off images, so a light that was
     * on when it went offline is drawn as off.
     */
    private void refreshUi() {
        if (lightDevice != null && lightDevice.isOnline()) {
            view_offLine.setVisibility(View.GONE);
            iv_light.setImageResource(R.drawable.icon_light_online);
            setLightState(lightDevice.isPowerOn());
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
            iv_light.setImageResource(R.drawable.icon_light_offline);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            setLightState(false);
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only for an online light; offline gives a toast. The dialog text comes from the current
     * power state, and the setDevicePower callback dismisses the dialog and logs the outcome,
     * leaving the redraw to onDeviceChange.
     */
    private void togglePower() {
        if (lightDevice.isOnline()) {
            if (lightDevice.isPowerOn()) {
                DialogUtil.showLoadingDialog(SingleLightControlActivity.this, getString(R.string.device_closeing));
            } else {
                DialogUtil.showLoadingDialog(SingleLightControlActivity.this, getString(R.string.device_opening));
            }
            lightDevice.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    DialogUtil.dismissLoadingDialog();
                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        LogUtil.d("灯光操作成功");
                    } else {
                        LogUtil.d("灯光操作失败");
                    }
                }
            });
        } else {
            ToastUtil.show(SingleLightControlActivity.this, "设备不在线");
        }
    }

}
