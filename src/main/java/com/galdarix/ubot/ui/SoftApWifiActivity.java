/*
 * Lets the user pick a 2.4 GHz home network and enter its password, sends both to a device over
 * its soft access point through the uSDK, then moves the phone back to that network and polls the
 * device list until the configured device appears. Scan results are read after a delay by message
 * 101. A list tap opens the password dialog. The first confirm runs configDevice, and later
 * confirms, once configSent is true, only reconnect. Handler messages drive the remaining steps:
 * 102 retries the Wi-Fi connect, 103 polls for the device, 104 opens the device manager on
 * success, and 105 ends a 15-second switch timeout. The broadcast receiver watches network state
 * and cancels or schedules these messages through the shared handler, selectedSsid, password and
 * receiverRegistered.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.WifiListAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.ConfigurationDialog;
import com.galdarix.ubot.widget.MaterialDialog;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择wifi弹框
 */
public class SoftApWifiActivity extends Activity {

    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.top_open_iv)
    ImageView topOpenIv;
    @BindView(R.id.top_save_tv)
    TextView topSaveTv;
    @BindView(R.id.content_lv)
    ListView contentLv;
    @BindView(R.id.prompt_tv)
    TextView promptTv;
    private WifiListAdapter wifiListAdapter;
    private WifiManager wifiManager;
    /**
     * Filtered scan results shown in the list. Item positions index straight into this list, so it
     * must stay in the same order as the adapter's data.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    /**
     * SSID the user tapped. It is used for the config info, the reconnect and the
     * connected-network check in the receiver.
     */
    private String selectedSsid;
    private MyHandler handler;
     /**
      * Trimmed, non-empty password from the dialog. The 102 retry reuses it.
      */
     private String password;
    /**
     * Comes from the "ssid" extra. This network is sorted to the top of the list, and when it is
     * chosen its password field is prefilled from the "password" extra.
     */
    private String initialSsid;
    private String initialPassword;
    /**
     * Starts as the "type" extra. Message 103 overwrites it with the found device's uplus id
     * before 104 builds the result intent.
     */
    private String deviceType;
    /**
     * Set once the uSDK reports that the config info was sent, so later dialog confirmations only
     * reconnect. It is cleared again on a config failure.
     */
    private boolean configSent = false;
    /**
     * Keeps wifiStateReceiver registered at most once. It also lets onDestroy unregister only when
     * the receiver is still registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Progress dialog created in configDevice or connectWifi. Its remaining time bounds the 103
     * polling.
     */
    private ConfigurationDialog configDialog;
    private UsdkUtil usdkUtil;
    /**
     * Device soft-AP info from the "info" extra. Its AP SSID is hidden from the list, and its MAC
     * is matched against device ids.
     */
    private uSDKDeviceConfigInfo configInfo;

    /**
     * Back asks for confirmation instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
       showBackDialog();
    }

    /**
     * Handles NETWORK_STATE_CHANGED_ACTION. Once connected to selectedSsid, it cancels the retry
     * (102) and the timeout (105), unregisters itself and starts polling (103). CONNECTING cancels
     * a pending retry so an attempt in progress is not restarted. Any other state schedules a
     * retry in 3 s unless one is already queued.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    LogUtil.d("wifi connect " + isConnected);

                    if (isConnected) {
                        //已连接且连接的是所选wifi
                        String wifiName = wifiManager.getConnectionInfo().getSSID();
                        LogUtil.d(selectedSsid + " wifi name " + wifiName);
                        // getSSID returns the name wrapped in quotes, so contains is used instead
                        // of equals. The unknown-ssid check rejects the placeholder reported when
                        // no SSID is available.
                        if (!wifiName.contains("unknown ssid") && wifiName.contains(selectedSsid)) {
                            if (handler.hasMessages(102)) {
                                handler.removeMessages(102);
                            }
                            if (handler.hasMessages(105)) {
                                handler.removeMessages(105);
                            }
                            // The receiver unregisters itself here, so the flag must be cleared.
                            // Otherwise onDestroy would unregister it a second time, which throws
                            // IllegalArgumentException.
                            unregisterReceiver(wifiStateReceiver);
                            receiverRegistered = false;
                            handler.sendEmptyMessage(103);
                        } else {
                            // Connected, but to another network. A retry is queued in 3 s, and the
                            // hasMessages check keeps at most one retry pending.
                            if (!handler.hasMessages(102)) {
                                handler.sendEmptyMessageDelayed(102, 3000);
                            }
                        }
                    } else if (state == NetworkInfo.State.CONNECTING) {
                        handler.removeMessages(102);
                    } else {
                        if (!handler.hasMessages(102)) {
                            handler.sendEmptyMessageDelayed(102, 3000);
                        }
                    }
                }
            }

        }
    };

    /**
     * Created in onCreate on the main thread, so every case runs on the UI thread. Codes 101 to
     * 105 are the activity's steps.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: // 刷新wifi列表
                    ProcessUtil.dismissProgress();
                    refreshWifiList();
                    break;
                case 102: // 重新连接wifi
                    connectWifi(selectedSsid, password);
                    break;
                case 103: // 查找已配置的设备
                    // Looks for a device whose id equals the configured MAC. A match dismisses the
                    // dialog, stores the device's uplus id in deviceType and moves on to 104.
                    boolean isAlready = false;
                    List<uSDKDevice> uSDKDeviceList = usdkUtil.deviceManager.getDeviceList();
                        for (int i = 0; i < uSDKDeviceList.size(); i++) {
                            if (configInfo.getMac().equals(uSDKDeviceList.get(i).getDeviceId())) {
                                configDialog.dismiss();
                                isAlready = true;
                                deviceType = uSDKDeviceList.get(i).getUplusId();
                                if (hasMessages(103)) {
                                    removeMessages(103);
                                }
                                sendEmptyMessage(104);
                                break;
                            }
                        }
                    if (!isAlready) {
                        LogUtil.d("界面剩余时间"+configDialog.getRemainingTime());
                        // No match yet. Polling repeats every 2 s while getRemainingTime() is at
                        // least 2. For example, with 3 left another check is queued, and with 1
                        // left the dialog closes and the error screen opens.
                        if (configDialog.getRemainingTime() >= 2) {
                            sendEmptyMessageDelayed(103, 2 * 1000);
                        } else {
                            configDialog.dismiss();
                            startActivity(new Intent(SoftApWifiActivity.this, WifiErrorActivity.class));
                        }
                    }
                    break;
                case 104: // 配置完成
                    // Asks the application to finish the earlier binding screens before the device
                    // manager opens, so back does not lead into them.
                    Intent intentSuccess = new Intent(SoftApWifiActivity.this, DevicesManagerActivity.class);
                    configDialog.dismiss();
                    ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                    ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                    ((BaseApplication) getApplication()).finishActivity(SoftApDeviceApActivity.class);
                    // deviceType now holds the found device's uplus id, which deviceAnaly turns
                    // into the display name. The sub-device name stays empty.
                    String deviceName = usdkUtil.deviceAnaly(deviceType);
                    String subDeviceName = "";
                    intentSuccess.putExtra("mac", configInfo.getMac());
                    intentSuccess.putExtra("typeId", deviceType);
                    intentSuccess.putExtra("name", deviceName);
                    intentSuccess.putExtra("sname", subDeviceName);
                    intentSuccess.putExtra("from", 0);
                    startActivity(intentSuccess);
                    finish();
                    break;
                case 105://切换WiFi超时
                    // Switch timeout. It cancels any pending retry, stops listening for network
                    // changes and shows a message asking the user to check the network.
                    if (handler.hasMessages(102)) {
                        handler.removeMessages(102);
                    }
                    if (handler.hasMessages(105)) {
                        handler.removeMessages(105);
                    }
                    unregisterReceiver(wifiStateReceiver);
                    receiverRegistered = false;
                    configDialog.dismiss();
                    final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(SoftApWifiActivity.this);
                    dialog.build().setTitle("").setMsgText("请确保此WIFI为您的家庭网络并可连接外部互联网(请勿使用5G网络)，然后重试！").setPosButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_ap_wifi);
        ButterKnife.bind(this);
        // The handler must exist before the delayed scan read below and before any receiver
        // callback posts to it.
        handler = new MyHandler();

        usdkUtil = BaseApplication.getUsdkUtil();
        Intent intent = getIntent();
        // Initial network, password, device type and soft-AP config info come from the launching
        // intent.
        initialSsid = intent.getStringExtra("ssid");
        initialPassword = intent.getStringExtra("password");
          deviceType = intent.getStringExtra("type");
          configInfo = ((uSDKDeviceConfigInfo)intent.getSerializableExtra("info"));

        topTitleTv.setText("WIFI");
        topOpenIv.setVisibility(View.GONE);
        topSaveTv.setText("");
        topSaveTv.setVisibility(View.VISIBLE);
        wifiListAdapter = new WifiListAdapter(this);
        contentLv.setAdapter(wifiListAdapter);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes scanResults, which is the same list handed to the adapter.
                selectedSsid = scanResults.get(position).SSID;
                showPasswordDialog(selectedSsid);
            }
        });
        // Results are read after a fixed 2 s delay through message 101, not on a scan-finished
        // broadcast. The progress indicator is dismissed when 101 runs.
        ProcessUtil.showProgress(this, "");
        wifiManager.startScan();
        handler.sendEmptyMessageDelayed(101, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 101 to 105 messages so no step runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            unregisterReceiver(wifiStateReceiver);
            receiverRegistered = false;
        }
    }

    @OnClick({R.id.top_back_iv, R.id.top_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.top_back_iv:
                onBackPressed();
                break;
            // Refresh rescans and reads the results after 5 s.
            case R.id.top_save_tv:
                promptTv.setVisibility(View.GONE);
                ProcessUtil.showProgress(this, "");
                wifiManager.startScan();
                handler.sendEmptyMessageDelayed(101, 5000);
                break;
        }
    }

    /**
     * Replaces the list with the latest scan results, dropping 5 GHz networks and the device's own
     * soft-AP SSID. It then sorts and shows the rest, or shows the prompt when none remain.
     */
    private void refreshWifiList() {
        scanResults.clear();
        scanResults = wifiManager.getScanResults();
        LogUtil.d("syncWifiListsyncWifiList");
        for (int i = 0; i < scanResults.size(); i++) {
            if (Util.is5GFrequency(scanResults.get(i).frequency) || configInfo.getApSsid().equals(scanResults.get(i).SSID)) {
                // i-- keeps the index on the element that shifted into the removed slot. For
                // example, removing index 2 of 5 moves old index 3 to 2, which the next pass then
                // checks.
                scanResults.remove(i);
                i--;
            }
        }
        if (scanResults.size() > 0) {
            sortScanResults(scanResults);
            promptTv.setVisibility(View.GONE);
            wifiListAdapter.setWifiList(scanResults);
        } else {
            promptTv.setVisibility(View.VISIBLE);
            wifiListAdapter.setWifiList(scanResults);
        }
    }

    /**
     * Shows the progress dialog, fills the config info with the chosen network, the password and
     * an empty country, and starts the soft-AP configuration with the arguments false and 30.
     */
    private void configDevice() {
        configDialog = new ConfigurationDialog(this);
        configDialog.show();
        configInfo.setApSid(selectedSsid);
        configInfo.setApPassword(password);
        configInfo.setCountry("");
        uSDKDeviceManager.getSingleInstance().configDeviceBySoftAp(configInfo, false, 30, new IuSDKSoftApCallback() {
            @Override
            public void sendConfigInfoSuccess() {
                LogUtil.d("sendConfigInfoSuccess");
                // The config reached the device. Marking it sent makes later dialog confirmations
                // only reconnect, and then the phone is moved back to the home network.
                configSent = true;
                connectWifi(selectedSsid, password);
            }

            @Override
            public void onSoftApConfigCallback(uSDKDevice uSDKDevice, uSDKErrorConst uSDKErrorConst) {
                LogUtil.d("onSoftApConfigCallback " + uSDKErrorConst.getErrorId() + uSDKErrorConst.getValue());
                // Success and the config-ok-but-not-switched result are only logged, because
                // completion is detected by the 103 polling. Any other result clears configSent,
                // closes this flow and opens the error screen.
                if(uSDKErrorConst == uSDKErrorConst.RET_USDK_OK){
                    LogUtil.d("onSoftApConfigCallback  RET_USDK_OK");
                }else if(uSDKErrorConst == uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID){
                    LogUtil.d("onSoftApConfigCallback  ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID");
                }else{
                    configSent = false;
                    configDialog.dismiss();
                    ((BaseApplication) getApplication()).finishActivity(SoftApDeviceApActivity.class);
                    startActivity(new Intent(SoftApWifiActivity.this, WifiErrorActivity.class));
                    SoftApWifiActivity.this.finish();
                }
            }
        });
    }

    /**
     * Confirm closes this screen together with the binding screens before it. Cancel only
     * dismisses the dialog.
     */
    private void showBackDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("");
        dialog.setTitle("");
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                ((BaseApplication) getApplication()).finishActivity(SoftApDeviceApActivity.class);
                SoftApWifiActivity.this.finish();
            }
        });
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks for the password of targetWifiSsid. Empty input after trimming shows a toast and keeps
     * the dialog open. Before the config is sent, confirm runs configDevice; afterwards it only
     * reconnects.
     */
    private void showPasswordDialog(final String targetWifiSsid) {
        final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(this);
        dialog.build().setTitle("WIFI:" + targetWifiSsid).setEdit1Hint("").setEdit1InputType(InputType.TYPE_CLASS_TEXT).setNegButton(
                "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        return;
                    }
                })
                .setPosButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        password = dialog.getEdit1().getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtil.show(SoftApWifiActivity.this, "");
                        } else {
                            dialog.dismiss();
                            if (configSent) {
                                connectWifi(targetWifiSsid, password);
                            } else {
                                configDevice();
                            }
                        }
                    }
                });
        // Prefills the password passed in for the initial network.
        if (targetWifiSsid.equals(initialSsid)) {
            dialog.setEdit1Text(initialPassword);
        }
        dialog.show();
    }

    /**
     * Makes sure a progress dialog is showing. If the phone is already on selectedSsid, it posts
     * 103 at once. Otherwise it registers the receiver, adds a WPA/WPA2 PSK network for ssid,
     * enables it and starts the 15 s timeout 105.
     */
    public void connectWifi(String ssid, String ssidPw) {
        if (!configDialog.isShowing()) {
            configDialog = new ConfigurationDialog(this);
            configDialog.show();
        }
        if (!isConnectedTo(selectedSsid)) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            if (!receiverRegistered) {
                registerReceiver(wifiStateReceiver, intentFilter);
                receiverRegistered = true;
            }
            String SSID = ssid;
            String Password = ssidPw;
            LogUtil.d(SSID);
            // WifiConfiguration expects ASCII SSIDs and passphrases in double quotes, so home
            // becomes "home".
            String formatSSID = "\"" + SSID + "\"";
            String formatPassword = "\"" + Password + "\"";
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = formatSSID;
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.preSharedKey = formatPassword;
            // addNetwork returns the new network id, or -1 on failure. The loop enables the
            // configured network with that id, so after a failure nothing is enabled and no
            // timeout is queued.
            int networkId = wifiManager.addNetwork(wifiConfig);
            for (WifiConfiguration existingConfig : wifiManager.getConfiguredNetworks()) {
                if (existingConfig.SSID == null) {
                    continue;
                }
                if (existingConfig.networkId == networkId) {
                    wifiManager.disconnect();
                    // enableNetwork with true disables the other networks so the phone joins this
                    // one. reconnect then starts the attempt.
                    wifiManager.enableNetwork(existingConfig.networkId, true);
                    wifiManager.reconnect();
                    // Each attempt that reaches this line queues another 105. The receiver and
                    // case 105 remove all pending 105 messages at once.
                    handler.sendEmptyMessageDelayed(105, 15 * 1000);
                    break;
                }
            }
        } else {
            // Already on the chosen network, so the switch is skipped and polling starts
            // immediately.
            handler.sendEmptyMessage(103);
        }
    }

    //排序扫描wifi热点结果
    private void sortScanResults(List<ScanResult> scanResults) {
        // Puts initialSsid first and then orders by signal level from strongest to weakest, so -40
        // dBm comes before -70 dBm.
        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult netA, ScanResult netB) {
                if (netA.SSID.equals(initialSsid)) {
                    return -1;
                } else if (netB.SSID.equals(initialSsid)) {
                    return 1;
                }
                return ((Integer) netB.level).compareTo((Integer) netA.level);
            }
        });
    }

    /**
     * Uses contains because getSSID returns the SSID in quotes. A null connection info or a null
     * SSID counts as not connected.
     */
    public boolean isConnectedTo(String targetSSID) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return (info != null && info.getSSID() != null && info.getSSID().contains(targetSSID));
    }

}
