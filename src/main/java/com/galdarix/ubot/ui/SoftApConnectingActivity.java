/*
 * Configures a device through its soft access point and waits for it to appear in the SDK device
 * list. onCreate reads the router ssid and password, starts a 60 second countdown and passes the
 * router details to the SDK soft AP config. Once the SDK has sent them, connectWifi moves the
 * phone back onto ssid, and the network receiver with message 102 keeps rejoining until it is
 * there. A successful config stores the device and starts message 103, which polls the device list
 * every 3 seconds until a match sends 104 to open the device page. Config errors, or a finished
 * countdown after success, open the failure screen.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKSoftApConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen shown while the device is configured over its soft AP. It runs a 60 second countdown,
 * then opens the device page when the configured device turns up in the device list, or the
 * failure screen when it has not turned up by the countdown's end.
 */
public class SoftApConnectingActivity extends TitleBarActivity {
    @BindView(R.id.connecting_load)
    ImageView loadImg;
    @BindView(R.id.connecting_count_down)
    TextView counDownTv;
    @BindView(R.id.tv_connectWarning)
    TextView tv_connectWarning;
    /**
     * Set only by the config callback, true after RET_USDK_OK and false for any other result; the
     * countdown end opens the failure screen only while it is true.
     */
    private boolean connected;
    private WifiManager wifiManager;
    private String password;
    private String ssid;
    private CountDownTimer countDownTimer;
    /**
     * Created along with the activity, so its messages are handled on the main thread, where
     * starting activities and touching views is allowed.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Null until the config succeeds; message 103 does nothing while it is null, and message 104
     * reads its id.
     */
    private uSDKDevice device = null;
    private String typeId;
    private String type;
    private UsdkUtil usdkUtil;
    /**
     * Keeps the receiver registered at most once, and lets onDestroy unregister only when
     * registered, since unregisterReceiver throws IllegalArgumentException for a receiver that is
     * not registered.
     */
    private boolean receiverRegistered;
    /**
     * Each network change either confirms the phone is back on ssid and stops listening, or, unless
     * the phone is still joining a network, queues message 102 to try joining ssid again.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Without a target name there is nothing to compare with or rejoin, so the event
                // is ignored.
                if(ssid ==null)return;
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        String connectWifi = wifiManager.getConnectionInfo().getSSID();
                        LogUtil.d("wifiConnect====" + connectWifi);
                        // getSSID() returns the name in double quotes, or "<unknown ssid>" when
                        // the name is not available, so the quoted and the plain name are both
                        // compared.
                        if (!connectWifi.contains("unknown ssid") && (connectWifi.equals("\"" + ssid + "\"") || connectWifi.equals(ssid))) {
                            LogUtil.d("wifiConnected==" + connectWifi);
                            // Once the phone is on ssid, listening stops; a later drop is not
                            // watched until connectWifi registers the receiver again.
                            unregisterReceiver(wifiStateReceiver);
                            receiverRegistered = false;
                        } else {
                            // Connected, but to another network: message 102 calls connectWifi,
                            // which adds ssid again and enables it.
                            handler.sendEmptyMessage(102);

                        }
                    } else if (info.getState() == NetworkInfo.State.CONNECTING) {
                        // A join is already in progress, so queued retries are dropped instead of
                        // restarting it.
                        handler.removeMessages(102);
                    } else {
                        // Any other state, such as DISCONNECTED, queues another join attempt.
                        handler.sendEmptyMessage(102);

                    }
                }
            }
        }
    };


    // 102: retry joining the device's Wi-Fi, 103: look up the configured device, 104: open the device page
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    connectWifi(ssid, password);
                    break;
                case 103:
                    // The list is fetched again on every lookup, so a device that appears between
                    // two lookups is seen on the next one.
                    List<uSDKDevice> numbers = UsdkUtil.deviceManager.getDeviceList();
                    if (device != null) {
                        for (int i = 0; i < numbers.size(); i++) {
                            String deviceMac = device.getDeviceId();
                            String deviceMacR = numbers.get(i).getDeviceId();
                            // Devices are matched by device id, and the first match ends the
                            // search.
                            if (deviceMac.equals(deviceMacR)) {
                                typeId = numbers.get(i).getUplusId();
                                // Drops any other queued lookup so that a second 104 is not sent
                                // for the same device.
                                if (hasMessages(103)) {
                                    removeMessages(103);
                                }
                                sendEmptyMessage(104);
                                return;
                            }
                        }
                        // Not listed yet: looked up again in 3 seconds, until the countdown ends.
                        sendEmptyMessageDelayed(103, 3000);
                    }
                    break;
                case 104:
                    Intent intent2 = new Intent(SoftApConnectingActivity.this, DevicesManagerActivity.class);
                    intent2.putExtra("mac", device.getDeviceId());
                    intent2.putExtra("typeId", typeId);
                    intent2.putExtra("name", usdkUtil.deviceAnaly(typeId));
                    intent2.putExtra("sname", "");
                    intent2.putExtra("from", 0);
                    startActivity(intent2);
                    // The earlier soft AP screen is finished as well, so it is not left on the
                    // back stack behind the device page.
                    if(SoftApConnectActivity.currentInstance!=null){
                        ActivityManagerUtils.getInstance().finishActivity(SoftApConnectActivity.currentInstance);
                    }
                    SoftApConnectingActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_ap_connecting_layout);
        ButterKnife.bind(this);
        setTitleBarText("尝试与设备建立连接");
        // The application context's WifiManager is used, so the service does not keep a reference
        // to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        usdkUtil = BaseApplication.getUsdkUtil();
        // Extras must be read first, because the warning text and configDevice both use ssid.
        readIntentExtras();
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        if (loadAnimation != null) {
            loadImg.startAnimation(loadAnimation);
        }
        String spa = String.format(getString(R.string.soft_ap_connectWarning), ssid);
        // The clickable span covers the last three characters of the formatted warning: with a 40
        // character text it runs from 37 to 40. A text shorter than three characters gives a
        // negative start and setSpan throws.
        int start = spa.length() - 3;
        int end = spa.length();
        SpannableString sp = new SpannableString(spa);
        sp.setSpan(new Clickable(wifiSettingsListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_connectWarning.setText(sp);
        // LinkMovementMethod lets the span receive taps, which open the system Wi-Fi settings
        // through wifiSettingsListener.
        tv_connectWarning.setMovementMethod(LinkMovementMethod.getInstance());
        // The countdown starts just before the config, so it runs alongside the SDK's 60 second
        // config timeout.
        startCountDown();
        configDevice();
    }

    View.OnClickListener wifiSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadImg != null) {
            loadImg.clearAnimation();
        }
        // Cancelling keeps onFinish from opening the failure screen after this screen has closed,
        // for example after message 104.
        countDownTimer.cancel();
        // Removing every message keeps pending 102 retries and 103 lookups from running against
        // the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            unregisterReceiver(wifiStateReceiver);
            receiverRegistered = false;
        }
    }

    private void startCountDown() {
        // 60 seconds in total, ticking once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 42,700 ms left shows "42".
                counDownTv.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // The config succeeded but the device never turned up in the device list.
                if (connected) {
                    // With connected false nothing happens here; the error branch of the config
                    // callback opens the failure screen itself, and the not-switched case opens
                    // none.
                    Intent intent = new Intent(SoftApConnectingActivity.this, SoftApConnectFailedActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    SoftApConnectingActivity.this.finish();
                }
            }
        }.start();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        // typeId and type start from the same "type" extra; type stays as read and goes to the
        // failure screen, while message 103 replaces typeId with the found device's uplus id.
        typeId = intent.getStringExtra("type");
        type = intent.getStringExtra("type");
    }

    private void configDevice() {
        List<String> macList = new ArrayList<>();
        macList.add(typeId);
        // The router ssid and password are what the device is given; the 60 second config timeout
        // equals the countdown length.
        uSDKSoftApConfigInfo configInfo = new uSDKSoftApConfigInfo.Builder().routerInfo(ssid, password)
                .security(false)
                .configTimeout(60)
                .timerValidInBackground(false)
                .builder();
        uSDKDeviceManager.getSingleInstance().configDeviceBySoftAp(configInfo, new IuSDKSoftApCallback() {
            @Override
            public void onSoftApConfigCallback(uSDKDevice usdkDevice, uSDKErrorConst usdkErrorConst) {
                // The current SSID decides only whether the success toast is shown; connected is
                // set whichever network the phone is on.
                String connectWifi = wifiManager.getConnectionInfo().getSSID();
                if (usdkErrorConst == uSDKErrorConst.RET_USDK_OK) {
                    if (!connectWifi.contains("unknown ssid") && (connectWifi.equals("\"" + ssid + "\"") || connectWifi.equals(ssid))) {
                        String connectToast = getString(R.string.soft_ap_connectSuccess,ssid);
                        ToastUtil.show(SoftApConnectingActivity.this, connectToast);
                    }
                    // connected and device are set before 103 is sent, because the lookup does
                    // nothing while device is null.
                    connected = true;
                    device = usdkDevice;
                    handler.sendEmptyMessage(103);
                    LogUtil.d("onSoftApConfigCallback  RET_USDK_OK");
                } else if (usdkErrorConst == uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID) {
                    // Config reached the device but the phone did not return to ssid; no screen is
                    // opened here.
                    connected = false;
                    LogUtil.d("onSoftApConfigCallback  ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID");
                } else {
                    // Every other result counts as a failure and opens the failure screen at once.
                    connected = false;
                    Intent intent = new Intent(SoftApConnectingActivity.this, SoftApConnectFailedActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    SoftApConnectingActivity.this.finish();
                }
            }

            @Override
            public void sendConfigInfoSuccess() {
                LogUtil.d("sendConfigInfoSuccess");
                // The config has been sent, so the phone is moved back onto the router network
                // ssid.
                connectWifi(ssid, password);
            }
        });
    }

    class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set; the superclass's underline and link color are not applied.
            ds.setColor(getResources().getColor(R.color.blue_new_version));
        }
    }

    /**
     * This does nothing when the phone is already on the field ssid, whatever SSID is passed in.
     * It registers the receiver when it is not registered yet.
     */
    public void connectWifi(String connectableSSIDtmp, String password) {

        if (!isConnectedTo(ssid)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // Registering before the join lets the receiver see the state changes this join
            // causes.
            if (!receiverRegistered) {
                registerReceiver(wifiStateReceiver, filter);
                receiverRegistered = true;
            }
            // WifiConfiguration takes a plain-text SSID and pre-shared key wrapped in double
            // quotes: Home becomes "\"Home\"".
            String connectableSSID = "\"" + connectableSSIDtmp + "\"";
            String conPassWord = "\"" + password + "\"";
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = connectableSSID;
            // The entry accepts WPA and WPA2 (RSN) with a pre-shared key and any of the listed
            // ciphers, so it matches whichever of these the router uses.
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.preSharedKey = conPassWord;
            // The high priority ranks this entry above other saved networks.
            wifiConfig.priority = 1000000;
            // addNetwork returns -1 on failure; no saved entry then has that id, so nothing is
            // enabled.
            int networkId = wifiManager.addNetwork(wifiConfig);
            List<WifiConfiguration> wifiList = wifiManager.getConfiguredNetworks();
            // The saved entry just added, with this password, is enabled, and all other networks
            // are disabled.
            for (WifiConfiguration i : wifiList) {
                if (i.SSID != null && i.networkId == networkId) {
                    wifiManager.enableNetwork(i.networkId, true);
                    break;
                }
            }
        }
    }

    /**
     * Compares the quoted and the plain name: "\"Home\"" matches "Home", and "\"Home2\"" does
     * not.
     */
    public boolean isConnectedTo(String ssid) {
        WifiInfo connected = wifiManager.getConnectionInfo();
        if (connected != null && connected.getSSID() != null) {
            if (connected.getSSID().equals("\"" + ssid + "\"") || connected.getSSID().equals(ssid)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
