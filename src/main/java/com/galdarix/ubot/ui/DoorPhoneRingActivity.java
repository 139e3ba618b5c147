/*
 * Runs the incoming door phone call screen on the shared Linphone core. While it rings, the icon
 * is animated. The user can answer with video, toggle the speaker and microphone, send an
 * open-door message, or hang up. A core listener registered in onCreate swaps the ring layout for
 * the answer layout when the call connects, and closes the screen when the call ends, errors or is
 * released; onDestroy removes it. The back, hang-up and call-end paths restore normal audio mode
 * with the speaker on. A delayed message closes the screen after a minute unless answering,
 * hanging up or the end of the call removes it first.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.services.LinphoneService;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.SipTextureView;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

public class DoorPhoneRingActivity extends TitleBarActivity {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.ring_layout)
    RelativeLayout ringLayout;
    @BindView(R.id.speaker_tv)
    TextView speakerTv;
    @BindView(R.id.open_door_tv)
    TextView openDoorTv;
    @BindView(R.id.microphone_tv)
    TextView microphoneTv;
    @BindView(R.id.hangup_ring_tv)
    TextView hangupRingTv;
    @BindView(R.id.answer_tv)
    TextView answerTv;
    @BindView(R.id.answer_layout)
    RelativeLayout answerLayout;
    @BindView(R.id.hangup_answer_tv)
    TextView hangupAnswerTv;
    @BindView(R.id.video_view)
    SipTextureView videoView;
    @BindView(R.id.chronometer_view)
    Chronometer chronometerView;
    @BindView(R.id.call_loading_ll)
    LinearLayout callLoadingLl;
    @BindView(R.id.call_loading_iv)
    ImageView callLoadingIv;
    /**
     * Kept in a field so onDestroy can remove the same instance from the core.
     */
    private CoreListenerStub listener;
    private AudioManager audioManager;
    /**
     * Message 1001 is the unanswered-ring timeout; handling it only closes the screen.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Ends the call in the most specific way available: the current call if there is one,
        // otherwise a running conference, otherwise every call the core holds.
        Core core = LinphoneService.getCore();
        Call call = LinphoneService.getCore().getCurrentCall();
        if (call != null) {
            call.terminate();
        } else if (core.isInConference()) {
            core.terminateConference();
        } else {
            core.terminateAllCalls();
        }
        // Undoes the ringing and in-call audio settings before closing: normal mode, focus
        // released and the speaker back on.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.abandonAudioFocus(null);
        audioManager.setSpeakerphoneOn(true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_phone_ring);
        ButterKnife.bind(this);
        // Keeps the screen on and lets this screen show over the lock screen, so a ringing door
        // phone is visible without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setTitleBarLeftVisibility(View.VISIBLE);
        setTitleBarRightVisibility(View.INVISIBLE);
        setTitleLayoutGone();
        setTitleBarAllGone();
        setTitleBarCenter("别墅门口机");
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Takes transient exclusive focus on the ring stream for the ringing phase; answering
        // requests focus again on the voice-call stream.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        listener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                // On Connected, the ring layout gives way to the answer layout, incoming video
                // goes to videoView, and the call timer starts.
                if (state == Call.State.Connected) {
                    ringLayout.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.VISIBLE);
                    setTitleBarAllVisible();
                    LinphoneService.getCore().setNativeVideoWindowId(videoView);
                    // getDuration is in seconds, so it is scaled to milliseconds. For example, a
                    // call already 5 s old puts the base 5000 ms in the past, and the timer starts
                    // at 00:05.
                    chronometerView.setBase(SystemClock.elapsedRealtime() - call.getDuration()*1000);
                    chronometerView.start();
                } else if (state == Call.State.End || state == Call.State.Error ||
                        state == Call.State.Released) {
                    chronometerView.stop();
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.abandonAudioFocus(null);
                    audioManager.setSpeakerphoneOn(true);
                    // The answer layout only becomes visible on Connected, so the call-ended toast
                    // shows for answered calls and not for rings that end unanswered.
                    if (answerLayout.getVisibility() == View.VISIBLE) {
                        showToast("通话已结束");
                    }
                    finish();
                    // Cancels the pending one-minute timeout so it doesn't fire after the call has
                    // already ended.
                    timeoutHandler.removeMessages(1001);
                }
            }
        };
        LinphoneService.getCore().addListener(listener);
        startIconAnimation();
        startLoadingAnimation();
        String recordAudio = Manifest.permission.RECORD_AUDIO;
        // The permission is checked on every version, but the request is only made from Android
        // 6.0 (M) on, where runtime permissions apply.
        boolean recordAudioGranted = getPackageManager().checkPermission(recordAudio, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (recordAudioGranted == false) {
                requestRecordPermission();
            }
        }
        // Close the screen if the call is not answered within a minute
        timeoutHandler.sendEmptyMessageDelayed(1001, 60000);
    }

    private void startLoadingAnimation() {
        // Spins the loading icon about its centre at a constant speed, one full turn every 1500
        // ms, repeating without end.
        RotateAnimation r = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(1500);
        r.setFillAfter(true);
        r.setRepeatMode(Animation.RESTART);
        r.setInterpolator(new LinearInterpolator());
        r.setRepeatCount(Animation.INFINITE);
        callLoadingIv.setAnimation(r);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without removing the listener, later call-state callbacks would still reach this
        // destroyed screen and touch its views.
        LinphoneService.getCore().removeListener(listener);
        timeoutHandler.removeMessages(1001);
        if (chronometerView != null) {
            chronometerView.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.hangup_ring_tv, R.id.speaker_tv, R.id.open_door_tv, R.id.microphone_tv,
            R.id.answer_tv, R.id.hangup_answer_tv})
    public void onViewClicked(View view) {
        Core core = LinphoneService.getCore();
        switch (view.getId()) {
            case R.id.hangup_ring_tv:
            case R.id.hangup_answer_tv:
                // Terminate a call
                Call call = LinphoneService.getCore().getCurrentCall();
                if (call != null) {
                    call.terminate();
                } else if (core.isInConference()) {
                    core.terminateConference();
                } else {
                    core.terminateAllCalls();
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.abandonAudioFocus(null);
                audioManager.setSpeakerphoneOn(true);
                finish();
                timeoutHandler.removeMessages(1001);
                break;
            case R.id.speaker_tv:
                // Toggle speaker
                audioManager.setSpeakerphoneOn(!audioManager.isSpeakerphoneOn());
                speakerTv.setActivated(audioManager.isSpeakerphoneOn());
                break;
            case R.id.open_door_tv:
                // Ask for confirmation, then send the open-door message
                AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(this);
                dialog.build().setTitle("提示").setMsgText("您家庭院大门将开启，确认开门吗？").setPosButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the text OPENDOOR in the chat room between the call's remote and
                        // local addresses, so a current call must exist when the user confirms.
                        Call call = LinphoneService.getCore().getCurrentCall();
                        ChatRoom cr = core.getChatRoom(call.getRemoteAddress(), call.getToAddress());
                        ChatMessage msg = cr.createMessage("OPENDOOR");
                        msg.send();
                        dialog.dismiss();
                    }
                }).setNegButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
                break;
            case R.id.microphone_tv:
                // Toggle microphone
                core.enableMic(!core.micEnabled());
                microphoneTv.setActivated(core.micEnabled());
                break;
            case R.id.answer_tv:
                // Answer the call with video
                timeoutHandler.removeMessages(1001);
                // Answering starts with the microphone muted and, a few lines down, the speaker
                // off in communication mode; the button states are synced at the end so both show
                // as off.
                core.enableMic(false);
                call = LinphoneService.getCore().getCurrentCall();
                // Call parameters are derived from the current call, and video is forced on before
                // the call is accepted.
                CallParams params = core.createCallParams(call);
                params.enableVideo(true);
                call.acceptWithParams(params);
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                speakerTv.setActivated(audioManager.isSpeakerphoneOn());
                microphoneTv.setActivated(core.micEnabled());
                break;
            default:
                break;
        }
    }

    public Animation startIconAnimation() {
        // Shakes the icon vertically between -25 and +25 px. CycleInterpolator(160) over 64000 ms
        // gives 160 cycles, one every 400 ms, and the whole run repeats.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 25);
        translateAnimation.setDuration(64000);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setInterpolator(new CycleInterpolator(160));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        iconIv.setAnimation(translateAnimation);
        return translateAnimation;
    }

    /**
     * Asks the user for permission to record audio.
     */
    private void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
    }
}
