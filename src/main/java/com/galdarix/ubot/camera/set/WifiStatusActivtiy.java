/*
 * Shows the camera's Wi-Fi connection details. On creation it registers as a command result
 * listener, shows a progress dialog and asks the camera player for its Wi-Fi status on a
 * background pool. The answer comes back through onGetWifiStatus, which dismisses the dialog and
 * fills in the network name, the IP address and a signal-strength label and icon. Every other
 * listener callback is ignored here, and the listener is removed in onDestroy.
 */
package com.galdarix.ubot.camera.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.util.List;

public class WifiStatusActivtiy extends TitleBarActivity implements QNCamCommandResultListener {


    /**
     * These four views are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    @BindView(R.id.wifi_status_tv)
    TextView wifiStatusTv;

    @BindView(R.id.wifi_status_iv)
    ImageView wifiStatusIv;

    @BindView(R.id.wifi_status_ssid_tv)
    TextView wifiStatusSsidTv;

    @BindView(R.id.wifi_status_ip_addr_tv)
    TextView wifiStatusIpAddrTv;

    /**
     * Kept so that onDestroy removes the listener from the same instance it was added to.
     */
    CameraManager cameraManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_status);
        // Binding must follow setContentView, since the lookups search the layout just set.
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("网络信息");
        cameraManager = CameraManager.getInstance();
        // Registered before the request is issued, so a reply cannot arrive while no listener is
        // attached.
        cameraManager.addCommandResultListener((QNCamCommandResultListener) this);
        // The dialog stays up until onGetWifiStatus cancels it.
        showProgressDialog(true);
        // The status request is handed to the pool rather than run on the main thread. Its result
        // comes back through the listener, not as a return value.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                QNCamPlayer.getInstance().getWifiStatus();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the camera manager would keep calling into a destroyed activity.
        cameraManager.removeCommandResultListener(this);
    }

    /**
     * The listener interface requires every callback, but this screen only reacts to
     * onGetWifiStatus, so these bodies do nothing.
     */
    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {

    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {

    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onCurrentPrivateMode(int status) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onGetSoundDetect(int channel, int state) {

    }

    @Override
    public void onSetSoundDetect(int channel, int state) {

    }

    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onCurrentVideoModeResult(int videoMode) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onCurrentVideoQualityResult(int videoQuality) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {
        // A reply that arrives while the activity is finishing is dropped, so no views are touched
        // on a closing screen.
        if (!isFinishing()) {
            // View changes are posted with runOnUiThread because Android views may only be
            // modified on the UI thread. It runs the block at once if the caller is already on
            // that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    wifiStatusSsidTv.setText(wifiName);
                    wifiStatusIpAddrTv.setText(ipaddr);
                    // rssi is split into four bands, weakest first: 0–25, 26–45, 46–55 and 56–100,
                    // with icons numbered in reverse from wifi_4 to wifi_1. For example, 50 fails
                    // the first two tests and lands in the third, showing wifi_2. A value below 0
                    // or above 100 matches no branch and leaves the label and icon as they were.
                    if (rssi >= 0 && rssi <= 25) {
                       wifiStatusTv.setText("极弱");
                       wifiStatusIv.setImageResource((R.drawable.wifi_4));
                    } else if (rssi > 25 && rssi <= 45) {
                        wifiStatusTv.setText("弱");
                        wifiStatusIv.setImageResource((R.drawable.wifi_3));
                    } else if (rssi > 45 && rssi <= 55) {
                        wifiStatusTv.setText("中");
                        wifiStatusIv.setImageResource((R.drawable.wifi_2));
                    } else if (rssi > 55 && rssi <= 100) {
                        wifiStatusTv.setText("强");
                        wifiStatusIv.setImageResource((R.drawable.wifi_1));
                    }
                }
            });
        }
    }
}
