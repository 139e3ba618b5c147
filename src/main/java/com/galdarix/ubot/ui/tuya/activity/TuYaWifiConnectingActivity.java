/*
 * Runs Wi-Fi pairing for a new device. It reads ssid, password, type and deviceCode from the
 * intent, starts a spinner and a countdown, then chains the calls: createUser with the stored
 * phone number, getUserByUid for the region, token and secret, TuyaConfig startConfig, and then
 * queryDevices polling every retryDelayMs. Polling stops when a successful device list arrives,
 * and the screen then opens DevicesManagerActivity. Countdown expiry or a failure in the
 * registration chain opens SoftApConnectFailedActivity instead. finish clears context, which stops
 * callbacks and further retries, and also cancels the timer and the pending handler posts.
 */
package com.galdarix.ubot.ui.tuya.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.SoftApConnectFailedActivity;
import com.galdarix.ubot.ui.WifiConnectActivity;
import com.galdarix.ubot.ui.tuya.bean.TuYaDevicesBean;
import com.galdarix.ubot.ui.tuya.bean.TuYaGetTokenBean;
import com.galdarix.ubot.ui.tuya.bean.TuYaUserRegistBean;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.widget.MaterialDialog;
import com.tuya.smart.config.TuyaConfig;

import java.io.IOException;
import java.util.List;

public class TuYaWifiConnectingActivity extends TitleBarActivity {
    @BindView(R.id.connecting_load)
    ImageView loadImg;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;


    /**
     * Created during construction on the main thread, so delayed retries also run on the main
     * thread.
     */
    private Handler handler = new Handler();



    private Context context;
    private String type;
    private String ssid, password;
    private String deviceCode;
    private MaterialDialog dialog;
    private CountDownTimer countDownTimer;
    /**
     * Set in startConfigWithToken before the first poll; queryDevices sends it with each request.
     */
    private String token;


    /**
     * Gap of five seconds between one poll's response and the next poll.
     */
    private int retryDelayMs = 5000;

    @Override
    public void finish() {
        context = null;
        if (loadImg != null) {
            loadImg.clearAnimation();
        }
        // startCountdown always runs in onCreate, so the timer exists here; cancelling it keeps
        // onFinish from opening the failure screen after leaving.
        countDownTimer.cancel();
        // A null token removes every pending retry runnable.
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through a confirmation dialog instead of leaving at once.
        showCancelDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_wifi_connecting_layout);
        context = this;
        ButterKnife.bind(this);
        setTitleBarText("添加设备向导");
        readIntentExtras();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        anim.setInterpolator(new LinearInterpolator());
        if (anim != null) {
            loadImg.startAnimation(anim);
        }

        // The countdown starts before registration, so the whole chain, polling included, is
        // bounded by the timeout.
        startCountdown();
        registerUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void queryDevices() {
        if (context == null) return;
        try {
            ConnectService.getInstance().getProductRemote(token, type, new BaseCallBack<TuYaDevicesBean>() {
                @Override
                public void onSuccess(TuYaDevicesBean bean) {
                    if (context == null) return;
                    if (bean != null && bean.getRetCode().equals("00000")) {
                        List<TuYaDevicesBean.DataBean.SuccessDevicesBean> successDevices = bean.getData().getSuccessDevices();
                        // An empty or missing success list means the device has not appeared yet,
                        // so polling continues.
                        if (successDevices == null || successDevices.isEmpty()) {
                            scheduleRetry();
                            return;
                        }
                        // Only the first successful device is used.
                        TuYaDevicesBean.DataBean.SuccessDevicesBean successDevicesBean = successDevices.get(0);
                        Intent intent = new Intent(TuYaWifiConnectingActivity.this, DevicesManagerActivity.class);
                        intent.putExtra("mac", successDevicesBean.getId());
                        intent.putExtra("typeId", type);
                        intent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(TuYaWifiConnectingActivity.this, type).typeName);
                        intent.putExtra("sname", "");
                        intent.putExtra("from", 0);
                        if (!TextUtils.isEmpty(deviceCode))
                            intent.putExtra("deviceCode", deviceCode);
                        startActivity(intent);
                        // Pairing broadcast stops before leaving. WifiConnectActivity is also
                        // finished so going back from the manager does not return to setup.
                        TuyaConfig.getEZInstance().stopConfig();
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        finish();
                    } else {
                        scheduleRetry();
                    }
                }

                @Override
                public void onFailure(int code, IOException e) {
                    scheduleRetry();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reached from both the countdown and the registration callbacks; the context guard keeps a
     * second path from launching the failure screen again after finish.
     */
    private void goToConnectFailed() {
        if (context == null) return;
        TuyaConfig.getEZInstance().stopConfig();
        Intent intent=new Intent(this, SoftApConnectFailedActivity.class);
        intent.putExtra("type",type);
        if (!TextUtils.isEmpty(deviceCode))
            intent.putExtra("deviceCode",deviceCode);
        startActivity(intent);
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        type = intent.getStringExtra("type");
        deviceCode=intent.getStringExtra("deviceCode");
    }

    private void scheduleRetry() {
        if (context == null) return;
        // Each response schedules at most one new query, so only one polling chain is active at a
        // time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryDevices();
            }
        }, retryDelayMs);
    }

    private void showCancelDialog() {
        dialog = new MaterialDialog(this);
        dialog.setMessage("确认断开连接吗?");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuyaConfig.getEZInstance().stopConfig();
                dialog.dismiss();
                // Goes through the overridden finish, which stops the animation, timer and pending
                // retries.
                TuYaWifiConnectingActivity.this.finish();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void registerUser() {
        // The phone number stored under "phone_num" is the identity sent to createUser.
        String uid = SharedPreferenceUtil.getString(TuYaWifiConnectingActivity.this, "phone_num");
        ConnectService.getInstance().createUser(uid, new BaseCallBack<TuYaUserRegistBean>() {
            @Override
            public void onSuccess(TuYaUserRegistBean bean) {
                if (bean.getRetCode().equals("00000")) {
                    // The returned data is used as the uid for the token lookup.
                    String data = bean.getData();
                    startConfigWithToken(data);
                } else {
                    goToConnectFailed();
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                goToConnectFailed();
            }
        });
    }


    private void startCountdown() {
        int timeout = 60;
        // These four type values allow 100 seconds and all others 60; for example "1114" gives
        // 100000 ms with a tick every 1000 ms.
        if ("1113".equals(type) || "1114".equals(type) || "1116".equals(type) || "1115".equals(type))
            timeout = 100;
        countDownTimer = new CountDownTimer(timeout * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example 59400 ms shows "59".
                tv_count_down.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                goToConnectFailed();
            }
        };
        countDownTimer.start();
    }

    private void startConfigWithToken(String uid) {
        ConnectService.getInstance().getUserByUid(uid, new BaseCallBack<TuYaGetTokenBean>() {
            @Override
            public void onSuccess(TuYaGetTokenBean bean) {
                if (context == null) return;
                if (bean.getRetCode().equals("00000")) {
                    TuYaGetTokenBean.DataBean data = bean.getData();
                    // The config key is region, token and secret joined with no separator.
                    String s = data.getRegion() + data.getToken() + data.getSecret();
                    token = data.getToken();
                    TuyaConfig.getEZInstance().startConfig(ssid, password, s);
                    // The first poll runs right after config starts; later polls come from
                    // scheduleRetry.
                    queryDevices();
                } else {
                    goToConnectFailed();
                }

            }

            @Override
            public void onFailure(int code, IOException e) {
                goToConnectFailed();
            }
        });
    }


}
