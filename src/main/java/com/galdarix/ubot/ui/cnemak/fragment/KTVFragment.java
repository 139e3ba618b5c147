/*
 * A fragment that shows and drives the karaoke controls of a CnemaKDevice: accompaniment,
 * microphone and effect volume, play, cut song, repeat, mute and power. newInstance stores the
 * device in the arguments under "mDevice". intiView inflates and binds the views, then sets
 * viewCreated. Each onResume reads the device back and calls bindDevice, which styles every
 * control from the device's online, power and mute state. onViewClicked sends one command per tap,
 * showing a progress dialog until the device's callback arrives and a toast if the result is not
 * OK; bindDevice is a no-op until intiView has run.
 */
package com.galdarix.ubot.ui.cnemak.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class KTVFragment extends BaseFragment {
    /**
     * Reloaded from the arguments on every onResume; the click handlers read it, so a tap before
     * the first resume would find it null.
     */
    private CnemaKDevice device;
    @BindView(R.id.imv_device_ktv_power_off)
    ImageView ivPowerOff;
    @BindView(R.id.tv_accompany)
    TextView tvAccompany = null;
    @BindView(R.id.seekbar_accompany)
    TextSeekBar seekBarAccompany = null;
    @BindView(R.id.tv_accompany_voice)
    TextView tvAccompanyVoice;
    @BindView(R.id.iv_cut_song)
    ImageView ivCutSong;
    @BindView(R.id.tv_cut_song)
    TextView tvCutSong;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_accompany)
    ImageView ivAccompany;
    @BindView(R.id.iv_accompany_subtract)
    ImageView ivAccompanySubtract;
    @BindView(R.id.iv_accompany_add)
    ImageView ivAccompanyAdd;
    @BindView(R.id.tv_microphone)
    TextView tvMicrophone = null;
    @BindView(R.id.seekbar_microphone)
    TextSeekBar seekbarMicrophone = null;
    @BindView(R.id.iv_microphone_add)
    ImageView ivMicroPhoneAdd;
    @BindView(R.id.iv_microphone_subtract)
    ImageView ivMicroPhoneSubtract;
    @BindView(R.id.tv_effect)
    TextView tvEffect = null;
    @BindView(R.id.seekbar_effect)
    TextSeekBar seekbarEffect = null;
    @BindView(R.id.iv_effect_add)
    ImageView ivEffectAdd;
    @BindView(R.id.iv_effect_subtract)
    ImageView ivEffectSubtract;
    @BindView(R.id.iv_still)
    ImageView ivStill;
    @BindView(R.id.tv_still)
    TextView tvStill = null;

    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.tv_mute)
    TextView tvMute = null;
    @BindView(R.id.tv_power_off_ing_sign)
    TextView tvPowerOffIngSign = null;

    /**
     * Guards bindDevice so it never touches views before ButterKnife has bound them in intiView.
     */
    private boolean viewCreated = false;

    /**
     * Expects arguments set by newInstance; the key "mDevice" must match the one used there.
     */
    private void loadDeviceFromArguments(){
        device = (CnemaKDevice) getArguments().getSerializable("mDevice");
        bindDevice(device);
    }

    @Override
    public void initDate() {
        super.initDate();
    }

    /**
     * All three bars start at "0" with seeking and the widget disabled, so the user can only
     * change levels through the add and subtract buttons. Each listener copies the progress into
     * the bar's text, so when bindDevice calls setProgress the number shown follows.
     */
    private void initSeekBars(){
        seekBarAccompany.setText("0");
        seekBarAccompany.setSeekEnable(false);
        seekBarAccompany.setEnabled(false);
        seekBarAccompany.setOnSeekBarChangeListener(new TextSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(TextSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TextSeekBar seekBar) {

            }
        });

        seekbarMicrophone.setText("0");
        seekbarMicrophone.setSeekEnable(false);
        seekbarMicrophone.setEnabled(false);
        seekbarMicrophone.setOnSeekBarChangeListener(new TextSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(TextSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TextSeekBar seekBar) {

            }
        });

        seekbarEffect.setSeekEnable(false);
        seekbarEffect.setEnabled(false);
        seekbarEffect.setText("0");
        seekbarEffect.setOnSeekBarChangeListener(new TextSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser) {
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
        // Inflated with no parent; the BaseFragment caller receives the returned view.
        View view = View.inflate(mActivity, R.layout.fragment_ktv, null);
        ButterKnife.bind(this, view);
        initSeekBars();
        // Set only after binding and bar setup, so bindDevice never runs against unbound views.
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the controls each time the fragment comes back to the front, not just on first
        // creation.
        loadDeviceFromArguments();
    }

    @OnClick({R.id.imv_device_ktv_power_off,
            R.id.iv_accompany_subtract,R.id.iv_play,R.id.iv_accompany,R.id.iv_accompany_add,
            R.id.iv_cut_song,R.id.iv_microphone_subtract,R.id.iv_microphone_add,R.id.iv_effect_add,R.id.iv_effect_subtract,
            R.id.iv_mute,R.id.iv_still})
    public void onViewClicked(View view) {
        // Every command shows a progress dialog and closes it in the device callback. Failure is
        // any error other than UpDeviceError.OK, reported with the same toast. No local widget
        // changes here; the bars and icons move only when bindDevice runs again.
        switch (view.getId()) {
            case R.id.imv_device_ktv_power_off:
                showProgressDialog();
                device.execDevicePower(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                    result.toString();
                    LogUtil.d("exeOnOffStatus:" + result.toString());
                });
                break;
            case R.id.iv_accompany_subtract:
                // Steps the accompaniment level down by one, only from above 0. For example,
                // progress 5 sends 4, and progress 0 sends nothing.
                if (seekBarAccompany.getProgress() > 0) {
                    showProgressDialog();
                    device.execMainVolume(result -> {
                        cancelProgressDialog();
                        if (result.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                    }, seekBarAccompany.getProgress() - 1);
                }
                break;
            case R.id.iv_accompany:
                showProgressDialog();
                device.execBacking(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                });
                break;
            case R.id.iv_accompany_add:
                // The upper bound is the bar's own max. If the max is 100 and the progress is 100,
                // no command is sent.
                if (seekBarAccompany.getProgress() < seekBarAccompany.getMax()) {
                    showProgressDialog();
                    device.execMainVolume(result -> {
                        cancelProgressDialog();
                        if (result.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                    }, seekBarAccompany.getProgress() + 1);
                }
                break;
            case R.id.iv_cut_song:
                showProgressDialog();
                device.execSwitch(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                });
                break;
            case R.id.iv_microphone_subtract:
                // Microphone steps follow the same bounds as the accompaniment ones, but call
                // execMicVolume.
                if (seekbarMicrophone.getProgress() > 0) {
                    showProgressDialog();
                    device.execMicVolume(result -> {
                        cancelProgressDialog();
                        if (result.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                    }, seekbarMicrophone.getProgress() - 1);
                }
                break;
            case R.id.iv_microphone_add:
                if (seekbarMicrophone.getMax() > seekbarMicrophone.getProgress()) {
                    showProgressDialog();
                    device.execMicVolume(result -> {
                        cancelProgressDialog();
                        if (result.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                    }, seekbarMicrophone.getProgress() + 1);
                }
                break;
            case R.id.iv_effect_subtract:
                // Effect steps use the same 0-to-max bounds through execEffectVolume.
                if (seekbarEffect.getProgress() > 0) {
                    showProgressDialog();
                    device.execEffectVolume(result -> {
                        cancelProgressDialog();
                        if (result.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                    }, seekbarEffect.getProgress() - 1);
                }
                break;
            case R.id.iv_effect_add:
                if (seekbarEffect.getMax() > seekbarEffect.getProgress()) {
                    showProgressDialog();
                    device.execEffectVolume(result -> {
                        cancelProgressDialog();
                        if (result.getError() != UpDeviceError.OK) {
                            showToast(getString(R.string.exec_device_fail));
                        }
                    }, seekbarEffect.getProgress() + 1);
                }
                break;
            case R.id.iv_mute:
                showProgressDialog();
                // Toggles mute by sending the opposite of the device's current mute status.
                device.execMute(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                }, !device.isMuteStatus());
                break;
            case R.id.iv_still:
                showProgressDialog();
                device.execRepeat(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                });
                break;
            case R.id.iv_play:
                showProgressDialog();
                device.execPlay(result -> {
                    cancelProgressDialog();
                    if (result.getError() != UpDeviceError.OK) {
                        showToast(getString(R.string.exec_device_fail));
                    }
                });
                break;
            default:
        }
    }

    public void bindDevice(CnemaKDevice device) {
        // Returns early until intiView has bound the views.
        if (!viewCreated) return;
        boolean isPowerOffIng = device != null && device.isPowerIng();
        // The sign text is shown only when it is non-empty; INVISIBLE keeps its layout space, so
        // the controls do not shift.
        tvPowerOffIngSign.setVisibility(TextUtils.isEmpty(device.getPowerOffIngSign()) ? View.INVISIBLE : View.VISIBLE);
        tvPowerOffIngSign.setText(device.getPowerOffIngSign());

        // Checks run in order: offline first, then power in progress, then powered off. In the
        // power-in-progress branch isPowerOffIng is true, so the power button is disabled and
        // dimmed. In the powered-off branch isPowerIng is false, so the power button stays enabled
        // and the user can turn the device on.
        if (!device.isOnline()) {
            applyPowerOffStyle(true, isPowerOffIng);
        } else if (device.isPowerIng()) {
            applyPowerOffStyle(false, isPowerOffIng);
        } else if (!device.isPowerOn()) {
            applyPowerOffStyle(false, isPowerOffIng);
        } else {
            // Online and powered on: every control is re-enabled with normal text colour, undoing
            // applyPowerOffStyle.
            this.ivPowerOff.setAlpha(1.0f);
            this.ivPowerOff.setClickable(true);
            this.ivPowerOff.setEnabled(true);

            int textColor = ContextCompat.getColor(mContext, R.color.black_333);
            tvAccompany.setTextColor(textColor);
            tvAccompanyVoice.setTextColor(textColor);
            tvCutSong.setTextColor(textColor);
            tvEffect.setTextColor(textColor);
            tvMicrophone.setTextColor(textColor);
            tvStill.setTextColor(textColor);
            tvMute.setTextColor(textColor);
            ivPlay.setClickable(true);
            ivPlay.setEnabled(true);
            ivAccompany.setClickable(true);
            ivAccompany.setEnabled(true);
            ivCutSong.setEnabled(true);
            ivCutSong.setClickable(true);
            ivMute.setClickable(true);
            ivMute.setEnabled(true);
            ivStill.setEnabled(true);
            ivStill.setClickable(true);
            // The accompaniment level comes from the host activity, not the device. The cast
            // assumes the fragment is hosted by CnemaKActivity, and the getActivity check skips
            // the update while detached.
            if (getActivity() != null) {
                int percent = ((CnemaKActivity) getActivity()).getKtvVolume();
                seekBarAccompany.setProgress(percent);
            }

            // While muted, all volume step buttons are disabled, and the subtract buttons are
            // dimmed to 0.4.
            ivAccompanySubtract.setClickable(!device.isMuteStatus());
            ivAccompanySubtract.setEnabled(!device.isMuteStatus());
            ivAccompanySubtract.setAlpha(device.isMuteStatus() ? 0.4f : 1.0f);
            ivAccompanyAdd.setClickable(!device.isMuteStatus());
            ivAccompanyAdd.setEnabled(!device.isMuteStatus());
            seekbarMicrophone.setProgress(device.getMicVolume());
            seekbarMicrophone.setText("" + device.getMicVolume());
            // Passes 1 as the lower seek bound while muted and 0 otherwise, with the bar's current
            // max as the upper bound.
            seekbarMicrophone.setSeekScope(device.isMuteStatus() ? 1 : 0, seekbarMicrophone.getMax());
            ivMicroPhoneSubtract.setClickable(!device.isMuteStatus());
            ivMicroPhoneSubtract.setEnabled(!device.isMuteStatus());
            ivMicroPhoneSubtract.setAlpha(device.isMuteStatus() ? 0.4f : 1.0f);
            ivMicroPhoneAdd.setClickable(!device.isMuteStatus());
            ivMicroPhoneAdd.setEnabled(!device.isMuteStatus());
            seekbarEffect.setProgress(device.getEffectVolume());
            seekbarEffect.setText("" + device.getEffectVolume());
            seekbarEffect.setSeekScope(device.isMuteStatus() ? 1 : 0, seekbarEffect.getMax());
            ivEffectSubtract.setClickable(!device.isMuteStatus());
            ivEffectSubtract.setEnabled(!device.isMuteStatus());
            ivEffectSubtract.setAlpha(device.isMuteStatus() ? 0.4f : 1.0f);
            ivEffectAdd.setClickable(!device.isMuteStatus());
            ivEffectAdd.setEnabled(!device.isMuteStatus());

            // The mute, cut-song and repeat icons each switch to their pressed variant when the
            // matching device flag is set.
            ivMute.setImageResource(device.isMuteStatus() ? R.drawable.ktv_mute_true_selector : R.drawable.ktv_mute_selector);
            ivCutSong.setImageResource(device.isSwitchStatus() ? R.drawable.qiege_anxia : R.drawable.qiege);
            ivStill.setImageResource(device.isRepeatStatus() ? R.drawable.chongchang_anxia : R.drawable.chongchang);

            // Both flags mirror the mute state: muted bars hide their number and refuse control.
            boolean showProgressText = !device.isMuteStatus();
            boolean canControl = !device.isMuteStatus();

            seekbarMicrophone.setShowPrgressText(showProgressText);
            seekbarMicrophone.setCanControl(canControl);
            seekbarEffect.setShowPrgressText(showProgressText);
            seekbarEffect.setCanControl(canControl);
            seekBarAccompany.setShowPrgressText(showProgressText);
            seekBarAccompany.setCanControl(canControl);


        }
    }

    /**
     * Pairs with loadDeviceFromArguments; the device must be Serializable to go into the Bundle.
     */
    public static KTVFragment newInstance(CnemaKDevice device) {
        Bundle args = new Bundle();
        args.putSerializable("mDevice", device);
        KTVFragment fragment = new KTVFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the panel in its off look. The power button stays usable only when the device is online
     * and not mid power change. For example, (true, false) gives a disabled button at 0.6 alpha,
     * while (false, false) gives an enabled button at 1.0. All three bars drop to 0 with their
     * numbers hidden, and every other control is disabled.
     */
    private void applyPowerOffStyle(boolean offline, boolean showPowerOnText) {
        this.ivPowerOff.setEnabled(!offline && !showPowerOnText);
        this.ivPowerOff.setClickable(!offline && !showPowerOnText);
        this.ivPowerOff.setAlpha(offline || showPowerOnText ? 0.6f : 1.0f);

        seekBarAccompany.setShowPrgressText(false);
        seekBarAccompany.setProgress(0);
        seekbarEffect.setShowPrgressText(false);
        seekbarEffect.setProgress(0);
        seekbarMicrophone.setShowPrgressText(false);
        seekbarMicrophone.setProgress(0);
        int textColor = ContextCompat.getColor(mContext, R.color.color_text_power_off);
        tvAccompany.setTextColor(textColor);
        tvAccompanyVoice.setTextColor(textColor);
        tvCutSong.setTextColor(textColor);
        tvEffect.setTextColor(textColor);
        tvMicrophone.setTextColor(textColor);
        tvStill.setTextColor(textColor);
        tvMute.setTextColor(textColor);
        ivPlay.setClickable(false);
        ivPlay.setEnabled(false);
        ivAccompany.setClickable(false);
        ivAccompany.setEnabled(false);
        ivAccompanySubtract.setClickable(false);
        ivAccompanySubtract.setEnabled(false);
        ivAccompanySubtract.setAlpha(0.4f);
        ivCutSong.setEnabled(false);
        ivCutSong.setClickable(false);
        ivAccompanyAdd.setClickable(false);
        ivAccompanyAdd.setEnabled(false);
        ivEffectAdd.setClickable(false);
        ivEffectAdd.setEnabled(false);
        ivEffectSubtract.setClickable(false);
        ivEffectSubtract.setEnabled(false);
        ivEffectSubtract.setAlpha(0.4f);
        ivMicroPhoneAdd.setEnabled(false);
        ivMicroPhoneAdd.setClickable(false);
        ivMicroPhoneSubtract.setEnabled(false);
        ivMicroPhoneSubtract.setClickable(false);
        ivMicroPhoneSubtract.setAlpha(0.4f);
        // The second setImageResource replaces the first, so the mute button always ends on
        // ktv_mute_selector, the same image as the unmuted state in bindDevice.
        ivMute.setImageResource(R.drawable.icon_yingk_mute);
        ivMute.setImageResource(R.drawable.ktv_mute_selector);
        ivMute.setClickable(false);
        ivMute.setEnabled(false);
        ivStill.setEnabled(false);
        ivStill.setClickable(false);
    }
}
