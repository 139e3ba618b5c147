/*
 * Screen that formats a camera's SD card, driven by the sdCardStatus state field. onCreate
 * registers the activity for camera command results, picks an icon from an intent extra, and
 * queries storage on a background pool. onStorageInfo then sets the state from the reported total,
 * and onViewClicked acts on that state, either showing a toast or sending the format request and
 * greying out the button. onSDCardFormat reports the outcome and returns the screen to the ready
 * state. The listener is removed in onDestroy, and every other callback of the interface is left
 * empty.
 */
package com.galdarix.ubot.camera.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.util.List;

/**
 * 功能描述：格式化SD卡
 */
public class SDCardFromatterActivity extends TitleBarActivity implements QNCamCommandResultListener {
    // SD card state: not yet reported, card present, no card
    private static final int SD_CARD_STATUS_UNKNOWN = 1;
    private static final int SD_CARD_STATUS_NORMAL = 2;
    private static final int SD_CARD_STATUS_NONE = 3;
    /**
     * FORMATTING has no case in onViewClicked, so clicks while a format is pending do nothing;
     * only the click sets it and only onSDCardFormat clears it.
     */
    private static final int SD_CARD_STATUS_FORMATTING = 4;

    @BindView(R.id.formatter)
    TextView mFormatter;

    @BindView(R.id.sdcard_formatter_icon)
    ImageView mCameraIcon;

    /**
     * Stays UNKNOWN until the first storage report arrives, so an early click only shows a waiting
     * toast.
     */
    private int sdCardStatus = SD_CARD_STATUS_UNKNOWN;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_sdcard_formatter);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("格式化");
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered before the storage query below is sent, so its reply can reach onStorageInfo;
        // the matching removal is in onDestroy.
        CameraManager.getInstance().addCommandResultListener(this);
        // Device ids other than the two checked below keep whatever icon the layout sets.
        String deviceTypeId = getIntent().getStringExtra("deviceTypeid");
        if (deviceTypeId.equals("1007")) {
            mCameraIcon.setImageResource(R.drawable.img_shexiangtou1);
        }
        else if (deviceTypeId.equals("1207")) {
            mCameraIcon.setImageResource(R.drawable.img_shexiangtou2);
        }
        // The storage query is handed to the single-thread pool instead of running on the UI
        // thread.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().queryStorageInfo(0);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().removeCommandResultListener(this);
    }

    @OnClick(R.id.formatter)
    public void onViewClicked(View view) {
        // For example, a report with total 0 makes a click show the no-card toast, while total 32
        // makes the same click start formatting.
        switch (sdCardStatus) {
        case SD_CARD_STATUS_UNKNOWN:
            ToastUtil.show((Context) this, "正在获取SD卡状态...");
            break;
        case SD_CARD_STATUS_NORMAL:
            // The state changes before the request is sent, so repeated clicks fall through the
            // switch and no second format is started.
            sdCardStatus = SD_CARD_STATUS_FORMATTING;
            QNCamPlayer.getInstance().formatSdCard();
            // The disabled-looking drawable and the in-progress text stay until onSDCardFormat
            // restores them.
            mFormatter.setBackground(getResources().getDrawable(R.drawable.btn_bukedian));
            mFormatter.setText("格式化中...");
            break;
        case SD_CARD_STATUS_NONE:
            ToastUtil.show((Context) this, "无SD卡!!!");
            break;
        }
    }

    @Override
    public void onStorageInfo(final int result, final int total, final int free, final int status, final int type) {
        // Reports that arrive after the screen starts finishing are dropped.
        if (isFinishing()) {
            return;
        }
        // While formatting, storage reports are ignored; otherwise a report could set NORMAL and
        // let a second format click through.
        if (sdCardStatus == SD_CARD_STATUS_FORMATTING) {
            return;
        }
        // Only total decides the state: 0 counts as no card, and any other value as a card
        // present. The other values are ignored.
        if (total == 0) {
            sdCardStatus = SD_CARD_STATUS_NONE;
        }
        else {
            sdCardStatus = SD_CARD_STATUS_NORMAL;
        }
    }

    @Override
    public void onSDCardFormat(final int status) {
        // The result is applied through runOnUiThread because it changes mFormatter's text and
        // background.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Only status 0 counts as success; any other value shows the failure toast.
                if (status == 0) {
                    ToastUtil.show(getBaseContext(), "摄像机格式化完成！");
                }
                else {
                    ToastUtil.show(getBaseContext(), "摄像机格式化失败");
                }
                // Both outcomes return the state to NORMAL without querying storage again, so
                // after a failure the user can retry at once.
                sdCardStatus = SD_CARD_STATUS_NORMAL;
                mFormatter.setText("开始格式化");
                mFormatter.setBackground(getResources().getDrawable(R.drawable.btn_kedian));
            }
        });
    }

    /**
     * This screen only reacts to storage info and format results; the remaining callbacks are
     * intentionally empty.
     */
    @Override
    public void onCommandSettingResult(final int status, final int commandType) {
    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {

    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {

    }

    @Override
    public void onCurrentPrivateMode(int status) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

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
    public void onCurrentVideoModeResult(int videoMode) {

    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

    }
}
