/*
 * Shows and edits a camera's alarm sound setting, which is an on/off switch plus a volume seek
 * bar. onCreate registers the activity as a command-result listener with CameraManager and shows a
 * progress dialog. It then queues requests for the current switch state and volume on a
 * single-thread pool. Replies come back through the listener callbacks. Only the alarm on/off and
 * alarm volume callbacks act, and only for channel 0; they update alarmEnabled and the views on
 * the UI thread. User actions send set commands the same way, and the views change only when the
 * matching set callback reports back.
 */
package com.galdarix.ubot.camera.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.util.List;

/**
 * Implements the whole listener interface, but most callbacks are left empty because this screen
 * uses only the alarm switch and alarm volume results.
 */
public class SoundAlarmActivity extends TitleBarActivity implements SeekBar.OnSeekBarChangeListener, QNCamCommandResultListener {

    @BindView(R.id.camera_sound_alarm_switch)
    ImageView cameraSoundAlarmSwitch;
    @BindView(R.id.volume_min_iv)
    ImageView cameraSoundMinIv;
    @BindView(R.id.camera_sound_alarm_layout)
    LinearLayout cameraSoundAlarmLayout;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.seekbar_progress)
    TextView seekbarProgress;
    @BindView(R.id.seekbar_progress_symbol)
    TextView seekbarProgressSymbol;
    @BindView(R.id.seekbar_progress_layout)
    RelativeLayout seekbarProgressLayout;
    /**
     * Written only on the UI thread by the on/off callbacks and read by the click task to choose
     * which value to send; it stays false until a reply arrives.
     */
    private boolean alarmEnabled;//报警提示音开关，true-打开,false-关闭


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_voice_alarm);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("报警声音");//警报声音
        seekBar.setOnSeekBarChangeListener(this);
        // The listener is registered before the requests are queued, so replies that come back
        // quickly are not lost.
        CameraManager.getInstance().addCommandResultListener(this);
        // Dismissed by the first get reply (onGetAlarmVolume or onGetAlarmOnOff); set replies
        // leave it open.
        showProgressDialog(true);
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                //获取报警提示音开关状态
                QNCamPlayer.getInstance().getSoundDetectState();
                //获取报警音量
                QNCamPlayer.getInstance().getAlarmVolume();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that no further camera results reach this activity's
        // views while it is torn down.
        CameraManager.getInstance().removeCommandResultListener(this);
        super.onDestroy();
    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {

    }

    @Override
    public void onCurrentStatusLedMode(final int statusLedMode) {

    }

    @Override
    public void onCurrentIRCUTMode(final int ircutMode) {

    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {

    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }


    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }


    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetNightVisionMode(final int channel, final int mode) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    @Override
    public void onGetSoundDetect(int channel, final int state) {

    }

    @Override
    public void onSetSoundDetect(int channel, final int state) {

    }

    @Override
    public void onGetAlarmVolume(int channel, final int volume) {
        // Replies can arrive after the user has left the screen; once the activity is finishing,
        // the dialog and views are left alone.
        if (isFinishing()) {
            return;
        }
        cancelProgressDialog();
        // A channel other than 0 leaves the current UI as it is.
        if (channel == 0) {
            // runOnUiThread posts the view updates to the main thread, or runs them at once if the
            // callback is already on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Volume 0 shows the muted icon, and any other value shows the sound icon.
                    if (volume == 0) {
                        cameraSoundMinIv.setImageResource(R.drawable.void_close);
                    } else {
                        cameraSoundMinIv.setImageResource(R.drawable.void_open1);
                    }
                    updateProgressLabel(volume);
                    // setProgress from code reaches onProgressChanged with fromUser false, so the
                    // label is updated explicitly just above instead.
                    seekBar.setProgress(volume);
                }
            });
        }
    }

    /**
     * Mirrors onGetAlarmVolume but leaves the progress dialog alone; this is the confirmation that
     * moves the icon and seek bar after onStopTrackingTouch sends a new volume.
     */
    @Override
    public void onSetAlarmVolume(int channel, final int volume) {
        if (isFinishing()) {
            return;
        }
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (volume == 0) {
                        cameraSoundMinIv.setImageResource(R.drawable.void_close);
                    } else {
                        cameraSoundMinIv.setImageResource(R.drawable.void_open1);
                    }
                    updateProgressLabel(volume);
                    seekBar.setProgress(volume);
                }
            });
        }
    }

    @Override
    public void onGetAlarmOnOff(int channel, final int state) {
        if (isFinishing()) {
            return;
        }
        cancelProgressDialog();
        if (channel == 0) {
            //0关闭 1打开
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only 1 and 0 are handled, so any other state leaves alarmEnabled and the
                    // switch unchanged. The volume layout is visible only while the alarm is on.
                    if (state == 1) {
                        alarmEnabled = true;
                        cameraSoundAlarmSwitch.setImageResource(R.drawable.btn_open);
                        cameraSoundAlarmLayout.setVisibility(View.VISIBLE);
                    } else if (state == 0) {
                        alarmEnabled = false;
                        cameraSoundAlarmSwitch.setImageResource(R.drawable.btn_close);
                        cameraSoundAlarmLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Same handling as onGetAlarmOnOff without closing the dialog; it is the reply that confirms a
     * toggle sent from onViewClicked.
     */
    @Override
    public void onSetAlarmOnOff(int channel, final int state) {
        if (isFinishing()) {
            return;
        }
        if (channel == 0) {
            //0关闭 1打开
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == 1) {
                        alarmEnabled = true;
                        cameraSoundAlarmSwitch.setImageResource(R.drawable.btn_open);
                        cameraSoundAlarmLayout.setVisibility(View.VISIBLE);
                    } else if (state == 0) {
                        alarmEnabled = false;
                        cameraSoundAlarmSwitch.setImageResource(R.drawable.btn_close);
                        cameraSoundAlarmLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags move the label live, because progress set by the volume callbacks already
        // calls updateProgressLabel itself.
        if (fromUser) {
            updateProgressLabel(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar bar) {
        // The volume is sent once, when the finger lifts, not on every progress step; the icon
        // waits for onSetAlarmVolume.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().setAlarmVolume(bar.getProgress());
            }
        }));
    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onCurrentPrivateMode(int status) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    /**
     * 切换报警提示音开关
     *
     * @param view
     */
    @OnClick(R.id.camera_sound_alarm_switch)
    public void onViewClicked(View view) {
        // Only the alarm switch is bound to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.camera_sound_alarm_switch:
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the opposite of the last confirmed state; alarmEnabled and the
                        // switch image change only when onSetAlarmOnOff reports channel 0.
                        if (alarmEnabled) {
                            // 0 turns the alarm sound off and 1 turns it on, matching the state
                            // values that the on/off callbacks read.
                            QNCamPlayer.getInstance().setSoundDetect(0);
                        } else {
                            QNCamPlayer.getInstance().setSoundDetect(1);
                        }
                    }
                }));
                break;
        }
    }

    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    /**
     * Sets the number and the percent sign, then positions the label over the thumb after the next
     * layout pass, when widths are measured.
     */
    private void updateProgressLabel(final int volume) {
        seekbarProgress.setText(volume + "");
        seekbarProgressSymbol.setText("%");
        seekbarProgress.post(new Runnable() {
            @Override
            public void run() {
                // Worked example: a bar 300 px wide with max 100, left edge 20 and label width 30,
                // at volume 40, gives scale 3.0 and x = 40 * 3 + 20 - 30 = 110.
                float scale = (float) seekBar.getWidth() / (float) Math.abs(seekBar.getMax());
                float x = (float) volume * scale + (float) seekBar.getLeft() - (float) seekbarProgress.getWidth();
                seekbarProgressLayout.setX(x);
            }
        });
    }

}
