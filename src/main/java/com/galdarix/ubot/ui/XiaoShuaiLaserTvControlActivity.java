/*
 * Shows a remote-control screen for a laser TV device: power, a D-pad with OK, menu, home and
 * back, and a volume seek bar with plus and minus buttons. The device object arrives through
 * onResume and onDeviceChange. Each of these stores it in device24 and calls refreshUi, which
 * toggles the offline overlay and power icon and syncs the volume bar and its floating label.
 * Every button click and every seek-bar release first runs warnIfOffline, so nothing is sent while
 * device24 is null or reports offline. Each command is asynchronous, and its callback reports a
 * failure with a toast or a log line.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.XiaoShuaiLaserTvDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ScreenUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

/**
 *  小帅激光电视控制界面
 */
public class XiaoShuaiLaserTvControlActivity extends BaseDeviceControlActivity {

    @BindView(R.id.iv_xiaoshuai_power)
    ImageView powerBtn;

    @BindView(R.id.volume_sb)
    BubbleSeekBar volumeSeek;

    @BindView(R.id.tv_progress_text)
    TextView progressText;

    @BindView(R.id.offline_rl)
    OffLineView offLineView;

    /**
     * Holds the activity itself, so callbacks inside anonymous classes can show toasts without
     * qualifying this.
     */
    private Context context;

    /**
     * Stays null until onResume or onDeviceChange assigns it; warnIfOffline checks it for null
     * before any click handler dereferences it.
     */
    private XiaoShuaiLaserTvDevice device24;

    /**
     * Pixel width of 195dp. It stands in for the seek bar's width while volumeSeek has not been
     * measured yet and getWidth still returns 0.
     */
    private int trackWidth = 0;

    /**
     * Left edge of the track in pixels, assuming the track is centred on the screen. For example,
     * a 1080px screen and a 585px track give (1080 - 585) / 2 = 247.
     */
    private int leftOffset = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuai_laser_tv_control);
        ButterKnife.bind(this);
        context = this;
        hideTitleBarLayout();
        hideRightTextAndIcon();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());

        int deviceWidth = ScreenUtils.getScreenWidth(this);
        trackWidth = BGAQRCodeUtil.dp2px(this, 195);
        leftOffset = (deviceWidth - trackWidth) / 2;

        // While dragging, this only moves and relabels the floating progress text. The volume
        // command is sent from getProgressOnActionUp, once per release.
        volumeSeek.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                int volumeWidth = volumeSeek.getWidth();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // The label's x position is leftOffset plus the progress share of the track width.
                // With leftOffset 247, width 585 and progress 50 this is 247 + 292.5 = 539.5.
                float leftMargin;
                if (volumeWidth == 0) {
                    leftMargin = leftOffset + (float) i * trackWidth / 100;
                } else {
                    leftMargin = leftOffset + (float) i * volumeWidth / 100;
                }

                progressText.setLayoutParams(layoutParams);
                if (i < 10) {
                    progressText.setText("    " + i);
                } else {
                    progressText.setText("" + i);
                }

                // Before the label is first laid out its width reads 0, so 72px is assumed for
                // centring. For 539.5 that gives a left margin of 539 - 36 = 503.
                int progressWidth = progressText.getWidth();
                if (progressWidth == 0) {
                    progressWidth = 72;
                }
                Log.i("kevin", "leftMargin = " + leftMargin);
                layoutParams.setMargins((int) leftMargin - progressWidth / 2, 0, 0, 0);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Releasing the bar while offline leaves it at the new position but sends nothing.
                if (warnIfOffline()) {
                    return;
                }
                // On failure only a toast is shown. The bar keeps the released value until
                // refreshUi resets it from device24's reported volume.
                device24.controlVolume(i, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // A null update is ignored, so the last known device stays in place. A non-null device of
        // any other class makes the cast throw ClassCastException.
        if (upDevice != null) {
            device24 = (XiaoShuaiLaserTvDevice) upDevice;
            refreshUi();
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the device each time the screen returns to the foreground. A null result is
        // allowed, and refreshUi then shows the offline view.
        device24 = (XiaoShuaiLaserTvDevice) getDevice();
        refreshUi();
    }

    @OnClick({R.id.iv_xiaoshuai_power, R.id.up_cib, R.id.down_cib, R.id.left_cib, R.id.right_cib, R.id.ok_tv, R.id.menu_ll, R.id.home_ll, R.id.back_ll, R.id.volume_subtract_iv, R.id.volume_add_iv})
    public void onViewClicked(View view) {
        // This check runs before the switch, so no branch below needs its own null check on
        // device24.
        if (warnIfOffline()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_xiaoshuai_power:
                DialogUtil.showLoadingDialog(XiaoShuaiLaserTvControlActivity.this, getString(R.string.device_closeing));
                // The loading dialog closes on any result. On success setDeviceStatusOffline is
                // called on device24, but refreshUi is not, so the overlay and icon only change on
                // the next onDeviceChange or onResume.
                device24.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        DialogUtil.dismissLoadingDialog();
                        if (result.getError() == UpDeviceError.OK) {
                            device24.setDeviceStatusOffline();
                        } else {
                            LogUtil.d("操作失败");
                        }
                    }
                });
                break;

            case R.id.volume_subtract_iv:
                // Steps down by one from the device's reported volume, not from the seek bar: 7
                // sends 6, 0 sends 0 again, and a negative reading sends 0. The command goes out
                // even when the value is unchanged.
                int downVolume = device24.getVolume();
                if (downVolume > 0) {
                    downVolume -= 1;
                } else if (downVolume < 0) {
                    downVolume = 0;
                }
                showProgressDialogAndDelayCancel(10000);
                device24.controlVolume(downVolume, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.volume_add_iv:
                // Mirror of the minus button with a ceiling of 100: 99 sends 100, 100 sends 100
                // again, and a reading above 100 sends 100.
                int upVolume = device24.getVolume();
                if (upVolume < 100) {
                    upVolume += 1;
                } else if (upVolume > 100) {
                    upVolume = 100;
                }
                // Each command raises the base class's progress dialog with 10000 as its argument,
                // and the callback cancels it whatever the result.
                showProgressDialogAndDelayCancel(10000);
                device24.controlVolume(upVolume, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            // The remaining branches differ only in the device method they call. Each shows the
            // progress dialog, cancels it in the callback and toasts on any error other than OK.
            case R.id.ok_tv:
                showProgressDialogAndDelayCancel(10000);
                device24.controlOk(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.up_cib:
                showProgressDialogAndDelayCancel(10000);
                device24.controlUp(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.down_cib:
                showProgressDialogAndDelayCancel(10000);
                device24.controlDown(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        cancelProgressDialog();
                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.left_cib:
                showProgressDialogAndDelayCancel(10000);
                device24.controlLeft(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.right_cib:
                showProgressDialogAndDelayCancel(10000);
                device24.controlRight(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.back_ll:
                showProgressDialogAndDelayCancel(10000);
                device24.controlBack(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.home_ll:
                showProgressDialogAndDelayCancel(10000);
                device24.controlHome(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.menu_ll:
                showProgressDialogAndDelayCancel(10000);
                device24.controlMenu(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {

                        cancelProgressDialog();

                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns true, after showing a message, when the device is missing or offline.
     */
    private boolean warnIfOffline() {
        if (device24 == null || !device24.isOnline()) {
            ToastUtil.show(XiaoShuaiLaserTvControlActivity.this, getString(R.string.device_offline_cannot_control));
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the screen from device24. A missing or offline device shows the overlay and the
     * closed power icon and leaves the volume bar and label as they were. Otherwise the overlay is
     * hidden and the bar and label follow getVolume.
     */
    private void refreshUi() {
        LogUtil.d("kevin",  "设备上报信息  更新ui");
        if (device24 == null  || !device24.isOnline()) {
            offLineView.setVisibility(View.VISIBLE);
            powerBtn.setImageResource(R.drawable.button_heater_close);

        } else {
            offLineView.setVisibility(View.GONE);
            powerBtn.setImageResource(R.drawable.xiaoshuai_control_power);

            int volume = device24.getVolume();
            volumeSeek.setProgress(volume);
            if (volume < 10) {
                progressText.setText("    " + volume);
            } else {
                progressText.setText("" + volume);
            }

            // Centre the volume label above the seek bar position
            int deviceWidth = volumeSeek.getWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Same placement rule as in onProgressChanged, driven here by the reported volume
            // instead of the drag position.
            float leftMargin;
            if (deviceWidth == 0) {
                leftMargin = leftOffset + (float) volume * trackWidth / 100;
            } else {
                leftMargin = leftOffset + (float) volume * deviceWidth / 100;
            }
            int progressWidth = progressText.getWidth();
            if (progressWidth == 0) {
                progressWidth = 72;
            }

            layoutParams.setMargins((int) leftMargin - progressWidth / 2, 0, 0, 0);

            progressText.setLayoutParams(layoutParams);
        }

        // Runs in both branches, so every update refreshes the title from roomDeviceInfo.
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
    }
}
