/*
 * Screen for a camera's motion-detection settings: it reads the current sensitivity, detection
 * window, push state and, for device type "1307", sound-detection state, then sends changes back.
 * Device queries and the setSensitivity and sound-detection commands run on BaseThreadPool's
 * single pool. Replies arrive through the QNCamCommandResultListener callbacks, which post their
 * view updates with runOnUiThread. startTime and endTime hold the window and are recomputed by the
 * sensitivity reply, the open switch and applyAssistantTime, and every setSensitivity call sends
 * them with a sensitivity value. The push switch goes through CameraManager callbacks rather than
 * the player.
 */
package com.galdarix.ubot.camera.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.assistant.AssistantTimeActivity;
import com.galdarix.ubot.camera.bean.CameraPushResult;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.camera.util.DateUtils;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ActionSheetDialog;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.io.IOException;
import java.util.List;

/**
 * Registers itself as the command listener for its lifetime. Most interface callbacks have empty
 * bodies; only the sensitivity, alarm on/off and sound-detection callbacks change the screen.
 */
public class NurseAssistantActivity extends TitleBarActivity implements QNCamCommandResultListener {

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife, like
     * assistantTime, assistantSensitive and assistantLayout below.
     */
    ImageView assistantOpenSwitch;


    @BindView(R.id.assistant_move_switch)
    ImageView assistantMoveSwitch;
    @BindView(R.id.assistant_people_switch)
    ImageView assistantPeopleSwitch;
    @BindView(R.id.assistant_msg_switch)
    ImageView assistantMsgSwitch;
    TextView assistantTime;
    TextView assistantSensitive;
    LinearLayout assistantLayout;
    /**
     * Start and end of the detection window as long timestamps from DateUtils. Every
     * setSensitivity call sends this pair, so whichever path set them last decides the window the
     * next call uses.
     */
    long startTime;
    long endTime;

    private String deviceType;
    /**
     * Tracks the open switch. It starts true, is set false when the switch sends 0, and is set
     * true again by a reported 0 or by the switch sending 25.
     */
    private Boolean assistantOpen = true;//移动侦测开关
    /**
     * moveDetect and peopleDetect change only their icon and flag when tapped; nothing is sent to
     * the device for either.
     */
    private Boolean moveDetect = true;//移动侦测开关
    private Boolean peopleDetect = true;
    /**
     * Mirrors the push state. It is set from queryDevice status 1 in onCreate and flipped only
     * after a successful sendCommand.
     */
    private Boolean msgPush = true;

    /**
     * Static, so the last value outlives this activity instance within the process. The clicks
     * write 25 or 75, and a reported 0 is stored as 25.
     */
    private static int sensitivity = 25;

    @BindView(R.id.voice_open_switch)
    ImageView mSoundDetectSwitch;
    @BindView(R.id.voice_alarm_status)
    TextView mVoiceAlarmStatus;
    @BindView(R.id.voice_alarm_layout)
    RelativeLayout mVoiceAlarmLayout;
    @BindView(R.id.voice_detect_switch_layout)
    RelativeLayout mVoiceDetectSwitchLayout;
    /**
     * Last sound-detection state reported by the device; the voice_open_switch click reads it to
     * send the opposite value.
     */
    private boolean soundDetect = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null && !TextUtils.isEmpty(data.getStringExtra("assitant_time"))) {
            assistantTime.setText(data.getStringExtra("assitant_time"));
            applyAssistantTime(data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nurse_assistant);
        // ButterKnife.bind has to follow setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("移动侦测设置");
        assistantOpenSwitch = findViewById(R.id.assistant_open_switch);
        assistantSensitive = findViewById(R.id.assistant_sensitive);
        assistantLayout = findViewById(R.id.assistant_layout);
        assistantTime = findViewById(R.id.assistant_time);
        // Only type "1307" shows the voice alarm row and queries sound detection, here and again
        // in onResume.
        deviceType = getIntent().getStringExtra("deviceTypeid");
        if (deviceType.equals("1307")) {
            mVoiceAlarmLayout.setVisibility(View.VISIBLE);
        }

        // Paired with CameraManager.getInstance().removeCommandResultListener(this) in onDestroy.
        CameraManager.getInstance().addCommandResultListener((QNCamCommandResultListener) this);

        // The dialog stays up until onCurrentSensitivityResult cancels it; the push query below
        // does not close it.
        showProgressDialog(true);

        // The queries run off the main thread on the single pool, and their answers come back
        // through the listener callbacks below.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().querySensitivity();
                if (deviceType.equals("1307")) {
                    QNCamPlayer.getInstance().querySoundDetect();
                }
            }
        }));

        // Reads the push setting: retCode "00000" with status 1 turns the push switch on and any
        // other status turns it off. Another retCode leaves msgPush at its initial true with the
        // icon unchanged.
        CameraManager.getInstance().queryDevice(new BaseCallBack<CameraPushResult>() {

            @Override
            public void onSuccess(CameraPushResult result) {
                if ("00000".equals(result.getRetCode())) {
                    if (result.getData().getStatus() == 1) {
                        msgPush = true;
                        assistantMsgSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    } else {
                        msgPush = false;
                        assistantMsgSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, IOException throwable) {
                ToastUtil.show(NurseAssistantActivity.this, "设置移动侦测推送失败");
            }

        });
    }

    /**
     * Callbacks with empty bodies, here and below, leave the screen unchanged.
     */
    @Override
    public void onCommandSettingResult(int status, int commandType) {

    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {

    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {

    }

    /**
     * Sets the sensitivity label and stored value, rebuilds startTime and endTime from the
     * reported begin and end, and shows the window label.
     */
    @Override
    public void onCurrentSensitivityResult(final int reportedSensitivity, final QNSTimeHour beginTimeHour, final QNSTimeHour endTimeHour) {

        // Skips replies that arrive while the activity is finishing, since the body touches its
        // views.
        if (isFinishing()) return;

        // Posted to the UI thread because it updates views and closes the progress dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
                Log.e("here","sensitive"+reportedSensitivity);
                switch (reportedSensitivity) {
                    // A reported 0 marks the assistant as open and sends 25 back once the window
                    // below is computed. The label is not set for 0.
                    case 0:
                        NurseAssistantActivity.this.assistantOpen = true;
                        break;
                    case 25:
                        NurseAssistantActivity.this.assistantSensitive.setText("低灵敏度");
                        break;
                    case 75:
                        NurseAssistantActivity.this.assistantSensitive.setText("高灵敏度");
                        break;
                }
                // Other reported values leave the label unchanged but are stored as they are. A 0
                // is stored as 25, matching the value sent back below.
                sensitivity = reportedSensitivity == 0 ? 25 : reportedSensitivity;

                Log.e("here",sensitivity+" "+beginTimeHour.getHour()+beginTimeHour.getMinute()+" "+endTimeHour.getHour()+endTimeHour.getMinute());
                // The hour is unpadded and the minute is padded, so 0h 0m gives "0:00" and 24h 0m
                // gives "24:00", the two strings the 24-hour test below matches.
                String start = beginTimeHour.getHour()+":"+String.format("%02d",beginTimeHour.getMinute());
                String end = endTimeHour.getHour()+":"+String.format("%02d",endTimeHour.getMinute());
                // Equal begin and end, e.g. 8:30 and 8:30, counts as 24-hour detection before the
                // overnight comparison runs, and the window becomes the whole current day.
                if((start.equals("0:00") && end.equals("24:00"))||(start.equals(end))) {
                    NurseAssistantActivity.this.assistantTime.setText("24小时侦测");
                    startTime = DateUtils.getDayStartMillis(System.currentTimeMillis());
                    endTime = DateUtils.getDayEndMillis(startTime);
                }else {
                    // Hours are compared, then minutes when the hours are equal. For example, 22:30 and 6:00 gives 22 > 6, so the
                    // end is built from DateUtils.getTomorrowDate() instead of DateUtils.getCurrentDate() and the label reads
                    // "22:30-次日6:00". A window like 8:30–8:10 has equal hours and also takes the
                    // next-day branch.
                    if(beginTimeHour.getHour()>endTimeHour.getHour()||(beginTimeHour.getHour()==endTimeHour.getHour()&&beginTimeHour.getMinute()>endTimeHour.getMinute())){
                        startTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+ " "
                                + String.format("%02d" , beginTimeHour.getHour()) + ":"
                                + String.format("%02d" , beginTimeHour.getMinute()) + ":00");
                        endTime = DateUtils.parseDateTime(DateUtils.getTomorrowDate()+ " "
                                + String.format("%02d" , endTimeHour.getHour()) + ":"
                                + String.format("%02d" , endTimeHour.getMinute()) + ":00");
                        NurseAssistantActivity.this.assistantTime.setText(beginTimeHour.getHour()+":"+String.format("%02d",beginTimeHour.getMinute())+"-次日"+endTimeHour.getHour()+":"+String.format("%02d",endTimeHour.getMinute()));
                    }else {
                        startTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+ " "
                                + String.format("%02d" , beginTimeHour.getHour()) + ":"
                                + String.format("%02d" , beginTimeHour.getMinute()) + ":00");
                        endTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+ " "
                                + String.format("%02d" , endTimeHour.getHour()) + ":"
                                + String.format("%02d" , endTimeHour.getMinute()) + ":00");
                        NurseAssistantActivity.this.assistantTime.setText(beginTimeHour.getHour()+":"+String.format("%02d",beginTimeHour.getMinute())+"-"+endTimeHour.getHour()+":"+String.format("%02d",endTimeHour.getMinute()));
                    }
                }
                // The window is copied into finals so the call sends the values computed above,
                // even if a click changes startTime or endTime before the pool runs it.
                if (reportedSensitivity == 0) {
                    final long windowStart = startTime;
                    final long windowEnd = endTime;
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().setSensitivity(25, windowStart, windowEnd);
                        }
                    }));
                }
            }
        });
    }

    @Override
    public void onCurrentPrivateMode(int status) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().removeCommandResultListener(this);
    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {

    }

    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {

    }

    /**
     * Updates the voice alarm status text shown on this screen.
     */
    @Override
    public void onGetAlarmOnOff(final int channel, final int state) {
        if (isFinishing()) return;
        // Only channel 0 is applied. A state other than 0 or 1 leaves the label as it was.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == 1) {
                        mVoiceAlarmStatus.setText("开启");
                    } else if (state == 0) {
                        mVoiceAlarmStatus.setText("关闭");
                    }
                }
            });
        }
    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onSetSoundDetect(int channel, final int state) {
        if (isFinishing()) return;
        // On channel 0 the icon follows the state the device reports, which completes the
        // voice_open_switch click.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A state other than 0 or 1 leaves both the flag and the icon as they were.
                    if (state == 1) {
                        soundDetect = true;
                        mSoundDetectSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    } else if (state == 0) {
                        soundDetect = false;
                        mSoundDetectSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    }
                }
            });
        }
    }

    /**
     * Applies a reported sound-detection state on channel 0 with the same mapping as
     * onSetSoundDetect.
     */
    @Override
    public void onGetSoundDetect(int channel, final int state) {
        if (isFinishing()) return;
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == 0) {
                        soundDetect = false;
                        mSoundDetectSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    } else if (state == 1) {
                        soundDetect = true;
                        mSoundDetectSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    }
                }
            });
        }
    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    /**
     * Only logs the stored sensitivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("here onpause", sensitivity + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("here onpause", sensitivity + "");

        // Runs on every resume, including the first one after onCreate, so type "1307" asks for
        // the sound-detection state again, e.g. after returning from SoundAlarmActivity.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                if (deviceType.equals("1307")) {
                    QNCamPlayer.getInstance().getSoundDetectState();
                }
            }
        }));

    }

    /**
     * Handles every tappable control. The move and people switches change only local state, while
     * the others send device or server commands or open another screen.
     */
    @OnClick({R.id.assistant_open_switch,
            R.id.assistant_time_layout,
            R.id.assistant_move_switch,
            R.id.assistant_sensitive_layout,
            R.id.assistant_people_switch,
            R.id.assistant_msg_switch,
            R.id.voice_alarm_layout,
            R.id.voice_open_switch,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.assistant_open_switch:
                // The open switch first resets the window to the current whole day, so both
                // branches send that window and replace any custom time.
                startTime = DateUtils.getDayStartMillis(System.currentTimeMillis());
                endTime = DateUtils.getDayEndMillis(startTime);
                // Turning off sends 0 and hides the settings that sit under the switch.
                if (assistantOpen) {
                    assistantOpen = false;
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().setSensitivity(0, startTime, endTime);
                        }
                    }));
                    this.assistantLayout.setVisibility(View.GONE);
                    this.assistantOpenSwitch.setImageResource(R.drawable.btn_common_unchecked);
                } else {
                    assistantOpen = true;
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Turning it back on always sends 25, whatever sensitivity was chosen
                            // before, and the sensitivity label and stored value follow it.
                            QNCamPlayer.getInstance().setSensitivity(25, startTime, endTime);
                        }
                    }));
                    this.assistantLayout.setVisibility(View.VISIBLE);
                    this.assistantOpenSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    sensitivity = 25;
                    this.assistantSensitive.setText("低灵敏度");
                }
                break;
            case R.id.assistant_move_switch:
                if (moveDetect) {

                    this.assistantMoveSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    moveDetect = false;
                } else {
                    this.assistantMoveSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    moveDetect = true;
                }
                break;
            case R.id.assistant_sensitive_layout:
                showSensitivityDialog();
                break;
            case R.id.assistant_people_switch:
                if (peopleDetect) {
                    this.assistantPeopleSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    peopleDetect = false;
                } else {
                    this.assistantPeopleSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    peopleDetect = true;
                }
                break;
            case R.id.assistant_time_layout:
                // The current label goes out as "assistantName"; the chosen time comes back in
                // onActivityResult under request 100.
                Intent intent = new Intent(this, AssistantTimeActivity.class);
                intent.putExtra("assistantName", assistantTime.getText().toString());
                startActivityForResult(intent, 100);
                break;
            case R.id.assistant_msg_switch:
                // sendCommand asks for the opposite of msgPush: 0 when push is on, 1 when it is
                // off.
                showProgressDialog();
                CameraManager.getInstance().sendCommand(msgPush ? 0 : 1, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        cancelProgressDialog();
                        // msgPush flips only when the server reports success. When push becomes
                        // on, setStorageOnOff(0, true) is also called.
                        if (result.isSuccess()) {
                            msgPush = !msgPush;
                            if (msgPush) {
                                QNCamPlayer.getInstance().setStorageOnOff(0, true);
                                assistantMsgSwitch.setImageResource(R.drawable.btn_common_pitchon);
                            } else {
                                assistantMsgSwitch.setImageResource(R.drawable.btn_common_unchecked);
                            }

                        } else {
                            // An unsuccessful result keeps msgPush and the icon unchanged.
                            ToastUtil.show(NurseAssistantActivity.this, "设置移动侦测推送失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, IOException throwable) {
                        // Both failure paths close the dialog opened above and leave msgPush as it
                        // was.
                        cancelProgressDialog();
                        ToastUtil.show(NurseAssistantActivity.this, "设置移动侦测推送失败");
                    }

                });
                break;
            case R.id.voice_alarm_layout:
                startActivity(new Intent(this, SoundAlarmActivity.class));
                break;
            case R.id.voice_open_switch:
                // Sends the opposite of soundDetect (0 when on, 1 when off). soundDetect and the
                // icon change only when onSetSoundDetect reports back.
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (soundDetect) {
                            QNCamPlayer.getInstance().setSoundDetectEnabled(0);
                        } else {
                            QNCamPlayer.getInstance().setSoundDetectEnabled(1);
                        }
                    }
                }));
                break;
        }
    }

    /**
     * Offers high (75) and low (25) sensitivity for the current window, and shows a toast instead
     * while the time label is empty.
     */
    private void showSensitivityDialog() {

        if (TextUtils.isEmpty(assistantTime.getText())) {
            ToastUtil.show(getBaseContext(), "请先选择时间");
            return;
        }
        Log.e("here","start"+startTime);
        Log.e("here","end"+endTime);
        // Each item sends its value together with the current startTime and endTime.
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("高灵敏度", ActionSheetDialog.SheetItemColor.Blue2, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The label is set right away without waiting for a device reply.
                                // The static sensitivity field is updated along with it.
                                QNCamPlayer.getInstance().setSensitivity(75, startTime, endTime);
                            }
                        }));
                        sensitivity = 75;
                        NurseAssistantActivity.this.assistantSensitive.setText("高灵敏度");
                    }
                })
                .addSheetItem("低灵敏度", ActionSheetDialog.SheetItemColor.Blue2, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QNCamPlayer.getInstance().setSensitivity(25, startTime, endTime);
                            }
                        }));
                        sensitivity = 25;
                        NurseAssistantActivity.this.assistantSensitive.setText("低灵敏度");
                    }
                })
                .show();
    }

    /**
     * 设置灵敏度时间
     */
    private void applyAssistantTime(Intent data) {
        // The three preset labels map to fixed windows; any other label builds the window from the
        // hour and minute extras.
        if (assistantTime.getText().equals("24小时侦测")) {
            startTime = DateUtils.getDayStartMillis(System.currentTimeMillis());
            endTime = DateUtils.getDayEndMillis(startTime);

        } else if (assistantTime.getText().equals("8:00-20:00")) {
            // For example, "8:00-20:00" gives today 08:00:00 to today 20:00:00, and "20:00-次日8:00"
            // runs from today 20:00:00 to tomorrow 08:00:00.
            startTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+" 08:00:00");
            endTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+" 20:00:00");
        } else if (assistantTime.getText().equals("20:00-次日8:00")){
            startTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+" 20:00:00");
            endTime = DateUtils.parseDateTime(DateUtils.getTomorrowDate()+" 08:00:00");
        }
        else{
            // A missing extra defaults to 0. With all four missing, 0 > 0 fails, so start and end
            // both become today 00:00:00.
            int startHour = data.getIntExtra("startHour", 0);
            int endHour = data.getIntExtra("endHour", 0);
            int startMinute = data.getIntExtra("startMinute", 0);
            int endMinute = data.getIntExtra("endMinute", 0);
                // Same overnight rule as onCurrentSensitivityResult: hours, then minutes when equal.
                // For example, 21:00 to 7:30 builds the end from DateUtils.getTomorrowDate() with "07:30:00".
                if (startHour > endHour || (startHour == endHour && startMinute > endMinute)) {
                    startTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+ " "
                            + String.format("%02d" , startHour) + ":"
                            + String.format("%02d" , startMinute) + ":00");
                    endTime = DateUtils.parseDateTime(DateUtils.getTomorrowDate()+ " "
                            + String.format("%02d" , endHour) + ":"
                            + String.format("%02d" , endMinute) + ":00");
                }else{
                    startTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+ " "
                            + String.format("%02d" , startHour) + ":"
                            + String.format("%02d" , startMinute) + ":00");
                    endTime = DateUtils.parseDateTime(DateUtils.getCurrentDate()+ " "
                            + String.format("%02d" , endHour) + ":"
                            + String.format("%02d" , endMinute) + ":00");
                }

        }
        Log.e("here 1", sensitivity + "");
        // Sends the stored sensitivity with the new window, so the level chosen earlier is kept.
        // Because the field is static, that level can also be one left by an earlier instance.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().setSensitivity(sensitivity, startTime, endTime);
            }
        }));

    }
}
