/*
 * Guides the user to join a device's own Wi-Fi access point, then passes the ssid, password and
 * type extras on to the next connecting screen. Pressing the connect button registers
 * wifiStateReceiver and opens the system Wi-Fi settings. When the current SSID starts with one of
 * four fixed prefixes, either that receiver or onResume posts message 102 to MyHandler half a
 * second later. MyHandler then launches GatewayHwws2tSoftApConnectingActivity or
 * SoftApConnectingActivity, depending on isGatewayHwWs2t. The handler, the receiver and
 * gatewayScreenStarted are shared by these paths, and onCreate runs readIntentExtras before the
 * type check that reads deviceType.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ActivityManagerUtils;

public class SoftApConnectActivity extends TitleBarActivity {

    @BindView(R.id.img_device)
    ImageView img_device;

    @BindView(R.id.btn_connectWifi)
    Button btn_connectWifi;

    @BindView(R.id.hint_tv)
    TextView hintTv;

    /**
     * Static pointer to the live instance, set in onCreate. onDestroy clears it only while it
     * still points at this object, so an older instance being destroyed never wipes a newer one.
     */
    public static SoftApConnectActivity currentInstance;
    private MyHandler handler;
    /**
     * Set once the gateway screen is launched. This activity stays open in that branch, so the
     * flag stops onResume from scheduling a second launch when the user comes back here.
     */
    private boolean gatewayScreenStarted;

    private String ssid;
    private String password;
    private String deviceType;

    private WifiManager wifiManager;

    /**
     * Registers the receiver before opening settings, so connection changes made while the
     * settings screen is in front are delivered here.
     */
    @OnClick({R.id.btn_connectWifi})
    public void onClick(View view){
        if (view.getId() == R.id.btn_connectWifi) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiStateReceiver, intentFilter);

            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // Waits until the phone has joined the device's own access point, then continues the setup
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Only network-state broadcasts are handled; scan-result broadcasts also match the
            // filter but fall through without effect.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intentAction)) {
                Parcelable p = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (p != null) {
                    NetworkInfo info = (NetworkInfo) p;
                    // Intermediate states such as CONNECTING are ignored; only a completed
                    // connection counts.
                    boolean isConnected = info.getState() == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        String connectedWifiSsid = wifiManager.getConnectionInfo().getSSID();
                        if (!TextUtils.isEmpty(connectedWifiSsid)) {
                            // getSSID wraps a readable name in double quotes, so the quotes are
                            // stripped before the prefix test. For example, "\"U-ABC\"" becomes
                            // U-ABC, which matches the U- prefix.
                            String wifiName = connectedWifiSsid.replace("\"", "");
                            if (wifiName.startsWith("uplus-") || wifiName.startsWith("haier") ||
                                wifiName.startsWith("U-") || wifiName.startsWith("HW-WS2T")) {
                                // Unregistered before posting so later broadcasts stop arriving.
                                // onDestroy's second unregister then throws, and its catch absorbs
                                // that.
                                unregisterReceiver(wifiStateReceiver);
                                // The guard keeps at most one launch pending when the receiver and
                                // onResume detect the same connection.
                                if (!handler.hasMessages(102)) {
                                    handler.sendEmptyMessageDelayed(102, 500);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Created in onCreate on the main thread, so it uses the main looper, and handleMessage runs
     * on the UI thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                // The gateway branch leaves this screen on the stack and sets
                // gatewayScreenStarted. The other branch finishes it, so going back from the next
                // screen skips it.
                if (DeviceTypeIdManager.getInstance().isGatewayHwWs2t(deviceType)){
                    Intent intent = new Intent(SoftApConnectActivity.this, GatewayHwws2tSoftApConnectingActivity.class);
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                    gatewayScreenStarted = true;
                } else {
                    Intent intent = new Intent(SoftApConnectActivity.this, SoftApConnectingActivity.class);
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    intent.putExtra("type", deviceType);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_ap_layout);
        ButterKnife.bind(this);
        setTitleBarText("请选择设备WiFi");
        readIntentExtras();
        currentInstance = this;
        ActivityManagerUtils.getInstance().pushActivity(this);
        // The handler must exist before onResume, which runs after onCreate and may post to it.
        handler = new MyHandler();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (DeviceTypeIdManager.getInstance().isGatewayHwWs2t(deviceType)){
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.config_softap_hint2));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_new_version));
            // Offsets are fixed character positions in the string resource, so changing that text
            // means recomputing them. Here 11 and 20 colour indices 11 to 19.
            builder.setSpan(colorSpan, 11, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hintTv.setText(builder);
            img_device.setImageResource(R.drawable.img_wifi2);
        }else {
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.config_softap_hint1));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_new_version));
            // Each range gets its own span object, because setting one span instance again would
            // move it instead of adding a second range.
            builder.setSpan(colorSpan, 11, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.blue_new_version));
            builder.setSpan(colorSpan1, 24, 32, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.blue_new_version));
            builder.setSpan(colorSpan2, 34, 46, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            hintTv.setText(builder);
            img_device.setImageResource(R.drawable.img_wifi);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered, or was already removed in onReceive,
        // throws IllegalArgumentException; the empty catch absorbs that.
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception e) {

        }
        // Drops any pending 102 message so no connecting screen is launched after this activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a phone that is already on the device's network when this screen becomes visible,
        // including on return from the settings screen.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String connectedWifiSsid = wifiManager.getConnectionInfo().getSSID();
        if (!TextUtils.isEmpty(connectedWifiSsid)) {
            String wifiName = connectedWifiSsid.replace("\"", "");
            if (wifiName.startsWith("uplus-") || wifiName.startsWith("haier") ||
                    wifiName.startsWith("U-") || wifiName.startsWith("HW-WS2T")) {
                // Skips scheduling when a launch is already pending or the gateway screen has been
                // opened.
                if (!handler.hasMessages(102) && !gatewayScreenStarted) {
                    handler.sendEmptyMessageDelayed(102, 500);
                }
            }
        }
    }

    /**
     * Missing extras come back as null and are forwarded unchanged to the next screen.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        deviceType = intent.getStringExtra("type");
    }
}
