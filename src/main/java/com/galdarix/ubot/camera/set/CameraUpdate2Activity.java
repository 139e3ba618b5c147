/*
 * Drives the second firmware-update step for a camera over both HTTP and MQTT. On creation it
 * subscribes to two topics built from the MAC, posts the upgrade command through ConnectService
 * and arms a 100-second timeout. Three events open CameraUpdateErrorActivity and close this
 * screen: a failed HTTP call, an unsuccessful or empty download report, and the timeout. A
 * successful download report only changes the status text. The later update result, which carries
 * the new software version, opens CameraUpdate3Activity. onDestroy cancels the timeout and
 * unsubscribes both topics.
 */
package com.galdarix.ubot.camera.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.GatewayMqttResult;
import com.galdarix.ubot.bean.GatewayMqttVersionResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;

import java.io.IOException;
import java.nio.charset.Charset;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class CameraUpdate2Activity extends TitleBarActivity {
    @BindView(R.id.update_state)
    TextView mUpdateState;
    @BindView(R.id.update_state_tip)
    TextView mUpdateStateTips;

    private String deviceTypeId;//设备类型
    private String deviceMac;//摄像机的mac
    private String deviceVersion;
    /**
     * Kept so onDestroy can unsubscribe the same object that was subscribed.
     */
    private MqttSubscription upgradeVerifySubscription;//下载OTA结果json
    /**
     * Also released in onDestroy; a message on this topic is the only path to
     * CameraUpdate3Activity.
     */
    private MqttSubscription updateResultSubscription;//升级结果json 重启后获取到的最新版本
    /**
     * Created on the thread running onCreate. Its one delayed task is removed when a download
     * report fails and again in onDestroy, so it cannot open the error page after this screen has
     * closed.
     */
    private Handler timeoutHandler;//超时 100s

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_update_2);
        ButterKnife.bind(this);
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();
        // Filled with CameraManager's camera id, which is the value sendUpgradeCommand sends.
        deviceVersion = CameraManager.getInstance().getCameraId();
        deviceMac = getIntent().getStringExtra("mac");
        deviceTypeId = getIntent().getStringExtra("deviceTypeid");

        // Subscribing before the command is sent registers the listeners before the camera is
        // asked to start, so an early report is not missed. deviceMac must already be set, because
        // the topics are built from it.
        subscribeMqttTopics();
        sendUpgradeCommand();

        // 添加超时处理
        timeoutHandler = new Handler();
        // 100000 ms is 100 s, and this single deadline covers both the download and the restart.
        // The error page gets timeout=true so it can tell this case from a reported failure.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 100秒后仍未收到回调，进入超时错误页
                startActivity(new Intent(CameraUpdate2Activity.this, CameraUpdateErrorActivity.class)
                        .putExtra("deviceTypeid", deviceTypeId)
                        .putExtra("mac", deviceMac)
                        .putExtra("timeout", true));  // 标记为超时情况
                finish();
            }
        }, 100000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing with a null token clears every pending task on this handler, here the single
        // timeout. Exceptions from the MQTT layer are swallowed so they don't escape onDestroy; if
        // the first unsubscribe throws, the second one is skipped.
        timeoutHandler.removeCallbacksAndMessages(null);
        try {
            MqttManager.getInstance().unsubscribe(upgradeVerifySubscription);
            MqttManager.getInstance().unsubscribe(updateResultSubscription);
        } catch (Exception e) {
        }
    }

    private void subscribeMqttTopics() {
        // Both topics embed the MAC; for example, MAC ab12 gives
        // app/family/device/ab12/upgradeVerifyDone. QoS 2 asks the broker for exactly-once
        // delivery.
        String topicUpgradeVerifyDone = "app/family/device/" + deviceMac + "/upgradeVerifyDone";
        String topicUpdateResult = "server/family/device/" + deviceMac + "/updateResult";
        //升级结果
        upgradeVerifySubscription = new MqttSubscription(topicUpgradeVerifyDone, 2);
        MqttManager.getInstance().subscribe(upgradeVerifySubscription, upgradeVerifyListener, mqttActionListener);
        //升级重启完成 获取版本号
        updateResultSubscription = new MqttSubscription(topicUpdateResult, 2);
        MqttManager.getInstance().subscribe(updateResultSubscription, updateResultListener, mqttActionListener);
    }

    private void sendUpgradeCommand() {
        LogUtil.d("CameraUpdate2Activity","开始发送OTA升级命令");
        // Success only stops the camera's player and leaves the screen waiting for the MQTT
        // reports. Failure opens the error page with timeout=false.
        ConnectService.getInstance().getDeviceByMacPost(deviceVersion, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult r) {
                LogUtil.d("CameraUpdate2Activity","OTA升级命令发送成功");
                //停止摄像头推流
                CameraManager.getInstance().stopPlayer();
            }
            @Override
            public void onFailure(int errorCode, IOException error) {
                startActivity(new Intent(CameraUpdate2Activity.this, CameraUpdateErrorActivity.class)
                        .putExtra("deviceTypeid", deviceTypeId)
                        .putExtra("mac", deviceMac)
                        .putExtra("timeout", false));
                finish();
            }
        });
    }

    //升级结果
    IReceivedMessageListener upgradeVerifyListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            // 下载失败时取消超时；下载成功后超时继续等待重启结果
            if (message != null) {
                MqttMessage mqttMessage = message.getMessage();
                byte[] result = mqttMessage.getPayload();
                if (result != null && result.length > 0) {
                    Gson gson = new Gson();
                    String data = new String(result, 0, result.length, Charset.forName("UTF-8"));
                    LogUtil.d("CameraUpdate2Activity", "OTA下载" + data);
                    GatewayMqttResult r = gson.fromJson(data, GatewayMqttResult.class);
                    // On failure the timeout is removed before the error page opens, so the
                    // delayed task cannot open a second one.
                    if (!r.isSuccess()) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        LogUtil.d("摄像头升级：" + r.getMsg());
                        startActivity(new Intent(CameraUpdate2Activity.this, CameraUpdateErrorActivity.class)
                                .putExtra("deviceTypeid", deviceTypeId)
                                .putExtra("mac", deviceMac)
                                .putExtra("timeout", false));
                        finish();
                    } else {
                        // Only the status text changes here; the screen then waits for
                        // updateResult or the timeout.
                        mUpdateState.setText("正在重启...");
                        mUpdateStateTips.setText("重启中，请勿断电，等待重启完成后再使用");
                        LogUtil.d("CameraUpdate2Activity","OTA下载完成，摄像机正在重启");
                    }
                }else{
                    //消息内容为空 下载OTA失败
                    timeoutHandler.removeCallbacksAndMessages(null);
                    startActivity(new Intent(CameraUpdate2Activity.this, CameraUpdateErrorActivity.class)
                            .putExtra("deviceTypeid", deviceTypeId)
                            .putExtra("mac", deviceMac)
                            .putExtra("timeout", false));
                    finish();
                    LogUtil.d("CameraUpdate2Activity","OTA下载失败，进入错误页面");
                }
            }
        }
    };

    //升级完成
    IReceivedMessageListener updateResultListener = new IReceivedMessageListener() {
        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                MqttMessage mqttMessage = message.getMessage();
                //升级完成
                LogUtil.d("CameraUpdate2Activity","OTA升级重启完成");
                byte[] result = mqttMessage.getPayload();
                if (result != null && result.length > 0) {
                    Gson gson = new Gson();
                    String data = new String(result, 0, result.length, Charset.forName("UTF-8"));
                    GatewayMqttVersionResult r = gson.fromJson(data, GatewayMqttVersionResult.class);
                    LogUtil.d("CameraUpdate2Activity","OTA升级重启版本号："+r.getSoftwareVersion());
                    startActivity(new Intent(CameraUpdate2Activity.this, CameraUpdate3Activity.class)
                            .putExtra("typeId", deviceTypeId)
                            .putExtra("version", r.getSoftwareVersion()));  // 传递版本号参数
                    // finish() leads to onDestroy, which removes the still-pending timeout on this
                    // path.
                    finish();
                }
            }
        }
    };

    // mqtt listener
    IMqttActionListener mqttActionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d("Gateway Mqtt onSuccess");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            LogUtil.d("Gateway Mqtt onFailure " + Log.getStackTraceString(throwable));
        }
    };

}
