/*
 * Shows a gateway's online state and runs its firmware upgrade flow. On creation the activity
 * takes the gateway from the base class, builds two MQTT topics from its MAC, and requests update
 * info. If an upgrade is offered, a dialog asks for confirmation. Confirming sends the start
 * request, shows a progress dialog and arms a 120-second timeout message. The verify-done topic
 * reports failure or a restart. The version report topic stores the new versions, cancels the
 * timeout and closes the progress dialog. Topics are subscribed in onResume and dropped in
 * onDestroy, and the handler, updatingDialog and gateway fields are shared by these callbacks.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.GatewayMqttResult;
import com.galdarix.ubot.bean.GatewayMqttVersionResult;
import com.galdarix.ubot.bean.device.GatewayDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialogGatewayUpdate;
import com.galdarix.ubot.widget.AlertDialogGatewayUpdating;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * 网络中继
 */
public class NetworkRelayActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack {

    private GatewayDevice gateway;
    private ImageView applianceImage;
    private View offlineLayout;
    private MqttSubscription upgradeSubscription;
    private MqttSubscription versionSubscription;
    private Context context;
    private AlertDialogGatewayUpdating updatingDialog;
    /**
     * Message 1001 is the upgrade timeout. It is posted when an upgrade is confirmed and removed
     * by a failed start request, a version report or onDestroy. If it fires while updatingDialog
     * exists, the dialog closes and a failure toast appears. The Handler is built without a
     * Looper, so it runs on the thread that creates the activity.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (updatingDialog != null) {
                    updatingDialog.dismiss();
                    ToastUtil.show(context, "升级失败");
                }
            }
        }
    };

    /**
     * Reads the base class's device, not the gateway field. It picks the online or offline image
     * and shows the offline overlay only when offline. It needs initViews to have run first.
     */
    private void refreshOnlineStatus() {
        if (device.isOnline()) {
            applianceImage.setImageResource(R.drawable.img_appliance_wangguan);
            offlineLayout.setVisibility(View.GONE);
        } else {
            applianceImage.setImageResource(R.drawable.img_appliance_wangguan_offline);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        applianceImage = (ImageView) findViewById(R.id.iv_wangguan);
        offlineLayout = findViewById(R.id.layout_offline);
    }

    /**
     * The upgrade dialog opens only when all three hold: the result succeeds, isUpgrade equals 1,
     * and the description is non-empty. For example, a successful result with isUpgrade 0 does
     * nothing. A request failure is only logged.
     */
    public void checkUpdateInfo() {
        gateway.controlGetUpdateInfo(new BaseCallBack<DeviceUpdateResult>() {

            @Override
            public void onFailure(int code, IOException ioException) {
                LogUtil.d(code + "    " + Log.getStackTraceString(ioException));
            }

            @Override
            public void onSuccess(DeviceUpdateResult result) {
                if (result.isSuccess() && result.getIsUpgrade() == 1 && !TextUtils.isEmpty(result.getDescription())) {
                    showUpgradeDialog(result.getDescription());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NetworkRelayActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_relay);
        // Must come before refreshOnlineStatus below, which writes to the two views this looks up.
        initViews();
        ButterKnife.bind(this);
        context = NetworkRelayActivity.this;
        // The cast throws ClassCastException if the base activity's device is not a GatewayDevice.
        gateway = (GatewayDevice) getDevice();
        hideRightTextAndIcon();
        refreshOnlineStatus();
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        String upgradeTopicStr = "app/family/device/" + gateway.getMac() + "/gatewayUpgradeVerifyDone";
        String versionTopicStr = "gateway/family/version/" + gateway.getMac() + "/report";
        // Both subscriptions use QoS 2 and are only created here; the actual subscribe happens in
        // onResume.
        upgradeSubscription = new MqttSubscription(upgradeTopicStr, 2);
        versionSubscription = new MqttSubscription(versionTopicStr, 2);
        checkUpdateInfo();
        // With a null callback, the outcome of the automatic auth is not observed here.
        if (!gateway.isAuthed()) {
            gateway.autoAuth(null);
        }
    }


    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // The returned object is discarded. The check reads the static UsdkUtil.errorCode, and any
        // nonzero value skips the update.
        BaseApplication.getUsdkUtil();
        if (UsdkUtil.errorCode != 0) {
            return;
        }
        // Later MQTT handling, such as the MAC match in the version listener, uses this notified
        // device.
        gateway = (GatewayDevice) upDevice;
        refreshOnlineStatus();
    }


    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume unsubscribes both topics before subscribing again, and both subscribe calls
        // share one action listener.
        MqttManager.getInstance().unsubscribe(upgradeSubscription);
        MqttManager.getInstance().unsubscribe(versionSubscription);
        MqttManager.getInstance().subscribe(upgradeSubscription, upgradeMessageListener, mqttActionListener);
        MqttManager.getInstance().subscribe(versionSubscription, versionMessageListener, mqttActionListener);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending timeout stops it from showing a toast with this activity's context
        // after destruction.
        timeoutHandler.removeMessages(1001);
        if (upgradeSubscription != null) {
            MqttManager.getInstance().unsubscribe(upgradeSubscription);
        }
        if (versionSubscription != null) {
            MqttManager.getInstance().unsubscribe(versionSubscription);
        }
        super.onDestroy();
    }

    /**
     * Shared by both subscribe calls; subscribe success and failure are only logged.
     */
    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.d("Gateway Mqtt onFailure " + Log.getStackTraceString(exception));
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.d("Gateway Mqtt onSuccess");
        }
    };

    /**
     * Decodes the payload as UTF-8 JSON into GatewayMqttResult and ignores a null or empty
     * payload. On success it only shows the restart toast, and the progress dialog stays open
     * until a version report or the timeout. On failure it shows a toast and closes the dialog.
     */
    IReceivedMessageListener upgradeMessageListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                byte[] pushMessage = message.getMessage().getPayload();
                if (null == pushMessage || pushMessage.length <= 0) {
                    return;
                }
                Gson gson = new Gson();
                String upgradeResponse = new String(pushMessage, 0, pushMessage.length, Charset.forName("UTF-8"));
                LogUtil.d("onMessageReceived    " + upgradeResponse);
                final GatewayMqttResult resultDto = gson.fromJson(upgradeResponse, GatewayMqttResult.class);
                if (resultDto.isSuccess()) {
                    ToastUtil.show(NetworkRelayActivity.this, "升级完成，网关正在重启，请稍后！");
                } else {
                    LogUtil.d("网关升级：" + resultDto.getMsg());
                    ToastUtil.show(NetworkRelayActivity.this, "升级失败");
                    // updatingDialog is only set once the user confirms an upgrade, so it may
                    // still be null.
                    if (updatingDialog != null) {
                        updatingDialog.dismiss();
                    }
                }
            }
        }
    };

    /**
     * Each non-empty report is decoded as GatewayMqttVersionResult. It updates this screen's
     * device info and the app's stored entry with the same MAC. It then cancels the timeout and
     * closes the progress dialog. The restart-success toast shows for every report, whether or not
     * an upgrade was started.
     */
    IReceivedMessageListener versionMessageListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                byte[] pushMessage = message.getMessage().getPayload();
                if (null == pushMessage || pushMessage.length <= 0) {
                    return;
                }
                Gson gson = new Gson();
                String upgradeResponse = new String(pushMessage, 0, pushMessage.length, Charset.forName("UTF-8"));
                LogUtil.d("onVersionReceived    " + upgradeResponse);
                GatewayMqttVersionResult resultDto = gson.fromJson(upgradeResponse, GatewayMqttVersionResult.class);
                getRoomDeviceInfo().setDeviceSoftwareVersion(resultDto.getSoftwareVersion());
                getRoomDeviceInfo().setDeviceHardwareVersion(resultDto.getHardwareVersion());
                List<RoomDeviceInfo> deviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
                // Only the first entry whose MAC matches is updated, because of the break.
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    if (gateway.getMac().equals(deviceInfoList.get(i).getDeviceMac())) {
                        deviceInfoList.get(i).setDeviceSoftwareVersion(resultDto.getSoftwareVersion());
                        deviceInfoList.get(i).setDeviceHardwareVersion(resultDto.getHardwareVersion());
                        break;
                    }
                }
                if (timeoutHandler != null) {
                    if (timeoutHandler.hasMessages(1001)) {
                        timeoutHandler.removeMessages(1001);
                    }
                }
                ToastUtil.show(context, "网关重启成功！");
                if (updatingDialog != null) {
                    updatingDialog.dismiss();
                }
            }
        }
    };

    /**
     * The positive button closes this dialog, arms the timeout, shows the progress dialog and only
     * then sends the start request, so a failed request can undo both. The negative button gets a
     * null listener.
     */
    private void showUpgradeDialog(String releaseNote) {
        final AlertDialogGatewayUpdate dialog = new AlertDialogGatewayUpdate(context);
        dialog.build()
                .setMessage(releaseNote)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 120000 ms is 120 seconds for the gateway to report a new version before
                        // the upgrade counts as failed.
                        timeoutHandler.sendEmptyMessageDelayed(1001,120000);
                        updatingDialog = new AlertDialogGatewayUpdating(context);
                        updatingDialog.build().show();
                        NetworkRelayActivity.this.gateway.controlStartUpdate(new BaseCallBack<BaseResult>() {

                            // If the start request fails, the updating dialog closes at once and
                            // the pending timeout is removed.
                            @Override
                            public void onFailure(int code, IOException ioException) {
                                timeoutHandler.removeMessages(1001);
                                LogUtil.d("升级失败  " + ioException.getMessage());
                                ToastUtil.show(NetworkRelayActivity.this, "升级失败");
                                updatingDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(BaseResult result) {
                                // A successful start is only logged; completion is detected
                                // through the MQTT topics.
                                LogUtil.d("开始升级  " + result.isSuccess());
                            }
                        });
                    }
                })
                .setNegativeButton((View.OnClickListener) null);
        dialog.show();
    }
}
