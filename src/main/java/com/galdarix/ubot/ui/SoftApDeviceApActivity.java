/*
 * Lets the user pick a device's own Wi-Fi hotspot from a scan list and join it as an open network.
 * It then asks the uSDK device manager for the module's config info and passes it to
 * SoftApWifiActivity, together with the ssid, password and type that came in the launching intent.
 * A single broadcast receiver handles both scan results and network-state changes, and
 * receiverRegistered records whether it is currently registered. A Handler sequences the steps by
 * message code: 102 retries the join, 103 fetches config info with automatic retries, and 105 ends
 * a join that took too long.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.WifiListAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.MaterialDialog;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Every step runs on the main thread, through the receiver, view callbacks and the handler, so the
 * fields below are shared without locking.
 */
public class SoftApDeviceApActivity extends Activity {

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
    /**
     * Created in onCreate. Every delayed step of the join and the config fetch is queued through
     * it.
     */
    private MyHandler handler;

    /**
     * Back, whether from the system or from the title bar's back icon, asks for confirmation
     * instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_ap_device_ap);
        ButterKnife.bind(this);
        handler = new MyHandler();
        Intent intent = getIntent();
        // ssid, password and type are only carried through to SoftApWifiActivity; this screen does
        // not read them otherwise.
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        type = intent.getStringExtra("type");
        topTitleTv.setText("");
        topOpenIv.setVisibility(View.GONE);
        topSaveTv.setText("");
        topSaveTv.setVisibility(View.VISIBLE);
        wifiListAdapter = new WifiListAdapter(this);
        contentLv.setAdapter(wifiListAdapter);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        contentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProcessUtil.showProgress(SoftApDeviceApActivity.this, "");
                // position indexes scanResults, so it must be the same list that syncWifiList last
                // gave the adapter, or a row would map to the wrong hotspot.
                targetSsid = scanResults.get(position).SSID;
                connectToTargetSsid(targetSsid);
            }
        });
        // This progress is dismissed when the first SCAN_RESULTS_AVAILABLE broadcast reaches the
        // receiver.
        ProcessUtil.showProgress(this, "");
        wifiManager.startScan();
        LogUtil.d("startScan1");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // targetSsid is still null at this point, so network-state broadcasts are ignored until a
        // hotspot is picked.
        registerReceiver(wifiStateReceiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 102, 103 or 105 message, so no retry, fetch or dialog runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // the flag check.
        if (receiverRegistered) {
            unregisterReceiver(wifiStateReceiver);
            receiverRegistered = false;
        }
    }

    @OnClick({R.id.top_back_iv, R.id.top_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_iv:
                onBackPressed();
                break;
            case R.id.top_save_tv:
                promptTv.setVisibility(View.GONE);
                ProcessUtil.showProgress(SoftApDeviceApActivity.this, "");
                // The scan's results come to the receiver, which a join's end or timeout unregisters.
                // The hotspot picked before is dropped, so the network state that Android hands the
                // receiver at once is not taken for a join of it.
                if (!receiverRegistered) {
                    targetSsid = null;
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    registerReceiver(wifiStateReceiver, intentFilter);
                    receiverRegistered = true;
                }
                wifiManager.startScan();
                LogUtil.d("startScan2");
                break;
        }
    }

    private WifiListAdapter wifiListAdapter;
    private WifiManager wifiManager;
    private String ssid;
    private String password;
    private String type;
    private String targetSsid;
    private List<ScanResult> scanResults = new ArrayList<>();

    /**
     * Replaces scanResults with the latest scan from WifiManager, filters entries by SSID prefix,
     * and hands the list to the adapter. The prompt view is shown only when the list ends up
     * empty.
     */
    private void syncWifiList() {
        LogUtil.d("syncWifiList");
        scanResults.clear();
        scanResults = wifiManager.getScanResults();
        // After a removal, i is stepped back so the element that shifted into slot i is still
        // checked.
        for (int i = 0; i < scanResults.size(); i++) {
            String wifiName = scanResults.get(i).SSID;
            if (!wifiName.startsWith("uplus-") && !wifiName.startsWith("haier") && !wifiName.startsWith("")) {
                scanResults.remove(i);
                i--;
            }
        }
        // Both branches give the adapter the same list; they differ only in whether the empty-list
        // prompt is visible.
        if (scanResults.size() > 0) {
            promptTv.setVisibility(View.GONE);
            wifiListAdapter.setWifiList(scanResults);
        } else {
            promptTv.setVisibility(View.VISIBLE);
            wifiListAdapter.setWifiList(scanResults);
        }
    }

    /**
     * If the phone is already on the hotspot, this schedules the config fetch (103) after 2 s.
     * Otherwise it makes sure the receiver is listening, adds an open network for the SSID and
     * switches to it, leaving the receiver to detect success. It is re-entered from message 102 as
     * a retry.
     */
    public void connectToTargetSsid(String targetSsid) {
        LogUtil.d("targetSsid = " + targetSsid);
        if (isConnectedTo(targetSsid)) {
            handler.sendEmptyMessageDelayed(103, 2000);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            if (!receiverRegistered) {
                registerReceiver(wifiStateReceiver, intentFilter);
                receiverRegistered = true;
            }
            // WifiConfiguration expects the SSID wrapped in double quotes, so ABC becomes "ABC".
            final String targetSSID = "\"" + targetSsid + "\"";
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = targetSSID;
            // KeyMgmt.NONE makes this an open network with no password.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // addNetwork returns -1 on failure; then no configured network matches, and nothing is
            // enabled or scheduled.
            int networkId = wifiManager.addNetwork(wifiConfig);
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration i : list) {
                LogUtil.d(i.SSID + " = " + targetSSID);
                // The match uses the id returned by addNetwork, not the SSID text.
                if (i.SSID != null && i.networkId == networkId) {
                    wifiManager.disconnect();
                    // With true, enableNetwork also disables the other saved networks. Together
                    // with disconnect and reconnect, this pushes the phone onto the hotspot.
                    wifiManager.enableNetwork(i.networkId, true);
                    wifiManager.reconnect();
                    // Message 105 after 15 s is the join timeout; the receiver removes it once the
                    // target is reached.
                    handler.sendEmptyMessageDelayed(105, 15 * 1000);
                    break;
                }
            }
        }
    }

    public boolean isConnectedTo(String targetSsid) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A substring test is used because getSSID returns a UTF-8 name in quotes, for example
        // "ABC", which contains ABC.
        if (wifiInfo != null && wifiInfo.getSSID() != null && wifiInfo.getSSID().contains(targetSsid)) {
            return true;
        }
        return false;
    }

    /**
     * Scan results refresh the list. Network-state changes matter only once targetSsid is set:
     * reaching the target ends the join and schedules 103; being connected elsewhere or
     * disconnected queues a single 102 retry after 3 s; CONNECTING cancels a queued retry because
     * a join is already under way.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(intent.getAction());
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                if (targetSsid != null) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (null != parcelableExtra) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        NetworkInfo.State state = networkInfo.getState();
                        boolean isConnected = state == NetworkInfo.State.CONNECTED;
                        LogUtil.d("wifi connect " + isConnected);
                        if (isConnected) {
                            String SSID = wifiManager.getConnectionInfo().getSSID();
                            // While no SSID is known yet, getSSID reports an "<unknown ssid>"
                            // placeholder, so that case is excluded before the substring test.
                            if (!SSID.contains("unknown ssid") && SSID.contains(targetSsid)) {
                                LogUtil.d(targetSsid + " =============================wifi name ======================" + SSID);
                                // Cancels the pending retry and the timeout so neither fires after
                                // a successful join.
                                if (handler.hasMessages(102)) {
                                    handler.removeMessages(102);
                                }
                                if (handler.hasMessages(105)) {
                                    handler.removeMessages(105);
                                }
                                // Stops listening, so later state changes do not restart the join;
                                // the config fetch follows 2 s later.
                                unregisterReceiver(wifiStateReceiver);
                                receiverRegistered = false;
                                handler.sendEmptyMessageDelayed(103, 2000);
                            } else {
                                // The hasMessages check keeps at most one retry queued; for
                                // example, three broadcasts within 3 s still lead to a single 102.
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
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // Every scan broadcast, from onCreate or from a rescan, ends the progress and
                // rebuilds the list.
                ProcessUtil.dismissProgress();
                syncWifiList();
            }
        }
    };


    /**
     * Confirm asks BaseApplication to finish BindDeviceActivity and WifiConnectActivity and then
     * closes this screen. Cancel only dismisses the dialog.
     */
    private void showExitDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                finish();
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
     * Built with the no-argument Handler constructor on the UI thread in onCreate, so its messages
     * run on the main looper and may touch views.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Does the same work as a scan-results broadcast.
                case 101:
                    ProcessUtil.dismissProgress();
                    syncWifiList();
                    break;
                case 102:
                    connectToTargetSsid(targetSsid);
                    break;
                case 103:
                    // Asks the uSDK device manager for the module info over the hotspot link. On
                    // success, the info, tagged with the hotspot name, goes to SoftApWifiActivity.
                    // On failure, it retries 2 s later, or shows a dialog once the automatic
                    // retries run out.
                    uSDKDeviceManager.getSingleInstance().getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {

                        @Override
                        public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst retCode, uSDKDeviceConfigInfo moduleConfigInfo) {
                            LogUtil.d(retCode.getErrorId() + "   " + retCode.getValue());
                            if (retCode == uSDKErrorConst.RET_USDK_OK) {
                                //获取到模组信息
                                ProcessUtil.dismissProgress();
                                Intent intent = new Intent(SoftApDeviceApActivity.this, SoftApWifiActivity.class);
                                intent.putExtra("ssid", ssid);
                                intent.putExtra("password", password);
                                intent.putExtra("type", type);
                                Bundle bundle = new Bundle();
                                // Set before serializing, so the next screen receives the name of
                                // the hotspot that was joined.
                                moduleConfigInfo.setApSid(targetSsid);
                                bundle.putSerializable("info", moduleConfigInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // retryCount starts at 0, so failures one through five each queue
                                // a retry and raise it to 5; the sixth failure sees 5 and shows
                                // the dialog.
                                if (retryCount < 5) {
                                    retryCount++;
                                    handler.sendEmptyMessageDelayed(103, 2000);
                                } else {
                                    ProcessUtil.dismissProgress();
                                    // Reset so that a manual retry gets another five automatic
                                    // retries.
                                    retryCount = 0;
                                    final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(SoftApDeviceApActivity.this);
                                    dialog.build()
                                            .setTitle("")
                                            .setMsgText("请确认已成功连接设备热点，然后重试！")
                                            .setPosButton("", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ProcessUtil.showProgress(SoftApDeviceApActivity.this, "");
                                                    // A manual retry sends 103 at once, with no delay.
                                                    handler.sendEmptyMessage(103);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegButton("", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    dialog.show();
                                }
                            }
                        }
                    });
                    break;
                // Join timeout: cancels any queued retry and stops listening, so a late connection
                // is not acted on, then tells the user to check the hotspot choice.
                case 105:
                    if (handler.hasMessages(102)) {
                        handler.removeMessages(102);
                    }
                    // Each retry through connectToTargetSsid queues its own 105, so any later ones
                    // are dropped here.
                    if (handler.hasMessages(105)) {
                        handler.removeMessages(105);
                    }
                    unregisterReceiver(wifiStateReceiver);
                    receiverRegistered = false;
                    ProcessUtil.dismissProgress();
                    final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(SoftApDeviceApActivity.this);
                    dialog.build()
                            .setTitle("")
                            .setMsgText("请确认选择的设备热点正确，然后重试！")
                            .setPosButton("", new View.OnClickListener() {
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

    /**
     * Counts automatic config-fetch retries for message 103.
     */
    private int retryCount;
    /**
     * True while wifiStateReceiver is registered. Every register and unregister call in this class
     * updates it alongside.
     */
    private boolean receiverRegistered;
}
