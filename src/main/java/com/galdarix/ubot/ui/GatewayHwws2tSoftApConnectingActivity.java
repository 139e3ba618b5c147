/*
 * Runs a gateway setup screen that sends the target Wi‑Fi credentials to the device and then waits
 * for the gateway to report itself. onCreate reads the ssid, password and type extras, builds a
 * hint with a tappable link to the Wi‑Fi settings, registers a Wi‑Fi state receiver and starts a
 * background thread that resends the config message through UDPConfigClient every second while
 * `connecting` is true. When UDPConfigClient reports success, sending stops and UDPServer
 * discovery starts. A discovery report (onDeviceFind) or a uSDKDevice passed to the public
 * handleDeviceFound opens DevicesManagerActivity. A 90‑second countdown, created in onResume and
 * resumed from remainingMillis, opens ConnectErrorNewActivity when it runs out. `connecting` is
 * shared by the UI thread, the callbacks and the sender thread, and a null `context` marks the
 * activity as torn down so that late callbacks return early.
 */
package com.galdarix.ubot.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceFindResult;
import com.galdarix.ubot.net.UDPConfigClient;
import com.galdarix.ubot.net.UDPServer;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

public class GatewayHwws2tSoftApConnectingActivity extends TitleBarActivity implements UDPServer.DeviceFindCallback, UDPConfigClient.GatewayConfigCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this object, so
     * destroying an older instance leaves a newer one registered.
     */
    public static GatewayHwws2tSoftApConnectingActivity instance;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.timer_tv)
    TextView timerTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    private MyCountDownTimer countDownTimer;
    //90秒
    private long remainingMillis = 90000;
    /**
     * Volatile because the sender thread polls it in its loop while UI‑thread callbacks and the
     * timer clear it. Setting it to false ends the loop, after which the thread releases the
     * client.
     */
    private volatile boolean connecting = true;
    private String type;
    private String ssid;
    private String password;
    /**
     * Raw JSON of the last discovery report, used to drop identical repeats before parsing.
     */
    private String lastDeviceInfo;
    private Context context;
    /**
     * Last device accepted by handleDeviceFound; a second report with the same deviceId is
     * ignored.
     */
    private uSDKDevice foundDevice;
    /**
     * onCreate replaces the "wifissid" placeholder with the target SSID, and the last "去设置" in the
     * text becomes the clickable link.
     */
    private String hintText = "请确认手机WIFI连接至“wifissid”，若未\n连接，去设置";
    private WifiManager wifiManager;
    /**
     * Acts only on network‑state changes. Once the phone is connected to the target SSID, it
     * unregisters itself and nulls the field so onDestroy does not unregister it again, shows a
     * toast, and brings this app's task forward if the app is in the background.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(intent.getAction());
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != networkInfo) {
                    boolean connected = ((NetworkInfo) networkInfo).getState() == NetworkInfo.State.CONNECTED;
                    if (connected) {
                        String connectSSD = wifiManager.getConnectionInfo().getSSID();
                        // WifiInfo.getSSID wraps a UTF‑8 name in double quotes, so the quotes are
                        // stripped before comparing with the plain ssid extra.
                        if (!TextUtils.isEmpty(connectSSD) && connectSSD.replace("\"", "").equals(ssid)) {
                            unregisterReceiver(wifiStateReceiver);
                            wifiStateReceiver = null;
                            ToastUtil.show(GatewayHwws2tSoftApConnectingActivity.this.context, "已成功连接至WiFi " + ssid);
                            if (!isAppInForeground(GatewayHwws2tSoftApConnectingActivity.this)) {
                                //操作一，实现后退
                                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                // Looks at up to 100 running tasks and moves the first one whose
                                // top activity belongs to this package to the front.
                                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
                                for (ActivityManager.RunningTaskInfo task : tasks) {
                                    if (task.topActivity.getPackageName().equals(getPackageName())) {
                                        activityManager.moveTaskToFront(task.id, 0);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        connecting = false;
        context = null;
        countDownTimer.cancel();
        countDownTimer = null;
        UDPServer.getInstance().stop();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_hwws2t_wifi_connecting);
        ButterKnife.bind(this);
        context = this;
        instance = this;
        setTitleBarText("尝试与设备建立连接");
        // Uses the application context to get the WifiManager.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        timerTv.setText(remainingMillis + "");

        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        //添加匀速效果
        translateAnimation.setInterpolator(new LinearInterpolator());
        if (translateAnimation != null) {
            loadingIv.startAnimation(translateAnimation);
        }
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        type = intent.getStringExtra("type");
        hintText = hintText.replace("wifissid", ssid);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(hintText);
        // Cancels and nulls the timer before opening Wi‑Fi settings, so onResume on return builds
        // a fresh timer from remainingMillis.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                countDownTimer.cancel();
                LogUtil.d("this_at", "cancel计时器4");
                countDownTimer = null;
                Intent settingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingIntent);
            }
        };
        // The link spans the three characters of the last "去设置", so end is start + 3.
        int start = hintText.lastIndexOf("去设置");
        int end = start + 3;
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTv.setText(spannable);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#5A7DE5")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set a second time so the colour span added after the first setText also
        // shows.
        hintTv.setText(spannable);
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Scan‑result broadcasts are also delivered, but the receiver ignores every action except
        // the network‑state change.
        stateFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiStateReceiver, stateFilter);
        startSendingConfig();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
        connecting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (instance == this) {
            instance = null;
        }
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public synchronized void onDeviceFind(String deviceInfo) {
        if (context == null) {
            return;
        }
        if (lastDeviceInfo != null && lastDeviceInfo.equals(deviceInfo)) {
            return;
        }
        lastDeviceInfo = deviceInfo;
        DeviceFindResult addDeviceResult = new Gson().fromJson(deviceInfo, DeviceFindResult.class);
        if (addDeviceResult.getMacs().size() > 0) {
            String deviceMac = addDeviceResult.getMacs().get(0);
            LogUtil.d("配网成功，网关发送的 " + deviceMac);
            connecting = false;
            UDPServer.getInstance().stop();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            UDPServer.getInstance().stop();
            Intent gatewayIntent = new Intent(context, DevicesManagerActivity.class);
            gatewayIntent.putExtra("mac", deviceMac);
            gatewayIntent.putExtra("typeId", addDeviceResult.getTypeid());
            gatewayIntent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(context, addDeviceResult.getTypeid()).typeName);
            gatewayIntent.putExtra("sname", "");
            gatewayIntent.putExtra("from", 0);
            startActivity(gatewayIntent);
            if (SoftApConnectActivity.currentInstance != null) {
                ActivityManagerUtils.getInstance().finishActivity(SoftApConnectActivity.currentInstance);
            }
            finish();
        }
    }

    @Override
    public void onGatewayConfigFailed(int errorCode, String errorMsg) {
        LogUtil.d("配网失败");
    }

    @Override
    public void onGatewayConfigSucceed() {
        LogUtil.d("配网成功");
        connecting = false;
        gatewayConfigured = true;
        UDPServer.getInstance().startDeviceFind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(remainingMillis, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void startUdpServerFailed() {
        gatewayConfigured = false;
    }

    /**
     * Set true on config success and false when the discovery server fails to start. It is public
     * and is not read in this class.
     */
    public boolean gatewayConfigured = false;

    /**
     * Builds the message once, e.g. ssid "Home" and password "abc" give
     * "::SSID::Home::Password::abc::MGMT::2::End::". The thread sends its bytes each second,
     * ignores an interrupted sleep and releases the client after the loop ends.
     */
    private void startSendingConfig() {
        connecting = true;
        final String configMessage = "::SSID::" + ssid + "::Password::" + password + "::MGMT::2::End::";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (connecting) {
                    UDPConfigClient.getInstance().sendGatewayConfig(configMessage.getBytes(), GatewayHwws2tSoftApConnectingActivity.this);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                UDPConfigClient.getInstance().release();
            }
        });
        thread.start();
    }

    /**
     * Returns without action when the activity is torn down, when DeviceTypeIdManager does not
     * classify the uplusId as an Hwws2t gateway, or when the deviceId matches the last accepted
     * device. Otherwise it performs the same stop‑and‑navigate sequence as onDeviceFind, using the
     * deviceId as the MAC and the uplusId as the type id.
     */
    public synchronized void handleDeviceFound(uSDKDevice device) {
        if (context == null) {
            return;
        }
        //不是网关
        if (!DeviceTypeIdManager.getInstance().isGatewayHwws2t(device.getUplusId())) {
            return;
        }
        if (foundDevice == null || !foundDevice.getDeviceId().equals(device.getDeviceId())) {
            foundDevice = device;
        } else {
            return;
        }
        LogUtil.d("配网成功，uSDK发送的 " + foundDevice.getDeviceId());
        connecting = false;
        UDPServer.getInstance().stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        UDPServer.getInstance().stop();
        Intent gatewayIntent = new Intent(context, DevicesManagerActivity.class);
        gatewayIntent.putExtra("mac", foundDevice.getDeviceId());
        gatewayIntent.putExtra("typeId", foundDevice.getUplusId());
        gatewayIntent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(context, foundDevice.getUplusId()).typeName);
        gatewayIntent.putExtra("sname", "");
        gatewayIntent.putExtra("from", 0);
        startActivity(gatewayIntent);
        if (SoftApConnectActivity.currentInstance != null) {
            ActivityManagerUtils.getInstance().finishActivity(SoftApConnectActivity.currentInstance);
        }
        finish();
    }

    /**
     * Returns true only when a process with foreground importance has this app's process name.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            LogUtil.d("时间到");
            connecting = false;
            UDPServer.getInstance().stop();
            if (context != null) {
                Intent errorIntent = new Intent(context, ConnectErrorNewActivity.class);
                errorIntent.putExtra("type", type);
                startActivity(errorIntent);
                if (SoftApConnectActivity.currentInstance != null) {
                    ActivityManagerUtils.getInstance().finishActivity(SoftApConnectActivity.currentInstance);
                }
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            if (timerTv != null) {
                timerTv.setText(String.valueOf(millisUntilFinished / 1000));
            }
            // Applies once fewer than 85 whole seconds remain (e.g. 84500 ms gives 84) and sending
            // has stopped. The hint is hidden while the phone is on the target SSID and shown
            // otherwise.
            if (millisUntilFinished / 1000 < 85 && !connecting) {
                String connectSSD = wifiManager.getConnectionInfo().getSSID();
                String replace90 = connectSSD.replace("\"", "");
                if (!TextUtils.isEmpty(connectSSD) && replace90.equals(ssid)) {
                    //配网成功的时候，不显示hintText
                    hintTv.setVisibility(View.GONE);
                } else {
                    hintTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
