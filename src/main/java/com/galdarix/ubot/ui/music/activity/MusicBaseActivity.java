/*
 * Base screen for background-music devices. It wraps each subclass layout in a shared frame that
 * holds a bottom control bar and an offline overlay, and it keeps public state fields that
 * refreshUi reads to redraw the bar. Every device change goes first through
 * activityControl.onDeviceChanged, then refreshUi, then the onDeviceAttributeChanged hook. Taps on
 * the bar are checked against power and forwarded to activityControl, which the subclass must
 * create in bindDevice.
 */
package com.galdarix.ubot.ui.music.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.galdarix.ubot.ui.music.widget.MusicListPopupWindow;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ScreenUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.MarqueeTextView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class MusicBaseActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack, View.OnClickListener {

    /**
     * Container inside controlView that setContentView fills with the base rootView, the subclass
     * layout and the offline overlay.
     */
    private RelativeLayout controlLayout;
    private View controlView;

    protected ImageView playIcon;
    protected ImageView nextIcon;
    protected ImageView menuIcon;
    protected MarqueeTextView nameText2;
    protected MarqueeTextView singerText;
    protected RelativeLayout controlRoot;

    protected Animation clickAnimation;

    /**
     * Remembers the bar's last shown state, so animateControlBar only slides the bar when power
     * flips.
     */
    private boolean isControlBarShown = false;

    /**
     * Shared with listPopup. It is emptied before a popup opens, refilled in place by
     * updatePlayList, and set to null in onDestroy.
     */
    protected List<MusicPlayingListBean> playingList = new ArrayList<>();
    public MusicListPopupWindow listPopup;

    /**
     * Created by the subclass in bindDevice. refreshUi uses it without a null check.
     */
    protected AbsActivityControl activityControl;

    /**
     * Sent to an open popup on each refresh; in group mode it is replaced by -1.
     */
    public int playModeIndex = 0;
    public String singerName = "";
    public boolean isPlaying;
    public boolean isPaused;
    public boolean isOnline;
    public boolean isPowerOn;
    public int sourceIndex;
    public int mode;
    public String deviceName = "";
    public int volumeLevel;
    public boolean isLoading;
    public boolean isFavorite;
    public boolean isShuffle;
    public String playingName;
    public String playingSinger;
    public int currentPosition;
    public boolean isPartyMode;
    public String vipStatus;
    public String privilegeStatus;
    protected OffLineView offlineView;
    protected Context context;
    //播放模式按钮的图标
    public static int[] playModeIcons = {
            R.drawable.music_play_liebiao, R.drawable.music_play_suijibofang, R.drawable.music_play_danqu
    };
    /**
     * Four-entry variant of playModeIcons that puts one extra icon in front of the same three.
     */
    public static int[] playModeIconsWithOrder = {
            R.drawable.shunxubofang, R.drawable.music_play_liebiao, R.drawable.music_play_suijibofang
            , R.drawable.music_play_danqu
    };
    /**
     * Builds the frame and looks up the bar views. Nothing is attached to the window until
     * setContentView runs.
     */
    private void initViews() {
        controlView = LayoutInflater.from(MusicBaseActivity.this).inflate(R.layout.view_background_music_yodar_control, null);
        controlLayout = controlView.findViewById(R.id.rl_layout_bottom);
        ImageView controlIcon = controlView.findViewById(R.id.control_icon_iv);
        menuIcon = controlView.findViewById(R.id.control_menu_iv);
        nextIcon = controlView.findViewById(R.id.control_next_iv);
        playIcon = controlView.findViewById(R.id.control_play_iv);
        nameText2 = controlView.findViewById(R.id.control_name_iv);
        singerText = controlView.findViewById(R.id.control_singer_iv);

        controlRoot = controlView.findViewById(R.id.control_all_rl);
        offlineView = new OffLineView(this);

    }
    /**
     * Runs after super.onCreate because it reads roomDeviceInfo; it also sets context, which the
     * callbacks use for toasts.
     */
    private void setupViews() {
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        menuIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        controlRoot.setOnClickListener(this);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click_big_small);
    }

    /**
     * Both outcomes close the loading dialog and call refreshDeviceState; a failure also shows a
     * toast and logs any non-null exception.
     */
    public BaseCallBack commandCallback = new BaseCallBack() {
        @Override
        public void onFailure(int statusCode, IOException e) {
            dismissLoadingDialog();
            ToastUtil.show(context, "命令发送失败");
            if (e != null) {
                LogUtil.d(Log.getStackTraceString(e));
            }
            refreshDeviceState();
        }

        @Override
        public void onSuccess(Object data) {
            dismissLoadingDialog();
            refreshDeviceState();
        }
    };

    /**
     * Works like commandCallback but never calls refreshDeviceState.
     */
    public BaseCallBack failCallback = new BaseCallBack() {
        @Override
        public void onFailure(int statusCode, IOException e) {
            dismissLoadingDialog();
            ToastUtil.show(context, "命令发送失败");
            if (e != null) {
                LogUtil.d(Log.getStackTraceString(e));
            }
        }

        @Override
        public void onSuccess(Object data) {
            dismissLoadingDialog();
        }
    };

    /**
     * Must set activityControl. onCreate calls this with getDevice() and finishes the screen if
     * activityControl is still null afterwards.
     */
    protected abstract void bindDevice(UpDevice upDevice);

    /**
     * With power on, the bar slides in only if it was hidden; with power off, it slides out only
     * if it was shown, otherwise it is hidden at once. For example, two refreshes with power on
     * play the slide-in once.
     */
    private void animateControlBar() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_push_buttom_out);
        Animation animationAppear = AnimationUtils.loadAnimation(this, R.anim.anim_push_buttom_in);
        animation.setFillAfter(false);
        animationAppear.setFillAfter(false);
        if (isPowerOn) {
            if (!isControlBarShown) {
                controlRoot.startAnimation(animationAppear);
            }
            isControlBarShown = true;
            controlRoot.setVisibility(View.VISIBLE);
        } else {
            if (isControlBarShown) {
                controlRoot.startAnimation(animation);
            } else {
                controlRoot.setVisibility(View.GONE);
            }
            isControlBarShown = false;
        }
        // Only the slide-out animation gets this listener, so the bar is set to GONE when sliding
        // out ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controlRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the tap animation, then returns with a toast if the device is powered off.
     */
    protected void onMenuClick(View view) {
        view.startAnimation(clickAnimation);
        if (!isPowerOnOrToast()) {
            return;
        }
        // Emptied before the new popup is built on this same list, so the popup starts empty until
        // updatePlayList fills it.
        if (playingList != null) {
            playingList.clear();
        }
        if (activityControl == null) {
            return;
        }

        // activityControl implements the popup's OnEventListener and is passed as the last
        // argument.
        listPopup = new MusicListPopupWindow(this, playingList, activityControl.getPlayMode(), playModeIndex, activityControl);
        listPopup.showAtBottom();
        if (activityControl.isGroupMode()) {
            listPopup.setPlayMode(-1);
        }
    }

    /**
     * Forwards to playNext only while powered on; with no control set, the tap only animates.
     */
    protected void onNextClick(View view) {
        view.startAnimation(clickAnimation);
        if (!isPowerOnOrToast()) {
            return;
        }
        if (activityControl != null) {
            activityControl.playNext();
        }

    }

    protected void onPlayClick(View view) {
        view.startAnimation(clickAnimation);
        if (!isPowerOnOrToast()) {
            return;
        }
        if (activityControl != null) {
            activityControl.togglePlay();
        }
    }

    /**
     * Redraws the bar from the state fields and from activityControl, which must be set whenever
     * the device is online.
     */
    protected void refreshUi() {
        // When offline, only the overlay changes; the bar, the popup and the animation are left as
        // they were.
        if (!isOnline) {
            offlineView.setVisibility(View.VISIBLE);
            return;
        }
        offlineView.setVisibility(View.GONE);
        nameText2.setText(deviceName);
        if (TextUtils.isEmpty(singerName)) {
            singerText.setVisibility(View.GONE);
        } else {
            singerText.setVisibility(View.VISIBLE);
            singerText.setText(singerName);
        }
        // Group mode sets the play icon from isPaused, other modes from isPlaying. For example,
        // group mode with isPaused false gives activated true, unless the power is off.
        if (activityControl.isGroupMode()) {
            playIcon.setActivated(!isPaused);
        } else {
            playIcon.setActivated(isPlaying);
        }
        if (!isPowerOn) {
            playIcon.setActivated(false);
        }
        // In AUX mode, menu, next and play are hidden, play is pinned to the right edge, and the
        // name shows AUX.
        if (activityControl.isAuxMode()) {
            menuIcon.setVisibility(View.GONE);
            nextIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0, 0, ScreenUtils.dp2px(this, 15), 0);
            playIcon.setLayoutParams(params);
            playIcon.setVisibility(View.GONE);
            nameText2.setText("AUX");
        } else if (activityControl.isGroupMode()) {
            playIcon.setVisibility(View.GONE);
            menuIcon.setVisibility(View.VISIBLE);
            nextIcon.setVisibility(View.VISIBLE);
        } else {
            menuIcon.setVisibility(View.VISIBLE);
            nextIcon.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.LEFT_OF, R.id.control_next_iv);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0, 0, ScreenUtils.dp2px(this, 20), 0);
            playIcon.setLayoutParams(params);
            playIcon.setVisibility(View.VISIBLE);
        }
        // An open popup first gets playModeIndex, then -1 in group mode, so in group mode it
        // always ends at -1.
        if (listPopup != null && listPopup.isShowing()) {
            listPopup.setPlayMode(playModeIndex);
            if (activityControl.isGroupMode()) {
                listPopup.setPlayMode(-1);
            }
        }
        animateControlBar();
    }

    /**
     * Hides the bar at once and leaves isControlBarShown unchanged, so a later power-on refresh
     * skips the slide-in while that flag is still true.
     */
    protected void hideControlBar() {
        controlRoot.setVisibility(View.GONE);
    }

    /**
     * Acts only on BoShengBackgroundMusicDevice. The attribute map is refreshed before it is
     * parsed, so the parse sees current values; invokeDeviceChangeCallback runs last.
     */
    protected void refreshDeviceState() {
        if (currentDevice instanceof BoShengBackgroundMusicDevice) {
            dismissLoadingDialog();
            currentDevice.refreshAttributeMap();
            UpDevice device = currentDevice;
            ((BoShengBackgroundMusicDevice) device).analysisDeviceAllPropertyAttributesChangeData(device.getAttributeMap());
            currentDevice.invokeDeviceChangeCallback();
        }
    }

    /**
     * Hook called at the end of each onDeviceChange, after refreshUi; it does nothing here.
     */
    protected void onDeviceAttributeChanged() {

    }

    protected boolean checkPowerOn() {
        if (isPowerOn) {
            return true;
        } else {
            showToast("设备已关机，不可操作");
            return false;
        }
    }

    protected boolean isPowerOnOrToast() {
        if (!isPowerOn) {
            showToast(getResources().getString(R.string.device_is_poweroff));
            return false;
        }
        return true;
    }

    /**
     * Handles the four bar views. Any other id does nothing here, so subclasses can call super
     * first and then handle their own ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_menu_iv:
                onMenuClick(v);
                break;
            case R.id.control_next_iv:
                onNextClick(v);
                break;
            case R.id.control_play_iv:
                onPlayClick(v);
                break;
            case R.id.control_all_rl:
                if (activityControl != null) {
                    activityControl.onControlAreaClick();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate, so the frame, controlLayout and overlay exist for any
        // setContentView call.
        initViews();
        super.onCreate(savedInstanceState);
        setupViews();
        String mac = roomDeviceInfo.getDeviceMac();
        // Subscribes the device found by MAC in the application's default map; if none is found,
        // no notifications are subscribed.
        UpDevice tmp = BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
        if (tmp != null) {
            tmp.subscribeDeviceChangeNotification(this);
        }
        bindDevice(getDevice());
        // Finishing and returning here keeps refreshUi from dereferencing a null control.
        if (activityControl == null) {
            finish();
            return;
        }
        // Seeds the control with the current device so the first refreshUi has state to show.
        activityControl.onDeviceChanged(getDevice());
        refreshUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
        if (listPopup != null) {
            listPopup.dismissPopup();
        }
        if (playingList != null) {
            playingList.clear();
            playingList = null;
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Null updates are ignored. The control is updated first so that refreshUi reads fresh
        // values.
        if (upDevice == null) {
            return;
        }
        LogUtil.d("uhome", "ONDEVICECHANGE  device.mac=" + upDevice.getMac());
        if (activityControl != null) {
            activityControl.onDeviceChanged(upDevice);
        }
        refreshUi();
        onDeviceAttributeChanged();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Inflates the given layout into controlLayout, between the title bar and the control bar,
     * next to rootView and the overlay, then installs controlView as the real content.
     */
    @Override
    public void setContentView(int layoutResID) {
        View contextView = LayoutInflater.from(MusicBaseActivity.this).inflate(layoutResID, controlLayout, false);
        // Add order sets drawing order, so the overlay, added last, draws over the content.
        controlLayout.addView(rootView);
        controlLayout.addView(contextView);
        controlLayout.addView(offlineView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.title_device_control);
        params.addRule(RelativeLayout.ABOVE, R.id.control_all_rl);
        contextView.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.BELOW, R.id.title_device_control);
        offlineView.setLayoutParams(params1);
        setTitleTopMargin(titleBarMain);
        super.setContentView(controlView);
    }

    /**
     * Only acts while the popup is showing and list is non-null. Load-more is turned off when
     * isPlayListEnabled is true.
     */
    public void updatePlayList(List<MusicPlayingListBean> list) {
        if (listPopup != null && listPopup.isShowing() && list != null) {

            playingList.clear();
            playingList.addAll(list);
            if (activityControl == null) {
                return;
            }
            listPopup.updateList(playingList, activityControl.getPlayMode());
            listPopup.finishRefreshing();

            if (activityControl.isPlayListEnabled()) {
                listPopup.setLoadMoreEnabled(false);
            } else {
                listPopup.setLoadMoreEnabled(true);
            }
        }

    }

    public Handler handler = new Handler() {
    };
}
