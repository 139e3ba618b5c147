/*
 * Runs the board firmware upgrade of the device named by the "mac" extra, then routes to
 * SmartLock60sUpdate3Activity on success or to SmartLock60sUpdateErrorActivity on failure.
 * startOtaUpgrade asks the uSDK device to start the upgrade and, in the same call, registers a
 * listener for pushed status changes. Once the start request succeeds, a once-a-second Timer
 * counts ticks, queries the status every 30 ticks and gives up after 300. Success can be detected
 * in three ways: a pushed status, a polled status, or a FOTA check reporting that no further
 * upgrade is needed. onDestroy stops the timer and removes the listener from the device.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.control.cloud.api.FOTAInfo;
import com.galdarix.uhome.control.cloud.api.FOTAStatusInfo;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.usdk.api.DeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.uSDKError;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartLock60sUpdate2Activity extends TitleBarActivity {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.update_state)
    TextView updateState;
    @BindView(R.id.update_state_tip)
    TextView updateStateTip;

    /**
     * targetVersion is only carried forward to the success and error screens; nothing here
     * compares it with the device's reported version.
     */
    private String deviceMac, targetVersion;
    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * Counts one-second timer ticks since startPolling; it drives both the 30-tick query interval
     * and the 300-tick timeout.
     */
    private int pollCount;
    private Context context;
    UpDevice upDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_deivce_update_2);
        ButterKnife.bind(this);
        // Keeps the screen on for the whole upgrade, which can last up to the 300-tick polling
        // limit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();
        Intent intent = getIntent();
        deviceMac = intent.getStringExtra("mac");
        targetVersion = intent.getStringExtra("updateVersion");
        setTitleBarLeftClick(view -> onBackPressed());
        updateStateTip.setText("升级过程中，门锁网关请勿断电，等待升级完成后再使用！");
        startOtaUpgrade();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling before detaching the listener; the device is looked up again by MAC
        // because no field keeps it.
        cancelPolling();
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
        if (device != null) {
            device.setDeviceListener(null);
        }
    }

    private void startOtaUpgrade() {
        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
        uSDKDevice device = deviceManager.getDevice(deviceMac);
        // upDevice may be null; it is used only to refresh attributes when a polled status reads
        // 100.
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceMac);

        if (device == null) {
            showToast("设备信息获取失败");
            return;
        }
        // Polling starts only after the device accepts the start request; a failure goes straight
        // to the error page, with a fallback text when no uSDKError is supplied.
        device.startBoardFOTA(new ICallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtil.d("smartlock", "ota升级开始回调成功，打开计时器");
                startPolling(device);
            }

            @Override
            public void onFailure(uSDKError error) {
                String description = null;
                if (error == null) {
                    description = "网络信号差";
                } else {
                    description = error.getDescription();
                }
                showErrorPage(description);
            }
        });

        // Registered right after the start call and regardless of its outcome, so pushed status
        // changes are handled even before polling begins.
        device.setDeviceListener(new DeviceListener() {
            @Override
            public void onBoardFOTAStatusChange(uSDKDevice device, FOTAStatusInfo status) {
                super.onBoardFOTAStatusChange(device, status);
                // Pushes can arrive after the screen has closed; this guard keeps a finishing
                // activity from opening another screen.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // In this branch the error info is always null, so the description is always the
                // fallback text; a status without error info is treated as a failure.
                if (status == null || status.getUpgradeErrorInfo() == null) {
                    uSDKError uSDKError = status == null ? null : status.getUpgradeErrorInfo();
                    String description = null;
                    if (uSDKError == null) {
                        description = "网络信号差";
                    } else {
                        description = uSDKError.getDescription();
                    }
                    showErrorPage(description);
                    return;
                }

                LogUtil.d("smartlock", "onBoardFOTAStatusChange 升级状态：status = " + status.toString());
                // Success requires upgrade status 0 together with error code 0; any other pushed
                // status is only logged and the wait continues.
                if (status.getUpgradeStatus() == 0 && status.getUpgradeErrorInfo().getCode() == 0) {
                    showToast("升级成功");
                    Intent intent = new Intent(context, SmartLock60sUpdate3Activity.class);
                    intent.putExtra("updateVersion", targetVersion);
                    intent.putExtra("mac", deviceMac);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst onlineStatus, int status) {

            }

            @Override
            public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> statusListList) {

            }

            @Override
            public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarmList) {

            }

            @Override
            public void onDeviceBaseInfoChange(uSDKDevice device) {

            }

            @Override
            public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {

            }
        });
    }

    /**
     * Each reference is cancelled once and then cleared, so repeated calls from the timeout, from
     * a null poll result and from onDestroy do nothing extra.
     */
    private void cancelPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * Reuses the incoming intent, so the error screen receives the original extras plus the target
     * version, MAC and error text; this activity then finishes.
     */
    private void showErrorPage(String error) {
        LogUtil.d("toError " + error);
        Intent intent = getIntent();
        intent.setClass(context, SmartLock60sUpdateErrorActivity.class);
        intent.putExtra("updateVersion", targetVersion);
        intent.putExtra("mac", deviceMac);
        intent.putExtra("error", error);
        startActivity(intent);
        finish();
    }

    private void startPolling(uSDKDevice device) {
        pollCount = 0;
        // An existing timer and task are reused; when a task already exists nothing new is
        // scheduled and only the counter is reset.
        if (pollTimer == null) {
            pollTimer = new Timer();
        }
        if (pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    pollCount++;
                    // Timeline: ticks 30, 60, ..., 270 each send a status query, nine in all; at
                    // tick 300 the timeout check runs first, so polling stops and the error page
                    // opens without a tenth query.
                    if (pollCount == 300) {    //超时时间300S
                        cancelPolling();
                        showErrorPage("更新超时");
                        return;
                    }
                    if (pollCount % 30 != 0) {   //每30s 轮询一次
                        return;
                    }
                    device.fetchBoardFOTAStatus(new ICallback<FOTAStatusInfo>() {
                        @Override
                        public void onSuccess(FOTAStatusInfo fotaStatusInfo) {
                            LogUtil.d("smartlock", "fetchBoardFOTAStatus  ");

                            // A null result is handled like a closed screen: polling stops
                            // silently and no error page is shown.
                            if (isFinishing() || isDestroyed() || fotaStatusInfo == null) {
                                LogUtil.d("smartlock", "fotaStatusInfo =null ");
                                cancelPolling();
                                return;
                            }
                            // Status 100 triggers an attribute refresh and a separate FOTA check
                            // that can open the success screen on its own; the success check below
                            // still runs afterwards.
                            if (fotaStatusInfo.getUpgradeStatus() == 100) {
                                if (upDevice != null) {
                                    upDevice.queryDeviceAttributes();
                                }
                                checkUpgradeNeeded();
                            }

                            LogUtil.d("smartlock", "onBoardFOTAStatusChange 升级状态查询：status = " + fotaStatusInfo.toString());
                            // Same success rule as the pushed status, with an added null check
                            // because this path does not reject missing error info earlier.
                            if (fotaStatusInfo.getUpgradeStatus() == 0 && fotaStatusInfo.getUpgradeErrorInfo() != null && fotaStatusInfo.getUpgradeErrorInfo().getCode() == 0) {
                                showToast("升级成功");
                                Intent intent = new Intent(context, SmartLock60sUpdate3Activity.class);
                                intent.putExtra("updateVersion", targetVersion);
                                intent.putExtra("mac", deviceMac);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(uSDKError error) {
                        }
                    });
                }
            };
            pollTimer.schedule(pollTask, 0, 1000);
        }
    }

    /**
     * Asks the device whether a board upgrade is still needed; an answer of not needed counts as
     * completion and opens the success screen, while a null result or a failure leaves polling
     * running.
     */
    private void checkUpgradeNeeded() {
        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
        uSDKDevice device = deviceManager.getDevice(deviceMac);
        if (device != null) {
            device.checkBoardFOTAInfo(new ICallback<FOTAInfo>() {
                @Override
                public void onSuccess(FOTAInfo fotaInfo) {
                    if (fotaInfo == null) {
                        return;
                    }
                    LogUtil.d("smartlock", "升级信息：" + fotaInfo.toString());
                    if (!fotaInfo.isNeedFOTA()) {
                        showToast("升级成功");
                        Intent intent = new Intent(context, SmartLock60sUpdate3Activity.class);
                        intent.putExtra("updateVersion", targetVersion);
                        intent.putExtra("mac", deviceMac);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(uSDKError error) {
                }
            });
        }
    }
}
