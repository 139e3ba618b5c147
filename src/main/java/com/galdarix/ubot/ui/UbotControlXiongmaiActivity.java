/*
 * Hosts the live view of one camera: it plays video through a FunVideoView, sends pan/tilt
 * commands, runs push-to-talk and mute, switches between main and secondary streams and toggles
 * full screen. onCreate reads the RoomDeviceInfo extra, registers with the FunSupport singleton,
 * shows a loading dialog and binds views, then connectDevice asks for a local login whose result
 * arrives in onDeviceLoginSuccess or onDeviceLoginFailed. After a successful login, playback
 * starts and checkPlaybackStarted decides 2.5 seconds later whether to open the talk session or
 * stop. Stream switching and the exit path run through the shared handler, while isMuted,
 * isSdStream, isLandscape and isRunning carry state between callbacks.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.ConstantUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ClickImageButton;
import com.galdarix.ubot.xiongmaicamera.FunSupport;
import com.galdarix.ubot.xiongmaicamera.OnFunDeviceOptListener;
import com.galdarix.ubot.xiongmaicamera.models.FunDevType;
import com.galdarix.ubot.xiongmaicamera.models.FunDevice;
import com.galdarix.ubot.xiongmaicamera.models.FunLoginType;
import com.galdarix.ubot.xiongmaicamera.models.FunStreamType;
import com.galdarix.ubot.xiongmaicamera.struct.H264_DVR_FILE_DATA;
import com.galdarix.ubot.xiongmaicamera.utils.TalkManager;
import com.galdarix.ubot.xiongmaicamera.widget.FunVideoView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.dormelin.ppsplayer.CameraPlayer;

/**
 * 说明：ubot摄像机控制页面（雄迈）
 */
public class UbotControlXiongmaiActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnFunDeviceOptListener {

    /**
     * 方向控制键
     */
    private ClickImageButton upButton, downButton, leftButton, rightButton;
    /**
     * 返回键
     */
    private ImageView backButton;
    /**
     * 启动和关闭声音键
     */
    private ImageView volumeButton, closeVolumeButton;
    /**
     * 对讲键容器
     */
    private LinearLayout talkLayout;
    /**
     * 标题栏
     */
    private RelativeLayout titleLayout;
    /**
     * 清晰度
     */
    private TextView rateText;
    /**
     * 摄像机名字
     */
    private TextView cameraNameText;
    /**
     * 摄像机播放器容器
     */
    private RelativeLayout imageLayout;
    /**
     * 摄像机方向控制按钮
     */
    private RelativeLayout controlLayout;
    /**
     * 横屏方向控制的容器
     */
    private RelativeLayout controlContainer;
    /**
     * 横屏时方向控制view
     */
    private View landscapeControlView;
    /**
     * 操作菜单键
     */
    private ImageView rightIconButton;
    /**
     * 全屏预览启动键
     */
    private ImageView screenControlButton;
    /**
     * 摄像机预览平台容器
     */
    private RelativeLayout cameraControlLayout;
    /**
     * 判断是否是横屏
     */
    private boolean isLandscape = false;
    /**
     * Kept from onCreate so each switch to landscape can inflate a new set of arrow buttons.
     */
    private LayoutInflater layoutInflater;

    /**
     * 播放视频的控件(雄麦)
     */
    private FunVideoView videoView = null;
    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;
    /**
     * 屏幕高度
     */
    private int screenHeight = 0;
    /**
     * True while the secondary stream is selected; the rate click flips it for the label, and
     * switchStreamType then sets it again from the stream the video view reports.
     */
    private boolean isSdStream = false;    //是否标清
    /**
     * Mirrors the speaker icon; wherever talk sound is applied it is set to the opposite of this
     * flag, and startTalkSession leaves it true, so a new session begins muted.
     */
    private boolean isMuted = false;
    /**
     * Supplies the loading dialog shared by onCreate, the login failure path, checkPlaybackStarted
     * and handler message 3.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Empty until connectDevice copies it from roomDeviceInfo; login, playback, PTZ commands and
     * snapshots all use it as the device key.
     */
    private String deviceMac = "";
    /**
     * Default label, replaced in connectDevice by the device's own name.
     */
    private String deviceName = "摄像机";
    /**
     * Null until connectDevice creates it; beginTalking, endTalking, setMuted and the resume task
     * check for null, while onStop and handler message 4 call it directly and so rely on
     * connectDevice having run.
     */
    private TalkManager talkManager = null;
    /**
     * Set from the launch intent in onCreate and replaced when the device manager screen returns
     * request 502 with a new value.
     */
    private RoomDeviceInfo roomDeviceInfo;

    /**
     * Starts true so the first onResume does not start playback, which the login callback does
     * instead; onStop clears it so a later onResume restarts the stream. Nothing sets it back to
     * true.
     */
    private boolean isRunning = true;
    /**
     * Looked up from FunSupport only after playback is confirmed running.
     */
    private FunDevice funDevice;

    /**
     * Creates a CameraPlayer as soon as the activity object is built, before any lifecycle method
     * runs.
     */
    public UbotControlXiongmaiActivity() {
        new CameraPlayer();
    }

    /**
     * Gives the landscape arrows the View.OnTouchListener handlers, which also stop movement when
     * the finger slides off the button. It receives controlContainer, so findViewById finds the
     * buttons inside the layout just added there.
     */
    public void controlLandScape(View controlView) {
        ImageButton upLandButton = (ImageButton) controlView.findViewById(R.id.up);
        ImageButton downLandButton = (ImageButton) controlView.findViewById(R.id.down);
        ImageButton leftLandButton = (ImageButton) controlView.findViewById(R.id.left);
        ImageButton rightLandButton = (ImageButton) controlView.findViewById(R.id.right);
        upLandButton.setOnTouchListener(upTouchListener);
        downLandButton.setOnTouchListener(downTouchListener);
        leftLandButton.setOnTouchListener(leftTouchListener);
        rightLandButton.setOnTouchListener(rightTouchListener);
    }


    /**
     * Only request 502, started from the title bar icon, is handled; a returned room_device_info
     * replaces roomDeviceInfo, but deviceMac, deviceName and the title set from the earlier value
     * are not recomputed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 502) {
            if (data == null) {
                return;
            }
            if (data.hasExtra("room_device_info")) {
                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
            }
        }
    }


    /**
     * Does not call the default back handling: it schedules the snapshot-and-cleanup message and
     * then finishes at once; the queued message still stops playback and talk 200 ms later.
     */
    @Override
    public void onBackPressed() {
        this.captureSnapshotAndExit();
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button shares the onBackPressed path so the snapshot and cleanup also run.
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_closevol:
                // Sends command id 34 through the same PTZ call as the arrows, with the stop flag
                // set.
                sendPtzControl(34, true);
                break;
            case R.id.iv_vol_control:
                // Flips isMuted and the icon, and sets talk sound to the new opposite of isMuted,
                // the same rule setMuted applies; media sound stays off in both branches.
                if (isMuted) {
                    isMuted = false;
                    volumeButton.setImageResource(R.drawable.icon_speaker_nor_100_100);
                    talkManager.setTalkSound(true);
                    videoView.setMediaSound(false);
                } else {
                    isMuted = true;
                    volumeButton.setImageResource(R.drawable.icon_speaker_mute_100_100);
                    talkManager.setTalkSound(false);
                    videoView.setMediaSound(false);
                }
                break;

            case R.id.tv_rate_xm:
                LogUtil.d("boolean =1 ");
                // The label and flag change at once, while the actual switch runs later on the
                // handler as message 2; switchStreamType derives the stream from the video view,
                // so the flag written here is overwritten there.
                if (isSdStream) {
                    isSdStream = false;
                    rateText.setText("高清");
                } else {
                    isSdStream = true;
                    rateText.setText("标清");
                }
                Message message = new Message();
                LogUtil.d("boolean =1 " + isSdStream);
                message.what = 2;
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }


    /**
     * Going to landscape turns on full screen, hides the title, preview panel and portrait arrows,
     * and adds landscape arrows; going to portrait undoes each step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕的方向：纵向或横向

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.d("MainActivity", "ORIENTATION_LANDSCAPE");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = true;
            cameraControlLayout.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            // A new view is inflated on every switch to landscape; the portrait branch removes
            // only the one held in landscapeControlView.
            landscapeControlView = layoutInflater.inflate(R.layout.control_move_xiongmai, null);
            controlContainer.addView(landscapeControlView);
            controlLandScape(controlContainer);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.d("MainActivity", "ORIENTATION_PORTRAIT");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = false;
            titleLayout.setVisibility(View.VISIBLE);
            cameraControlLayout.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            if (landscapeControlView != null) {
                controlContainer.removeView(landscapeControlView);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubotcontrolxiongmai);
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a room_device_info extra.
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        // Registered before connectDevice so the login callbacks it triggers reach this activity.
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);

        // Screen size in pixels, read once here in the current orientation; the full-screen toggle
        // builds its layout params from it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        layoutInflater = LayoutInflater.from(this);

        this.usdkUtil.initLoadingDialog(this, "正在连接...");
        this.usdkUtil.loadingDialog.show();

        // initViews must run before connectDevice, which sets the listener on screenControlButton
        // and writes cameraNameText.
        initViews();
        connectDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the FunSupport singleton from calling back into a destroyed
        // activity.
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errorId) {
        LogUtil.d("ContentValues", "onDeviceLoginFailed funDevice=" + funDevice + ", errorCode=" + errorId);
        // The dialog is dismissed only if it exists and is still showing, so a repeated failure
        // does no harm.
        if (usdkUtil.loadingDialog != null && usdkUtil.loadingDialog.isShowing()) {
            this.usdkUtil.loadingDialog.dismiss();
        }

        // errorId is unboxed for this comparison, so a null errorId would throw here; this code is
        // reported to the user as a wrong account or password, any other code as a plain
        // connection failure.
        if (errorId == -11301) {
            LogUtil.e("雄迈", "输入设备密码重新登录");
            ToastUtil.show(this, "连接失败(帐号或密码不正确)");
            onLoginRetry();
        } else {
            ToastUtil.show(this, "连接失败");
        }
    }

    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
        LogUtil.d("ContentValues", "onDeviceLoginSuccess() called with: funDevice = [" + funDevice + "]");
        // Playback is requested first; the check 2.5 seconds later decides whether it took.
        playDevice(this.deviceMac);
        this.checkPlaybackStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only after onStop has run and the view is not already playing; the first resume
        // after onCreate is skipped because login starts playback.
        if (!this.videoView.isPlaying() && !this.isRunning) {
            playDevice(this.deviceMac);
            // Talk restarts 200 ms after playback is requested, and setMuted reapplies the mute
            // state held from before the stop.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (UbotControlXiongmaiActivity.this.talkManager != null) {
                        UbotControlXiongmaiActivity.this.talkManager.onStartTalk();
                    }
                    UbotControlXiongmaiActivity.this.setMuted(UbotControlXiongmaiActivity.this.isMuted);
                }
            }, 200L);
        }
    }

    /**
     * Stops video and talk each time the activity leaves the screen; talkManager must already
     * exist, so this needs connectDevice to have run.
     */
    protected void onStop() {
        super.onStop();
        this.isRunning = false;
        this.videoView.stopPlayback();
        this.talkManager.onStopTalk();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.d("getid()" + v.getId());
        // Only the talk area is routed here: pressing starts talking and lifting the finger ends
        // it. Returning false leaves the event to the view's own handling.
        switch (v.getId()) {
            case R.id.ll_talk:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.d("startvoicetalk", "ACTION_DOWN.............");
                        beginTalking();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.d("startvoicetalk", "ACTION_UP.............");
                        endTalking(500);
                        break;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Waits 2500 ms after the login callback, then closes the loading dialog whatever the outcome.
     * If the view is playing, it fetches the LAN device, shows the image layout and opens a talk
     * session, which starts muted; otherwise it stops playback and only logs.
     */
    private void checkPlaybackStarted() {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                if (UbotControlXiongmaiActivity.this.usdkUtil.loadingDialog != null && UbotControlXiongmaiActivity.this.usdkUtil.loadingDialog.isShowing()) {
                    UbotControlXiongmaiActivity.this.usdkUtil.loadingDialog.dismiss();
                }

                if (UbotControlXiongmaiActivity.this.videoView.isPlaying()) {
                    UbotControlXiongmaiActivity.this.funDevice = FunSupport.getInstance().findLanDevice(UbotControlXiongmaiActivity.this.deviceMac);
                    UbotControlXiongmaiActivity.this.imageLayout.setVisibility(View.VISIBLE);
                    LogUtil.e("视频播放中。。。");
                    startTalkSession();
                } else {
                    UbotControlXiongmaiActivity.this.videoView.stopPlayback();
                    LogUtil.d("ContentValues", "delay: mFunVideoView.isPlaying is false");
                }

            }
        }, 2500L);
    }

    /**
     * Sets up the full-screen toggle, copies the device address and name from roomDeviceInfo, asks
     * for the device status, creates the TalkManager and requests a local login with fixed
     * credentials. The boolean from requestDeviceLogin is only logged; success or failure arrives
     * later through the listener callbacks.
     */
    private void connectDevice() {
        screenControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLandscape is not changed here; onConfigurationChanged sets it once the new
                // orientation takes effect.
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The height computed from the ConstantUtil ratio is replaced by a fixed pixel
                    // height on the next lines.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth * ConstantUtil.screenHeight / ConstantUtil.screenWidth);
                    int dp250 = 750;
                    params.height = dp250;
                    videoView.setLayoutParams(params);
                    screenControlButton.setImageResource(R.drawable.icon_fullscreen_54_54);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // The width is the portrait-time height, which becomes the long side after
                    // rotation; the height then fills the parent.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(params);
                    screenControlButton.setImageResource(R.drawable.full_part_screen);
                }
            }
        });

        deviceMac = roomDeviceInfo.getDeviceMac();
        FunSupport.getInstance().requestDeviceStatus(FunDevType.EE_DEV_NORMAL_MONITOR, deviceMac);
        deviceName = roomDeviceInfo.getDeviceName();
        cameraNameText.setText(deviceName);

        LogUtil.d("connectIPC" + deviceMac);

        talkManager = new TalkManager(deviceMac);

        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
        boolean res = FunSupport.getInstance().requestDeviceLogin(deviceMac, "admin", "");
        LogUtil.d("ContentValues", "FunSupport.getInstance().requestDeviceLogin uuid=" + deviceMac + ", loginResult=" + res);
    }

    /**
     * Binds every view the activity uses; the portrait arrows use ClickImageButton callbacks,
     * back, volume, close-volume and rate clicks go to onClick, and the talk area goes to onTouch.
     */
    private void initViews() {
        controlContainer = (RelativeLayout) findViewById(R.id.fl_ll_ubotcontrol);
        screenControlButton = (ImageView) findViewById(R.id.im_ubotcon_screencontrol);
        upButton = (ClickImageButton) findViewById(R.id.bt_up);
        downButton = (ClickImageButton) findViewById(R.id.bt_down);
        leftButton = (ClickImageButton) findViewById(R.id.bt_left);
        rightButton = (ClickImageButton) findViewById(R.id.bt_right);
        backButton = (ImageView) findViewById(R.id.iv_back);
        volumeButton = (ImageView) findViewById(R.id.iv_vol_control);
        talkLayout = (LinearLayout) findViewById(R.id.ll_talk);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_ubottitle);
        closeVolumeButton = (ImageView) findViewById(R.id.iv_closevol);
        cameraNameText = (TextView) findViewById(R.id.tv_cameraname_xm);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_image);
        videoView = (FunVideoView) findViewById(R.id.funVideoView);
        cameraControlLayout = (RelativeLayout) findViewById(R.id.rl_controlcamera);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_ubotcon_control);
        rightIconButton = (ImageView) findViewById(R.id.title_bar_right_icon2);
        // The right title icon opens DevicesManagerActivity with the device's details and waits
        // for result 502.
        rightIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UbotControlXiongmaiActivity.this, DevicesManagerActivity.class);
                intent.putExtra("sort", 0);
                intent.putExtra("mac", roomDeviceInfo.getDeviceMac());
                intent.putExtra("typeId", roomDeviceInfo.getDeviceTypeid());
                intent.putExtra("name", roomDeviceInfo.getDeviceName());
                intent.putExtra("from", 1);
                intent.putExtra("room_device_info", roomDeviceInfo);
                intent.putExtra("activity_name", UbotControlXiongmaiActivity.this.getClass().getSimpleName());
                startActivityForResult(intent, 502);
            }
        });
        rateText = (TextView) findViewById(R.id.tv_rate_xm);
        rateText.setOnClickListener(this);
        upButton.setOnTouchImageButtonListener(upButtonListener);
        downButton.setOnTouchImageButtonListener(downButtonListener);
        leftButton.setOnTouchImageButtonListener(leftButtonListener);
        rightButton.setOnTouchImageButtonListener(rightButtonListener);
        backButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        talkLayout.setOnTouchListener(this);
        closeVolumeButton.setOnClickListener(this);
    }

    /**
     * The talk thread starts here and talk playback is silenced while speaking. endTalking
     * restores it according to isMuted.
     */
    private void beginTalking() {
        // Media sound is turned off before the null check, so it goes off even without a talk
        // manager.
        videoView.setMediaSound(false);
        if (talkManager != null && videoView != null) {
            LogUtil.d("startvoicetalk", "talk开始");
            talkManager.onStartThread();
            talkManager.setTalkSound(false);
        }
    }

    /**
     * Landscape down arrow, command 0. A press sends a start, each move resends it and switches to
     * stop once the finger leaves the view, and release sends stop. Coordinates are compared as
     * absolute values, so on a 100 by 100 view a move to x = 130 stops but x = -30 counts as
     * inside. Any other action, such as cancel, sends -1 with the stop flag.
     */
    private View.OnTouchListener downTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_DOWN");
                    controlInt = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpX = Math.abs(motionEvent.getX());
                    float tmpY = Math.abs(motionEvent.getY());
                    if (tmpX > view.getWidth() || tmpY > view.getHeight()) {
                        isStop = true;
                    }
                    controlInt = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_UP");
                    isStop = true;
                    controlInt = 0;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
            return false;
        }
    };

    /**
     * Portrait down arrow; it has no bounds check, so only release or another action stops the
     * camera.
     */
    private ClickImageButton.OnTouchImageButtonListener downButtonListener = new ClickImageButton.OnTouchImageButtonListener() {

        @Override
        public void getMotionEvent(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            // Each move resends the start command; other actions fall to default and send -1
            // with isStop true.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    controlInt = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    // Release sends stop for command 0 here and again after the switch.
                    sendPtzControl(0, true);
                    isStop = true;
                    controlInt = 0;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
        }
    };

    /**
     * Landscape up arrow, command 1, with the same bounds rule as the down arrow; release sends
     * the stop twice, here and after the switch.
     */
    private View.OnTouchListener upTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpX = Math.abs(motionEvent.getX());
                    float tmpY = Math.abs(motionEvent.getY());
                    if (tmpX > view.getWidth() || tmpY > view.getHeight()) {
                        isStop = true;
                    }
                    controlInt = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    sendPtzControl(1, true);
                    isStop = true;
                    controlInt = 1;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
            return false;
        }
    };
    /**
     * Portrait up arrow, command 1. Only the vertical position is checked: with an 80-pixel-high
     * button, y = 95 or y = -95 switches the move to stop, while any x stays a start.
     */
    private ClickImageButton.OnTouchImageButtonListener upButtonListener = new ClickImageButton.OnTouchImageButtonListener() {
        @Override
        public void getMotionEvent(View mButton, MotionEvent event) {
            boolean isStop = false;
            int controlInt = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float t = Math.abs(event.getY());
                    if (t > mButton.getHeight()) {
                        isStop = true;
                    }
                    controlInt = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    sendPtzControl(1, true);
                    isStop = true;
                    controlInt = 1;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
        }
    };

    /**
     * Landscape right arrow, command 2, with the same absolute-coordinate bounds check; release
     * sends a single stop.
     */
    private View.OnTouchListener rightTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpX = Math.abs(motionEvent.getX());
                    float tmpY = Math.abs(motionEvent.getY());
                    if (tmpX > view.getWidth() || tmpY > view.getHeight()) {
                        isStop = true;
                    }
                    controlInt = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    isStop = true;
                    controlInt = 2;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
            return false;
        }
    };

    /**
     * Portrait right arrow, command 2; like the down arrow, release sends stop twice and moves
     * never stop it.
     */
    private ClickImageButton.OnTouchImageButtonListener rightButtonListener = new ClickImageButton.OnTouchImageButtonListener() {

        @Override
        public void getMotionEvent(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    controlInt = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    sendPtzControl(2, true);
                    isStop = true;
                    controlInt = 2;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
        }
    };
    /**
     * Landscape left arrow, command 3, with the same absolute-coordinate bounds check as the other
     * landscape arrows.
     */
    private View.OnTouchListener leftTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 3;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpX = Math.abs(motionEvent.getX());
                    float tmpY = Math.abs(motionEvent.getY());
                    if (tmpX > view.getWidth() || tmpY > view.getHeight()) {
                        isStop = true;
                    }
                    controlInt = 3;
                    break;
                case MotionEvent.ACTION_UP:
                    isStop = true;
                    controlInt = 3;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
            return false;
        }
    };
    /**
     * Portrait left arrow, command 3; release sends stop twice and moves never stop it.
     */
    private ClickImageButton.OnTouchImageButtonListener leftButtonListener = new ClickImageButton.OnTouchImageButtonListener() {
        @Override
        public void getMotionEvent(View view, MotionEvent motionEvent) {
            boolean isStop = false;
            int controlInt = -1;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlInt = 3;
                    break;
                case MotionEvent.ACTION_MOVE:
                    controlInt = 3;
                    break;
                case MotionEvent.ACTION_UP:
                    sendPtzControl(3, true);
                    isStop = true;
                    controlInt = 3;
                    break;
                default:
                    isStop = true;
                    break;
            }
            sendPtzControl(controlInt, isStop);
        }
    };

    /**
     * Picks the other stream from the one the video view reports, not from isSdStream: main
     * becomes secondary with isSdStream true, anything else becomes main with isSdStream false.
     * Playback is then stopped and requested again on the same device; without a video view
     * nothing changes.
     */
    private void switchStreamType() {
        if (this.videoView != null) {
            if (FunStreamType.STREAM_MAIN == this.videoView.getStreamType()) {
                this.videoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                this.isSdStream = true;
            } else {
                this.videoView.setStreamType(FunStreamType.STREAM_MAIN);
                this.isSdStream = false;
            }

            this.videoView.stopPlayback();
            this.playDevice(this.deviceMac);
        }
    }

    /**
     * Captures a frame, passing deviceMac, and posts the returned path as message 4 after 200 ms;
     * that handler stops video and talk, and calls finish only when the path is not null.
     */
    private void captureSnapshotAndExit() {
        String path = this.videoView.captureImage(this.deviceMac);
        Message msg = new Message();
        msg.what = 4;
        msg.obj = path;
        this.handler.sendMessageDelayed(msg, 200L);
    }

    /**
     * Restores the speaker icon and talk sound to match isMuted as it was before the press.
     */
    private void endTalking(int seconds) {
        videoView.setMediaSound(false);
        volumeButton.setImageResource(isMuted ? R.drawable.icon_speaker_mute_100_100 : R.drawable.icon_speaker_nor_100_100);
        if (talkManager != null && videoView != null) {
            talkManager.onStopThread();
            // Talk sound returns to the opposite of isMuted, so a muted screen stays silent after
            // the press ends.
            talkManager.setTalkSound(!isMuted);
        }
    }

    /**
     * Opens talk and turns talk sound on, then setMuted(true) turns it off again and shows the
     * mute icon, so the session begins muted until the volume button is clicked.
     */
    private void startTalkSession() {
        this.videoView.setMediaSound(false);
        this.talkManager.onStartTalk();
        this.talkManager.setTalkSound(true);
        this.setMuted(true);
    }

    /**
     * Only logs when talkManager is null, leaving isMuted unchanged. Otherwise it stores the flag,
     * sets the matching icon, keeps media sound off and sets talk sound to the opposite of mute.
     */
    private void setMuted(boolean mute) {
        LogUtil.d("ContentValues", "muteVoice() called with: mute = [" + mute + "]");
        if (this.talkManager != null) {
            this.isMuted = mute;
            this.volumeButton.setImageResource(mute ? R.drawable.icon_speaker_mute_100_100 : R.drawable.icon_speaker_nor_100_100);
            this.videoView.setMediaSound(false);
            this.talkManager.setTalkSound(!mute);
        } else {
            LogUtil.d("ContentValues", "muteVoice but mTalkManager is null");
        }
    }

    // 云台方向：0 下，1 上，2 右，3 左
    private void sendPtzControl(int commandId, boolean isStop) {
        // The last two arguments are passed unchanged on every call. Each arrow handler sends its
        // command with isStop false while pressed and true on release.
        FunSupport.getInstance().requestDevicePTZControl(this.deviceMac, commandId, isStop, 0, 36);
    }

    /**
     * Built during field initialisation, so it uses the looper of the thread that creates the
     * activity, which Android does on the main thread. Message 2 switches the stream, 3 greys out
     * and disables the controls after a connection failure, and 4 completes the exit path.
     * Returning false lets Handler.handleMessage run as well, which by default does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    LogUtil.d("boolean = " + UbotControlXiongmaiActivity.this.isSdStream);
                    UbotControlXiongmaiActivity.this.switchStreamType();
                    break;
                case 3:
                    Toast.makeText(UbotControlXiongmaiActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    // loadingDialog must exist here, since it is dismissed without a null check.
                    UbotControlXiongmaiActivity.this.usdkUtil.loadingDialog.dismiss();
                    upButton.setBackgroundResource(R.drawable.btn_control_gray_up_698_698);
                    downButton.setBackgroundResource(R.drawable.btn_control_gray_down_698_698);
                    leftButton.setBackgroundResource(R.drawable.btn_control_gray_left_698_698);
                    rightButton.setBackgroundResource(R.drawable.btn_control_gray_right_698_698);
                    rightButton.setClickable(false);
                    leftButton.setClickable(false);
                    downButton.setClickable(false);
                    upButton.setClickable(false);
                    volumeButton.setClickable(false);
                    talkLayout.setClickable(false);
                    closeVolumeButton.setClickable(false);
                    rateText.setClickable(false);
                    break;
                case 4:
                    UbotControlXiongmaiActivity.this.videoView.stopPlayback();
                    UbotControlXiongmaiActivity.this.talkManager.onStopTalk();
                    String path = (String) msg.obj;
                    // With a null path this branch skips finish(); onBackPressed has already
                    // called it on the back path.
                    if (path != null) {
                        UbotControlXiongmaiActivity.this.finish();
                    }
                    break;
            }
            return false;
        }
    });

    private void playDevice(String deviceId) {
        // Binds the view to the device with a second argument of 0 and keeps media sound off.
        this.videoView.setRealDevice(deviceId, 0);
        this.videoView.setMediaSound(false);
        FunStreamType funStreamType = FunStreamType.STREAM_SECONDARY;
        FunStreamType streamType = this.videoView.getStreamType();
    }

    /**
     * This and the callbacks below are required by OnFunDeviceOptListener and ignore their events.
     */
    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errorId) {
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] h264_dvr_files) {
    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errorId) {
    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configType, int seq) {
    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errorId) {
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String option) {
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configType, Integer errorId) {
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configType) {
    }

    private void onLoginRetry() {
    }
}
