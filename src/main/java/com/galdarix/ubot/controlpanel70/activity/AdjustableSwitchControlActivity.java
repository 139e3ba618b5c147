/*
 * Controls a panel device that has a power switch and one level on a seek bar. Depending on the
 * room's device type id, that level is written under "brightness", "position" or "openPosition".
 * onCreate binds the views, casts the device, picks icons in resolveIconsByDeviceType, applies the
 * minus/plus icons in bindListeners and draws the state in refreshUi. The order matters because
 * bindListeners reads icon fields set just before it. refreshUi also sets positionKey, which
 * sendPosition reads on each finger lift. Power taps go through onClick, and device updates come
 * back through onDeviceChange.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.Panel70AdjustableSwitchDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.LinkedHashMap;
import java.util.List;

public class AdjustableSwitchControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_btn_onOff)
    ImageView iv_btn_onOff;
    @BindView(R.id.sb_curtain)
    BubbleSeekBar sb_curtain;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.open_low)
    ImageView open_low;
    @BindView(R.id.open_high)
    ImageView open_high;

    /**
     * The default key is used for any type that matches neither case in refreshUi.
     */
    String positionKey = "openPosition";
    /**
     * These defaults are overwritten by resolveIconsByDeviceType when the type matches one of its
     * cases; only one of those cases changes the minus/plus icons.
     */
    int onIconRes = R.drawable.chuanglian;
    int offIconRes = R.drawable.chuanglian_close;
    int decreaseIconRes = R.drawable.icon_jian;
    int increaseIconRes = R.drawable.icon_jia;
    private RoomDeviceInfo roomInfo;
    private Panel70AdjustableSwitchDevice switchDevice;


    @OnClick({R.id.iv_btn_onOff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_onOff:
                // 判断设备是否在线，如果不在线则不允许进行操作
                if (!switchDevice.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                // 判断设备是否已开机，来决定是进行开机还是关机操作
                if (switchDevice.isPowerOn()) {
                    // 设备当前已开机，则弹出设备在开关机过程中的过度提示
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
                }
                else {
                    // 设备当前已关机，则弹出设备在开关机过程中的过度提示
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
                }
                // 进行设备开关机操作，在操作结果回调中提示结果
                switchDevice.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // The result closes the loading dialog opened above, on both success and
                        // failure.
                        DialogUtil.dismissLoadingDialog();
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(AdjustableSwitchControlActivity.this, "操作成功");
                        }
                        else {
                            ToastUtil.show(AdjustableSwitchControlActivity.this, "操作失败");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel70_adjustable_switch_control_layout);
        ButterKnife.bind(this);

        roomInfo = getRoomDeviceInfo();
        // The cast assumes the base class built a Panel70AdjustableSwitchDevice; any other type
        // throws ClassCastException here.
        switchDevice = (Panel70AdjustableSwitchDevice) getUpDevice();
        hideRightViews();
        hideTitleBarLayout();
        setTitleName(roomInfo.getDeviceNameWithRoomName());

        // Must run before bindListeners, which copies decreaseIconRes and increaseIconRes into
        // open_low and open_high only once.
        resolveIconsByDeviceType();

        bindListeners();
        refreshUi();
    }


    /**
     * 设备数据发生变更的监听器
     *
     * @param upDevice 产生变更的设备
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // A null notification is ignored, so the last drawn state stays visible.
        if (upDevice != null) {
            switchDevice = (Panel70AdjustableSwitchDevice) upDevice;
            refreshUi();
        }
    }


    /**
     * Sends the bar's current progress under positionKey; for example, progress 40 on an AltC type
     * is sent as {"position": "40"}. It is called on every ACTION_UP, whatever the power state.
     */
    private void sendPosition() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String value = String.valueOf(sb_curtain.getProgress());
        map.put(positionKey, value);

        switchDevice.execDeviceOperationOneParams(map, null, false, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                cancelProgressDialog();
                if (result.getError() == UpDeviceError.OK) {
                    ToastUtil.show(AdjustableSwitchControlActivity.this, "操作成功");
                }
                else {
                    ToastUtil.show(AdjustableSwitchControlActivity.this, "操作失败");
                }
            }
        });
    }

    private void refreshUi() {

        // For the one type id compared here, the level is treated as brightness.
        boolean isAdjustableLight = TextUtils
                .equals("201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240", roomInfo.getDeviceTypeid());

        // Key choice: this id selects "brightness", AltD or AltC types select "position", and any
        // other type keeps the current value, which starts as "openPosition".
        if (isAdjustableLight) {
            positionKey = "brightness";
        }
        else if (DeviceTypeIdManager.getInstance().isPanel70SwitchAltD(roomInfo.getDeviceTypeid()) ||
                DeviceTypeIdManager.getInstance().isPanel70SwitchAltC(roomInfo.getDeviceTypeid())) {
            positionKey = "position";
        }

        // Offline or no device: the controls are locked and the bar is parked at 1, and returning
        // early keeps the device getters from running on null.
        if (switchDevice == null || !switchDevice.isOnline()) {
            view_offLine.setVisibility(View.VISIBLE);
            iv_btn_onOff.setEnabled(false);
            sb_curtain.setAlwaysShowBubble(false);
            sb_curtain.setTouchToSeek(false);
            sb_curtain.setProgress(1);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            iv_icon.setImageResource(offIconRes);
            ToastUtil.show(AdjustableSwitchControlActivity.this, "设备离线");
            return;
        }

        iv_btn_onOff.setEnabled(true);
        iv_icon.setImageResource(onIconRes);

        if (switchDevice.isPowerOn()) {
            sb_curtain.setAlwaysShowBubble(true);
            sb_curtain.setTouchToSeek(true);
            iv_icon.setImageResource(onIconRes);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_on);
        }
        else {
            sb_curtain.setAlwaysShowBubble(false);
            sb_curtain.setTouchToSeek(false);
            iv_icon.setImageResource(offIconRes);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
        }

        // The getter read here matches the key chosen above, so the bar shows the same attribute
        // that sendPosition writes.
        if (isAdjustableLight) {
            try {
                // Math.max clamps the shown value to at least 1, so a reported 0 or -5 shows as 1,
                // and text that does not parse also shows as 1.
                sb_curtain.setProgress(Math.max(1, Integer.valueOf(switchDevice.getBrightness())));
            } catch (NumberFormatException e) {
                sb_curtain.setProgress(1);
            }
        }
        else {
            if (DeviceTypeIdManager.getInstance().isPanel70SwitchAltD(roomInfo.getDeviceTypeid()) ||
                    DeviceTypeIdManager.getInstance().isPanel70SwitchAltC(roomInfo.getDeviceTypeid())) {
                try {
                    // Same clamp for the "position" attribute; for example, "0" shows as 1 and
                    // "65" as 65.
                    sb_curtain.setProgress(Math.max(1, Integer.valueOf(switchDevice.getPosition())));
                } catch (NumberFormatException e) {
                    sb_curtain.setProgress(1);
                }
            }
            else {
                try {
                    // Fallback for every other type: reads openPosition, with the same clamp to at
                    // least 1.
                    sb_curtain.setProgress(Math.max(1, Integer.valueOf(switchDevice.getOpenPosition())));
                } catch (NumberFormatException e) {
                    sb_curtain.setProgress(1);
                }
            }
        }

        view_offLine.setVisibility(View.GONE);
    }

    /**
     * Compares the type id against fixed ids in turn and then checks the AltB type. The first
     * match wins, and if nothing matches, the default icons stay.
     */
    private void resolveIconsByDeviceType() {
        //遮阳棚
        if (TextUtils.equals("201c80c70c50031c14134a83113b2a0000003ba77b4d373edf74bef6f85c6a40", roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.zheyangpeng;
            offIconRes = R.drawable.zheyangpeng_close;
        }
        //水阀
        else if (TextUtils.equals("201c80c70c50031c110d8fe12438d2000000f6c83aae1593593031c7d9c53e40", roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.shuifa;
            offIconRes = R.drawable.shuifa_close;
        }
        //电动门
        else if (TextUtils.equals("201c80c70c50031c14134a83113b2a00000009874730be54c2eb939eaac3e240", roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.diandongmen;
            offIconRes = R.drawable.diandongmen_close;
        }
        //可调亮度灯
        else if (TextUtils.equals("201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240", roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.icon_light_online;
            offIconRes = R.drawable.icon_light_offline;
            // Only this branch replaces the minus/plus icons used by bindListeners.
            decreaseIconRes = R.drawable.brightness_low;
            increaseIconRes = R.drawable.brightness_high;
        }
        //卷帘门
        else if (TextUtils.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440", roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.juanlianmen;
            offIconRes = R.drawable.juanlianmen_close;
        }
        //投影幕
        else if (TextUtils.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40", roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.touyingmu;
            offIconRes = R.drawable.touyingmu_close;
        }
        //推窗器
        else if (DeviceTypeIdManager.getInstance().isPanel70SwitchAltB(roomInfo.getDeviceTypeid())) {
            onIconRes = R.drawable.tuichuangqi;
            offIconRes = R.drawable.tuichuangqi_close;
        }

    }

    private void bindListeners() {
        // The icons are applied once here, so a later change to the icon fields would not show.
        open_low.setImageResource(decreaseIconRes);
        open_high.setImageResource(increaseIconRes);
        sb_curtain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Fires on every finger lift, so each drag sends exactly one command with
                        // the final progress.
                        sendPosition();
                        break;
                }
                // Returning false lets the seek bar still process the touch and move its thumb.
                return false;
            }
        });
    }

    /**
     * Alarm reports are ignored on this screen.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {}
}
