/*
 * Shows and drives a device's entertainment controls: power, play, mute and a 0–99 volume bar. On
 * every onResume the device is read from the fragment arguments and passed to refreshView, which
 * does nothing until intiView has bound the views and set viewCreated. refreshView chooses the
 * control state in order: offline, then powered off or powering, then the fully enabled layout
 * with the volume taken from CnemaKActivity. Click handlers send commands to the device behind a
 * progress dialog and show a toast on any result other than OK; they never update the views, which
 * change only when refreshView runs again.
 */
package com.galdarix.ubot.ui.cnemak.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.device.CnemaKDevice;
import com.galdarix.ubot.ui.cnemak.activity.CnemaKActivity;
import com.galdarix.ubot.ui.cnemak.widget.TextSeekBar;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;

public class EntertainmentFragment extends BaseFragment {

    @BindView(R.id.imv_device_enterainment_power_off)
    ImageView ivPowerOff;
    @BindView(R.id.seekbar)
    TextSeekBar seekbar;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.iv_devices_state)
    ImageView ivDeviceState;
    @BindView(R.id.iv_voice_add)
    ImageView ivVoiceAdd;
    @BindView(R.id.iv_voice_subtract)
    ImageView ivVoiceSubtract;
    @BindView(R.id.tv_power_off_ing_sign)
    TextView tvPowerOffIngSign;

    /**
     * Set once the views are bound; refreshView checks it because callers may reach it before
     * intiView has run.
     */
    private boolean viewCreated = false;

    private CnemaKDevice device;

    private void loadDevice() {
        // The key must match the one newInstance writes; without arguments getArguments() returns
        // null, so the fragment has to be built through newInstance.
        device = (CnemaKDevice) getArguments().getSerializable("mDevice");
        refreshView(device);
    }

    private void initSeekBar() {
        // The bar starts at 0 and cannot be dragged; volume changes only through the buttons,
        // which send commands to the device.
        seekbar.setSeekEnable(false);
        seekbar.setEnabled(false);
        // Gives the range 0–99; the max button sends this same value.
        seekbar.setMax(99);
        seekbar.setText("0");

        seekbar.setOnSeekBarChangeListener(new TextSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser) {
                // The label mirrors the bar, so progress 42 shows "42".
                seekBar.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(TextSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TextSeekBar seekBar) {
            }
        });
    }

    @Override
    public View intiView() {
        View contentView = View.inflate(mActivity, R.layout.fragment_entertainment, null);
        ButterKnife.bind(this, contentView);
        initSeekBar();
        // Set only after ButterKnife has bound the fields, so refreshView never touches unbound
        // views.
        viewCreated = true;
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes the views reflect the device held in the arguments.
        loadDevice();
    }

    @OnClick({R.id.imv_device_enterainment_power_off, R.id.iv_play, R.id.iv_mute, R.id.iv_max, R.id.iv_voice_add, R.id.iv_voice_subtract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 开关机
            case R.id.imv_device_enterainment_power_off:
                showProgressDialog();
                // The result is only logged, with a toast on failure; the power state shown
                // changes on the next refreshView.
                device.execDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        cancelProgressDialog();
                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                        LogUtil.d("exeOnOffStatus:" + upDeviceResult.toString());
                    }
                });
                break;
            // 播放
            case R.id.iv_play:
                showProgressDialog();
                device.execPlay(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                });
                break;
            // 静音
            case R.id.iv_mute:
                showProgressDialog();
                // Sends the opposite of the current mute flag, so each tap toggles mute.
                device.execMute(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                }, !device.isMuteStatus());
                break;
            // 设置为最大音量
            case R.id.iv_max:
                showProgressDialog();
                // Sends seekbar.getMax(), which is 99 here.
                device.execMainVolume(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                }, seekbar.getMax());
                break;
            // 增大音量
            case R.id.iv_voice_add:
                // With progress 40 this sends 41; at 99 it equals the max, so nothing is sent.
                if (seekbar.getProgress() < seekbar.getMax()) {
                    showProgressDialog();
                    device.execMainVolume(
                            result -> {
                                result.toString();
                                cancelProgressDialog();
                                if (result.getError() != UpDeviceError.OK) {
                                    showToast(getString(R.string.exec_device_fail));
                                }
                            }, seekbar.getProgress() + 1);
                }
                break;
            // 降低音量
            case R.id.iv_voice_subtract:
                // At progress 0 no command is sent, so the request never goes below 0.
                if (seekbar.getProgress() > 0) {
                    showProgressDialog();
                    device.execMainVolume(
                            result -> {
                                result.toString();
                                cancelProgressDialog();
                                if (result.getError() != UpDeviceError.OK) {
                                    showToast(getString(R.string.exec_device_fail));
                                }
                            }, seekbar.getProgress() - 1);
                }
                break;
        }
    }

    public void refreshView(CnemaKDevice device) {
        if (!viewCreated){
            return;
        }
        // True only while the device reports it is powering; disableControls uses it to lock the
        // power button.
        boolean isLockOrPowerIng = device != null && device.isPowerIng();
        //tvPowerOffIngSign：关机中提示
        if (!TextUtils.isEmpty(device.getPowerOffIngSign())) {
            tvPowerOffIngSign.setVisibility(View.VISIBLE);
        } else {
            tvPowerOffIngSign.setVisibility(View.INVISIBLE);
        }
        tvPowerOffIngSign.setText(device.getPowerOffIngSign());
        // When offline, every control including power is disabled and the mode icon is left as it
        // was.
        if (!device.isOnline()) {
            // 没有网络
            disableControls(true, isLockOrPowerIng);
            return;
        }
        int mode = device.getMachineMode();

        // The play button appears only in the local movie mode.
        ivPlay.setVisibility(mode == CnemaKDevice.MODEL_LOCAL_MOVIE_KEY ? View.VISIBLE : View.GONE);
        // Modes not listed here keep whatever icon was set before.
        switch (mode) {
            // 网络影片
            case 2:
                ivDeviceState.setImageResource(R.drawable.cinemak_netbox);
                break;
            // 蓝牙音乐
            case 3:
                ivDeviceState.setImageResource(R.drawable.cinemak_bt_music);
                break;
            // 蓝光影片
            case 5:
                ivDeviceState.setImageResource(R.drawable.cinemak_bluray_movie);
                break;
            // 游戏中
            case 6:
                ivDeviceState.setImageResource(R.drawable.cinemak_game);
                break;
        }

        // Powered off and powering both pass disable as false, so the power button stays usable
        // unless the device is powering, where lock disables it.
        if (!device.isPowerOn()) {
            disableControls(false, isLockOrPowerIng);
            return;
        }
        if (device.isPowerIng()) {
            disableControls(false, isLockOrPowerIng);
            return;
        }
        ivPowerOff.setAlpha(1f);
        seekbar.setShowPrgressText(true);

        ivMute.setClickable(true);

        ivPlay.setClickable(true);

        ivPlay.setEnabled(true);

        ivPowerOff.setClickable(true);
        ivPowerOff.setEnabled(true);

        // The host activity is cast to CnemaKActivity; mode 3 shows the KTV volume and every other
        // mode the entertainment volume.
        if (getActivity() != null) {
            if(device.getMachineMode() == 3) {
                int ktv = ((CnemaKActivity) getActivity()).getKtvVolume();
                seekbar.setText("" + ktv);
                seekbar.setProgress(ktv);
            } else {
                int entertainment = ((CnemaKActivity) getActivity()).getEntertainmentVolume();
                seekbar.setText("" + entertainment);
                seekbar.setProgress(entertainment);
            }
        }
        ivPlay.setImageResource(R.drawable.ktv_play_selector);
        // While muted, both volume buttons stop taking clicks and the mute icon switches to its
        // open image.
        if (device.isMuteStatus()) {
            ivMute.setImageResource(R.drawable.icon_yingk_mute_open);
            ivVoiceAdd.setEnabled(false);
            ivVoiceAdd.setClickable(false);
            ivVoiceSubtract.setEnabled(false);
            ivVoiceSubtract.setClickable(false);
            ivVoiceSubtract.setAlpha(0.4f);
        } else {
            ivMute.setImageResource(R.drawable.icon_yingk_mute);
            ivVoiceAdd.setEnabled(true);
            ivVoiceAdd.setClickable(true);
            ivVoiceSubtract.setEnabled(true);
            ivVoiceSubtract.setAlpha(1f);
            ivVoiceSubtract.setClickable(true);
        }
        // While muted, the bar hides its number and its control is turned off.
        seekbar.setShowPrgressText(!device.isMuteStatus());
        seekbar.setCanControl(!device.isMuteStatus());

        // Mode 1 hides the state icon; every other mode shows it.
        ivDeviceState.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the device under "mDevice", the key loadDevice reads, so CnemaKDevice must be
     * Serializable.
     */
    public static EntertainmentFragment newInstance(CnemaKDevice device) {
        Bundle args = new Bundle();
        args.putSerializable("mDevice", device);
        EntertainmentFragment fragment = new EntertainmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * disable marks offline and lock marks powering; the power button stays enabled at full
     * opacity only when both are false, so offline gives 0.6 alpha. Every other control is always
     * switched off and the bar is reset to 0 with no text.
     */
    private void disableControls(boolean disable, boolean lock) {
        ivPowerOff.setEnabled(!(disable || lock));
        ivPowerOff.setClickable(!(disable || lock));
        ivPowerOff.setAlpha((disable || lock) ? 0.6f : 1f);
        seekbar.setProgress(0);
        seekbar.setShowPrgressText(false);
        ivPlay.setClickable(false);
        ivPlay.setEnabled(false);
        ivMute.setClickable(false);
        ivMute.setImageResource(R.drawable.icon_yingk_mute);
        ivVoiceAdd.setClickable(false);
        ivVoiceSubtract.setEnabled(false);
        ivVoiceAdd.setEnabled(false);
        ivVoiceSubtract.setEnabled(false);
        ivVoiceSubtract.setAlpha(0.4f);
    }
}
