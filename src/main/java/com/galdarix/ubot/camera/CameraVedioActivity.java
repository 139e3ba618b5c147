package com.galdarix.ubot.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.VersionFunctionBean;
import com.galdarix.ubot.camera.p2p.QNCamCommandResultListener;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.p2p.QNOnConnectInfoListener;
import com.galdarix.ubot.camera.p2p.QNSAvEvent;
import com.galdarix.ubot.camera.p2p.QNSTimeHour;
import com.galdarix.ubot.camera.result.CameraResult;
import com.galdarix.ubot.camera.result.StoregeData;
import com.galdarix.ubot.camera.set.CameraUpdate1Activity;
import com.galdarix.ubot.camera.set.SetActivity;
import com.galdarix.ubot.camera.storage.AlarmVideoListActivity;
import com.galdarix.ubot.camera.storage.StorageVideoActivity;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.galdarix.ubot.camera.util.NetWorkChangeListener;
import com.galdarix.ubot.camera.util.PermissionChecker;
import com.galdarix.ubot.camera.util.ScreenListener;
import com.galdarix.ubot.camera.util.SoundPoolUtil;
import com.galdarix.ubot.camera.util.ToastUtils;
import com.galdarix.ubot.camera.video.CameraHistoryActivity;
import com.galdarix.ubot.camera.widget.CameraUpdateDialog;
import com.galdarix.ubot.camera.widget.ScrollableView;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.AlertDialog;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.maning.mnvideoplayerlibrary.listener.OnFullClickListener;
import com.maning.mnvideoplayerlibrary.listener.OnPtzControlListener;
import com.maning.mnvideoplayerlibrary.listener.OnScreenOrientationListener;
import com.maning.mnvideoplayerlibrary.player.LiveVideoPlayer;
import com.qiniu.droid.camplayer.QNCodecID;
import com.qiniu.droid.camplayer.QNMediaPlayerInfoListener;
import com.qiniu.droid.camplayer.QNOnErrorListener;
import com.qiniu.droid.camplayer.QNOnImageCapturedListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class CameraVedioActivity extends TitleBarActivity implements TextureView.SurfaceTextureListener,
        QNCamCommandResultListener, QNMediaPlayerInfoListener, QNOnImageCapturedListener, QNOnErrorListener, QNOnConnectInfoListener {
    private static final int GO_YUNCUNCHU = 120;
    /**
     * Request code used when the title-bar settings button opens SetActivity; the RoomDeviceInfo
     * it returns refreshes the names and the title in onActivityResult.
     */
    private static final int GO_SETTING = 130;
    /**
     * The device being viewed, read from the "room_device_info" extra in onCreate. It must be
     * present, because its MAC, type id and names are used without null checks. Type id "1307"
     * switches between the qiangjiLoadingLl and cameraLoadingLl loaders and shows the white-light
     * control.
     */
    private RoomDeviceInfo deviceInfo;
    @BindView(R.id.camera_loading_iv)
    ImageView cameraLoadingIv;
    @BindView(R.id.camera_loading_ll)
    LinearLayout cameraLoadingLl;
    @BindView(R.id.camera_mode)
    LinearLayout cameraModeLayout;
    @BindView(R.id.camera_play_iv)
    ImageView cameraPlayIv;
    @BindView(R.id.camera_sv)
    ScrollableView cameraSv;
    @BindView(R.id.camera_video)
    Button cameraVideo;
    @BindView(R.id.camera_video_default)
    ImageView cameraVideoDefault;
    @BindView(R.id.camera_video_full)
    Button cameraVideoFull;
    @BindView(R.id.camera_video_image)
    ImageView cameraVideoImage;
    @BindView(R.id.camera_video_mode)
    TextView cameraVideoMode;
    @BindView(R.id.camera_video_mute)
    Button cameraVideoMute;
    @BindView(R.id.camera_video_photo)
    Button cameraVideoPhoto;
    @BindView(R.id.camera_video_time)
    TextView cameraVideoTime;
    @BindView(R.id.camera_video_time_layout)
    LinearLayout cameraVideoTimeLayout;
    @BindView(R.id.camera_video_time_luxiang)
    TextView cameraVideoTimeLuxiang;
    @BindView(R.id.camera_video_voice)
    Button cameraVideoVoice;
    @BindView(R.id.camre_vedio_control)
    LinearLayout camreVedioControl;

    /**
     * Cloud-storage page URLs filled in by storageCallback; myH5url is the base that
     * buildStorageUrl extends when the storage entry is tapped.
     */
    private String myH5url = "";
    private String welcomeH5url;
    private String firstH5url;
    /**
     * True from onPause until onResume; onConnectInfo checks it so that a connection finishing
     * while the page is in the background does not start playback.
     */
    public boolean paused;

    /**
     * Surface wrapped around the player's TextureView texture. It is created in
     * onSurfaceTextureAvailable, released in onSurfaceTextureDestroyed, and handed to QNCamPlayer
     * again in onResume after onPause detached it.
     */
    private Surface surface;
    /**
     * Last white-light state reported for channel 0 by onGetWhiteLight or onSetWhiteLight; the
     * white_light click sends the opposite value.
     */
    private boolean whiteLightOn;
    @BindView(R.id.jcsk_iv)
    ImageView jcskIv;
    @BindView(R.id.jcsk_tv)
    TextView jcskTv;
    @BindView(R.id.khzs_iv)
    ImageView khzsIv;
    @BindView(R.id.khzs_tv)
    TextView khzsTv;
    private boolean privateMode;
    @BindView(R.id.khzs_layout)
    RelativeLayout mAlarmLayout;
    @BindView(R.id.private_mode_layout)
    RelativeLayout mPrivateModeLayout;
    @BindView(R.id.camre_maliu)
    TextView maliuTv;
    @BindView(R.id.mn_videoplayer)
    LiveVideoPlayer mnVideoplayer;
    @BindView(R.id.qiangji_loading_ll)
    LinearLayout qiangjiLoadingLl;
    @BindView(R.id.rl_video_time)
    RelativeLayout rlVideoTime;
    @BindView(R.id.shipinhuifang_iv)
    ImageView shipinhuifangIv;
    @BindView(R.id.shipinhuifang_tv)
    TextView shipinhuifangTv;
    private ScreenListener screenListener;
    private NetWorkChangeListener networkListener;
    /**
     * False until reconnectOnNetworkChange has run once. The first network callback only sets it,
     * and later Wi-Fi or mobile callbacks stop a connected player.
     */
    private boolean networkInitialized;
    @BindView(R.id.white_light)
    ImageView whiteLight;
    private CameraManager cameraManager;
    /**
     * True when the device reports video mode 3. The direction controls then swap their motor
     * commands (1 with 2, and 3 with 6), which reverses both axes.
     */
    private boolean dualLensMode;
    @BindView(R.id.yuncunchu_iv)
    ImageView yuncunchuIv;
    @BindView(R.id.yuncunchu_tv)
    TextView yuncunchuTv;

    @BindView(R.id.camera_yuyin_gif)
    GifImageView yuyinGif;

    /**
     * Whether live audio is wanted. onStart reapplies it to QNCamPlayer, the talk callbacks check
     * it, and both the portrait and full-screen mute icons show it.
     */
    private Boolean soundOn = true;

    /**
     * Sent to SetActivity as the "version" extra when the settings button opens it.
     */
    private String version="";
    /**
     * Handles two request codes. For GO_SETTING a null data intent is ignored. Otherwise the room
     * name and serial number are copied as returned, while the device name is copied only when it
     * is non-empty, so a blank name never clears the device part of the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (GO_YUNCUNCHU==requestCode){
            if (resultCode==RESULT_OK){
                storageState="yes";
            }
        }else if (GO_SETTING==requestCode){
            if (data==null){
                return;
            }
            // This local deviceInfo shadows the field; the values are copied into this.deviceInfo,
            // which the rest of the activity reads.
            RoomDeviceInfo deviceInfo = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
            if (deviceInfo!=null){
                this.deviceInfo.setRoomName(deviceInfo.getRoomName());
                this.deviceInfo.setRoomSerialNo(deviceInfo.getRoomSerialNo());
                if (deviceInfo!=null&&!TextUtils.isEmpty(deviceInfo.getDeviceName())){
                    this.deviceInfo.setDeviceName(deviceInfo.getDeviceName());
                }
                updateTitle();
            }
        }
    }

    @Override
    public void onAudioTransportStart(final boolean result) {
        // Returns early when the activity is finishing or has no manager; the rest runs on the UI
        // thread because it changes views and the progress dialog.
        if(isFinishing()||cameraManager==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!result){
                    LogUtil.d("here","线路忙，开启对讲失败");
                    // A failed start asks for a stop. After the first failure audioFailed is set:
                    // when that stop succeeds, onAudioTransportStop sees the flag, clears it and
                    // calls startTalk again, the progress dialog staying up meanwhile. The stop
                    // after a second failure closes the dialog instead.
                    audioFailed=!talkRetried;
                    talkRetried=true;
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().stopTalk();
                        }
                    }));
                }else {
                    // A successful start ends the retry cycle, so a later failure gets its own
                    // single retry.
                    talkRetried=false;
                    cancelProgressDialog();
                    // The audio toggles depend on the camera config set in onDeviceInfo. If it is
                    // still missing, the method returns before the gif and statusTip are set, so
                    // the call UI does not appear even though talk started.
                    if(cameraManager==null||cameraManager.getConfig()==null){
                        return;
                    }
                    if(!soundOn&&cameraManager.getConfig().getIsFullDuplex()==0){//关闭声音时，对讲打开将重新开启声音
                        QNCamPlayer.getInstance().setAudioEnabled(true);
                    }
                    if(soundOn&&cameraManager.getConfig().getIsFullDuplex()==1){//打开声音时，对讲打开将关闭声音
                        QNCamPlayer.getInstance().setAudioEnabled(false);
                        cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    }
                    // While a call is open the gif is shown and statusTip holds the call tip. The
                    // voice buttons let that one tip through so the same button can end the call,
                    // while other gated controls only toast it.
                    dimControls();
                    yuyinGif.setVisibility(View.VISIBLE);
                    statusTip="请结束通话后再试";
                }
            }
        });
    }

    @Override
    public void onAudioTransportStop(final boolean result) {
        if(isFinishing()||cameraManager==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed stop sends stopTalk again on the pool, and each further failure comes
                // back here and repeats it.
                if(!result){
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().stopTalk();
                        }
                    }));
                }else {
                   // This is the stop that follows a first failed start in onAudioTransportStart.
                   // It retries the talk instead of treating the stop as the user ending the call.
                   if (audioFailed){
                       audioFailed=false;
                       BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                           @Override
                           public void run() {
                               QNCamPlayer.getInstance().startTalk();
                           }
                       }));
                   }else {
                       // This branch handles the stop the user asked for, or the final stop after
                       // a failed retry. It undoes the audio changes made in
                       // onAudioTransportStart, using the same isFullDuplex tests in reverse.
                       talkRetried=false;
                       cancelProgressDialog();
                       if(cameraManager==null||cameraManager.getConfig()==null){
                           return;
                       }
                       if(!soundOn&&cameraManager.getConfig().getIsFullDuplex()==0){//关闭声音时结束对讲，恢复静音
                           QNCamPlayer.getInstance().setAudioEnabled(false);
                       }
                       if(soundOn&&cameraManager.getConfig().getIsFullDuplex()==1){//打开声音时结束对讲，恢复声音
                           QNCamPlayer.getInstance().setAudioEnabled(true);
                           cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                       }
                       // The controls are restored and statusTip cleared only when the call gif
                       // was showing, so a stop that follows a failed start leaves them as they
                       // were.
                       if(yuyinGif.getVisibility()==View.VISIBLE){
                           restoreControlAlpha();
                           yuyinGif.setVisibility(View.GONE);
                           statusTip = "";
                       }
                   }
                }
            }
        });
    }

    /**
     * In portrait, back disconnects and finishes through disconnectAndExit. In full screen it
     * returns to portrait and re-enables scrolling, but only when statusTip is empty or holds the
     * tip set in onPause. Any other tip, such as the recording or call tip, is shown instead, so
     * the user must end that action first.
     */
    @Override
    public void onBackPressed() {
        if(getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            disconnectAndExit();
        }else {
            if (StringUtil.isEmpty(statusTip)||"请播放视频后再试".equals(statusTip)){
                cameraSv.setScrollable(true);
                mnVideoplayer.setProtrait();
            }else {
                ToastUtil.show(getApplicationContext(),statusTip);
            }
        }
    }

    @Override
    public void onCommandSettingResult(int status, int commandType) {
        LogUtil.i("here",status+" "+commandType);
    }

    /**
     * Handles two connection events from the CameraManager. Event 1002 sends a batch of queries
     * (quality, storage on channel 0, video mode, sensitivity, private mode, device info, and the
     * white light for type 1307) and starts playback unless the page is paused. Event 1003 shows
     * the play button and stops the loader, so a tap can retry. Other events are ignored.
     */
    @Override
    public void onConnectInfo(final int event, int value) {
        if(isFinishing()){
            return;
        }
        switch (event) {
            case 1002:
                QNCamPlayer.getInstance().queryVideoQuality();
                QNCamPlayer.getInstance().queryStorageInfo(0);
                QNCamPlayer.getInstance().queryVideoMode();
                QNCamPlayer.getInstance().querySensitivity();
                QNCamPlayer.getInstance().queryPrivateMode();
                QNCamPlayer.getInstance().getDeviceInfo();
                if (deviceInfo.getDeviceTypeid().equals("1307")) {
                    QNCamPlayer.getInstance().queryWhiteLight();
                }
                if (!paused) {
                    // View.post moves the loader change onto the UI thread; startPlay below is
                    // called right away without waiting for it.
                    mnVideoplayer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfo.getDeviceTypeid().equals("1307")) {
                                qiangjiLoadingLl.setVisibility(View.GONE);
                            } else {
                                cameraLoadingLl.setVisibility(View.GONE);
                                ((Animatable) cameraLoadingIv.getDrawable()).stop();
                            }

                        }
                    });
                    QNCamPlayer.getInstance().startPlay();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    });
                }
                break;
            case 1003:
                if (cameraPlayIv!=null){
                    mnVideoplayer.post(new Runnable() {
                        @Override
                        public void run() {
                            cameraPlayIv.setVisibility(View.VISIBLE);
                            if (deviceInfo.getDeviceTypeid().equals("1307")) {
                                qiangjiLoadingLl.setVisibility(View.GONE);
                            } else {
                                cameraLoadingLl.setVisibility(View.GONE);
                                ((Animatable) cameraLoadingIv.getDrawable()).stop();
                            }
                        }
                    });
                }
                break;
        }
    }



    /**
     * Static, so every instance of this activity shares it. setupPlayer's orientation listener
     * keeps it current, and onImageCaptured and onPause use it to choose between the portrait and
     * full-screen views.
     */
    private static Boolean isPortrait = true;

    /**
     * Order matters here. ButterKnife must bind before any view field is used, the manager must
     * exist before listeners are added, and setupPlayer attaches the TextureView listener before
     * connect is called at the end. sdCardState is set to 1 after connect, so the playback-history
     * entry shows the waiting message until onStorageInfo replaces it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_video);
        ButterKnife.bind(this);
        deviceInfo = (RoomDeviceInfo) getIntent().getExtras().getSerializable("room_device_info");
        cameraManager = CameraManager.ofCamera(deviceInfo.getDeviceMac());
        cameraManager.init(BaseApplication.getContext());
        cameraManager.addCommandResultListener(this);
        cameraManager.addErrorListener(this);
        cameraManager.addConnectInfoListener(this);
        cameraManager.setDeviceId(deviceInfo.getDeviceTypeid());
        SoundPoolUtil.getInstance(getApplicationContext());//预加载
        updateTitle();
        setTitleLayoutGone();
        setTitleBarRight(R.drawable.icon_camera_set);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted one are ignored. lastClickTime is static
                // and is also used by the talk buttons' 2000 ms check, so a settings tap delays
                // the next talk tap and a talk tap delays the next settings tap.
                long currentTime= System.currentTimeMillis();
                if (currentTime-lastClickTime>500){
                    lastClickTime=currentTime;
                    Intent intent = new Intent(getApplicationContext(), SetActivity.class);
                    intent.putExtra("room_device_info", deviceInfo);
                    intent.putExtra("version",version);
                    startActivityForResult(intent, GO_SETTING);
                }
            }
        });
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnectAndExit();
            }
        });

        // The dialog stays up until a callback such as storageCallback, onStorageInfo, onInfo code
        // 6 or onError cancels it.
        showProgressDialog(true);
        if (deviceInfo.getDeviceTypeid().equals("1307")) {
            whiteLight.setVisibility(View.VISIBLE);
        } else {
            whiteLight.setVisibility(View.GONE);
        }

        setupPlayer();
        // Wi-Fi and mobile changes both go through reconnectOnNetworkChange; losing every network
        // stops a connected player at once.
        networkListener = new NetWorkChangeListener(getApplicationContext());
        screenListener = new ScreenListener(getApplicationContext());
        networkListener.setListener(new NetWorkChangeListener.OnNetChangeListener() {
            @Override
            public void onMobile() {
                reconnectOnNetworkChange();
            }

            @Override
            public void onNoAvailable() {
                if (cameraManager.getStatus() == CameraManager.ConnectionStatus.CONNECTED) {
                    cameraManager.stopPlayer();
                }

            }

            @Override
            public void onWifi() {
                reconnectOnNetworkChange();
            }
        });

        screenListener.setListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Screen-off stops playback only when the application reports this activity as the
                // current one and the camera is connected.
                if (((BaseApplication) getApplication()).getCurrentActivityName().equals(getLocalClassName())) {
                    if (cameraManager.getStatus() == CameraManager.ConnectionStatus.CONNECTED) {
                        cameraManager.stopPlayer();
                    }
                }
            }

            @Override
            public void onUserPresent() {

            }
        });

        cameraManager.connect(connectCallback);
        sdCardState = 1;
    }

    /**
     * 隐私模式状态回调
     */
    @Override
    public void onCurrentPrivateMode(final int status) {
        // Status 0 clears private mode, shows the control bar and clears statusTip, so gated
        // controls work again. Any other status hides the control bar behind the private-mode
        // layout and leaves a private-mode tip in statusTip, which blocks PTZ, capture, record,
        // mute and full screen until it is cleared.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("ttttt", "onCurrentPrivateMode = " + status);
                if (status == 0) {
                    privateMode = false;
                    restoreControlAlpha();
                    mPrivateModeLayout.setVisibility(View.GONE);
                    camreVedioControl.setVisibility(View.VISIBLE);
                    statusTip = "";
                } else {
                    privateMode=true;
                    dimControls();
                    statusTip="请先关闭隐私模式";
                    mPrivateModeLayout.setVisibility(View.VISIBLE);
                    camreVedioControl.setVisibility(View.GONE);
                    statusTip = "请关闭隐私模式后再试";
                }
            }
        });

    }

    /**
     * 灵敏度设置回调
     */
    @Override
    public void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) {
        if (sensitivity == 0) {
            // Any nonzero sensitivity maps to 1. The value is only used as isOpenAssistant in the cloud
            // storage URL. startTime and endTime must be non-null for the log line.
            sensitivityState = 0;
        } else {
            sensitivityState = 1;
        }
        LogUtil.i("here", "onCurrentSensitivityResult" + sensitivity + " time" + (int) startTime.getHour() + ":" + (int) startTime.getMinute() + " end " + (int) endTime.getHour() + ":" + (int) endTime.getMinute());
    }

    /**
     * 视频模式回调，模式为3时云台方向反转
     */
    @Override
    public void onCurrentVideoModeResult(final int videoMode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only an exact 3 sets the flag; every other mode restores the normal direction
                // commands.
                if (videoMode == 3) {
                    dualLensMode = true;
                } else {
                    dualLensMode = false;
                }
            }
        });

    }

    /**
     * 视频质量回调
     */
    @Override
    public void onCurrentVideoQualityResult(final int quality) {
        // Values other than 1 and 2 leave videoQuality unchanged, and updateModeText then rewrites
        // the same labels. For example, a report of 1 sets both the portrait and full-screen
        // labels to the high-definition text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (quality == 2) {
                    videoQuality = 2;
                } else if (quality == 1) {
                    videoQuality = 1;
                }
                updateModeText();
            }
        });

    }

    /**
     * Removes the three listeners added in onCreate; the capture and info listeners were already
     * removed in onStop. storageState returns to its unknown null state. The timers are only
     * dropped here; recordTimer is cancelled in onPause and whenever recording stops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        storageState=null;
        if (mnVideoplayer!=null){
            mnVideoplayer.release();
            mnVideoplayer=null;
        }
        if (cameraManager != null) {
            cameraManager.removeCommandResultListener(this);
            cameraManager.removeErrorListener(this);
            cameraManager.removeConnectInfoListener(this);
        }
        networkListener.unregister();
        screenListener.unregister();
        recordTimer = null;
        captureHideTimer = null;
        captureHideTask = null;
        recordTask = null;
    }

    /**
     * Makes the firmware-upgrade prompt in onDeviceInfo run once per activity instance, while the
     * function-config request runs on every device-info report.
     */
    private boolean firstLoad = true;

    /**
     * 设备信息回调：查询功能配置，首次回调时检查固件升级
     */
    @Override
    public void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) {
        // Two server calls use the reported firmware version. checkUpdate returns the function
        // config, which is stored in the manager and decides whether the alarm layout shows; an
        // empty CameraConfig replaces a null one so later getConfig() calls get a value.
        // updateDeviceVersion runs only on the first report and offers an upgrade: isUpgrade 1
        // shows a dialog with a cancel option, and 2 hides the negative button.
        ConnectService.getInstance().checkUpdate(deviceInfo.getDeviceTypeid(), sysVersion, new BaseCallBack<VersionFunctionBean>() {
            @Override
            public void onSuccess(VersionFunctionBean result) {
                if (result != null && result.isSuccess()) {
                    if (isFinishing()) {
                        return;
                    }
                    if (result.getData() != null) {
                        cameraManager.setConfig(result.getData().getFunctionInfo());
                        if (cameraManager.getConfig() == null) {
                            cameraManager.setConfig(new CameraConfig());
                        }
                        if (cameraManager.getConfig().getIsHaveAlarmMessage() == 1) {
                            mAlarmLayout.setVisibility(View.VISIBLE);
                        } else {
                            mAlarmLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, IOException throwable) {
            }
        });
        if (firstLoad) {
            ConnectService.getInstance().updateDeviceVersion(deviceInfo.getDeviceMac(), sysVersion, new BaseCallBack<DeviceUpdateResult>() {
                @Override
                public void onSuccess(DeviceUpdateResult result) {
                    if (result.isSuccess()) {
                        //手动升级
                        if (result.getIsUpgrade() == 1) {
                            CameraUpdateDialog alertDialog = new CameraUpdateDialog(CameraVedioActivity.this);
                            alertDialog.build().setMessage("检测到设备有最新固件版本V" + result.getUpdateVersion()).setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), CameraUpdate1Activity.class);
                                    intent.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                                    intent.putExtra("mac", deviceInfo.getDeviceMac());
                                    startActivity(intent);
                                }
                            }).setNegativeClickListener(null);
                            alertDialog.show();
                            //强制升级
                        } else if (result.getIsUpgrade() == 2) {
                            CameraUpdateDialog alertDialog = new CameraUpdateDialog(CameraVedioActivity.this);
                            alertDialog.build().setMessage("检测到设备有最新固件版本V" + result.getUpdateVersion()).setNegativeVisibility(View.GONE).setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), CameraUpdate1Activity.class);
                                    intent.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                                    intent.putExtra("mac", deviceInfo.getDeviceMac());
                                    startActivity(intent);
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(int code, IOException throwable) {
                }
            });
            firstLoad = false;
        }
    }

    /**
     * Handles the cloud-storage answer for both requestAccessToken and getDeviceStatusById. On the
     * success code it stores the three page URLs and sets storageState to "yes" when the plan list
     * is non-empty, or "no" otherwise. A different retCode only toasts retInfo and leaves
     * storageState as it was, so the storage entry keeps refetching while it is null.
     */
    private BaseCallBack storageCallback = new BaseCallBack<CameraResult<StoregeData>>() {
        @Override
        public void onSuccess(CameraResult<StoregeData> result) {
            if(isFinishing()){
                return;
            }
            cancelProgressDialog();
            if (result.getRetCode().equals("00000")) {
                LogUtil.i("here", result.getData().getMyH5url());
                myH5url = result.getData().getMyH5url();
                welcomeH5url = result.getData().getWelcomeH5url();
                firstH5url = result.getData().getFirstH5url();
                if (result.getData().getCloudStorageInfoList() != null && result.getData().getCloudStorageInfoList().size() > 0) {
                    storageState = "yes";
                    // The expiry banner is computed only for a single plan with a nonzero end
                    // time.
                    if (result.getData().getCloudStorageInfoList().get(0).getOpenEndTime() != 0 && result.getData().getCloudStorageInfoList().size() == 1) {
                        try {
                            long remaining = result.getData().getCloudStorageInfoList().get(0).getOpenEndTime() - System.currentTimeMillis();
                            // Whole days left plus one. For example, 2.5 days of milliseconds
                            // gives (int)2 + 1 = 3, and 3 hours gives 0 + 1 = 1. The banner shows
                            // for 1 to 30 days, and the remaining > 0 test excludes an expired
                            // plan even though the division rounds toward zero.
                            remainingDays = (int) (remaining / (24 * 60 * 60 * 1000)) + 1;
                            if (remaining > 0 && (remainingDays <= 30)) {
                                rlVideoTime.setVisibility(View.VISIBLE);
                                cameraVideoTime.setText("云存储服务将在" + remainingDays + "天后到期，请及时续费！");
                            }
                        } catch (Exception e) {

                        }

                    }
                } else {
                    storageState = "no";
                }

            } else {
                ToastUtil.show(getApplicationContext(), result.getRetInfo());
            }
        }

        @Override
        public void onFailure(int code, IOException throwable) {
            cancelProgressDialog();
            ToastUtil.show(getApplicationContext(), "请稍后重试");
        }
    };

    @Override
    public void onError(final int code, String msg) {
        // Any code except -20000 is treated as a lost connection: playback stops, the play button
        // returns so a tap reconnects or restarts playback, and a failure toast is shown. With
        // -20000 only the progress dialog is dismissed.
        if(isFinishing()){
            return;
        }
        LogUtil.i("here", "error" + code);
        cancelProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code != -20000) {
                    cameraManager.stopPlayer();
                    cameraPlayIv.setVisibility(View.VISIBLE);
                    if (deviceInfo.getDeviceTypeid().equals("1307")) {
                        qiangjiLoadingLl.setVisibility(View.GONE);
                    } else {
                        cameraLoadingLl.setVisibility(View.GONE);
                        ((Animatable) cameraLoadingIv.getDrawable()).stop();

                    }
                    ToastUtil.show(getApplicationContext(), "摄像机连接失败");

                }

            }
        });

    }

    /**
     * 灯光状态回调
     */
    @Override
    public void onGetWhiteLight(int channel, final int status) {
        // Only channel 0 is tracked. Status 1 means on and every other value means off, unlike
        // onSetWhiteLight, which ignores values other than 0 and 1.
        if(isFinishing()){
            return;
        }
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                        whiteLightOn = true;
                        whiteLight.setImageResource(R.drawable.light_open);
                    } else {
                        whiteLightOn = false;
                        whiteLight.setImageResource(R.drawable.light_close);
                    }
                }
            });

        }
    }

    /**
     * 截屏回调
     */
    @Override
    public void onImageCaptured(final Bitmap bitmap) {
        // Every snapshot arrives here. It is normally saved under a timestamp name through
        // CameraUtil, but suppressCaptureSave, set when recording starts, skips the save once and
        // is then cleared; the recording stop calls takeSnapshot, so that frame becomes only the
        // thumbnail. The bitmap goes to the portrait thumbnail or the full-screen capture view
        // according to isPortrait, and scheduleHideCapture hides either one later.
        try {
            if (captureDisabled) {
                return;
            }
            if (suppressCaptureSave) {
                suppressCaptureSave = false;
            } else {
                CameraUtil.saveBitmap(getApplicationContext(), bitmap, DateUtils.getCurrentTimeString());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isPortrait) {
                        cameraVideoImage.setImageBitmap(bitmap);
                        cameraVideoImage.setVisibility(View.VISIBLE);
                    } else {
                        mnVideoplayer.getFullCaptue().setImageBitmap(bitmap);
                        mnVideoplayer.getFullCaptue().setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放状态及码流信息回调
     */
    @Override
    public void onInfo(int alarmMessage, final int bps) {
        // Player status codes: 6 means video is showing, so the play button, dialog and both
        // placeholders are hidden; 8 clears statusTip, which unlocks the gated controls after the
        // initial waiting tip or the tip set in onPause; 9 carries the bitrate. Code 2, code 100
        // and any other code do nothing.
        LogUtil.i("here", "info " + alarmMessage);
        if(isFinishing()){
            return;
        }
        switch (alarmMessage) {
            case 6:
                mnVideoplayer.post(new Runnable() {
                    @Override
                    public void run() {
                        cameraPlayIv.setVisibility(View.GONE);
                        cancelProgressDialog();
                    }
                });
                cameraVideoDefault.setVisibility(View.GONE);
                mnVideoplayer.getFullDefaultIv().setVisibility(View.GONE);
                break;
            case 8:
                statusTip = "";
                break;
            case 100:
                break;
            case 2:

                break;
            case 9:
                mnVideoplayer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mnVideoplayer.isLandscape()) {
                            maliuTv.setVisibility(View.VISIBLE);
                        }
                        // bps is treated as bits per second; dividing by 1024 and then by 8 gives
                        // whole KB/s, e.g. 819200 gives 800 and then 100. The label is made
                        // visible only in portrait, but its text and the full-screen value update
                        // in both orientations.
                        maliuTv.setText(bps / 1024 / 8 + "KB/s");
                        mnVideoplayer.getMaliu().setText((bps / 1024 / 8) + "");
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Static, so it is shared across instances and by both the settings and talk checks; each
     * check compares against the last tap accepted by either one.
     */
    private static long lastClickTime = 0L;

    /**
     * 隐私模式设置结果回调
     */
    @Override
    public void onMotorPrivateSetResult(byte result) {
        // A result of 0 asks the device for its private mode again, so onCurrentPrivateMode sets
        // the layout and tip from the device's actual state. A failure dims the controls again and
        // restores a private-mode tip that the private_mode click had cleared.
        if (isFinishing()) {
            return;
        }

        if (result == 0) {
            QNCamPlayer.getInstance().queryPrivateMode();

        } else {
            dimControls();
            statusTip="请先关闭隐私模式";
            ToastUtil.show(getBaseContext(), "关闭隐私模式失败");
        }
    }

    /**
     * 复位事件回调
     */
    @Override
    public void onMotorResetResult(byte result) {
        // Only failures are reported; a 0 result is silent.
        if (result != 0X00) {
            ToastUtil.show(getApplicationContext(), "云台校准失败");
        }

    }


    /**
     * Puts the screen into a stopped state that onResume undoes. The loaders are hidden; the
     * paused tip is set, so back and the full-screen exit are the only gated controls that still
     * work; the placeholder is shown for the current orientation; the surface is detached before
     * playback stops; any recording is stopped and scanned; and any open call is ended.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        maliuTv.setVisibility(View.GONE);
        if (deviceInfo.getDeviceTypeid().equals("1307")) {
            qiangjiLoadingLl.setVisibility(View.GONE);
        } else {
            cameraLoadingLl.setVisibility(View.GONE);
        }

        statusTip = "请播放视频后再试";
        if (CameraVedioActivity.isPortrait) {
            cameraVideoDefault.setVisibility(View.VISIBLE);
        } else {
            mnVideoplayer.getFullDefaultIv().setVisibility(View.VISIBLE);
        }
        if (QNCamPlayer.getInstance() != null) {
            QNCamPlayer.getInstance().setSurface(null);
            QNCamPlayer.getInstance().stopPlay();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // An exception here skips the rest of this block but not the talk and surface cleanup
            // below. suppressCaptureSave is cleared because no stop snapshot is taken on this
            // path.
            try {
                if (recordTimer != null) {
                    recordTimer.cancel();
                }
                recordSeconds = 0;
                QNCamPlayer.getInstance().stopRecord();
                suppressCaptureSave = false;
                scanRecordedFile();
                cameraVideoTimeLayout.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }
        if (yuyinGif.getVisibility()==View.VISIBLE){
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    QNCamPlayer.getInstance().stopTalk();
                }
            }));
            yuyinGif.setVisibility(View.GONE);
        }
        restoreControlAlpha();
        // The TextureView stays hidden while paused; onRestart and onResume show it again.
        if (mnVideoplayer.getMn_palyer_surfaceView() != null) {
            mnVideoplayer.resetMatrix();
            mnVideoplayer.getMn_palyer_surfaceView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mnVideoplayer.getMn_palyer_surfaceView() != null) {
            mnVideoplayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Switches the player to live H.264. If the camera is still connected, it refreshes the
        // storage token and, on the pool, re-queries private mode (when the config says the device
        // has it) and the white light. The kept surface is reattached, and 50 ms later a
        // programmatic tap on the play button restarts playback or reconnects, so every resume,
        // the first included, takes the same play path.
        super.onResume();
        QNCamPlayer.getInstance().transformPlayerToLive(QNCodecID.QN_CODEC_ID_H264);
        paused = false;
        if (mnVideoplayer.getMn_palyer_surfaceView() != null) {
            mnVideoplayer.getMn_palyer_surfaceView().setVisibility(View.VISIBLE);
        }
        if (cameraManager.getStatus()==CameraManager.ConnectionStatus.CONNECTED){
            cameraManager.requestAccessToken(storageCallback);
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    if(cameraManager.getConfig()!=null&&cameraManager.getConfig().getIsHavePrivateFunction()==1){
                        QNCamPlayer.getInstance().queryPrivateMode();
                    }
                    if (deviceInfo.getDeviceTypeid().equals("1307")) {
                        QNCamPlayer.getInstance().queryWhiteLight();
                    }
                }
            }));
        }
        prepareResume();

        if (surface != null) {
            QNCamPlayer.getInstance().setSurface(surface);
        }
        cameraPlayIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraPlayIv.performClick();
            }
        }, 50);

    }

    @Override
    public void onSetWhiteLight(int channel, final int status) {
        // Confirms a white-light change; statuses other than 0 and 1 leave the icon and
        // whiteLightOn unchanged.
        if (isFinishing()) {
            return;
        }
        if (channel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                        whiteLightOn = true;
                        whiteLight.setImageResource(R.drawable.light_open);
                    } else if (status == 0) {
                        whiteLightOn = false;
                        whiteLight.setImageResource(R.drawable.light_close);
                    }
                }
            });

        }
    }


    @Override
    protected void onStart() {
        // The capture and player-info listeners are registered here and removed in onStop, so
        // snapshots and bitrate reports reach this page only while it is started. The audio state
        // is reapplied from soundOn each time.
        super.onStart();
        cameraManager.addImageCapturedListener(this);
        cameraManager.addMediaPlayerInfoListener(this);
        if (soundOn) {
            QNCamPlayer.getInstance().setAudioEnabled(true);
        } else {
            QNCamPlayer.getInstance().setAudioEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraManager != null) {
            cameraManager.removeImageCapturedListener(this);
            cameraManager.removeMediaPlayerInfoListener(this);
        }

    }


    /**
     * 0 or 1 from onCurrentSensitivityResult; it stays 0 until the device answers.
     */
    private int sensitivityState;
    /**
     * Gate for user actions: empty means allowed, and any other text is the toast shown instead.
     * It starts with a waiting tip that onInfo code 8 clears, and onPause, private mode, recording
     * and calls set it. The recording and call controls let their own tip through so they can stop
     * what they started.
     */
    private String statusTip = "请等待视频播放后再试";
    /**
     * Days left on the storage plan. The default of 60 keeps the expiry banner hidden in
     * orientation_portrait until storageCallback computes a real value.
     */
    private int remainingDays = 60;
    /**
     * One-shot timer from scheduleHideCapture, replaced on each call so only the latest snapshot's
     * hide runs.
     */
    private Timer captureHideTimer;
    private TimerTask captureHideTask;
    /**
     * Set when recording starts so the snapshot taken on stop is shown but not saved;
     * onImageCaptured consumes it.
     */
    private boolean suppressCaptureSave = false;
    /**
     * When true, onImageCaptured drops snapshots entirely, neither saving nor showing them.
     */
    private boolean captureDisabled = false;
    /**
     * 0 means no card, 1 means still waiting for onStorageInfo, and 2 means the card is usable;
     * the playback-history entry branches on it.
     */
    private int sdCardState = 0;
    /**
     * null until the storage answer arrives, then "yes" or "no". While it is null the storage
     * entry only refetches; otherwise it opens the storage page or takes the purchase path.
     */
    private String storageState = null;
    /**
     * Result of cameraManager.connect, called from onCreate or the play button. Success requests
     * the storage token through storageCallback and swaps the play button for the loader that
     * matches the device type; onConnectInfo, onError or onPause hides the loader again. Failure
     * only dismisses the progress dialog.
     */
    private BaseCallBack connectCallback = new BaseCallBack() {
        @Override
        public void onFailure(int code, IOException throwable) {
            cancelProgressDialog();
        }

        @Override
        public void onSuccess(Object result) {
            if(isFinishing()){
                return;
            }
            cameraManager.requestAccessToken(storageCallback);
            cameraPlayIv.setVisibility(View.GONE);
            if (deviceInfo.getDeviceTypeid().equals("1307")) {
                qiangjiLoadingLl.setVisibility(View.VISIBLE);
            } else {
                cameraLoadingLl.setVisibility(View.VISIBLE);
                ((Animatable) cameraLoadingIv.getDrawable())
                        .start();
            }
        }
    };

    @Override
    public void onStorageInfo(int result, int total, int free, int status, int type) {
        // This also dismisses the progress dialog shown in onCreate.
        cancelProgressDialog();
        // status of 0 or 1 marks the card usable (2), and anything else marks no card (0).
        // sdCardState stays 1 from onCreate until this callback arrives.
        if (status == 1 || status == 0) {
            sdCardState = 2;
        } else {
            sdCardState = 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Builds the output Surface from the player's own TextureView rather than from the texture
        // argument, and releases any earlier Surface first so only one wraps the texture.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(mnVideoplayer.getMn_palyer_surfaceView().getSurfaceTexture());
        QNCamPlayer.getInstance().setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached first, so it no longer holds the Surface when the Surface is
        // released.
        QNCamPlayer.getInstance().setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onGetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onSetAlarmOnOff(int channel, int state) {

    }

    @Override
    public void onGetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onSetStorageQuality(int channel, int quality) {

    }

    @Override
    public void onInfo(int i, int i1, Object o) {

    }

    @Override
    public void onSDCardFormat(int status) {

    }

    @Override
    public void onGetAlarmVolume(int channel, int volume) {

    }

    @Override
    public void onGetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onGetSoundDetect(int channel, int state) {

    }

    @Override
    public void onSetAlarmVolume(int channel, int volume) {

    }


    @Override
    public void onSetNightVisionMode(int channel, int mode) {

    }

    @Override
    public void onSetSoundDetect(int channel, int state) {

    }

    @Override
    public void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast) {
    }

    @Override
    public void onStorageSettingResult(int command, int channel, int result) {

    }

    @Override
    public void onPlayRecordCmdResult(int command, int result) {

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
    public void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) {

    }

    @Override
    public void onRebootDevice(int status) {

    }

    /**
     * Prepares the LiveVideoPlayer: sound on by default with the matching icon, 16:9 sizing, and
     * an orientation listener that moves state between the portrait widgets and the player's
     * full-screen widgets. It must run before connect, because it makes this activity the
     * TextureView listener that supplies the playback Surface.
     */
    private void setupPlayer() {
        yuyinGif.setImageResource(R.drawable.speaking);
        cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
        soundOn = true;
        mnVideoplayer.setWidthAndHeightProportion(16, 9);
        mnVideoplayer.setOnScreenOrientationListener(new OnScreenOrientationListener() {
            @Override
            public void orientation_landscape() { // 全屏
                setTitleBarVisibility(View.GONE);
                rlVideoTime.setVisibility(View.GONE);
                maliuTv.setVisibility(View.GONE);
                cameraModeLayout.setVisibility(View.GONE);
                // isPortrait changes here and in orientation_portrait; onImageCaptured and onPause
                // rely on it to pick the visible view.
                isPortrait = false;
                mnVideoplayer.setMediaControllerVisible();
                // The no-video placeholder follows the orientation: whichever copy is visible
                // moves to the other mode.
                if (cameraVideoDefault.getVisibility() == View.VISIBLE) {
                    mnVideoplayer.getFullDefaultIv().setVisibility(View.VISIBLE);
                    cameraVideoDefault.setVisibility(View.GONE);
                }
                if (soundOn) {
                    mnVideoplayer.getFullMute().setImageResource(R.drawable.icon_jingyin);
                } else {
                    mnVideoplayer.getFullMute().setImageResource(R.drawable.icon_bujingyin);
                }
                // videoQuality 2 shows the standard label and every other value shows the high
                // label, which matches updateModeText for 1 and 2.
                if (videoQuality == 2) {
                    cameraVideoMode.setText("标清");
                    mnVideoplayer.getMode().setText("标清");
                } else {
                    cameraVideoMode.setText("高清");
                    mnVideoplayer.getMode().setText("高清");
                }


            }

            @Override
            public void orientation_portrait() { // 竖屏
                setTitleBarVisibility(View.VISIBLE);
                // Only remainingDays is tested here, with a strict < 30; storageCallback's own
                // test also requires time remaining and allows exactly 30.
                if (remainingDays < 30) {
                    rlVideoTime.setVisibility(View.VISIBLE);
                }
                isPortrait = true;
                maliuTv.setVisibility(View.VISIBLE);
                mnVideoplayer.getModeLayout().setVisibility(View.GONE);
                if (mnVideoplayer.getFullDefaultIv().getVisibility() == View.VISIBLE) {
                    mnVideoplayer.getFullDefaultIv().setVisibility(View.GONE);
                    cameraVideoDefault.setVisibility(View.VISIBLE);
                }
                // The portrait mute icon is synced here because the full-screen mute toggle
                // updates only the full-screen icon.
                if (soundOn) {
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                } else {
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                }
                if (videoQuality == 2) {
                    cameraVideoMode.setText("标清");
                    mnVideoplayer.getMode().setText("标清");
                } else {
                    cameraVideoMode.setText("高清");
                    mnVideoplayer.getMode().setText("高清");
                }
            }
        });
        // With this activity as the texture listener, Surface creation and teardown happen in
        // onSurfaceTextureAvailable and onSurfaceTextureDestroyed.
        mnVideoplayer.getMn_palyer_surfaceView().setSurfaceTextureListener(this);
        mnVideoplayer.setOnFullclickListener(fullClickListener);
        mnVideoplayer.setOnPtzControlListener(ptzListener);

    }

    /**
     * Retry state for starting a talk. talkRetried is cleared by a successful start and by the
     * final stop, so each talk attempt gets at most one automatic retry.
     */
    private boolean audioFailed=false;
    private boolean talkRetried=false;
    /**
     * Full-screen direction pad. Each direction is blocked while statusTip is set, and otherwise
     * sends one motor command, swapped by dualLensMode in the same way as the portrait bt_*
     * buttons. up sends on the calling thread; the other three directions go through the single
     * pool.
     */
    OnPtzControlListener ptzListener = new OnPtzControlListener() {
        @Override
        public void up() {
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            if (dualLensMode) {
                QNCamPlayer.getInstance().sendMotorCommand(2);
            } else {
                QNCamPlayer.getInstance().sendMotorCommand(1);
            }
        }

        @Override
        public void left() {
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (dualLensMode) {
                        QNCamPlayer.getInstance().sendMotorCommand(6);
                    } else {
                        QNCamPlayer.getInstance().sendMotorCommand(3);
                    }
                }
            }));
        }

        @Override
        public void right() {
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (dualLensMode) {
                        QNCamPlayer.getInstance().sendMotorCommand(3);
                    } else {
                        QNCamPlayer.getInstance().sendMotorCommand(6);
                    }

                }
            }));
        }

        @Override
        public void down() {
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (dualLensMode) {
                        QNCamPlayer.getInstance().sendMotorCommand(1);
                    } else {
                        QNCamPlayer.getInstance().sendMotorCommand(2);
                    }
                }
            }));
        }
    };
    /**
     * 1 is high and 2 is standard, with 2 as the default. The mode buttons set it immediately, and
     * onCurrentVideoQualityResult sets it when the device reports.
     */
    private int videoQuality=2;
    /**
     * Callbacks from the full-screen player controls. They mirror the portrait buttons in
     * onViewClicked, with the same statusTip and permission checks, but update the full-screen
     * widgets.
     */
    OnFullClickListener fullClickListener = new OnFullClickListener() {
        @Override
        public void fullback() {
            // Same rule as the landscape branch of onBackPressed.
            if(StringUtil.isEmpty(statusTip)||"请播放视频后再试".equals(statusTip)){
                cameraSv.setScrollable(true);
                mnVideoplayer.setProtrait();
            }else {
                ToastUtil.show(getApplicationContext(),statusTip);
            }
        }

        @Override
        public void high() {
            // The label changes at once, before the device confirms; onCurrentVideoQualityResult
            // corrects it if the device later reports 1 or 2 differently.
            videoQuality=1;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    QNCamPlayer.getInstance().setVideoQuality(1);

                }
            }));
            mnVideoplayer.getModeLayout().setVisibility(View.GONE);
            updateModeText();
        }

        @Override
        public void nomal() {
            videoQuality=2;
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    QNCamPlayer.getInstance().setVideoQuality(2);
                }
            }));
            mnVideoplayer.getModeLayout().setVisibility(View.GONE);
            updateModeText();
        }


        @Override
        public void mode() {
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            if (mnVideoplayer.getModeLayout().getVisibility() == View.VISIBLE) {
                mnVideoplayer.getModeLayout().setVisibility(View.GONE);
            } else {
                mnVideoplayer.getModeLayout().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void capture() {
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            // Snapshots check permission mode 1, while recording and talk check mode 2. A refusal
            // toasts and returns before the shutter sound plays.
            if (!checkPermission(1)){
                ToastUtil.show(getApplicationContext(),"请允许应用相应权限");
                return;
            }
            SoundPoolUtil.getInstance(getApplicationContext()).play();
            QNCamPlayer.getInstance().takeSnapshot();
            scheduleHideCapture();

        }

        @Override
        public void luxiang() {
            // Toggles recording based on whether the timer layout is showing. Start creates the
            // camera directory, marks the stop snapshot as not to be saved, names the file by the
            // current time under CameraUtil.cameraDir, starts the one-second counter and the
            // recording, and sets the recording tip so that only the record control stays usable.
            // Stop reverses this, takes the thumbnail snapshot, asks the media scanner to index
            // the file, and puts a black fill in the full-screen capture view.
            if (!StringUtil.isEmpty(statusTip) && !"请结束视频录制后再试".equals(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            if (!checkPermission(2)){
                ToastUtil.show(getApplicationContext(),"请允许应用相应权限");
                return;
            }
            if (cameraVideoTimeLayout.getVisibility() == View.GONE) {
                LogUtil.i("here", "录像");
                File file = new File(CameraUtil.cameraDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Set before startRecord so the snapshot taken on stop is kept only as a
                // thumbnail.
                suppressCaptureSave = true;
                recordPath = CameraUtil.cameraDir + DateUtils.getCurrentTimeString() + ".mp4";
                LogUtil.i("here", "mp4" + recordPath);
                startRecordTimer();
                QNCamPlayer.getInstance().startRecord(recordPath);
                cameraVideoTimeLayout.setVisibility(View.VISIBLE);
                statusTip = "请结束视频录制后再试";
            } else {
                // recordTimer is set here because the timer layout becomes visible only after
                // startRecordTimer.
                recordTimer.cancel();
                recordSeconds = 0;
                cameraVideoTimeLuxiang.setText("00:00:00");
                LogUtil.i("here", "zanting");
                scheduleHideCapture();
                QNCamPlayer.getInstance().stopRecord();
                QNCamPlayer.getInstance().takeSnapshot();
                scanRecordedFile();
                mnVideoplayer.getFullCaptue().setImageResource(R.color.black);
                mnVideoplayer.getFullCaptue().setVisibility(View.VISIBLE);
                cameraVideoTimeLayout.setVisibility(View.GONE);
                statusTip="";
            }

        }

        @Override
        public void mute() {
            // Only the full-screen icon changes here; orientation_portrait copies soundOn into the
            // portrait icon on the way back.
            if (!StringUtil.isEmpty(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            if (soundOn) {
                QNCamPlayer.getInstance().setAudioEnabled(false);
                mnVideoplayer.getFullMute().setImageResource(R.drawable.icon_bujingyin);
                soundOn = false;
            } else {
                QNCamPlayer.getInstance().setAudioEnabled(true);
                mnVideoplayer.getFullMute().setImageResource(R.drawable.icon_jingyin);
                soundOn = true;
            }
        }

        @Override
        public void yuyin() {
            if (!StringUtil.isEmpty(statusTip) && !"请结束通话后再试".equals(statusTip)) {
                ToastUtil.show(getApplicationContext(),statusTip);
                return;
            }
            if (!checkPermission(2)){
                ToastUtil.show(getApplicationContext(),"请允许应用相应权限");
                return;
            }
            // Talk taps within two seconds of the last accepted tap are ignored. The progress
            // dialog stays until onAudioTransportStart or onAudioTransportStop cancels it, and the
            // gif's visibility decides whether this tap starts or stops the call.
            long currentTime= System.currentTimeMillis();
            if (currentTime-lastClickTime>2000){
                lastClickTime=currentTime;
                showProgressDialog();
                if (yuyinGif.getVisibility() == View.VISIBLE) {
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().stopTalk();
                        }
                    }));
                } else {
                    BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QNCamPlayer.getInstance().startTalk();
                        }
                    }));
                }
            }
        }

        @Override
        public boolean getPlayVisable() {
            // Tells the player whether the portrait play button is showing.
            if (cameraPlayIv.getVisibility() == View.VISIBLE) {
                return true;
            }
            return false;
        }

        @Override
        public void jump() {
            openMediaActivity();
        }
    };

    /**
     * Single ButterKnife handler for the portrait controls. Most cases first check statusTip and
     * return with a toast, while the record and voice cases let their own tips through. Motor,
     * talk, quality and light commands go through BaseThreadPool's single pool; play, mute,
     * recording and snapshot call QNCamPlayer directly.
     */
    @OnClick({R.id.bt_down, R.id.bt_right, R.id.bt_up, R.id.bt_left, R.id.camera_mode_high, R.id.camera_mode_default, R.id.camera_mode_self, R.id.white_light, R.id.camera_video_close,
                R.id.camera_video_mute, R.id.khzs_layout, R.id.private_mode,
            R.id.shipinhuifang_layout, R.id.camera_video_mode, R.id.camera_video_full,
            R.id.camera_video_photo, R.id.jcsk_layout, R.id.camera_video, R.id.yuncunchu_layout, R.id.camera_play_iv, R.id.camera_video_time_layout,R.id.camera_video_image,R.id.camera_video_voice})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.camera_video_image:
                openMediaActivity();
                break;

            case R.id.camera_play_iv:
                // When connected, only playback needs starting. Otherwise a full reconnect runs
                // through connectCallback and onConnectInfo, which starts playback itself.
                if (cameraManager.getStatus() == CameraManager.ConnectionStatus.CONNECTED) {
                    QNCamPlayer.getInstance().startPlay();
                    cameraPlayIv.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    cameraManager.connect(connectCallback);
                }

                break;
            case R.id.camera_video_mute:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                if (soundOn) {
                    QNCamPlayer.getInstance().setAudioEnabled(false);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_bujingyin);
                    soundOn = false;
                } else {
                    QNCamPlayer.getInstance().setAudioEnabled(true);
                    cameraVideoMute.setBackgroundResource(R.drawable.icon_jingyin);
                    soundOn = true;
                }
                break;
            // Tapping the timer stops recording the same way as the record button's stop branch,
            // and puts the black fill in whichever view matches the current orientation.
            case R.id.camera_video_time_layout:
                recordTimer.cancel();
                recordSeconds = 0;
                cameraVideoTimeLuxiang.setText("00:00:00");
                scheduleHideCapture();
                QNCamPlayer.getInstance().stopRecord();
                scanRecordedFile();
                QNCamPlayer.getInstance().takeSnapshot();
                restoreControlAlpha();
                if (isPortrait) {
                    cameraVideoImage.setImageResource(R.color.black);
                    cameraVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mnVideoplayer.getFullCaptue().setImageResource(R.color.black);
                    mnVideoplayer.getFullCaptue().setVisibility(View.VISIBLE);
                }
                cameraVideoTimeLayout.setVisibility(View.GONE);
                statusTip="";
                break;
            case R.id.camera_video_voice:
                if (!StringUtil.isEmpty(statusTip)&&!"请结束通话后再试".equals(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                if (!checkPermission(2)){
                    ToastUtil.show(getApplicationContext(),"请允许应用相应权限");
                    return;
                }
                // Same two-second debounce and start-or-stop choice as fullClickListener.yuyin.
                long currentTime= System.currentTimeMillis();
                if (currentTime-lastClickTime>2000){
                    lastClickTime=currentTime;
                    showProgressDialog();
                    if (yuyinGif.getVisibility() == View.VISIBLE) {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QNCamPlayer.getInstance().stopTalk();
                            }
                        }));
                    } else {
                        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                            @Override
                            public void run() {
                                QNCamPlayer.getInstance().startTalk();
                            }
                        }));
                    }
                }
                break;
            case R.id.camera_video_photo:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                if (!checkPermission(1)){
                    ToastUtil.show(getApplicationContext(),"请允许应用相应权限");
                    return;
                }
                SoundPoolUtil.getInstance(getApplicationContext()).play();
                QNCamPlayer.getInstance().takeSnapshot();
                scheduleHideCapture();
                break;
            // Only changes the label and closes the menu; no command is sent.
            case R.id.camera_mode_self:
                cameraModeLayout.setVisibility(View.GONE);
                cameraVideoMode.setText("自定义");
                break;
            case R.id.camera_mode_default: //标清
                // The field and label change at once, and the device command is sent on the pool.
                videoQuality=2;
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QNCamPlayer.getInstance().setVideoQuality(2);
                    }
                }));
                cameraModeLayout.setVisibility(View.GONE);
                updateModeText();
                break;
            case R.id.camera_mode_high:
                videoQuality=1;
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QNCamPlayer.getInstance().setVideoQuality(1);
                    }
                }));
                cameraModeLayout.setVisibility(View.GONE);
                updateModeText();
                break;
            case R.id.camera_video_mode: //模式
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(), statusTip);
                    return;
                }
                if (cameraModeLayout.getVisibility() == View.GONE) {
                    cameraModeLayout.setVisibility(View.VISIBLE);
                } else {
                    cameraModeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.white_light:
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the opposite of the last reported state; the icon changes only
                        // when onSetWhiteLight reports the result.
                        if (whiteLightOn) {
                            QNCamPlayer.getInstance().setWhiteLight(0);
                        } else {
                            QNCamPlayer.getInstance().setWhiteLight(1);
                        }
                    }
                }));

                break;
            case R.id.yuncunchu_layout:
                // While the plan is unknown, the tap only starts a fetch through storageCallback;
                // the user must tap again after it answers.
                if (storageState == null) {
                    ConnectService.getInstance().getDeviceStatusById(cameraManager.getTutkId(), storageCallback);
                    return;
                }
                if (storageState.equals("yes")) {

                    Intent intent = new Intent(getApplicationContext(), StorageVideoActivity.class);
                    intent.putExtra("room_device_info", deviceInfo);
                    // buildStorageUrl adds tokens, ids and the sensitivity flag to the page URL
                    // that storageCallback stored.
                    intent.putExtra("url", buildStorageUrl(myH5url, sensitivityState));
                    startActivity(intent);
                } else {
                    // Without a plan, a firmware check decides the path. Success opens the
                    // purchase page under the ubot.baseUrl system property. Failure codes -1 to -4
                    // each give their own toast or dialog: -2 offers to ask the device again with
                    // getDeviceInfo, and -4 offers to open the upgrade page.
                    cameraManager.checkFirmwareUpdate(new BaseCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            startActivity(new Intent(getApplicationContext(), CameraWebActivity.class).putExtra("url", System.getProperty("ubot.baseUrl") + "/yuncloud/prod/5_7/buy.html").putExtra("title", "云存储服务").putExtra("mac", cameraManager.getCameraId()).putExtra("from","live"));
                        }

                        @Override
                        public void onFailure(int code, IOException throwable) {
                            if (code == -1) {
                                ToastUtil.show(getApplicationContext(), "请连接摄像机后再试!");
                            } else if (code == -2) {
                                AlertDialog alertDialog = new AlertDialog(CameraVedioActivity.this)
                                        .build().setMessage("未获取到固件版本号，请点击获取版本号").setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).setPositiveButton("获取版本号", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        QNCamPlayer.getInstance().getDeviceInfo();
                                                    }
                                                }));
                                            }
                                        });
                                alertDialog.show();

                            } else if (code == -3) {
                                ToastUtil.show(getApplicationContext(), "敬请期待");
                            } else if (code == -4) {
                                AlertDialog alertDialog = new AlertDialog(CameraVedioActivity.this)
                                        .build().setMessage("检测到设备有最新固件版本，升级后可使用云存储付费套餐，是否升级？").setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).setPositiveButton("升级", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(getApplicationContext(), CameraUpdate1Activity.class);
                                                        intent.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                                                        intent.putExtra("mac", deviceInfo.getDeviceMac());
                                                        startActivity(intent);
                                                    }
                                                }));
                                            }
                                        });
                                alertDialog.show();
                            }
                        }
                    });

                }
                break;
            case R.id.camera_video:
                // Portrait counterpart of luxiang; it also dims the mode, mute and full-screen
                // buttons while recording and restores them on stop.
                if (!StringUtil.isEmpty(statusTip) && !"请结束视频录制后再试".equals(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                if (!checkPermission(2)){
                    ToastUtil.show(getApplicationContext(),"请允许应用相应权限");
                    return;
                }
                if (cameraVideoTimeLayout.getVisibility() == View.GONE) {
                    File file = new File(CameraUtil.cameraDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    suppressCaptureSave = true;
                    dimControls();
                    recordPath = CameraUtil.cameraDir + DateUtils.getCurrentTimeString() + ".mp4";
                    LogUtil.i("here", "mp4" + recordPath);
                    startRecordTimer();
                    QNCamPlayer.getInstance().startRecord(recordPath);
                    cameraVideoTimeLayout.setVisibility(View.VISIBLE);
                    statusTip = "请结束视频录制后再试";
                } else {
                    recordTimer.cancel();
                    recordSeconds = 0;
                    cameraVideoTimeLuxiang.setText("00:00:00");
                    scheduleHideCapture();
                    QNCamPlayer.getInstance().stopRecord();
                    QNCamPlayer.getInstance().takeSnapshot();
                    restoreControlAlpha();
                    scanRecordedFile();
                    cameraVideoImage.setImageResource(R.color.black);
                    cameraVideoImage.setVisibility(View.VISIBLE);
                    cameraVideoTimeLayout.setVisibility(View.GONE);
                    statusTip="";
                }
                break;
            case R.id.camera_video_full:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(), statusTip);
                    return;
                }
                cameraVideoImage.setVisibility(View.GONE);
                cameraSv.setScrollable(false);
                // Scrolling of the outer view is turned off for full screen; fullback and
                // onBackPressed turn it back on.
                mnVideoplayer.setOrientationLandscape(1001);
                break;
            case R.id.private_mode:
                // Private mode is cleared locally before the device answers;
                // onMotorPrivateSetResult re-queries on success or dims the controls again on
                // failure.
                privateMode = false;
                restoreControlAlpha();
                statusTip="";
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        QNCamPlayer.getInstance().sendMotorCommand(37);
                    }
                }));
                break;
            case R.id.shipinhuifang_layout:
                // Blocked only when the device is both not online and not connected; either
                // condition alone lets the check continue.
                if (!cameraManager.isOnline()&&cameraManager.getStatus()!= CameraManager.ConnectionStatus.CONNECTED){
                    ToastUtil.show(getApplicationContext(),"设备离线，不可操作");
                    return;
                }
                // sdCardState 2 opens the history page, 1 asks the user to wait, and 0 or any
                // other value reports no card.
                if (sdCardState==2){
                    Intent intent = new Intent(getApplicationContext(), CameraHistoryActivity.class);
                    intent.putExtra("mac", cameraManager.getCameraId());
                    startActivity(intent);
                }else if (sdCardState==1){
                    ToastUtil.show(getApplicationContext(), "正在获取SD卡信息，请稍后！");
                }else if (sdCardState==0){
                    ToastUtil.show(getApplicationContext(), "没有插入SD卡");
                }else {
                    ToastUtil.show(getApplicationContext(), "没有插入SD卡");
                }
                break;
            case R.id.khzs_layout:
                startActivity(new Intent(getApplicationContext(), AlarmVideoListActivity.class));
                break;
            case R.id.jcsk_layout:
                startActivity(new Intent(getApplicationContext(), CameraMediaActivity.class));
                break;
            case R.id.camera_video_close:
                rlVideoTime.setVisibility(View.GONE);
                break;
            case R.id.bt_up:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (dualLensMode) {
                            QNCamPlayer.getInstance().sendMotorCommand(2);
                        } else {
                            QNCamPlayer.getInstance().sendMotorCommand(1);
                        }
                    }
                }));
                break;
            case R.id.bt_left:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (dualLensMode) {
                            QNCamPlayer.getInstance().sendMotorCommand(6);
                        } else {
                            QNCamPlayer.getInstance().sendMotorCommand(3);
                        }

                    }
                }));
                break;
            case R.id.bt_right:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (dualLensMode) {
                            QNCamPlayer.getInstance().sendMotorCommand(3);
                        } else {
                            QNCamPlayer.getInstance().sendMotorCommand(6);
                        }
                    }
                }));
                break;
            case R.id.bt_down:
                if (!StringUtil.isEmpty(statusTip)) {
                    ToastUtil.show(getApplicationContext(),statusTip);
                    return;
                }
                BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (dualLensMode) {
                            QNCamPlayer.getInstance().sendMotorCommand(1);
                        } else {
                            QNCamPlayer.getInstance().sendMotorCommand(2);
                        }
                    }
                }));
                break;
        }

    }

    private void openMediaActivity() {
        startActivity(new Intent(getBaseContext(), CameraMediaActivity.class));
    }



    /**
     * Asks the media scanner to index recordPath so the video reaches the media store. recordPath
     * keeps the last recording's path, so onPause rescans it even when no recording is running;
     * before the first recording the path is empty and nothing is sent.
     */
    private void scanRecordedFile() {
        if (!TextUtils.isEmpty(recordPath)) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri videoUri = Uri.fromFile(new File(recordPath));
            mediaScanIntent.setData(videoUri);
            sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Stops a connected player on a network change, except on the first call, which only marks
     * networkInitialized.
     */
    private void reconnectOnNetworkChange() {
        ((BaseApplication) getApplication()).getCurrentActivityName().equals(getLocalClassName());
        if (cameraManager.getStatus() == CameraManager.ConnectionStatus.CONNECTED && networkInitialized) {
            cameraManager.stopPlayer();
        }
        networkInitialized = true;
    }

    /**
     * The title is the floor, room and device names joined together; the floor is left out when it
     * is empty or equals "平层".
     */
    private void updateTitle() {
        String title = "";
        if (!TextUtils.isEmpty(deviceInfo.getFloorName()) && !"平层".equals(deviceInfo.getFloorName())) {
            title += deviceInfo.getFloorName();
        }
        title += deviceInfo.getRoomName() + deviceInfo.getDeviceName();
        setTitleBarCenter(title);
    }

    /**
     * Applies videoQuality to both labels; values other than 1 and 2 leave the labels unchanged.
     */
    private void updateModeText() {
        if (videoQuality==1){
            cameraVideoMode.setText("高清");
            mnVideoplayer.getMode().setText("高清");
        }else if (videoQuality==2){
            cameraVideoMode.setText("标清");
            mnVideoplayer.getMode().setText("标清");
        }
    }

    private void restoreControlAlpha() {
        cameraVideoMode.setAlpha(1f);
        cameraVideoMute.setAlpha(1f);
        cameraVideoFull.setAlpha(1f);
    }

    /**
     * Alpha only shows that the buttons are unavailable; statusTip is what actually blocks them.
     */
    private void dimControls() {
        cameraVideoMode.setAlpha(0.5f);
        cameraVideoMute.setAlpha(0.5f);
        cameraVideoFull.setAlpha(0.5f);
    }

    /**
     * Shows the progress dialog, ends any call still showing, then disconnects; finishCallback
     * finishes the activity whether the disconnect succeeds or fails.
     */
    private void disconnectAndExit() {
        showProgressDialog();
        if (yuyinGif.getVisibility()==View.VISIBLE){
            BaseThreadPool.getInstance().doTaskBySinglePool(new Thread(new Runnable() {
                @Override
                public void run() {
                    QNCamPlayer.getInstance().stopTalk();
                }
            }));
            yuyinGif.setVisibility(View.GONE);
        }
        cameraManager.disconnect(finishCallback);
    }

    private BaseCallBack finishCallback = new BaseCallBack() {
        @Override
        public void onSuccess(Object result) {
            // The activity finishes once the disconnect reports back, and it does so on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    finish();
                }
            });
        }

        @Override
        public void onFailure(int code, IOException throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    finish();
                }
            });
        }
    };

    /**
     * Cancels any pending hide so repeated snapshots each get a full five seconds from the latest
     * one, then hides both the portrait and full-screen thumbnails on the UI thread. The null
     * checks cover a task that fires after onDestroy has cleared mnVideoplayer.
     */
    public void scheduleHideCapture() {
        if (captureHideTimer != null) {
            captureHideTimer.cancel();
            captureHideTimer = null;
        }
        captureHideTimer = new Timer();
        captureHideTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraVideoImage != null) {
                            cameraVideoImage.setVisibility(View.GONE);
                        }
                        if (mnVideoplayer != null && mnVideoplayer.getFullCaptue() != null) {
                            mnVideoplayer.getFullCaptue().setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        captureHideTimer.schedule(captureHideTask, 5000);
    }

    private String recordPath = "";
    Timer recordTimer;
    TimerTask recordTask;

    /**
     * Resets both elapsed-time labels and starts a fresh timer whose first tick comes one second
     * later and then every second. Each tick increments recordSeconds on the UI thread and formats
     * it with CameraUtil.formatDuration, so after 75 ticks the labels show 75 seconds.
     */
    public void startRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        cameraVideoTimeLuxiang.setText("00:00:00");
        mnVideoplayer.getVideoTime().setText("00:00:00");
        recordTimer = new Timer();
        recordTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordSeconds++;
                        cameraVideoTimeLuxiang.setText(CameraUtil.formatDuration(recordSeconds));
                        mnVideoplayer.getVideoTime().setText(CameraUtil.formatDuration(recordSeconds));
                    }
                });
            }
        };
        recordTimer.schedule(recordTask, 1000, 1000);


    }

    private int recordSeconds = 0;

    /**
     * Builds the query string: sd_on=0, the app and gateway tokens stored in DataBaseManager
     * (empty when absent), the app client id, getTutkId as deviceId, the EnvServiceUtil client id
     * and secret as appKey and appSecret, and state as isOpenAssistant. Values are appended as
     * they are, and url must not already contain a query string.
     */
    private String buildStorageUrl(String url, int state) {
        String clientId = BaseApplication.clientIdProvider.getClientId(BaseApplication.mContext);
        String uhome_access_token = DataBaseManager.getInstance().getString("uhome_access_token", "");
        String gateway_access_token = DataBaseManager.getInstance().getString("gateway_access_token", "");
        String clientId2 = EnvServiceUtil.getInstance().getClientId();
        String clientSecret = EnvServiceUtil.getInstance().getClientSecret();
        return url + "?sd_on=0&uhome_app_id=YOUR_APP_ID&uhome_access_token=" + uhome_access_token + "&uhome_client_id=" + clientId + "&access_token=" + gateway_access_token + "&deviceId=" + cameraManager.getTutkId() + "&appKey=" + clientId2 + "&appSecret=" + clientSecret + "&isOpenAssistant=" + state;

    }
    /**
     * Below Android 6.0 the permissions count as granted; from 6.0 on, PermissionChecker decides
     * for the given mode. A refusal shows a toast here, and the callers shown also show their own
     * toast.
     */
    private boolean checkPermission(int permissionModo) {
        PermissionChecker permissionChecker = new PermissionChecker(CameraVedioActivity.this,permissionModo);
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionChecker.checkPermissions()) {
            flag = false;
        }
        if (!flag) {
            ToastUtils.showToast(getApplicationContext(),"请允许应用相应权限");
        }
        return flag;
    }

    private void prepareResume() {
    }
}
