/*
 * Drives the control screen for one gateway: it mirrors online, speaker-alarm and volume state
 * onto the views, and sends alarm, volume and authorization commands. It also runs a firmware
 * update. The update starts in checkUpdate and continues through showUpdateDialog and
 * controlStartUpdate. Two MQTT topics keyed by the gateway MAC finish it: an upgrade-result topic
 * reports failure, and a version-report topic stores the new versions and closes the progress
 * dialog. The restarting flag and updatingDialog are shared by these callbacks to tell an update
 * in progress from a routine report.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.GatewayMqttResult;
import com.galdarix.ubot.bean.GatewayMqttVersionResult;
import com.galdarix.ubot.bean.device.GatewayHwWs2tDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.AlertDialogGatewayUpdate;
import com.galdarix.ubot.widget.AlertDialogGatewayUpdating;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class GatewayHwWs2tControlActivity extends BaseDeviceControlActivity {

    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.cancel_alarm_tv)
    TextView cancelAlarmTv;
    @BindView(R.id.volume_sb)
    BubbleSeekBar volumeSb;
    @BindView(R.id.offline_rl)
    RelativeLayout offlineRl;
    @BindView(R.id.auth_status_tv)
    TextView authStatusTv;
    @BindView(R.id.volume_small_iv)
    ImageView volumeSmallIv;
    @BindView(R.id.auth_tv)
    TextView authTv;
    /**
     * Current device object; it is reassigned in onCreate, onResume and onDeviceChange, so
     * callbacks that read it later use whichever instance was delivered last.
     */
    GatewayHwWs2tDevice device12;
    private Context context;
    /**
     * Progress dialog for a running update; it is created when the user confirms and dismissed by
     * whichever outcome comes first: a start failure, an upgrade-failure message or a version
     * report.
     */
    private AlertDialogGatewayUpdating updatingDialog;
    /**
     * Both subscriptions are built in onCreate with QoS 2 on MAC-based topics, and are only
     * subscribed in onResume.
     */
    private MqttSubscription versionSubscription;
    private MqttSubscription upgradeDoneSubscription;
    /**
     * The phrase that showAuthFailed turns into a link must stay in this text; see there.
     */
    private String authFailMessage = "授权失败，网关下设备无法正常使用，请手动授权";
    /**
     * True from the moment the user confirms an update until the update fails or the next version
     * report arrives; it decides whether that report is announced as a successful restart.
     */
    private boolean restarting = false;

    /**
     * When online, hides the offline overlay and lights the icon. It shows the cancel control only
     * while the speaker alarm is on, and sets the bar to the device volume. When offline, shows
     * the overlay and disables the icon so onViewClicked ignores it. It also resets the bar to 0
     * without sending any command.
     */
    private void refreshOnlineState() {
        if (device12.isOnline()) {
            offlineRl.setVisibility(View.GONE);
            iconIv.setEnabled(true);
            if (device12.getSpeakerAlarm()) {
                iconIv.setActivated(true);
                cancelAlarmTv.setVisibility(View.VISIBLE);
            } else {
                iconIv.setActivated(false);
                cancelAlarmTv.setVisibility(View.INVISIBLE);
            }
            volumeSb.setProgress(device12.getSpeakerVolume());
        } else {
            offlineRl.setVisibility(View.VISIBLE);
            iconIv.setEnabled(false);
            cancelAlarmTv.setVisibility(View.INVISIBLE);
            volumeSb.setProgress(0.0F);
        }
    }

    /**
     * Link span for the auth hint. updateDrawState is overridden without calling super, so the
     * text gets the blue colour but not the default link underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_new_version));
        }
    }

    /**
     * Marks authorization as failed and makes the end of authFailMessage a tappable link. The
     * current message is 22 characters long, so lastIndexOf returns 18 and the span covers 18 to
     * 22, the last four characters. If the phrase were removed, the index would be -1 and setSpan
     * would throw.
     */
    final void showAuthFailed() {
        authStatusTv.setText("授权失败");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_gateway_auth_fail);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic
        // size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        authStatusTv.setCompoundDrawables(drawable, null, null, null);
        SpannableString spannableString = new SpannableString(authFailMessage);
        int index = authFailMessage.lastIndexOf("手动授权");
        spannableString.setSpan(new GatewayHwWs2tControlActivity.Clickable(authClickListener), index, index + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        authTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        authTv.setMovementMethod(LinkMovementMethod.getInstance());
        authTv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the success label and icon and hides the retry link.
     */
    final void showAuthSuccess() {
        authStatusTv.setText("授权成功");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_gateway_auth_success);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        authStatusTv.setCompoundDrawables(drawable, null, null, null);
        authTv.setVisibility(View.GONE);
    }

    /**
     * Shared by both subscribe calls; it only logs whether the subscription request succeeded.
     */
    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.d("Gateway Mqtt onSuccess");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.d("Gateway Mqtt onFailure " + Log.getStackTraceString(exception));
        }
    };

    /**
     * Handles the upgrade-done topic; a null message or an empty or missing payload is ignored. A
     * failure report clears restarting and closes the progress dialog. A success report only shows
     * a toast and leaves the dialog open, because the gateway restarts and the later version
     * report closes it.
     */
    IReceivedMessageListener upgradeResultListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                byte[] msgArrayTemp = message.getMessage().getPayload();
                if (msgArrayTemp != null) {
                    if (msgArrayTemp.length > 0) {
                        Gson gson = new Gson();
                        // The payload bytes are decoded as UTF-8 JSON before Gson maps them.
                        String json = new String(msgArrayTemp, 0, msgArrayTemp.length, Charset.forName("UTF-8"));
                        LogUtil.d("onMessageReceived    " + json);
                        GatewayMqttResult result = gson.fromJson(json, GatewayMqttResult.class);
                        if (!result.isSuccess()) {// 升级失败
                            LogUtil.d("网关升级：" + result.getMsg());
                            restarting = false;
                            ToastUtil.show(context, "升级失败");
                            if (updatingDialog != null) {
                                updatingDialog.dismiss();
                            }
                        } else {// 升级成功之后网关重启
                            ToastUtil.show(context, "升级完成，网关正在重启，请稍后！");
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles the version-report topic. It stores the reported software and hardware versions on
     * this screen's RoomDeviceInfo and on the matching entry of the app-wide default list, then
     * ends any update in progress.
     */
    IReceivedMessageListener versionResultListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                byte[] msgArrayTemp = message.getMessage().getPayload();
                if (msgArrayTemp != null) {
                    if (msgArrayTemp.length > 0) {
                        Gson gson = new Gson();
                        String json = new String(msgArrayTemp, 0, msgArrayTemp.length, Charset.forName("UTF-8"));
                        LogUtil.d("onMessageReceived    " + json);
                        GatewayMqttVersionResult result = gson.fromJson(json, GatewayMqttVersionResult.class);
                        getRoomDeviceInfo().setDeviceSoftwareVersion(result.getSoftwareVersion());
                        getRoomDeviceInfo().setDeviceHardwareVersion(result.getHardwareVersion());
                        List<RoomDeviceInfo> mRoomDeviceInfos = BaseApplication.getAppData().getDefaultDeviceInfoList();
                        // Matches entries by MAC and stops at the first hit; if no entry matches,
                        // only this screen's RoomDeviceInfo gets the new versions.
                        for (int i = 0; i < mRoomDeviceInfos.size(); i++) {
                            if (device12.getMac().equals(mRoomDeviceInfos.get(i).getDeviceMac())) {
                                mRoomDeviceInfos.get(i).setDeviceSoftwareVersion(result.getSoftwareVersion());
                                mRoomDeviceInfos.get(i).setDeviceHardwareVersion(result.getHardwareVersion());
                                break;
                            }
                        }
                        // Only a report that follows a confirmed update counts as a restart. The
                        // flag is cleared so that a later report does not repeat the toast.
                        if (restarting) {
                            restarting = false;
                            ToastUtil.show(context, "网关重启成功！");
                        }
                        // a version report may arrive without any update having been started
                        if (updatingDialog != null) {
                            updatingDialog.dismiss();
                        }
                    }
                }
            }
        }
    };

    /**
     * Offers the update only when the request succeeded, isUpgrade is 1 and a description exists.
     * For example, isUpgrade 1 with an empty description shows nothing. Request failures are only
     * logged.
     */
    public void checkUpdate() {
        device12.controlGetUpdateInfo(new BaseCallBack<DeviceUpdateResult>() {
            @Override
            public void onSuccess(DeviceUpdateResult result) {
                if (result.isSuccess()) {
                    if (result.getIsUpgrade() == 1) {
                        if (!TextUtils.isEmpty(result.getDescription())) {
                            showUpdateDialog(result.getDescription());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.d(errorCode + "    " + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * Both MQTT subscriptions are dropped in onDestroy, whichever way the screen is left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_hwws2t_control);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        device12 = (GatewayHwWs2tDevice) getDevice();
        // Volume is sent only when the finger lifts, not on each intermediate change, so one drag
        // issues one command.
        volumeSb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                device12.controlSpeakerVolume(progress, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                            // The small speaker icon switches to mute only after the device
                            // accepts a volume of 0.
                            if (progress == 0) {
                                volumeSmallIv.setImageResource(R.drawable.icon_gateway_volume_mute);
                            } else {
                                volumeSmallIv.setImageResource(R.drawable.icon_gateway_volume_small);
                            }
                        } else if (result.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, result.getDescription());
                        } else {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        // Both topics embed the gateway MAC, so this screen hears only its own gateway.
        String upgradeDone = "app/family/device/" + device12.getMac() + "/gatewayUpgradeVerifyDone";
        String upgradeVersion = "gateway/family/version/" + device12.getMac() + "/report";
        upgradeDoneSubscription = new MqttSubscription(upgradeDone, 2);
        versionSubscription = new MqttSubscription(upgradeVersion, 2);
        // Runs once per creation, so coming back from the background does not offer the update
        // again.
        checkUpdate();
        if (!device12.isAuthed()) {
            // Started with no callback, so this call leaves the auth labels unchanged.
            device12.autoAuth(null);
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            device12 = (GatewayHwWs2tDevice) upDevice;
            refreshOnlineState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Name, device and state are re-read each time the screen returns to the front.
        String roomName = getRoomDeviceInfo().getDeviceNameWithRoomName();
        setNameText(roomName);
        device12 = (GatewayHwWs2tDevice) getDevice();
        refreshOnlineState();
        // Unsubscribing first keeps repeated resumes from stacking duplicate subscriptions and
        // listeners on the same topics.
        MqttManager.getInstance().unsubscribe(upgradeDoneSubscription);
        MqttManager.getInstance().unsubscribe(versionSubscription);
        MqttManager.getInstance().subscribe(upgradeDoneSubscription, upgradeResultListener, mqttActionListener);
        MqttManager.getInstance().subscribe(versionSubscription, versionResultListener, mqttActionListener);
    }

    @Override
    protected void onDestroy() {
        if (upgradeDoneSubscription != null) {
            MqttManager.getInstance().unsubscribe(upgradeDoneSubscription);
        }
        if (versionSubscription != null) {
            MqttManager.getInstance().unsubscribe(versionSubscription);
        }
        super.onDestroy();
    }

    /**
     * The icon_iv case has no break. When the icon is both activated (alarm on) and enabled
     * (online), the click falls through to the cancel-alarm branch; otherwise it returns.
     */
    @OnClick({R.id.icon_iv, R.id.cancel_alarm_tv, R.id.offline_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_iv:
                if (!(iconIv.isActivated() && iconIv.isEnabled())) {
                    return;
                }
            case R.id.cancel_alarm_tv:
                // Sends alarm off and reports the result as a toast; the views are not changed
                // here, and onDeviceChange redraws them when the device reports its new state.
                device12.controlSpeakerAlarm(false, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        if (result.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, R.string.control_succeed);
                        } else if (result.getError() == UpDeviceError.INVALID) {
                            ToastUtil.show(context, result.getDescription());
                        } else {
                            ToastUtil.show(context, R.string.control_failed);
                        }
                    }
                });
                break;
            case R.id.offline_rl:
                // Tapping the offline overlay leaves the screen.
                onBackPressed();
                break;
        }
    }

    /**
     * Runs when the link span in authTv is tapped. LinkMovementMethod passes the TextView itself,
     * so the id check against auth_tv passes. It shows an in-progress label, retries
     * authorization, and on success makes the same view changes as showAuthSuccess; otherwise it
     * calls showAuthFailed.
     */
    View.OnClickListener authClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.auth_tv) {
                authStatusTv.setText("授权中...");
                authStatusTv.setCompoundDrawables(null, null, null, null);
                device12.controlAuth3T(new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                        if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_gateway_auth_success);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            authStatusTv.setCompoundDrawables(drawable, null, null, null);
                            authStatusTv.setText("授权成功");
                            authTv.setVisibility(View.GONE);
                        } else {
                            showAuthFailed();
                        }
                    }
                });
            }
        }
    };

    /**
     * On confirm, closes this dialog, sets restarting, opens the progress dialog and starts the
     * update. A start failure clears the flag and closes the progress dialog, while a started
     * update is finished by the MQTT listeners. The negative button gets no listener.
     */
    private void showUpdateDialog(String desc) {
        AlertDialogGatewayUpdate dialog = new AlertDialogGatewayUpdate(context);
        dialog.build().setMessage(desc).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                restarting = true;
                updatingDialog = new AlertDialogGatewayUpdating(context);
                updatingDialog.build().show();
                device12.controlStartUpdate(new BaseCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult response) {

                    }

                    @Override
                    public void onFailure(int errorCode, IOException e) {
                        restarting = false;
                        ToastUtil.show(context, "升级失败");
                        updatingDialog.dismiss();
                    }
                });
            }
        }).setNegativeButton(null);
        dialog.show();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDeviceControl) {

    }

    private static class AuthStateCallback implements IuSDKResultCallback<Boolean> {
        GatewayHwWs2tControlActivity activity;

        @Override
        public void onSuccess(Boolean msg) {
            LogUtil.d("返回了授权状态" + msg);
            if (!msg) {
                activity.device12.controlAuth3T(new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                        if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                            activity.showAuthSuccess();
                        } else {
                            activity.showAuthFailed();
                        }
                    }
                });
            } else {
                activity.showAuthSuccess();
            }
        }

        @Override
        public void onFail(uSDKErrorConst uSDKErrorConst) {
            LogUtil.d("返回了授权状态" + uSDKErrorConst.toString());
            activity.showAuthFailed();
        }
    }
}
