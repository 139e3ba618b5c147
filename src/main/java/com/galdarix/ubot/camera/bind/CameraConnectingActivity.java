/*
 * Shows a 60-second countdown with a spinning image while the camera binds, checking the server
 * once near the end as a fallback to BindCameraActivity's MQTT reply. countDownTask reschedules
 * itself every second on the main-thread handler; at 10 it requests the bind record for the
 * session key, and at 0 it opens the failure page unless an MQTT reply was already handled. A
 * ready server result opens the device page and finishes this screen, and onDestroy stops the
 * timer and animation.
 */
package com.galdarix.ubot.camera.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.bean.BindBean;
import com.galdarix.ubot.camera.result.BindResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.SoftApConnectFailedActivity;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;

public class CameraConnectingActivity extends TitleBarActivity {

    @BindView(R.id.connecting_load)
    ImageView connectingLoad;
    @BindView(R.id.connecting_count_down)
    TextView connectingCountDown;
    /**
     * Seconds left; the first run happens at once and shows 59, so 10 is reached about 49 s in and
     * 0 about 59 s in.
     */
    private int countDown = 60;
    /**
     * Created with the activity on the main thread, so the task and its UI updates run there.
     */
    private final Handler handler = new Handler();
    private String cameraType;
    private String cameraBindKey;
    private boolean wifiBind;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_connectting);
        ButterKnife.bind(this);
        setTitleBarText("添加设备向导");
        cameraType = getIntent().getStringExtra("cameraType");
        // Session key from BindCameraActivity, used for the server lookup.
        cameraBindKey = getIntent().getStringExtra("cameraBindKey");
        wifiBind = getIntent().getBooleanExtra("wifi_bind", true);
        connectingCountDown.setText("" + countDown);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            connectingLoad.startAnimation(operatingAnim);
        }
        LogUtil.d("CameraConnectingActivity", "onCreate: cameraType =" + cameraType + "，cameraBindKey = " + cameraBindKey + ",mIsWifiBind = " + wifiBind);
        // post rather than postDelayed, so the first decrement happens immediately.
        handler.post(countDownTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectingLoad != null) {
            connectingLoad.clearAnimation();
        }
        // Without this, the self-rescheduling task would keep firing and start screens after this
        // activity is gone.
        handler.removeCallbacks(countDownTask);
    }

    private final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first, so every exit below must remove the callback to end the loop.
            handler.postDelayed(this, 1000);
            countDown--;
            connectingCountDown.setText("" + countDown);
            // Only the tick that lands on 10 sends the query, so the server is asked once per
            // screen.
            if (countDown == 10) {
                LogUtil.d("CameraConnectingActivity", "run: 开始查询server摄像机绑定信息");
                ConnectService.getInstance().getCameraBind(cameraBindKey, new BaseCallBack<BindResult>() {
                    @Override
                    public void onSuccess(BindResult bindResult) {
                        LogUtil.d("CameraConnectingActivity", "onSuccess:  code =" + bindResult.getRetCode() + ", info =" + bindResult.getRetInfo());
                        // The result is ignored if the countdown already ended, an MQTT reply was
                        // handled, or retCode is not "00000".
                        if (countDown <= 0 || BindCameraActivity.messageReceived || !(bindResult.getRetCode().equals("00000"))) {
                            return;
                        }
                        BindBean bindBean = bindResult.getData();
                        if (bindBean != null) {
                            LogUtil.d("CameraConnectingActivity", "onSuccess: mac = " + bindBean.getDeviceMac() + ",isbindReady =" + bindBean.getIsBindReady() + " ,bindkey =" + bindBean.getCameraBindKey() + " , deviceId =" + bindBean.getDeviceId());
                            if ("1".equals(bindBean.getIsBindReady()) || "2".equals(bindBean.getIsBindReady())) {
                                LogUtil.d("CameraConnectingActivity", "onSuccess: 2 DevicesManagerActivity");
                                Intent intent = new Intent(CameraConnectingActivity.this, DevicesManagerActivity.class);
                                intent.putExtra("mac", bindBean.getDeviceMac());
                                intent.putExtra("name", "摄像机");
                                if (cameraType.equals("qiniu")) {
                                    intent.putExtra("typeId", "1007");
                                } else if (cameraType.equals("qiangji")) {
                                    intent.putExtra("name", "枪机");
                                    intent.putExtra("typeId", "1307");
                                } else {
                                    intent.putExtra("typeId", "1207");
                                }
                                intent.putExtra("from", "0");
                                intent.putExtra("isBindReady", bindBean.getIsBindReady());
                                intent.putExtra("cameraBindKey", cameraBindKey);
                                startActivity(intent);
                                // finish triggers onDestroy, which removes the pending tick.
                                finish();
                            } else {
                                LogUtil.d("CameraConnectingActivity", "onSuccess: 2 SoftApConnectFailedActivity");
                                Intent intent = new Intent(CameraConnectingActivity.this, SoftApConnectFailedActivity.class);
                                if (cameraType.equals("qiniu")) {
                                    intent.putExtra("type", "1007");
                                } else if (cameraType.equals("qiangji")) {
                                    intent.putExtra("wifi_bind", wifiBind);
                                    intent.putExtra("type", "1307");
                                } else {
                                    intent.putExtra("type", "1207");
                                }
                                startActivity(intent);
                                // Stops the countdown so the timeout page does not open a second
                                // time; this screen itself stays open.
                                handler.removeCallbacks(countDownTask);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        // A network failure only logs; the timeout at 0 then leads to the failure
                        // page.
                        LogUtil.d("CameraConnectingActivity", "onFailure: code = " + code + ",e = " + e.toString());
                    }
                });
            }
            // With countDown at 0, the failure page opens only if neither an MQTT reply nor a
            // ready server result ended the flow first.
            if (countDown < 1) {
                if (!BindCameraActivity.messageReceived) {
                    LogUtil.d("CameraConnectingActivity", "run: 60秒没有收到mqtt或网络请求onfailure/timeout，跳转失败页面");
                    Intent intent = new Intent(CameraConnectingActivity.this, SoftApConnectFailedActivity.class);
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
                handler.removeCallbacks(this);
            }
        }
    };
}
