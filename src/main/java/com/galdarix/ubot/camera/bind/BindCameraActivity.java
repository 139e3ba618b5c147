/*
 * Shows a QR code carrying Wi-Fi credentials and a per-session topic suffix for a camera to scan,
 * then waits on an MQTT topic for the camera's bind report and opens either the device page or a
 * failure page. onCreate creates the random bind key. It encodes ssid, password and "userId#key"
 * as JSON into a 480x480 QR bitmap and subscribes to the user's bind topic. onDestroy unsubscribes
 * and restores brightness. The static messageReceived flag is shared with
 * CameraConnectingActivity, which queries the server as a fallback and ignores its own result once
 * an MQTT reply has been handled here.
 */
package com.galdarix.ubot.camera.bind;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.bean.BindBean;
import com.galdarix.ubot.camera.bean.QrCodeBean;
import com.galdarix.ubot.camera.util.QRCodeUtil;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.SoftApConnectFailedActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.uhome.mqttlib.IReceivedMessageListener;
import com.galdarix.uhome.mqttlib.MqttManager;
import com.galdarix.uhome.mqttlib.MqttSubscription;
import com.galdarix.uhome.mqttlib.ReceivedMessage;
import com.galdarix.uhome.mqttlib.util.StringUtils;

import java.nio.charset.Charset;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class BindCameraActivity extends TitleBarActivity {

    @BindView(R.id.bindcamera_code)
    ImageView bindcameraCode;
    @BindView(R.id.bindcamera_learn)
    ImageView bindcameraLearn;
    /**
     * Static so CameraConnectingActivity can read it; reset to false in each onCreate and set true
     * only when a message with this session's bind key arrives.
     */
    public static boolean messageReceived;
    /**
     * Six-character random key that rides in the QR payload and is matched against incoming bind
     * messages, so replies for other sessions on the same user topic are ignored.
     */
    private String cameraBindKey;
    private String bindTopic;
    private String cameraType;
    private boolean wifiBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_connect);
        ButterKnife.bind(this);
        cameraType = getIntent().getStringExtra("cameraType");
        // Defaults to true when the extra is absent; it is only forwarded to later screens.
        wifiBind = getIntent().getBooleanExtra("wifi_bind", true);
        // cameraType must be present in the intent, since equals is called on it directly here and
        // in every type branch below.
        if (cameraType.equals("qiangji")) {
            setTitleBarText("用枪机扫描二维码");
        } else {
            setTitleBarText("用摄像机扫描二维码");
        }
        // 1f asks for full brightness while the QR code is shown; onDestroy passes -1f, which
        // makes the window follow the user's preferred brightness again.
        setWindowBrightness(1f);
        String ssid = getIntent().getStringExtra("ssid");
        String pwd = getIntent().getStringExtra("password");
        // Falls back to an empty string, which would give the topic "app/family/camera//bind" and
        // the suffix "#key".
        String userId = PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraBindKey = generateBindKey();
        LogUtil.d("BindCameraActivity", "internalCameraBinding cameraBindKey=" + cameraBindKey + ",ssid =" + ssid + ",pwd = ***" + "userid=" + userId);
        // For example, user "u1" and key "ab12cd" give "u1#ab12cd".
        String topicSuffix = userId + "#" + cameraBindKey;
        QrCodeBean bean = new QrCodeBean(pwd, ssid, topicSuffix);
        String result = new Gson().toJson(bean);
        Bitmap bitmap = QRCodeUtil.createQRCode(result, 480, 480);
        bindcameraCode.setImageBitmap(bitmap);
        if (cameraType.equals("qiniu")) {
            bindcameraLearn.setImageResource(R.drawable.gos_cam_guide);
        } else if (cameraType.equals("qiangji")) {
            bindcameraLearn.setImageResource(R.drawable.zuwang_saoma);
        }
        // Kept in a field because onDestroy must unsubscribe from exactly the same topic string.
        bindTopic = "app/family/camera/" + userId + "/bind";
        messageReceived = false;
        // QoS 2 subscription; messages go to messageListener, while mqttActionListener only logs
        // whether the subscribe call succeeded.
        MqttManager.getInstance().subscribe(new MqttSubscription(bindTopic, 2), messageListener, mqttActionListener);
    }


    IReceivedMessageListener messageListener = new IReceivedMessageListener() {

        @Override
        public void onMessageReceived(ReceivedMessage message) {
            if (message != null) {
                byte[] data = message.getMessage().getPayload();
                LogUtil.d("BindCameraActivity", "onMessageReceived");
                // Null or empty payloads are dropped without touching messageReceived.
                if (data != null && data.length > 0) {
                    String msg = new String(data, 0, data.length, Charset.forName("UTF-8"));
                    BindBean bindBean = new Gson().fromJson(msg, BindBean.class);
                    LogUtil.d("BindCameraActivity", "onMessageReceived mac = " + bindBean.getDeviceMac() + ",isbindReady =" + bindBean.getIsBindReady() + " ,bindkey =" + bindBean.getCameraBindKey() + " , deviceId =" + bindBean.getDeviceId());
                    // A foreign key returns early, so messageReceived stays false and the
                    // countdown screen's fallback still runs.
                    if (!bindBean.getCameraBindKey().equals(cameraBindKey)) {
                        return;
                    }
                    messageReceived = true;
                    // "1" or "2" counts as ready; any other value, null included, leads to the
                    // failure page.
                    if ("1".equals(bindBean.getIsBindReady()) || "2".equals(bindBean.getIsBindReady())) {
                        LogUtil.d("BindCameraActivity", "onMessageReceived: 2 DevicesManagerActivity");
                        Intent intent = new Intent(BindCameraActivity.this, DevicesManagerActivity.class);
                        intent.putExtra("mac", bindBean.getDeviceMac());
                        intent.putExtra("name", "摄像机");
                        // Type ids are qiniu → 1007, qiangji → 1307 with the name overridden, and
                        // anything else → 1207, the same mapping CameraConnectingActivity uses.
                        if (cameraType.equals("qiniu")) {
                            intent.putExtra("typeId", "1007");
                        } else if (cameraType.equals("qiangji")) {
                            intent.putExtra("name", "枪机");
                            intent.putExtra("typeId", "1307");
                        } else {
                            intent.putExtra("typeId", "1207");
                        }
                        intent.putExtra("from", "0");
                        intent.putExtra("isBindReady",bindBean.getIsBindReady());
                        intent.putExtra("cameraBindKey",cameraBindKey);
                        startActivity(intent);

                        //关闭连接页面
                        ((BaseApplication) getApplication()).finishActivity(CameraConnectingActivity.class);
                        finish();
                    } else {
                        // The failure page is started, but this activity and its subscription stay
                        // open.
                        LogUtil.d("BindCameraActivity", "onMessageReceived: 2 SoftApConnectFailedActivity");
                        Intent intent = new Intent(BindCameraActivity.this, SoftApConnectFailedActivity.class);
                        if (cameraType.equals("qiniu")) {
                            intent.putExtra("type", "1007");
                        } else if (cameraType.equals("qiangji")) {
                            intent.putExtra("wifi_bind", wifiBind);
                            intent.putExtra("type", "1307");
                        } else {
                            intent.putExtra("type", "1207");
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    };

    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.d("acme   onSuccess() called with: asyncActionToken = [" + asyncActionToken + "]");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.d("acme  onFailure() called with: asyncActionToken = [" + asyncActionToken + "], exception = [" + exception + "]");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MqttManager.getInstance().unsubscribe(new MqttSubscription(bindTopic, 2));
        setWindowBrightness(-1f);
    }

    /**
     * The learn image is also routed here but falls to default and does nothing.
     */
    @OnClick({R.id.bindcamera_learn, R.id.bindcamera_bind, R.id.bindcamera_no_voice})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bindcamera_no_voice:
                intent = new Intent(this, NoVoiceActivity.class);
                intent.putExtra("wifi_bind", wifiBind);
                startActivity(intent);
                break;
            case R.id.bindcamera_bind:
                intent = new Intent(this, CameraConnectingActivity.class);
                intent.putExtra("wifi_bind", wifiBind);
                intent.putExtra("cameraType", cameraType);
                // The same key lets the countdown screen's server query ask about this session.
                intent.putExtra("cameraBindKey", cameraBindKey);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private String generateBindKey() {
        String randomString = StringUtils.randomString(6);
        return randomString;
    }

    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Changes only this window's brightness, not the system setting.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }
}
