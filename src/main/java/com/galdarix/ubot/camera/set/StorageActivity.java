/*
 * Shows and edits a camera's storage settings: local SD-card recording (on/off, all-day or event
 * mode, video quality, formatting) and the cloud storage plan. On create it registers itself as a
 * command-result listener on CameraManager, queues an SD-card query on a single-thread pool, and
 * starts a chain of ConnectService requests for the cloud status. The device answers through
 * listener callbacks such as onStorageInfo and onGetStorageQuality, which post view updates to the
 * UI thread, while the network callbacks fill the cloud plan rows. A progress dialog stays up
 * until both the device query and the cloud query have reported. Local state fields
 * (recordEnabled, sdCardInserted, yunOpened, cloudRemainingMillis) decide which clicks the
 * handlers act on.
 */
package com.galdarix.ubot.camera.set;

import android.content.Intent;
import android.os.Bundle;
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
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraWebActivity;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.camera.result.CameraResult;
import com.galdarix.ubot.camera.result.StorageOrder;
import com.galdarix.ubot.camera.result.StorageSupport;
import com.galdarix.ubot.camera.result.StoregeData;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ActionSheetDialog;
import com.galdarix.ubot.widget.AlertDialog;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements QNCamCommandResultListener so CameraManager can hand it device replies; only the
 * storage-related callbacks have bodies, the rest are no-ops.
 */
public class StorageActivity extends TitleBarActivity implements QNCamCommandResultListener {

    @BindView(R.id.general_setting_layout)
    LinearLayout mGeneralSettingLayout;
    @BindView(R.id.sdcard_formatter_layout)
    RelativeLayout mSDCardFormatterLayout;
    @BindView(R.id.video_quality)
    TextView mVideoQuality;
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife, so it is null
     * until onCreate has run.
     */
    TextView storageSizeText;
    ImageView storageSwitch;
    ImageView yunSwitch;
    TextView recordModeText;
    CameraManager cameraManager;
    /**
     * Milliseconds from now until the first cloud plan's end time, computed in loadCloudStatus; it
     * stays 0 until that reply arrives or when no plan has an end time, and only a positive value
     * lets the cloud switch send a request.
     */
    long cloudRemainingMillis;
    /**
     * Set by onStorageInfo and by every completion path of loadCloudStatus;
     * dismissProgressWhenLoaded closes the dialog only once both are true, whichever arrives last.
     */
    boolean storageInfoLoaded, cloudInfoLoaded;
    @BindView(R.id.storage_vip_title)
    TextView storageVipTitle;
    @BindView(R.id.storage_vip_day)
    TextView storageVipDay;
    @BindView(R.id.storage_vip_time)
    TextView storageVipTime;
    private String deviceTypeId;
    /**
     * Mirrors the device's recording status (status == 1 in onStorageInfo) and is flipped locally
     * by the storage switch; it gates the record-mode and formatter rows.
     */
    private Boolean recordEnabled = false;
    /**
     * Cloud storage open state as last reported by the server, toggled locally by
     * yunSwitchCallback after a successful change request.
     */
    private Boolean yunOpened = false;
    /**
     * True when the last storage report gave a non-zero total size; the storage switch and
     * formatter do nothing while it is false.
     */
    private boolean sdCardInserted;
    private String deviceId;

    private String deviceMac;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 is the one passed to startActivityForResult for the formatter screen;
        // the result code is not checked, so any return triggers a fresh storage query.
        if (requestCode == 110) {
            // Refresh storage info after returning from the SD card formatter
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    // The reply comes back through onStorageInfo, which redraws the size text and
                    // the switches.
                    QNCamPlayer.getInstance().queryStorageInfo(0);
                }
            }));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_storage);
        // Binding must come before the visibility changes below, since mSDCardFormatterLayout is a
        // ButterKnife field.
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("存储设置");
        deviceMac = getIntent().getStringExtra("mac");
        deviceTypeId = getIntent().getStringExtra("deviceTypeid");
        // Hides the formatter row for three device type ids; the config check that follows runs
        // afterwards, so a config value of 1 shows the row again even for these types.
        if (deviceTypeId.equals("1207") || deviceTypeId.equals("1007") || deviceTypeId.equals("1307")) {
            mSDCardFormatterLayout.setVisibility(View.GONE);
        }
        if (CameraManager.getInstance().getConfig().getIsHaveFormatter() == 1) {
            mSDCardFormatterLayout.setVisibility(View.VISIBLE);
        }
        // The dialog is closed by dismissProgressWhenLoaded once both the storage and cloud
        // queries have reported.
        showProgressDialog(true);
        storageSizeText = (TextView) findViewById(R.id.storage_size);
        storageSwitch = (ImageView) findViewById(R.id.storage_switch);
        yunSwitch = (ImageView) findViewById(R.id.assistant_yun_switch);
        recordModeText = (TextView) findViewById(R.id.luxiang_status);
        storageSwitch.setImageResource(R.drawable.btn_common_pitchon);
        cameraManager = CameraManager.getInstance();
        // Registered before the storage query is queued so its reply is not missed; removed again
        // in onDestroy.
        cameraManager.addCommandResultListener(this);
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
            @Override
            public void run() {
                // Channel 0 is the only channel this screen queries or sets.
                QNCamPlayer.getInstance().queryStorageInfo(0);
            }
        }));
        // deviceId must be read before loadCloudStatus, which passes it to every cloud request.
        deviceId = cameraManager.getDeviceId();
        loadCloudStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addCommandResultListener call in onCreate so the manager stops calling
        // back into a destroyed activity.
        CameraManager.getInstance().removeCommandResultListener(this);
    }

    /**
     * The empty callbacks below only satisfy the listener interface; this screen reacts to storage
     * quality, storage setting and storage info replies.
     */
    @Override
    public void onAudioTransportStart(boolean result) {

    }

    @Override
    public void onAudioTransportStop(boolean result) {

    }

    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }


    @Override
    public void onCommandSettingResult(final int status, final int commandType) {

    }

    @Override
    public void onCurrentPrivateMode(final int status) {

    }

    @Override
    public void onCurrentVideoModeResult(final int videoMode) {

    }

    @Override
    public void onCurrentVideoQualityResult(final int videoQuality) {

    }

    @Override
    public void onCurrentSensitivityResult(final int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {

    }

    @Override
    public void onPlayRecordCmdResult(final int command, final int result) {

    }

    @Override
    public void onMotorPrivateSetResult(byte result) {

    }

    @Override
    public void onMotorResetResult(byte result) {

    }

    @Override
    public void onCurrentStatusLedMode(int statusLedMode) {

    }

    @Override
    public void onCurrentPromptToneMode(int promptToneMode) {

    }

    @Override
    public void onCurrentIRCUTMode(int ircutMode) {

    }

    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {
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
    public void onSetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onSetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetWhiteLight(int channel, int status) {

    }

    @Override
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onGetStorageQuality(final int channel, final int quality) {
        // Replies that arrive while the activity is finishing are dropped before touching any
        // view.
        if (isFinishing()) {
            return;
        }
        // Only channel 0 updates the label, and only quality 0 (standard) and 1 (high) change the
        // text; any other value leaves the previous label.
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (quality == 0) {
                        mVideoQuality.setText("标清");
                    } else if (quality == 1) {
                        mVideoQuality.setText("高清");
                    }
                }
            });
        }
    }

    @Override
    public void onSetStorageQuality(final int channel, final int quality) {
        // Confirms a change sent from showVideoQualityDialog; that dialog does not touch the label
        // itself, so this callback is what shows the new quality.
        if (isFinishing()) {
            return;
        }
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (quality == 0) {
                        mVideoQuality.setText("标清");
                    } else if (quality == 1) {
                        mVideoQuality.setText("高清");
                    }
                }
            });
        }
    }

    @Override
    public void onStorageSettingResult(final int command, final int channel, final int result) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For command 3, the same queryStorageInfo(0) call made in onCreate is repeated on this thread.
                // Command 4 is only logged, and other commands are ignored.
                if (command == 3) {
                    Log.e("here", "on off" + result + " store" + channel);
                    // A command-3 reply follows an on/off change, so re-querying makes
                    // onStorageInfo redraw the switch from the device's real status.
                    QNCamPlayer.getInstance().queryStorageInfo(0);
                } else if (command == 4) {
                    Log.e("here", "type" + result + " store" + channel);
                }
            }
        });
    }

    /**
     * Assumes the request was sent with !yunOpened, as the cloud switch click does; on the success
     * return code it simply flips yunOpened and the switch image, while any other code leaves both
     * as they were.
     */
    private BaseCallBack yunSwitchCallback = new BaseCallBack<CameraResult<StoregeData>>() {
        @Override
        public void onSuccess(CameraResult<StoregeData> result) {
            Log.e("here", result.getRetCode());
            Log.e("here", "" + String.valueOf(yunOpened));

            if (isFinishing()) {
                return;
            }
            if (result.getRetCode().equals("00000")) {
                if (yunOpened) {
                    yunSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    yunOpened = false;
                } else {
                    yunSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    yunOpened = true;
                }
            }
        }

        @Override
        public void onFailure(int code, IOException e) {
            // A transport failure leaves the switch and yunOpened unchanged and only shows a
            // toast.
            ToastUtil.show(getBaseContext(), "获取网络失败，请稍后再试");
        }
    };

    @Override
    public void onStorageInfo(int result, final int total, final int free, final int status, final int type) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the device side as loaded before calling dismissProgressWhenLoaded, so the
                // dialog closes here if the cloud query has already finished.
                storageInfoLoaded = true;
                dismissProgressWhenLoaded();
                // status 1 means recording is on; any other value is treated as off.
                if (status == 1) {
                    recordEnabled = true;
                    storageSwitch.setImageResource(R.drawable.btn_common_pitchon);
                } else {
                    recordEnabled = false;
                    storageSwitch.setImageResource(R.drawable.btn_common_unchecked);
                }
                // type 1 is all-day recording and anything else is event recording, matching the
                // values sent by showRecordModeDialog.
                if (type == 1) {
                    recordModeText.setText("全天录像");
                } else {
                    recordModeText.setText("事件录像");
                }
                // A zero total is read as no card; for example total 30528 and free 1024 give
                // "1.00GB/29.81GB".
                if (total != 0) {
                    sdCardInserted = true;
                    storageSizeText.setText(formatStorageSize(free) + "/" + formatStorageSize(total));
                } else {
                    sdCardInserted = false;
                    storageSizeText.setText("无SD卡");
                }
                Log.e("here", result + " " + total + " " + free + " " + status + " " + type);
            }
        });
    }

    @OnClick({R.id.storage_switch, R.id.assistant_yun_switch,
            R.id.storage_mode, R.id.video_quality_layout,
            R.id.sdcard_formatter_layout, R.id.storage_vip_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.storage_switch:
                // Without a card the tap is ignored; with one, the command is sent and the switch
                // and recordEnabled are flipped at once, without waiting for the device to
                // confirm.
                if (sdCardInserted) {
                    if (recordEnabled) {
                        QNCamPlayer.getInstance().setStorageOnOff(0, false);
                        storageSwitch.setImageResource(R.drawable.btn_common_unchecked);
                        recordEnabled = false;
                    } else {

                        QNCamPlayer.getInstance().setStorageOnOff(0, true);
                        storageSwitch.setImageResource(R.drawable.btn_common_pitchon);
                        recordEnabled = true;
                    }
                }
                break;
            case R.id.assistant_yun_switch:
                // cloudRemainingMillis is 0 until loadCloudStatus finds a plan with an end time,
                // so before that reply, or with an expired plan, only the toast is shown.
                if (cloudRemainingMillis > 0) {
                    ConnectService.getInstance().setDeviceOpen(deviceId, !yunOpened, yunSwitchCallback);
                } else {
                    ToastUtil.show(getBaseContext(), "未开通云储存");
                }
                break;
            case R.id.sdcard_formatter_layout:
                // Formatting is offered only when recording is on and a card is present; the 110
                // request code makes onActivityResult re-query storage on return.
                if (recordEnabled && sdCardInserted) {
                    startActivityForResult(new Intent(getBaseContext(), SDCardFromatterActivity.class).putExtra("deviceTypeid", deviceTypeId), 110);
                }
                break;
            case R.id.storage_mode:
                if (recordEnabled) {
                    showRecordModeDialog();
                }
                break;
            case R.id.video_quality_layout:
                showVideoQualityDialog();
                break;
            case R.id.storage_vip_layout:
                // The purchase page opens only if the firmware check succeeds; each known failure
                // code gets its own dialog or toast, and any other code does nothing.
                cameraManager.checkFirmwareUpdate(new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The page address is built from the ubot.baseUrl system property plus a
                        // fixed path, and the mac and "setting" origin are passed along.
                        startActivity(new Intent(getBaseContext(), CameraWebActivity.class).putExtra("url", System.getProperty("ubot.baseUrl") + "/yuncloud/buy.html").putExtra("title", "云存储服务").putExtra("mac", deviceMac).putExtra("from", "setting"));
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        // Code -2 asks the user to fetch the firmware version; the positive button
                        // queues a getDeviceInfo request on the single-thread pool, whose reply
                        // goes to the empty onDeviceInfo here.
                        if (code == -2) {

                            new AlertDialog(StorageActivity.this).builder()
                                    .setMsg("未获取到固件版本号，请点击获取版本号")
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .setPositiveButton("获取版本号", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    QNCamPlayer.getInstance().getDeviceInfo();
                                                }
                                            }));
                                        }
                                    })
                                    .show();
                        } else if (code == -4) {
                            // Code -4 offers an upgrade and starts CameraUpdate1Activity with the
                            // device type id and mac.
                            new AlertDialog(StorageActivity.this).builder()
                                    .setMsg("检测到设备有最新固件版本，升级后可使用云存储付费套餐，是否升级？")
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .setPositiveButton("升级", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(StorageActivity.this, CameraUpdate1Activity.class);
                                                    intent.putExtra("deviceTypeid", deviceTypeId);
                                                    intent.putExtra("mac", deviceMac);
                                                    startActivity(intent);

                                                }
                                            }));

                                        }
                                    })
                                    .show();
                        } else if (code == -1) {
                            // Code -1 asks the user to connect the camera, and -3 shows a
                            // coming-soon message.
                            ToastUtil.show(StorageActivity.this, "请连接摄像机后再试!");
                        } else if (code == -3) {
                            ToastUtil.show(StorageActivity.this, "敬请期待");
                        }
                    }
                });

        }
    }

    /**
     * Each choice queues setStorageType on channel 0 (1 for all-day, 0 for event) and updates the
     * mode label right away; the device's command-4 reply is only logged, so the label is not
     * corrected if the change fails.
     */
    private void showRecordModeDialog() {

        new ActionSheetDialog(this)
                .builder().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("全天录像", ActionSheetDialog.SheetItemColor.Blue2,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        QNCamPlayer.getInstance().setStorageType(0, 1);
                                    }
                                }));
                                recordModeText.setText("全天录像");
                            }
                        })
                .addSheetItem("事件录像", ActionSheetDialog.SheetItemColor.Blue2,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        QNCamPlayer.getInstance().setStorageType(0, 0);
                                    }
                                }));
                                recordModeText.setText("事件录像");
                            }
                        })
                .show();
    }

    /**
     * Each choice queues setStorageQuality with 0 for standard or 1 for high; the label changes
     * only when onSetStorageQuality reports back.
     */
    private void showVideoQualityDialog() {
        new ActionSheetDialog(this)
                .builder().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("标清", ActionSheetDialog.SheetItemColor.Blue2,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        QNCamPlayer.getInstance().setStorageQuality(0);
                                    }
                                }));
                            }
                        })
                .addSheetItem("高清", ActionSheetDialog.SheetItemColor.Blue2,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        QNCamPlayer.getInstance().setStorageQuality(1);
                                    }
                                }));
                            }
                        })
                .show();
    }

    /**
     * Fetches the cloud status in up to two network steps: the device status first, then, when it
     * lists no active plan, either the last order (if the device has open history) or the product
     * list to find a free offer. Every final path sets cloudInfoLoaded and calls
     * dismissProgressWhenLoaded.
     */
    private void loadCloudStatus() {
        ConnectService.getInstance().getDeviceStatusById(deviceId, new BaseCallBack<CameraResult<StoregeData>>() {
            @Override
            public void onSuccess(CameraResult<StoregeData> result) {
                if (isFinishing()) {
                    return;
                }
                cloudInfoLoaded = true;
                // A non-success return code or missing data ends the cloud load here, leaving the
                // plan rows as laid out.
                if (!result.getRetCode().equals("00000") || result.getData() == null) {
                    dismissProgressWhenLoaded();
                } else {
                    yunOpened = result.getData().getOpenStatus();
                    Log.e("here", "yun " + String.valueOf(yunOpened));
                    if (yunOpened) {
                        yunSwitch.setImageResource(R.drawable.btn_common_pitchon);
                    } else {
                        yunSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    }
                    // With at least one plan, only the first is used, and the load is finished
                    // here before the rows are filled.
                    if (result.getData().getCloudStorageInfoList() != null && result.getData().getCloudStorageInfoList().size() > 0) {
                        dismissProgressWhenLoaded();
                        // An end time of 0 leaves the plan rows unfilled and cloudRemainingMillis
                        // at 0.
                        if (result.getData().getCloudStorageInfoList().get(0).getOpenEndTime() != 0) {
                            try {
                                StoregeData.CloudStorage cloudStorage = result.getData().getCloudStorageInfoList().get(0);
                                storageVipTitle.setText(cloudStorage.getCloudProductName());
                                cloudRemainingMillis = cloudStorage.getOpenEndTime() - System.currentTimeMillis();
                                // Integer division rounds down, so the +1 counts a partial day as
                                // a whole one; for example 129,600,000 ms (1.5 days) gives 1 + 1 =
                                // 2 days.
                                int dayLeft = (int) (cloudRemainingMillis / (1000 * 60 * 60 * 24)) + 1;
                                if (cloudRemainingMillis > 0) {
                                    storageVipDay.setText("剩余" + dayLeft + "天到期");

                                } else {
                                    // At or past the end time the plan shows as expired and the
                                    // switch image is turned off; cloudRemainingMillis stays at 0
                                    // or below, so the switch click only shows the toast.
                                    storageVipDay.setText("已过期");
                                    yunSwitch.setImageResource(R.drawable.btn_common_unchecked);
                                }
                                storageVipTime.setText("去续费");
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // No current plan: the switch is shown off, and the next request depends
                        // on whether the device has ever had cloud storage.
                        boolean haveHistory = result.getData().getOpenHistoryRecord();
                        yunSwitch.setImageResource(R.drawable.btn_common_unchecked);
                        if (haveHistory) {

                            ConnectService.getInstance().getDeviceOnline(deviceId, new BaseCallBack<CameraResult<StorageOrder>>() {
                                @Override
                                public void onSuccess(CameraResult<StorageOrder> result) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // cloudInfoLoaded is set again here because the outer branch
                                    // that led here did not call dismissProgressWhenLoaded.
                                    cloudInfoLoaded = true;
                                    dismissProgressWhenLoaded();
                                    if (result.getRetCode().equals("00000") && result.getData() != null
                                            && result.getData().getCloudStorageOrderList() != null
                                            && result.getData().getCloudStorageOrderList().size() > 0) {
                                        // Takes the first order.
                                        StorageOrder.CloudStorageOrder cloudStorageOrder = result.getData().getCloudStorageOrderList().get(0);
                                        storageVipTitle.setText(cloudStorageOrder.getCloudProductName());
                                        // Only the first order's product name is shown, always
                                        // with the expired and renew labels.
                                        storageVipDay.setText("已过期");
                                        storageVipTime.setText("去续费");
                                    }
                                }

                                @Override
                                public void onFailure(int code, IOException e) {
                                    cloudInfoLoaded = true;
                                    dismissProgressWhenLoaded();
                                    Log.e("here", "");
                                    ToastUtil.show(StorageActivity.this, "获取云存储状态失败");
                                }
                            });
                        } else {
                            // A device with no history is checked for available products, and the
                            // first free one is offered.
                            ConnectService.getInstance().getDeviceInfoById(deviceId, new BaseCallBack<CameraResult<StorageSupport>>() {
                                @Override
                                public void onSuccess(CameraResult<StorageSupport> result) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    cloudInfoLoaded = true;
                                    dismissProgressWhenLoaded();
                                    if (result.getRetCode().equals("00000") && result.getData() != null) {
                                        // A null or empty product list shows the not-yet-opened
                                        // labels with a "--" day field.
                                        if (result.getData().getCloudProductInfos() == null || result.getData().getCloudProductInfos().size() <= 0) {
                                            storageVipTitle.setText("暂未开通云存储套餐");
                                            storageVipTime.setText("去开通");
                                            storageVipDay.setText(" --");
                                        } else {
                                            for (int i = 0; i < result.getData().getCloudProductInfos().size(); i++) {
                                                StorageSupport.CloudProductInfosBean cloudProductInfosBean = result.getData().getCloudProductInfos().get(i);
                                                // A price of exactly 0 marks a free product; the
                                                // loop stops at the first one.
                                                if (cloudProductInfosBean.getCloudStoragePrice() == 0) {
                                                    Date date = new Date();
                                                    // One millisecond is taken off the valid time so an
                                                    // expiry exactly at midnight shows the previous day;
                                                    // for example midnight on the 1st of a month becomes
                                                    // the last day of the month before.
                                                    date.setTime(cloudProductInfosBean.getCloudProductValidTime() - 1);
                                                    String expireDate = new SimpleDateFormat("M月d日").format(date);
                                                    storageVipTitle.setText(cloudProductInfosBean.getCloudProductName());
                                                    storageVipDay.setText(expireDate + "前免费使用");
                                                    storageVipTime.setText("去领取");
                                                    // Returning here skips the not-opened labels below,
                                                    // which apply only when no product is free.
                                                    return;
                                                }
                                            }
                                            storageVipTitle.setText("暂未开通云存储套餐");
                                            storageVipTime.setText("去开通");
                                            storageVipDay.setText(" --");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, IOException e) {
                                    cloudInfoLoaded = true;
                                    dismissProgressWhenLoaded();
                                    Log.e("here", "");
                                    ToastUtil.show(StorageActivity.this, "获取云存储状态失败");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                // A network failure on the first request still marks the cloud side loaded, so the
                // dialog can close once the storage reply has arrived.
                cloudInfoLoaded = true;
                dismissProgressWhenLoaded();
                Log.e("here", "");
                ToastUtil.show(StorageActivity.this, "获取云存储状态失败");
            }
        });
    }

    /**
     * Called from both the device and network callbacks; it does nothing until both flags are
     * true, so the dialog closes exactly when the second of the two loads reports.
     */
    public void dismissProgressWhenLoaded() {
        if (storageInfoLoaded && cloudInfoLoaded) {
            cancelProgressDialog();
        }
    }

    /**
     * Treats the input as megabytes: 1024 or more is divided by 1024.0 and labelled GB, otherwise
     * it is labelled MB. The "##0.00" pattern always gives two decimals, so 1536 becomes "1.50GB",
     * 512 becomes "512.00MB" and 0 becomes "0.00MB".
     */
    public static String formatStorageSize(long size) {
        StringBuffer buf = new StringBuffer();
        DecimalFormat format = new DecimalFormat("##0.00");
        if (size >= 1024) {
            buf.append(format.format(size / 1024.0));
            buf.append("GB");
        } else {
            buf.append(format.format((double) size));
            buf.append("MB");
        }
        return buf.toString();
    }
}
