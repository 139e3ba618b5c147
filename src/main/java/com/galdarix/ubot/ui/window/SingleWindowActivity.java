/*
 * Shows one motorised window device with an on/off button, an icon, a bubble seek bar for its
 * position and an offline overlay. The device comes from the base activity in onCreate and is
 * replaced whenever onDeviceChange delivers a new one. Every change runs refreshState, which
 * redraws the controls from the device's online, power and position values. A drag on the seek bar
 * records its start value on touch-down and sends the new position on release. The power button
 * sends a power request and shows the result as a toast.
 */
package com.galdarix.ubot.ui.window;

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
import com.galdarix.ubot.bean.device.WindowDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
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

public class SingleWindowActivity extends BaseDeviceControlActivity {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.on_off_iv)
    ImageView on_off_iv;
    @BindView(R.id.sb_curtain)
    BubbleSeekBar sb_curtain;
    private RoomDeviceInfo roomDeviceInfo;

    /**
     * Current device. It is null until initDeviceAndTouch casts the base activity's device, so
     * refreshState checks it before use.
     */
    private WindowDevice windowDevice;
    /**
     * Set just before the power request from whether the device was on, so the result toast names
     * the direction the request went.
     */
    private boolean powerClosing;
    /**
     * Seek bar value captured on touch-down and compared on release, so an unmoved tap sends
     * nothing; it starts at -1 until the first touch-down.
     */
    private int lastProgress = -1;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    /**
     * Sends the seek bar's value as the "position" parameter when it differs from the touch-down
     * value. Example: pressed at 40 and released at 65 sends "65"; released at 40, it returns
     * without a request.
     */
    private void setCurtainPosition() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        int progress = sb_curtain.getProgress();
        sb_curtain.setProgress(progress);
        LogUtil.i("progress = " + progress);
        if (progress == lastProgress) {
            return;
        } else {
            map.put("position", String.valueOf(progress));
        }
        windowDevice.execDeviceOperationOneParams(map, null, false,
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upExecutionResult) {
                        // Closes any progress dialog, then toasts success or failure depending on
                        // whether the result error is OK.
                        cancelProgressDialog();
                        if (upExecutionResult.getError() == UpDeviceError.OK) {
                            ToastUtil.show(SingleWindowActivity.this, "操作成功");
                        } else {
                            ToastUtil.show(SingleWindowActivity.this, "操作失败");
                        }
                    }
                });
    }

    /**
     * Redraws every control from windowDevice. Online and powered on, the bar takes touches and
     * keeps its bubble shown. Online but off, the bar ignores touches. Offline, the overlay is
     * shown, the button is disabled and a toast appears on each refresh.
     */
    private void refreshState() {
        if (null == windowDevice) {
            return;
        }
        if (windowDevice.isOnline()) {
            on_off_iv.setEnabled(true);
            if (windowDevice.isPowerOn()) {
                sb_curtain.setAlwaysShowBubble(true);
                sb_curtain.setTouchToSeek(true);
                iv_icon.setImageResource(R.drawable.diandongchuang);
                on_off_iv.setImageResource(R.drawable.ic_elec_heater_on);
            } else {
                sb_curtain.setAlwaysShowBubble(false);
                sb_curtain.setTouchToSeek(false);
                iv_icon.setImageResource(R.drawable.diandongchuang_close);
                on_off_iv.setImageResource(R.drawable.ic_elec_heater_off);
            }

            String position = windowDevice.getPosition();
            try {
                if (!TextUtils.isEmpty(position)) {
                    float pos = Float.parseFloat(position);
                    // Only a non-negative position moves the bar. Empty, negative or unparseable
                    // values leave the last shown position in place.
                    if (pos >= 0) {
                        sb_curtain.setProgress(pos);
                    }
                }
            } catch (NumberFormatException e) {
            }

            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
            sb_curtain.setAlwaysShowBubble(false);
            sb_curtain.setTouchToSeek(false);
            on_off_iv.setImageResource(R.drawable.ic_elec_heater_off);
            iv_icon.setImageResource(R.drawable.diandongchuang_close);
            on_off_iv.setEnabled(false);
            ToastUtil.show(this, "设备离线");
        }


    }

    /**
     * A null device keeps the previous one but still redraws, so the screen reflects the last
     * known state.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            windowDevice = (WindowDevice) upDevice;
        }
        refreshState();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_window_layout);
        // Binding must run before any view field is used; until then every bound field is null.
        ButterKnife.bind(this);

        // Room device info must be present; its combined room and device name becomes the title.
        roomDeviceInfo = getRoomDeviceInfo();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();

        // The device must be set before refreshState, which returns early while it is null.
        initDeviceAndTouch();
        refreshState();
    }

    private void initDeviceAndTouch() {
        windowDevice = (WindowDevice) getDevice();
        sb_curtain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastProgress = sb_curtain.getProgress();
                        break;
                    case MotionEvent.ACTION_UP:
                        setCurtainPosition();
                        break;
                }
                // Returning false leaves the event to the seek bar, so it still moves and draws
                // normally; the listener only observes press and release.
                return false;
            }
        });
    }

    @OnClick({R.id.on_off_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.on_off_iv:
                // Offline devices are also refused here, in addition to the button being disabled
                // while offline.
                if (!windowDevice.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                if (windowDevice.isPowerOn()) {
                    powerClosing = true;
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
                } else {
                    powerClosing = false;
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
                }
                windowDevice.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upExecutionResult) {
                        // The loading dialog is dismissed on any result before the toast is
                        // chosen.
                        DialogUtil.dismissLoadingDialog();
                        if (upExecutionResult.getError() == UpDeviceError.OK) {
                            if (powerClosing) {
                                ToastUtil.show(SingleWindowActivity.this, "设备已关闭");
                            } else {
                                ToastUtil.show(SingleWindowActivity.this, "设备已打开");
                            }
                        } else {
                            ToastUtil.show(SingleWindowActivity.this, "操作失败");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
