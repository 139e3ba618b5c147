/*
 * Drives a panel light with adjustable brightness and colour temperature. onCreate binds the views
 * and casts the base class's device to Panel70ColorTempLightDevice. It then wires the touch
 * listeners and calls refreshUi to mirror the device state. Three commands go out from the screen:
 * the power toggle in onClick, brightness when a finger lifts from the seek bar, and colour
 * temperature when the picker reports resetPointer; each callback reports the result by toast.
 * Device updates come back through onDeviceChange, which replaces colorTempDevice and redraws.
 * Every handler shares that field, and onClick and the wrapper touch listener read it without a
 * null check.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.Panel70ColorTempLightDevice;
import com.galdarix.ubot.controlpanel70.base.BasePanel70LightControlActivity;
import com.galdarix.ubot.controlpanel70.view.ColorTemperatureView;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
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

public class AdjustableColorTempLightControlActivity extends BasePanel70LightControlActivity {
    @BindView(R.id.iv_btn_onOff)
    ImageView iv_btn_onOff;
    @BindView(R.id.sb_curtain)
    BubbleSeekBar sb_curtain;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.color_temp_wrapper)
    RelativeLayout color_temp_wrapper;

    @BindView(R.id.colorTempPicker)
    ColorTemperatureView colorTempPicker;

    /**
     * Read once in onCreate to build the title text.
     */
    private RoomDeviceInfo roomInfo;
    /**
     * Latest device snapshot; onDeviceChange replaces it whole, and refreshUi and every listener
     * read it.
     */
    private Panel70ColorTempLightDevice colorTempDevice;

    @OnClick({R.id.iv_btn_onOff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_onOff:
                // 判断设备是否在线，如果不在线则不允许进行操作
                if (!colorTempDevice.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                // 判断设备是否已开机，来决定是进行开机还是关机操作
                if (colorTempDevice.isPowerOn()) {
                    // 设备当前已开机，则弹出设备在开关机过程中的过度提示
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
                }
                else {
                    // 设备当前已关机，则弹出设备在开关机过程中的过度提示
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
                }
                // 进行设备开关机操作，在操作结果回调中提示结果
                colorTempDevice.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // The loading dialog opened before the command is closed whatever the
                        // result is, so a failed command never leaves the spinner showing.
                        DialogUtil.dismissLoadingDialog();
                        // Only UpDeviceError.OK counts as success; any other error code shows the
                        // failure toast.
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(AdjustableColorTempLightControlActivity.this, "操作成功");
                        }
                        else {
                            ToastUtil.show(AdjustableColorTempLightControlActivity.this, "操作失败");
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
        // The base class finishes without a device MAC; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        // The layout must be inflated and bound before any @BindView field is used, because
        // bindListeners and refreshUi below dereference those fields.
        setContentView(R.layout.panel70_adjustable_color_temp_light_control_layout);
        ButterKnife.bind(this);

        roomInfo = getRoomDeviceInfo();
        // The cast assumes the base class built a Panel70ColorTempLightDevice; any other device
        // type throws ClassCastException here.
        colorTempDevice = (Panel70ColorTempLightDevice) getUpDevice();

        hideRightViews();
        hideTitleLayout();
        setTitleName(roomInfo.getDeviceNameWithRoomName());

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
        // A null notification is ignored, so the last known state stays on screen.
        if (upDevice != null) {
            colorTempDevice = (Panel70ColorTempLightDevice) upDevice;
            refreshUi();
        }
    }

    /**
     * Sends one colorTemperature attribute as a decimal string; for example, temp 50 is sent as
     * the map {"colorTemperature": "50"}.
     */
    private void sendColorTemperature(int temp) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String value = String.valueOf(temp);
        map.put("colorTemperature", value);
        colorTempDevice.execDeviceOperationOneParams(map, null, false, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                cancelProgressDialog();
                if (result.getError() == UpDeviceError.OK) {
                    ToastUtil.show(AdjustableColorTempLightControlActivity.this, "操作成功");
                }
                else {
                    ToastUtil.show(AdjustableColorTempLightControlActivity.this, "操作失败");
                }
            }
        });
    }

    private void sendBrightness() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Progress is read when the command is sent, so the value is wherever the thumb rests when
        // the finger lifts.
        String value = String.valueOf(sb_curtain.getProgress());
        map.put("brightness", value);

        colorTempDevice.execDeviceOperationOneParams(map, null, false, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                cancelProgressDialog();
                if (result.getError() == UpDeviceError.OK) {
                    ToastUtil.show(AdjustableColorTempLightControlActivity.this, "操作成功");
                }
                else {
                    ToastUtil.show(AdjustableColorTempLightControlActivity.this, "操作失败");
                }
            }
        });
    }


    /**
     * Redraws every control from colorTempDevice. The offline branch returns early, so no device
     * getter runs while the device is null.
     */
    private void refreshUi() {
        if (colorTempDevice == null || !colorTempDevice.isOnline()) {
            view_offLine.setVisibility(View.VISIBLE);
            iv_btn_onOff.setEnabled(false);
            // While offline the bar is parked at 1 and made non-interactive, and the picker is set
            // to 50.
            sb_curtain.setProgress(1);
            sb_curtain.setAlwaysShowBubble(false);
            sb_curtain.setTouchToSeek(false);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            colorTempPicker.setColorTemperature(50, true);
            // This toast appears on every refresh while the device is offline, including each
            // refresh triggered by onDeviceChange.
            ToastUtil.show(AdjustableColorTempLightControlActivity.this, "设备离线");
            return;
        }

        iv_btn_onOff.setEnabled(true);

        // When the device is on, the bar can be dragged and the picker is shown. When it is off,
        // both are locked, and INVISIBLE keeps the picker's space in the layout.
        if (colorTempDevice.isPowerOn()) {
            sb_curtain.setAlwaysShowBubble(true);
            sb_curtain.setTouchToSeek(true);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_on);
            colorTempPicker.setVisibility(View.VISIBLE);
        }
        else {
            sb_curtain.setAlwaysShowBubble(false);
            sb_curtain.setTouchToSeek(false);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            colorTempPicker.setVisibility(View.INVISIBLE);
        }

        try {
            // Brightness arrives as text; for example, "80" gives progress 80, and text that does
            // not parse as an integer falls back to 1.
            sb_curtain.setProgress(Integer.valueOf(colorTempDevice.getBrightness()));
        } catch (NumberFormatException e) {
            sb_curtain.setProgress(1);
        }
        colorTempPicker.setColorTemperature(colorTempDevice.colorTemperature, true);
        // The offline overlay is hidden only after all controls have been updated.
        view_offLine.setVisibility(View.GONE);
    }


    private void bindListeners() {
        // 设备关机时提示不可操作色温
        color_temp_wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!colorTempDevice.isPowerOn()) {
                    ToastUtil.show(AdjustableColorTempLightControlActivity.this, "设备已关机，不可操作");
                }
                // Returning false leaves the event unconsumed, so normal touch handling continues
                // after the warning toast.
                return false;
            }
        });
        colorTempPicker.setOnColorTemperatureChangedListener(new ColorTemperatureView.OnColorTemperatureChangedListener() {
            @Override
            public void onColorTemperatureChanged(int value, int color, boolean resetPointer) {
                // A command is sent only when the picker reports resetPointer. Other reports only
                // recolour the bars below.
                if (resetPointer) {
                    sendColorTemperature(value);
                }
                // The title bar and status bar take the picker's colour on every report, including
                // reports that send nothing.
                titleBarMain.setBackgroundColor(color);
                mImmersionBar.statusBarColorInt(color);
                // init() applies the pending status-bar colour and font settings; without it those
                // changes would not take effect.
                mImmersionBar.statusBarDarkFont(true, 0.2f).init();
            }
        });

        sb_curtain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Brightness is sent once per gesture, on ACTION_UP rather than on every move,
                    // and only while the device is on.
                    case MotionEvent.ACTION_UP:
                        if (colorTempDevice != null && colorTempDevice.isPowerOn()) {
                            sendBrightness();
                        }
                        break;
                }
                // Returning false lets the seek bar still handle the touch and move its thumb.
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
