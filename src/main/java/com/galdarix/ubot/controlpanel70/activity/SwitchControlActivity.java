/*
 * Shows and toggles the power of a single switch-type device. onCreate reads the room device info,
 * casts the base-class device to a gas valve or switch device class, picks an on/off icon pair by
 * device type id, and draws the state. The toggle sends setDevicePower behind a loading dialog and
 * reports the result in a toast. The icons change only when refreshView runs, which happens in
 * onCreate and on each onDeviceChange. The closing flag carries the requested direction from the
 * tap to the async result.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.bean.device.GasValveDevice;
import com.galdarix.ubot.bean.device.Panel70SwitchDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SwitchControlActivity extends BaseDeviceControlActivity {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.on_off_iv)
    ImageView on_off_iv;

    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    /**
     * Default icon pair, kept when the type id matches none of the cases in resolveIconRes.
     */
    int onIconRes = R.drawable.diandongchuang;
    int offIconRes = R.drawable.diandongchuang_close;

    /**
     * Held as BaseDevice, so both device classes go through the same isOnline, isPowerOn and
     * setDevicePower calls.
     */
    private BaseDevice device;
    /**
     * Set on each tap before the power request, and read in its callback to choose the success
     * message.
     */
    private boolean closing;

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice alarmDevice) {
    }

    private void refreshView() {
        if (device == null) {
            return;
        }

        // Offline disables the button and forces the off icons whatever the last power state was;
        // when online, the icons follow isPowerOn.
        if (device.isOnline()) {
            on_off_iv.setEnabled(true);
            if (device.isPowerOn()) {
                iv_icon.setImageResource(onIconRes);
                on_off_iv.setImageResource(R.drawable.ic_elec_heater_on);
            } else {
                iv_icon.setImageResource(offIconRes);
                on_off_iv.setImageResource(R.drawable.ic_elec_heater_off);
            }
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
            on_off_iv.setImageResource(R.drawable.ic_elec_heater_off);
            iv_icon.setImageResource(offIconRes);
            on_off_iv.setEnabled(false);
            // The toast appears on every refresh while offline, including each onDeviceChange
            // callback.
            ToastUtil.show(this, "设备离线");
        }
    }

    /**
     * Set in onCreate before resolveIconRes, which reads it.
     */
    private RoomDeviceInfo roomDeviceInfo3;

    /**
     * Compares the room device's type id against fixed strings and swaps in the matching icon
     * pair. For example, a type id equal to the first string gives the diancifa and diancifa_close
     * drawables.
     */
    private void resolveIconRes() {
        if ("201c80c70c50031c14118fe12438d20000009e18e7d7b85c0791398e3a934b40".equals(roomDeviceInfo3.getDeviceTypeid())) {
            onIconRes = R.drawable.diancifa;
            offIconRes = R.drawable.diancifa_close;
        } else if ("201c80c70c50031c14118fe12438d2000000ab8d20f478a95b60506983078e40".equals(roomDeviceInfo3.getDeviceTypeid())) {
            //电磁锁
            onIconRes = R.drawable.diancisuo;
            offIconRes = R.drawable.diancisuo_close;
        } else if ("201c80c70c50031c1406f94c452f4c00000082e373d6f7509fa95b06fcff5440".equals(roomDeviceInfo3.getDeviceTypeid())) {
            //插座
            onIconRes = R.drawable.chazuo;
            offIconRes = R.drawable.chazuo_close;
        } else if ("201c80c70c50031c1411aef8113e23000000b6b5b9db4a53d37f57889c93e840".equals(roomDeviceInfo3.getDeviceTypeid())) {
            onIconRes = R.drawable.tongyong;
            offIconRes = R.drawable.tongyong_close;
        } else if ("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940".equals(roomDeviceInfo3.getDeviceTypeid())) {
            onIconRes = R.drawable.paifengji;
            offIconRes = R.drawable.paifengj_close;
        } else if ("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340".equals(roomDeviceInfo3.getDeviceTypeid())) {
            //燃气阀
            onIconRes = R.drawable.meiqifa;
            offIconRes = R.drawable.meiqifa_close;
        } else if ("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140".equals(roomDeviceInfo3.getDeviceTypeid())) {
            //推窗器
            onIconRes = R.drawable.tuichuangqi;
            offIconRes = R.drawable.tuichuangqi_close;
        }
    }

    @OnClick({R.id.on_off_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.on_off_iv:
                // Checked again at tap time against the current device object.
                if (!device.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }

                // The current power state decides the direction: a device that is on is closed by
                // this request.
                if (device.isPowerOn()) {
                    closing = true;
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
                } else {
                    closing = false;
                    // For this one type id, which also selects the meiqifa icons in
                    // resolveIconRes, a tap while off shows a hint and sends nothing.
                    if (device.getTypeId().equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {
                        showToast(getString(R.string.gasvalve_only_open_with_device));
                        return;
                    }
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
                }

                // No on/off value is passed, so the device class decides the new state. The
                // callback dismisses the dialog on both success and failure.
                device.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        DialogUtil.dismissLoadingDialog();
                        if (result.getError() == UpDeviceError.OK) {
                            if (closing) {
                                ToastUtil.show(SwitchControlActivity.this, "设备已关闭");
                            } else {
                                ToastUtil.show(SwitchControlActivity.this, "设备已打开");
                            }
                        } else {
                            ToastUtil.show(SwitchControlActivity.this, "操作失败");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel70_switch_control_activity);
        ButterKnife.bind(this);

        roomDeviceInfo3 = getRoomDeviceInfo();
        // isGasValve picks the cast; a device whose runtime class does not match the chosen type
        // throws ClassCastException here.
        if(DeviceTypeIdManager.getInstance().isGasValve(roomDeviceInfo3.getDeviceTypeid())){
            device = (GasValveDevice) getDevice();
        }else {
            device = (Panel70SwitchDevice) getDevice();
        }
        setNameText(roomDeviceInfo3.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();
        // Must run before refreshView, so the first draw uses this type's icons.
        resolveIconRes();
        initExtras();
        refreshView();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // A null update keeps the old device but still redraws.
        if (device != null){
            this.device = (BaseDevice) device;
        }
        refreshView();
    }

    private void initExtras() {
    }
}
