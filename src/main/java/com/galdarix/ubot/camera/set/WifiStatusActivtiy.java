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

/**
 * Shows the camera's Wi-Fi SSID, IP address and a four-level signal rating. Of the command
 * callbacks it handles only onGetWifiStatus; the rest are empty because the interface requires
 * them.
 */
public class WifiStatusActivtiy extends TitleBarActivity implements QNCamCommandResultListener {


    @BindView(R.id.wifi_status_tv)
    TextView wifiStatusTv;

    @BindView(R.id.wifi_status_iv)
    ImageView wifiStatusIv;

    @BindView(R.id.wifi_status_ssid_tv)
    TextView wifiStatusSsidTv;

    @BindView(R.id.wifi_status_ip_addr_tv)
    TextView wifiStatusIpAddrTv;

    CameraManager cameraManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_status);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("网络信息");
        cameraManager = CameraManager.getInstance();
        // The listener is registered before the request is sent, so the reply cannot arrive with
        // nobody listening.
        cameraManager.addCommandResultListener((QNCamCommandResultListener) this);
        // The dialog stays up until onGetWifiStatus cancels it; if no reply comes, nothing here
        // dismisses it.
        showProgressDialog(true);
        // The Wi-Fi query runs on the single-thread pool, which keeps it off the UI thread.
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
        // Unregistering stops later camera replies from reaching this destroyed activity.
        cameraManager.removeCommandResultListener(this);
    }

    @Override
    public void onAudioTransportStart(boolean b) {

    }

    @Override
    public void onAudioTransportStop(boolean b) {

    }

    @Override
    public void onCurrentStatusLedMode(int i) {

    }

    @Override
    public void onCurrentIRCUTMode(int i) {

    }

    @Override
    public void onRebootDevice(int i) {

    }

    @Override
    public void onDeviceInfo(String s, String s1, String s2, int i, int i1) {

    }

    @Override
    public void onSetAlarmOnOff(int i, int i1) {

    }

    @Override
    public void onGetAlarmOnOff(int i, int i1) {

    }

    @Override
    public void onStorageSettingResult(int i, int i1, int i2) {

    }

    @Override
    public void onStorageInfo(int i, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void onCommandSettingResult(int i, int i1) {

    }

    @Override
    public void onSetStorageQuality(int i, int i1) {

    }

    @Override
    public void onGetStorageQuality(int i, int i1) {

    }

    @Override
    public void onCurrentPrivateMode(int i) {

    }

    @Override
    public void onMotorResetResult(byte b) {

    }

    @Override
    public void onMotorPrivateSetResult(byte b) {

    }

    @Override
    public void onGetSoundDetect(int i, int i1) {

    }

    @Override
    public void onSetSoundDetect(int i, int i1) {

    }

    @Override
    public void onCurrentSensitivityResult(int i, QNSTimeHour qnsTimeHour, QNSTimeHour qnsTimeHour1) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> list, int i, byte b, byte b1, boolean b2) {

    }

    @Override
    public void onCurrentVideoModeResult(int i) {

    }

    @Override
    public void onPlayRecordCmdResult(int i, int i1) {

    }

    @Override
    public void onCurrentPromptToneMode(int i) {

    }

    @Override
    public void onSetAlarmVolume(int i, int i1) {

    }

    @Override
    public void onGetAlarmVolume(int i, int i1) {

    }

    @Override
    public void onCurrentVideoQualityResult(int i) {

    }

    @Override
    public void onSetWhiteLight(int i, int i1) {

    }

    @Override
    public void onGetWhiteLight(int i, int i1) {

    }

    @Override
    public void onSetNightVisionMode(int i, int i1) {

    }

    @Override
    public void onGetNightVisionMode(int i, int i1) {

    }

    @Override
    public void onSDCardFormat(int i) {

    }

    @Override
    public void onGetWifiStatus(String ssid, int signalStrength, int i2, String ipAddress) {
        // The reply can come after the user has left, and a finishing activity gets no UI update.
        if (!isFinishing()) {
            // The callback may arrive on a non-UI thread, so view updates are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    wifiStatusSsidTv.setText(ssid);
                    wifiStatusIpAddrTv.setText(ipAddress);
                    // The bands are 0–25, 26–45, 46–55 and 56–100, so a value of 50 gives the
                    // third level. Icon numbers run the other way, with wifi_4 the weakest. A
                    // value below 0 or above 100 matches no band, so the old text and icon stay
                    // while the dialog is still cancelled.
                    if (signalStrength >= 0 && signalStrength <= 25) {
                       wifiStatusTv.setText("极弱");
                       wifiStatusIv.setImageResource((R.drawable.wifi_4));
                    } else if (signalStrength > 25 && signalStrength <= 45) {
                        wifiStatusTv.setText("弱");
                        wifiStatusIv.setImageResource((R.drawable.wifi_3));
                    } else if (signalStrength > 45 && signalStrength <= 55) {
                        wifiStatusTv.setText("中");
                        wifiStatusIv.setImageResource((R.drawable.wifi_2));
                    } else if (signalStrength > 55 && signalStrength <= 100) {
                        wifiStatusTv.setText("强");
                        wifiStatusIv.setImageResource((R.drawable.wifi_1));
                    }
                }
            });
        }
    }
}
