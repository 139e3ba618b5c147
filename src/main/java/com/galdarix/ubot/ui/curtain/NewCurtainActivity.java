/*
 * Shows one curtain device and lets the user toggle its power or set its opening position.
 * onCreate binds the views, caches the device, attaches a touch listener to the seek bar and draws
 * the state. After that, each non-null device update arriving through onDeviceChange swaps in the
 * new device object and redraws through refreshUi. Commands go out through the device object and
 * report back through UpExecOperationResultCallBack, whose handlers close the wait dialog and
 * toast success or failure. The seek bar accepts input only while the device is online and powered
 * on, a rule enforced both in refreshUi and in the touch listener.
 */
package com.galdarix.ubot.ui.curtain;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.CurtainDevice;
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

public class NewCurtainActivity extends BaseDeviceControlActivity {
    /**
     * Room-level info for this device, read once in onCreate; only its combined device-and-room
     * name is used.
     */
    private RoomDeviceInfo roomDeviceInfo15;
    /**
     * Current device state, replaced by each instance from onDeviceChange so that every later read
     * sees the latest reported state.
     */
    private CurtainDevice curtainDevice;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_btn_onOff)
    ImageView iv_btn_onOff;
    @BindView(R.id.sb_curtain)
    BubbleSeekBar sb_curtain;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    /**
     * An offline device only gets a toast. Otherwise a loading dialog appears whose text follows
     * the current power state: on shows the closing text, off shows the opening text. The dialog
     * stays up until the callback dismisses it.
     */
    @OnClick({R.id.iv_btn_onOff})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_btn_onOff) {
            if (!curtainDevice.isOnline()) {
                showToast("设备离线，不可操作");
                return;
            }
            if (curtainDevice.isPowerOn()) {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
            } else {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
            }
            // The result callback dismisses the dialog and shows the success toast for
            // UpDeviceError.OK or the failure toast for any other error.
            curtainDevice.setDevicePower(
                    new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            DialogUtil.dismissLoadingDialog();
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                ToastUtil.show(NewCurtainActivity.this, "操作成功");
                            } else {
                                ToastUtil.show(NewCurtainActivity.this, "操作失败");
                            }
                        }
                    });
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks views up in the inflated
     * layout. refreshUi must come after both, since it reads the bound views and the cached
     * device.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_curtain_layout);
        ButterKnife.bind(this);
        roomDeviceInfo15 = getRoomDeviceInfo();
        // The cast assumes the base class hands this screen a CurtainDevice; any other type throws
        // ClassCastException here.
        curtainDevice = (CurtainDevice) getDevice();
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo15.getDeviceNameWithRoomName());

        // The listener is attached once, but its checks read curtainDevice at touch time, so it
        // follows later device updates without being reattached.
        setupSeekBarTouchListener();
        refreshUi();
    }

    /**
     * Commands go out only on release, not during the drag, so one gesture yields one command
     * based on the final progress.
     */
    private void setupSeekBarTouchListener() {
        sb_curtain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While offline or powered off, consume the touch so the bar cannot be dragged.
                if (curtainDevice == null || !curtainDevice.isOnline() || !curtainDevice.isPowerOn()) {
                    return true;
                }
                // On release: position 0 turns the curtain off, anything else sends the position
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Example: releasing at 0 calls execDeviceOff, while releasing at 35 sends
                    // position "35" through sendPositionCommand.
                    if (sb_curtain.getProgress() == 0) {
                        curtainDevice.execDeviceOff(new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {
                                DialogUtil.dismissLoadingDialog();
                                if (upDeviceResult.getError() == UpDeviceError.OK) {
                                    ToastUtil.show(NewCurtainActivity.this, "操作成功");
                                } else {
                                    ToastUtil.show(NewCurtainActivity.this, "操作失败");
                                }
                            }
                        });
                    } else {
                        sendPositionCommand();
                    }
                }
                // Returning false lets the seek bar still handle the event itself, so dragging and
                // the bubble keep working; the listener only watches the gesture.
                return false;
            }
        });
    }

    /**
     * A null update is ignored, which keeps the previous device and screen.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            curtainDevice = (CurtainDevice) upDevice;
            refreshUi();
        }
    }

    /**
     * Builds a one-entry map keyed "position" whose value is the seek bar progress as decimal
     * text, so progress 60 becomes {position=60}.
     */
    private void sendPositionCommand() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("position", String.valueOf(sb_curtain.getProgress()));
        // The callback closes the progress dialog and toasts success only for UpDeviceError.OK.
        curtainDevice.execDeviceOperationOneParams(linkedHashMap, null, false, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                cancelProgressDialog();
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    ToastUtil.show(NewCurtainActivity.this, "操作成功");
                } else {
                    ToastUtil.show(NewCurtainActivity.this, "操作失败");
                }
            }
        });
    }

    /**
     * Online and on: the offline overlay hides, and the bar shows its bubble, accepts taps and
     * takes its progress from the device. Online but off: the bar stops seeking and the closed
     * icons show. Offline or no device: the overlay shows, the power button is disabled and a
     * toast appears on every such refresh.
     */
    private void refreshUi() {
        if (curtainDevice!=null&&curtainDevice.isOnline()) {
            view_offLine.setVisibility(View.GONE);
            iv_btn_onOff.setEnabled(true);
            iv_icon.setImageResource(R.drawable.chuanglian);
            if (curtainDevice.isPowerOn()) {
                sb_curtain.setAlwaysShowBubble(true);
                sb_curtain.setTouchToSeek(true);
                // Open position text "7" sets progress 7 directly; any other text goes through
                // Integer.valueOf.
                if ("7".equals(curtainDevice.getOpenPosition())){
                    sb_curtain.setProgress(7);
                }else {
                    sb_curtain.setProgress(Integer.valueOf(curtainDevice.getOpenPosition()));
                }
                iv_icon.setImageResource(R.drawable.chuanglian);
                iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_on);
            } else {
                sb_curtain.setAlwaysShowBubble(false);
                sb_curtain.setTouchToSeek(false);
                iv_icon.setImageResource(R.drawable.chuanglian_close);
                iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            }
        }else {
            view_offLine.setVisibility(View.VISIBLE);
            sb_curtain.setAlwaysShowBubble(false);
            sb_curtain.setTouchToSeek(false);
            iv_btn_onOff.setEnabled(false);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            iv_icon.setImageResource(R.drawable.chuanglian_close);
            ToastUtil.show(this, "设备离线");
        }
    }

    /**
     * Alarms have no effect on this screen.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
