/*
 * Settings screen for a connected camera: it reads the device's current options, shows them as
 * switches and labels, and sends changes back. onCreate chooses which rows to show from the
 * "deviceTypeid" extra and the private-function flag, registers the activity as a command result
 * listener, and queues one batch of queries through BaseThreadPool. Each answer comes back through
 * a listener callback, which uses runOnUiThread to update a view and its state field, then calls
 * onPendingTaskDone so the loading progress closes once every expected answer is in. Click
 * handlers read those state fields to send the opposite value, so the fields must mirror the last
 * state the device reported.
 */
package com.galdarix.ubot.camera.set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ActionSheetDialog;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.util.List;

/**
 * Callbacks this screen does not use are left with empty bodies; only the video mode, IR-cut,
 * prompt tone, status LED, private mode, white light, night vision and reboot answers change
 * anything here.
 */
public class CameraSetActivity extends TitleBarActivity implements QNCamCommandResultListener {

    @BindView(R.id.cameraset_reboot)
    RelativeLayout mCameraReboot;//摄像机重启
    @BindView(R.id.cameraset_hongwai)
    RelativeLayout mHongWaiLayout;//红外夜视布局
    @BindView(R.id.hongwai_status)
    TextView hongwaiStatus;//红外夜视状态
    @BindView(R.id.cameraset_white_light_switch)
    ImageView mWhiteLightSwitch;//白光灯
    @BindView(R.id.cameraset_white_light_switch_layout)
    RelativeLayout mWhiteLightSwitchLayout;//白光灯开关布局
    @BindView(R.id.cameraset_light_switch)
    ImageView camerasetLightSwitch;
    @BindView(R.id.cameraset_light_switch_layout)
    RelativeLayout mLightSwitchLayout;
    @BindView(R.id.cameraset_voice_switch)
    ImageView camerasetVoiceSwitch;
    @BindView(R.id.cameraset_private_mode_switch)
    ImageView camerasetPrivateModeSwitch;
    @BindView(R.id.camera_private_mode_layout)
    RelativeLayout cameraPrivateModeLayout;
    @BindView(R.id.cameraset_voice_switch_layout)
    RelativeLayout mVoiceSwitchLayout;
    @BindView(R.id.cameraset_pic_switch)
    ImageView camerasetPicSwitch;
    @BindView(R.id.cameraset_night_mode)
    RelativeLayout mNightModeLayout;//夜视模式
    @BindView(R.id.night_mode_status)
    TextView mNightModeStatus;//夜视状态
    /**
     * Mirrors the last video mode answer: true only when the device reported mode 3. The picture
     * switch click sends 0 when this is true and 3 when it is false, so this field decides which
     * way the toggle goes.
     */
    private Boolean picSwitchState = true;
    /**
     * Status LED state from onCurrentStatusLedMode, where 1 means true; the LED click sends the
     * opposite mode.
     */
    private Boolean lightSwitchState = true;
    /**
     * Prompt tone state from onCurrentPromptToneMode, where 1 means true; the voice click sends
     * the opposite mode.
     */
    private Boolean voiceSwitchState = true;
    /**
     * Set ahead of time by the private mode click before the device answers.
     * onMotorPrivateSetResult reverts it on failure, and onCurrentPrivateMode overwrites it.
     */
    private Boolean privateModeState = false;
    /**
     * Updated by both onGetWhiteLight and onSetWhiteLight for channel 0; the white light click
     * sends 0 when this is true and 1 when it is false.
     */
    private boolean whiteLightState = false;
    /**
     * Spinner used only by the calibration and reboot flows. It is rebuilt on each confirmation,
     * and onRebootDevice and onDestroy dismiss whichever instance the field holds at that moment.
     */
    private Dialog progressDialog;
    /**
     * Carries only the delayed auto-dismiss runnables for progressDialog; onDestroy clears all
     * pending ones with removeCallbacksAndMessages(null).
     */
    private final Handler mDialogHandler = new Handler();
    /**
     * Last night-vision mode the device reported (0, 1 or 2). It is passed to NightModeActivity as
     * the "nightMode" extra and is the fallback when the picker returns no "night_mode" value.
     */
    private int nightModeType = 0; //夜视模式

    /**
     * Number of query answers still awaited before the loading progress closes. It is volatile so
     * that the value written inside the pool task is visible to the callbacks, and every decrement
     * goes through the synchronized onPendingTaskDone.
     */
    private volatile int pendingTaskCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the night mode picker started with request code 1001. The chosen mode is read
        // from the "night_mode" extra, falling back to nightModeType, and sent to the device
        // through the pool. This method does not touch mNightModeStatus or nightModeType itself.
        if (requestCode == 1001) {
            // With no returned Intent nothing is sent. resultCode is not checked, so any result
            // that carries the extra is applied.
            if (data == null)
                return;
            if (data != null) {
                if (data.hasExtra("night_mode")) {
                    final int nightMode = data.getIntExtra("night_mode", nightModeType);
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().setNightVisionMode(nightMode);
                        }
                    }));

                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameradetail_set);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        // The extra must be present, because a null value would throw at the equals call below.
        // Type "1307" shows the white light, night mode and reboot rows and hides the prompt tone,
        // status LED and IR rows; every other type gets the reverse.
        final String deviceType = getIntent().getStringExtra("deviceTypeid");
        if (deviceType.equals("1307")) {
            setTitleBarCenter("枪机设置");
            mVoiceSwitchLayout.setVisibility(View.GONE);
            mLightSwitchLayout.setVisibility(View.GONE);
            mHongWaiLayout.setVisibility(View.GONE);
            mWhiteLightSwitchLayout.setVisibility(View.VISIBLE);
            mNightModeLayout.setVisibility(View.VISIBLE);
            mCameraReboot.setVisibility(View.VISIBLE);

        } else {
            setTitleBarCenter("摄像机设置");
            mVoiceSwitchLayout.setVisibility(View.VISIBLE);
            mLightSwitchLayout.setVisibility(View.VISIBLE);
            mHongWaiLayout.setVisibility(View.VISIBLE);
            mWhiteLightSwitchLayout.setVisibility(View.GONE);
            mNightModeLayout.setVisibility(View.GONE);
            mCameraReboot.setVisibility(View.GONE);
        }
        // The private mode row appears only when the config flag is exactly 1. The same check
        // later decides whether queryPrivateMode is sent, which keeps the visible row and the
        // expected answer count in step.
        if (CameraManager.getInstance().getConfig().getIsHavePrivateFunction() ==1
                ){
            cameraPrivateModeLayout.setVisibility(View.VISIBLE);
        }else {
            cameraPrivateModeLayout.setVisibility(View.GONE);
        }

        // The same listener instance is passed to removeCommandResultListener in onDestroy.
        CameraManager.getInstance().addCommandResultListener((QNCamCommandResultListener) this);
        // Shown before any query goes out; onPendingTaskDone closes it once the counter reaches
        // zero.
        showProgressDialog(true);
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                // 3 for this type, 5 otherwise (4 without private mode). Each result callback
                // that calls onPendingTaskDone reduces it by one. Set before any query is sent.
                if (deviceType.equals("1307")) {
                    pendingTaskCount = 3;
                } else {
                    pendingTaskCount = CameraManager.getInstance().getConfig().getIsHavePrivateFunction() == 1 ? 5 : 4;
                }
                // Sent for every device type. Its answer arrives in onCurrentVideoModeResult and
                // counts toward the total. For example, a non-1307 camera with the flag set sends
                // video mode, IR-cut, prompt tone, status LED and private mode queries: five in
                // all.
                QNCamPlayer.getInstance().queryVideoMode();
                if (deviceType.equals("1307")) {
                    QNCamPlayer.getInstance().queryNightVisionMode();
                    QNCamPlayer.getInstance().queryWhiteLight();
                } else {
                    QNCamPlayer.getInstance().queryIrCutMode();
                    QNCamPlayer.getInstance().queryPromptToneMode();
                    QNCamPlayer.getInstance().queryStatusLedMode();
                    //加个判断1为支持，0为不支持
                    if (CameraManager.getInstance().getConfig().getIsHavePrivateFunction() == 1) {
                        QNCamPlayer.getInstance().queryPrivateMode();//隐私模式
                    }
                }
            }
        }));
    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {

    }

    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onCurrentIRCUTMode(final int ircutMode) {
        // Returns before touching any view once the activity is finishing. In that case
        // onPendingTaskDone is skipped as well; the other callbacks follow the same pattern.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps the IR-cut mode to a label: 0 is off, 1 is always-on and 2 is auto. Any
                // other value leaves the label unchanged.
                switch (ircutMode) {
                    case 0:
                        hongwaiStatus.setText("关闭");
                        break;
                    case 1:
                        hongwaiStatus.setText("常开模式");
                        break;
                    case 2:
                        hongwaiStatus.setText("自动模式");
                        break;
                }
            }
        });
        // Called right after the runnable is posted, not inside it, so the count can reach zero
        // before this label update has run.
        onPendingTaskDone();
    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }

    @Override
    public void onCurrentPromptToneMode(final int promptToneMode) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only 1 counts as on. Any other value shows the switch off, which makes the next
                // click send 1.
                if (promptToneMode == 1) {
                    voiceSwitchState = true;
                    camerasetVoiceSwitch.setImageResource(R.drawable.btn_common_pitchon);
                } else {
                    voiceSwitchState = false;
                    camerasetVoiceSwitch.setImageResource(R.drawable.btn_common_unchecked);
                }
            }
        });
        onPendingTaskDone();
    }

    @Override
    public void onCurrentVideoModeResult(final int videoMode) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only mode 3 shows the switch on. The click handler sends either 0 or 3, so those
                // are the two values it expects back.
                if (videoMode == 3) {
                    picSwitchState = true;
                    LogUtil.d("TTTTT", "click tuxiang ture");
                    camerasetPicSwitch.setImageResource(R.drawable.btn_common_pitchon);
                } else {
                    picSwitchState = false;
                    LogUtil.d("TTTTT", "click tuxiang false");
                    camerasetPicSwitch.setImageResource(R.drawable.btn_common_unchecked);
                }
            }
        });
        // This callback also answers the queryVideoMode sent after each picture switch click.
        // Those later answers push the counter below zero, which the <= check in onPendingTaskDone
        // handles.
        onPendingTaskDone();
    }

    @Override
    public void onCurrentPrivateMode(final int status) {
        if (isFinishing()) {
            return;
        }
        //获取隐私模式 0 表示关闭隐私模式，1 表示打开隐私模式
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any nonzero status counts as enabled. This confirms or corrects the value the
                // click handler set ahead of time, and it also redraws the icon.
                if (status == 0) {
                    privateModeState = false;
                    camerasetPrivateModeSwitch.setImageResource(R.drawable.btn_common_unchecked);
                } else {
                    privateModeState = true;
                    camerasetPrivateModeSwitch.setImageResource(R.drawable.btn_common_pitchon);
                }
            }
        });
        onPendingTaskDone();
    }

    @Override
    public void onCurrentStatusLedMode(final int statusLedMode) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as the prompt tone: only 1 is on, and anything else shows off.
                if (statusLedMode == 1) {
                    lightSwitchState = true;
                    camerasetLightSwitch.setImageResource(R.drawable.btn_common_pitchon);
                } else {
                    lightSwitchState = false;
                    camerasetLightSwitch.setImageResource(R.drawable.btn_common_unchecked);
                }
            }
        });
        onPendingTaskDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().removeCommandResultListener(this);
        // Dropping the pending auto-dismiss runnables stops them from running after destroy.
        // Dismissing a visible spinner keeps a dialog window from staying attached to a finished
        // activity.
        mDialogHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {
        // Skipped once finishing. A result of 0 triggers a fresh queryPrivateMode, so
        // onCurrentPrivateMode sets the final state and icon. That extra answer is not one of the
        // startup queries but still decrements pendingTaskCount.
        if (isFinishing()) {
            return;
        }
        //保存隐私模式设置，0表示成功
        if (result == 0x00) {
            //当隐私模式设置成功时，查询从机当前的隐私模式
            QNCamPlayer.getInstance().queryPrivateMode();
        } else {
            //隐私模式设置失败，显示提示信息
            if (privateModeState) {
                // Any nonzero result reverts the flag the click set. If the flag now reads true,
                // the attempt was to enable, so it goes back to false and the enable-failed toast
                // is shown; otherwise it goes back to true with the disable-failed toast.
                privateModeState = false;
                ToastUtil.show(getBaseContext(), "开启隐私模式失败");
            } else {
                privateModeState = true;
                ToastUtil.show(getBaseContext(), "关闭隐私模式失败");
            }
        }
    }

    @Override
    public void onMotorResetResult(byte result) {
    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

    }

    @Override
    public void onGetWhiteLight(final int channel, final int status) {
        if (isFinishing()) {
            return;
        }
        // Only channel 0 updates the switch and whiteLightState, but the decrement below runs
        // whatever the channel is.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //0：表示关闭，1：表示打开
                    if (status == 1) {
                        whiteLightState = true;
                        mWhiteLightSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    } else {
                        whiteLightState = false;
                        mWhiteLightSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    }
                }
            });
        }
        onPendingTaskDone();
    }

    @Override
    public void onSetWhiteLight(final int channel, final int status) {
        if (isFinishing()) {
            return;
        }
        // This answers setWhiteLight from the click handler, not a startup query, so
        // pendingTaskCount is not touched. Statuses other than 0 and 1 leave the switch unchanged.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                        whiteLightState = true;
                        mWhiteLightSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    } else if (status == 0) {
                        whiteLightState = false;
                        mWhiteLightSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    }
                }
            });

        }
    }


    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onSetSoundDetect(int channel, int state) {

    }

    @Override
    public void onGetSoundDetect(int channel, int state) {

    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    @Override
    public void onRebootDevice(int status) {
        // Status 0 closes the reboot spinner early and shows the success toast. Status 255 is only
        // logged, and any other status does nothing, which leaves the 25000 ms timer to close the
        // spinner.
        if (isFinishing()) {
            return;
        }
        //服务端回应的是否可以重启(返回 255 表示设备不支持该命令)
        if (status == 0) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.show(CameraSetActivity.this, "枪机重启成功");
                }
            });
        } else if (status == 255) {
            LogUtil.d("不支持的命令");
        }
    }

    @Override
    public void onGetNightVisionMode(final int channel, final int mode) {
        if (isFinishing()) {
            return;
        }
        // Stores the mode as well as showing it, so the next NightModeActivity launch receives the
        // device's value. Modes outside 0 to 2 change neither the field nor the label; the counter
        // is decremented for any channel.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (mode) {
                        case 0:
                            nightModeType = 0;
                            mNightModeStatus.setText("红外夜视");
                            break;
                        case 1:
                            nightModeType = 1;
                            mNightModeStatus.setText("全彩夜视");
                            break;
                        case 2:
                            nightModeType = 2;
                            mNightModeStatus.setText("智能夜视");
                            break;
                    }
                }
            });
        }
        onPendingTaskDone();
    }

    @Override
    public void onSetNightVisionMode(final int channel, final int mode) {
        if (isFinishing()) {
            return;
        }
        // Same mapping as onGetNightVisionMode, but without the counter decrement, because this
        // answers a change rather than a startup query.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (mode) {
                        case 0:
                            nightModeType = 0;
                            mNightModeStatus.setText("红外夜视");
                            break;
                        case 1:
                            nightModeType = 1;
                            mNightModeStatus.setText("全彩夜视");
                            break;
                        case 2:
                            nightModeType = 2;
                            mNightModeStatus.setText("智能夜视");
                            break;
                    }
                }
            });
        }
    }


    @OnClick({R.id.cameraset_pic_switch, R.id.cameraset_white_light_switch, R.id.cameraset_light_switch, R.id.cameraset_voice_switch,
            R.id.cameraset_private_mode_switch, R.id.cameraset_jiaozhun, R.id.cameraset_hongwai, R.id.cameraset_night_mode, R.id.cameraset_reboot})
    public void onViewClicked(View view) {
        // Each device command is handed to BaseThreadPool instead of being sent directly from the
        // click. The state fields are read inside the task, so an answer that arrives before the
        // task runs changes which value is sent.
        switch (view.getId()) {
            case R.id.cameraset_pic_switch:
                LogUtil.d("TTTTT", "click tuxiang fanzhuan");
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: picSwitchState is true (mode 3 was last reported), so mode 0 is
                        // sent. The query that follows makes onCurrentVideoModeResult redraw the
                        // switch from the device's own answer.
                        if (picSwitchState) {
                            QNCamPlayer.getInstance().setVideoMode(0);
                        } else {
                            QNCamPlayer.getInstance().setVideoMode(3);
                        }
                        QNCamPlayer.getInstance().queryVideoMode();
                    }
                }));
                break;
            case R.id.cameraset_white_light_switch:
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The switch is redrawn only when onSetWhiteLight reports back; no query
                        // follows here.
                        if (whiteLightState) {
                            QNCamPlayer.getInstance().setWhiteLight(0);//0：表示关闭，1：表示打开
                        } else {
                            QNCamPlayer.getInstance().setWhiteLight(1);//0：表示关闭，1：表示打开
                        }
                    }
                }));
                break;
            case R.id.cameraset_light_switch:
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the opposite of the last reported LED mode. No follow-up query is
                        // sent, so the icon changes only if a status LED callback arrives; the
                        // voice branch below works the same way with the prompt tone.
                        if (lightSwitchState) {
                            QNCamPlayer.getInstance().setStatusLedMode(0);
                        } else {
                            QNCamPlayer.getInstance().setStatusLedMode(1);
                        }
                    }
                }));
                break;
            case R.id.cameraset_voice_switch:
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceSwitchState) {
                            QNCamPlayer.getInstance().setPromptToneMode(0);
                        } else {
                            QNCamPlayer.getInstance().setPromptToneMode(1);
                        }
                    }
                }));
                break;
            case R.id.cameraset_private_mode_switch:
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag flips before the command goes out: 37 is sent when it was true
                        // and 36 when it was false. onMotorPrivateSetResult then either re-queries
                        // on success or flips it back on failure.
                        if (privateModeState) {
                            privateModeState = false;
                            QNCamPlayer.getInstance().sendMotorCommand(37);
                        } else {
                            privateModeState = true;
                            QNCamPlayer.getInstance().sendMotorCommand(36);
                        }
                    }
                }));

                break;
            case R.id.cameraset_jiaozhun:

                // Calibration runs only from the second listener passed to the dialog; the first
                // listener is null. The spinner cannot be cancelled and closes itself after 25000
                // ms, the duration named in the prompt text.
                DialogUtil.showTitleContentDialog((Context) this, "摄像机校准", "摄像机校准大约需要25秒，是否继续？", (View.OnClickListener) null, (View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new ACProgressFlower.Builder(CameraSetActivity.this)
                                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                .text("正在校准")
                                .themeColor(Color.WHITE)
                                .textSize(BaseActivity.dip2px(CameraSetActivity.this, 14.0F))
                                .petalThickness(BaseActivity.dip2px(CameraSetActivity.this, 5.0F))
                                .fadeColor(Color.LTGRAY)
                                .build();
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // mDialogHandler is bound to the UI thread's looper, since the activity
                        // is created there.
                        mDialogHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, 25000);
                        // Sent after the timer is posted. Calibration has no result handling in
                        // this class, so its spinner closes through the timer, through onDestroy,
                        // or through onRebootDevice, which dismisses whatever progressDialog
                        // holds.
                        QNCamPlayer.getInstance().sendMotorCommand(35);
                    }
                });
                break;
            case R.id.cameraset_night_mode://夜视模式
                // Request code 1001 is the one onActivityResult checks, and the current mode
                // travels with it as the "nightMode" extra.
                startActivityForResult(new Intent(this, NightModeActivity.class).putExtra("nightMode", nightModeType), 1001);
                break;
            case R.id.cameraset_hongwai:
                //红外灯开关
                showIrCutModeDialog();
                break;
            case R.id.cameraset_reboot:
                //重启摄像机
                DialogUtil.showTitleContentDialog((Context) this, "枪机重启", "枪机重启大约需要70秒，是否继续？", (View.OnClickListener) null, (View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same spinner setup as calibration, stored in the shared field.
                        // onRebootDevice with status 0 dismisses it early; otherwise the 25000 ms
                        // timer does.
                        progressDialog = new ACProgressFlower.Builder(CameraSetActivity.this)
                                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                                .text("正在重启")
                                .themeColor(Color.WHITE)
                                .textSize(BaseActivity.dip2px(CameraSetActivity.this, 14.0F))
                                .petalThickness(BaseActivity.dip2px(CameraSetActivity.this, 5.0F))
                                .fadeColor(Color.LTGRAY)
                                .build();
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        mDialogHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, 25000);
                        // The device's answer arrives in onRebootDevice.
                        QNCamPlayer.getInstance().rebootDevice();
                    }
                });
                break;
            default:
                break;
        }
    }

    //红外夜视类型
    private void showIrCutModeDialog() {
        // Sheet order differs from the mode values: the items send off (0), auto (2) and always-on
        // (1), matching the labels onCurrentIRCUTMode shows for those values. Each item has its
        // own listener and ignores position, and no query follows, so the label changes only if an
        // IR-cut callback arrives.
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("关闭", ActionSheetDialog.SheetItemColor.Blue2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QNCamPlayer.getInstance().setIrCutMode(0);
                            }
                        }));
                    }
                }).addSheetItem("自动模式", ActionSheetDialog.SheetItemColor.Blue2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QNCamPlayer.getInstance().setIrCutMode(2);
                            }
                        }));
                    }
                }).addSheetItem("常开模式", ActionSheetDialog.SheetItemColor.Blue2,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QNCamPlayer.getInstance().setIrCutMode(1);
                            }
                        }));
                    }
                }).show();
    }


    /**
     * Synchronized so decrements from separate callbacks cannot interleave, since -- on a volatile
     * field is not atomic. Example: type 1307 starts at 3, and the video mode, night vision and
     * white light answers take it to 2, 1 and then 0; only the third calls cancelProgressDialog,
     * and any later answer drives the count negative and calls it again.
     */
    private synchronized void onPendingTaskDone() {
        pendingTaskCount--;
        if (pendingTaskCount <= 0) {
            cancelProgressDialog();
        }
    }
}
