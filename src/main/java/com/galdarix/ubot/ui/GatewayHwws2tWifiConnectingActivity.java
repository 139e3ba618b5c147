/*
 * Runs a multicast gateway setup screen with a 120‑second countdown. onCreate reads the ssid,
 * password and type extras, builds a WifiInfoUtil from the phone's IP and the credentials, starts
 * the UDPServer config listener on wifiInfo.port plus device discovery, and launches a thread that
 * keeps sending one‑byte multicast packets to 239.x.y.z addresses built from wifiInfo.encodedData
 * while `connecting` is true. Success comes from onDeviceFind or, in the last five seconds, from a
 * uSDK device list scan for an unregistered device of the requested type. Either path opens
 * DevicesManagerActivity; otherwise the timer opens ConnectErrorNewActivity. `connecting` is
 * shared between the UI thread and the sender thread.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceFindResult;
import com.galdarix.ubot.net.UDPConfigClient;
import com.galdarix.ubot.net.UDPServer;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.wificonfig.CRC8;
import com.galdarix.ubot.utils.wificonfig.WifiAdmin;
import com.galdarix.ubot.utils.wificonfig.WifiInfoUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.util.List;

public class GatewayHwws2tWifiConnectingActivity extends TitleBarActivity implements UDPServer.GatewayConfigCallback, UDPServer.DeviceFindCallback {
    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.timer_tv)
    TextView timerTv;
    private MyCountDownTimer countDownTimer;
    private int remainingMillis = 120000;
    /**
     * Volatile because the multicast thread reads it on every round while callbacks and the timer
     * clear it.
     */
    private volatile boolean connecting = true;
    private Context context;
    private String type;
    private String ssid;
    private String password;
    private WifiInfoUtil wifiInfo;
    /**
     * Raw JSON of the last discovery report, used to skip identical repeats.
     */
    private String lastDeviceInfo;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        connecting = false;
        UDPServer.getInstance().stop();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connecting = false;
        countDownTimer.cancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_hwws2t_wifi_connecting);
        ButterKnife.bind(this);
        context = this;
        setTitleBarText("添加设备向导");
        timerTv.setText(remainingMillis + "");
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        //添加匀速效果
        translateAnimation.setInterpolator(new LinearInterpolator());
        if (translateAnimation != null) {
            loadingIv.startAnimation(translateAnimation);
        }
        // The timer starts before the extras are read. If building WifiInfoUtil throws, the timer
        // is cancelled and the activity finishes before any UDP work starts.
        countDownTimer = new MyCountDownTimer(remainingMillis, 1000);
        countDownTimer.start();
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        type = intent.getStringExtra("type");

        WifiAdmin wifiAdmin = new WifiAdmin(context);
        try {
            wifiInfo = new WifiInfoUtil(wifiAdmin.getIpAddress(), password, ssid, "1234567812345678", "0");
        } catch (Exception e) {
            e.printStackTrace();
            countDownTimer.cancel();
            finish();
            return;
        }
        // The config listener runs on the port chosen by WifiInfoUtil and reports through
        // onGatewayConfigSucceed and onGatewayConfigFailed.
        UDPServer.getInstance().startGatewayConfig(wifiInfo.port.intValue(), this);

        UDPServer.getInstance().startDeviceFind(this);
        startSendingMulticast(buildMulticastAddresses());

    }

    @Override
    public synchronized void onDeviceFind(String deviceInfo) {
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
            countDownTimer.cancel();

            Intent gatewayIntent = new Intent(context, DevicesManagerActivity.class);
            gatewayIntent.putExtra("mac", deviceMac);
            gatewayIntent.putExtra("typeId", addDeviceResult.getTypeid());
            gatewayIntent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(context, addDeviceResult.getTypeid()).typeName);
            gatewayIntent.putExtra("sname", "");
            gatewayIntent.putExtra("from", 0);
            startActivity(gatewayIntent);
            finish();
        }
    }

    @Override
    public void onGatewayConfigFailed(int errorCode, String errorMsg) {
        LogUtil.d("配网失败");
        connecting = false;
    }

    @Override
    public void onGatewayConfigSucceed() {
        LogUtil.d("配网成功");
        connecting = false;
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

            Intent errorIntent = new Intent(context, ConnectErrorNewActivity.class);
            errorIntent.putExtra("ssid", ssid);
            errorIntent.putExtra("password", password);
            errorIntent.putExtra("type", type);
            startActivity(errorIntent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timerTv != null) {
                timerTv.setText(String.valueOf(millisUntilFinished / 1000));
            }
            // Integer division means the scan runs once 4999 ms or less remain, so roughly the
            // last five ticks each poll the device list.
            if (millisUntilFinished / 1000 < 5) {
                //为了查询设备
                uSDKDevice newDevice = findNewDevice();
                if (newDevice != null) {
                    LogUtil.d("配网成功，网络中搜寻的 " + newDevice.getDeviceId());
                    connecting = false;
                    UDPServer.getInstance().stop();
                    countDownTimer.cancel();

                    Intent gatewayIntent = new Intent(context, DevicesManagerActivity.class);
                    gatewayIntent.putExtra("mac", newDevice.getDeviceId());
                    gatewayIntent.putExtra("typeId", newDevice.getUplusId());
                    gatewayIntent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(context, newDevice.getUplusId()).typeName);
                    gatewayIntent.putExtra("sname", "");
                    gatewayIntent.putExtra("from", 0);
                    startActivity(gatewayIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Packs encodedData into 3‑byte groups. Each of the first four bytes becomes (k, byte, CRC8 of
     * byte). Later bytes are read in pairs as (k, byte, next byte), so that tail must have an even
     * length, and addressCount must cover every group. Example: 8 bytes give groups k = 1 to 4,
     * then k = 5 from bytes 4–5 and k = 6 from bytes 6–7, which is six addresses.
     */
    private String[] buildMulticastAddresses() {
        int count = wifiInfo.addressCount;
        String[] address = new String[count];
        String[] splitIp = new String[3];

        byte[] multicastBytes = new byte[count * 3];
        for (int i = 0, j = 0, k = 1; i < wifiInfo.encodedData.length; i++, j += 3, k++) {
            if (i < 4) {
                multicastBytes[j] = (byte) k;
                multicastBytes[j + 1] = (byte) (wifiInfo.encodedData[i] & 0xFF);
                multicastBytes[j + 2] = CRC8.calc(new byte[]{(byte) (wifiInfo.encodedData[i] & 0xFF)});
            } else {
                multicastBytes[j] = (byte) k;
                multicastBytes[j + 1] = (byte) (wifiInfo.encodedData[i] & 0xFF);
                multicastBytes[j + 2] = (byte) (wifiInfo.encodedData[i + 1] & 0xFF);
                i++;
            }
        }
        // The inner loop runs once per group. Each byte is masked to 0–255, so a group (1, 0x41,
        // crc) becomes "239.1.65.<crc>".
        for (int i = 0; i < multicastBytes.length / 3; i++) {
            for (int j = i * 3; j < i * 3 + 3; j += 3) {
                int b1 = multicastBytes[j] & 0xFF;
                int b2 = multicastBytes[j + 1] & 0xFF;
                int b3 = multicastBytes[j + 2] & 0xFF;
                splitIp[0] = String.valueOf(b1);
                splitIp[1] = String.valueOf(b2);
                splitIp[2] = String.valueOf(b3);
            }
            address[i] = "239" + ".";
            address[i] += splitIp[0] + ".";
            address[i] += splitIp[1] + ".";
            address[i] += splitIp[2];
        }
        return address;
    }

    /**
     * Each round sends three passes over the first four addresses, then every later address once,
     * resending address[0] after indices 5, 10 and so on. There is no pause between rounds, at
     * least four addresses are required, and the client is released once `connecting` is false.
     */
    private void startSendingMulticast(final String[] address) {
        connecting = true;
        Thread multicastThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (connecting) {
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 4; j++) {
                            UDPConfigClient.getInstance().sendMulticastTo(address[j], new byte[1], null);
                        }
                    }
                    for (int i = 4; i < address.length; i++) {
                        UDPConfigClient.getInstance().sendMulticastTo(address[i], new byte[1], null);
                        if (i % 5 == 0) {
                            UDPConfigClient.getInstance().sendMulticastTo(address[0], new byte[1], null);
                        }
                    }
                }
                UDPConfigClient.getInstance().release();
            }
        });
        multicastThread.start();
    }

    @Override
    public void startUdpServerFailed() {
    }

    /**
     * Returns the first uSDK device whose id is missing from the app's default UpDevice map and
     * whose uplusId equals the type extra, or null if none matches.
     */
    private uSDKDevice findNewDevice() {
        List<uSDKDevice> deviceList = uSDKDeviceManager.getSingleInstance().getDeviceList();
        UpDevice upDevice;
        for (uSDKDevice item : deviceList) {
            upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(item.getDeviceId());
            if (upDevice == null && type.equals(item.getUplusId())) {
                return item;
            }
        }
        return null;
    }
}
