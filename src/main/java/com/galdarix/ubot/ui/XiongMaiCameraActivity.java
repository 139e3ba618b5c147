/*
 * Runs a camera search in one of two modes and lists each found device serial with a status, where
 * "1" means the serial already matches an id in usdkUtil.E and "0" means it can still be added.
 * onCreate shows the search dialog, builds the adapter over snList and statusList, and calls
 * initConfigMode. Mode 0 broadcasts the Wi-Fi credentials and waits for onDeviceWiFiConfigSetted;
 * any other mode switches to local login and lists LAN devices through refreshLanDevices. Both
 * modes share a 30 s timer that closes the dialog and opens WifiErrorActivity if no serial was
 * found. onDestroy cancels pending work on both handlers and removes the device listener.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.CameraListAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.xiongmaicamera.FunSupport;
import com.galdarix.ubot.xiongmaicamera.OnFunDeviceListener;
import com.galdarix.ubot.xiongmaicamera.OnFunDeviceWiFiConfigListener;
import com.galdarix.ubot.xiongmaicamera.models.FunDevice;
import com.galdarix.ubot.xiongmaicamera.models.FunLoginType;
import com.galdarix.ubot.xiongmaicamera.utils.DeviceWifiManager;
import com.galdarix.ubot.xiongmaicamera.utils.MyUtils;
import com.dormelin.ppsplayer.CameraPlayer;

import java.util.ArrayList;
import java.util.List;

public class XiongMaiCameraActivity extends TitleBarActivity implements OnFunDeviceListener, OnFunDeviceWiFiConfigListener {

    private CameraPlayer devicePlayer = new CameraPlayer();
    private CameraListAdapter adapter = null;
    private ListView listView;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    private List<String> dis = new ArrayList<>();

    /**
     * Serials shown by the adapter; index i here always pairs with index i of statusList.
     */
    private List<String> snList = new ArrayList<String>();

    /**
     * One "1" or "0" per serial, kept in the same order as snList.
     */
    private List<String> statusList = new ArrayList<String>();
    /**
     * Grows by one serial per quick-config result and is only written to the log.
     */
    private String snLog = "";

    private String wifiSsid;//WIFI名称

    private String wifiPassword;//WIFI密码

    private String deviceType;//设备类型

    private int configMode; //配网模式

    private boolean timeoutReached;//是否已到超时时间

    //局域网设备
    private List<FunDevice> lanDevices = new ArrayList<>();

    // 延时Handler
    private Handler delayHandler = new Handler();

    public XiongMaiCameraActivity() {
    }

    /**
     * The adapter must exist before initDate attaches it, and bindListView must run before
     * initDate so listView is not null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        setTitleBarText("摄像机");
        usdkUtil.initSearchDialog(XiongMaiCameraActivity.this, "正在搜索摄像机");
        usdkUtil.searchDialog.show();
        adapter = new CameraListAdapter(snList, statusList);

        bindListView();
        initDate();
        initConfigMode();
    }

    /**
     * Only rows with status "0" react to a tap. The serial is passed as "mac" and the name is
     * built from the row number, so position 0 gives "摄像机1".
     */
    private void initDate() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (statusList.get(position).equals("0")) {
                    String mac = snList.get(position);
                    Intent intent = new Intent(XiongMaiCameraActivity.this, DevicesManagerActivity.class);
                    intent.putExtra("mac", mac);
                    intent.putExtra("typeId", deviceType);
                    LogUtil.d("cameractivity=" + deviceType);
                    intent.putExtra("name", "摄像机" + (position + 1));
                    intent.putExtra("from", 0);
                    intent.putExtra("sname", "");
                    startActivity(intent);
                }
            }
        });
    }



    @Override
    public void onAPDeviceListChanged() {
        LogUtil.d("雄迈=", "搜索配置结束onAPDeviceListChanged");

    }

    @Override
    public void onBackPressed() {


        // While usdkUtil.searchDialog is showing, Back only dismisses it. A second press finishes the
        // activity.
        if (usdkUtil.searchDialog != null && usdkUtil.searchDialog.isShowing()) {
            usdkUtil.searchDialog.dismiss();
        } else {
            finish();
        }
    }


    /**
     * Clearing both handlers stops the 30 s timer and the delayed LAN request from running after
     * the screen is gone. The login type is reset from the LOGIN_BY_LOCAL value set in
     * initConfigMode.
     */
    @Override
    protected void onDestroy() {
        delayHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        FunSupport.getInstance().stopWiFiQuickConfig();
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_INTENTT);
        super.onDestroy();
    }

    /**
     * Add and remove results are only logged and leave the list unchanged.
     */
    @Override
    public void onDeviceAddedFailed(Integer integer) {
        LogUtil.d("雄迈=", "搜索配置结束onDeviceAddedFailed" + integer);

    }

    @Override
    public void onDeviceAddedSuccess() {
        LogUtil.d("雄迈=", "搜索配置结束onDeviceAddedSuccess");

    }

    @Override
    public void onDeviceListChanged() {
        LogUtil.d("雄迈=", "onDeviceListChanged");
    }

    @Override
    public void onDeviceRemovedFailed(Integer integer) {
        LogUtil.d("雄迈=", "搜索配置结束onDeviceRemovedFailed");
    }

    @Override
    public void onDeviceRemovedSuccess() {
        LogUtil.d("雄迈=", "搜索配置结束onDeviceRemovedSuccess");

    }

    /**
     * The funDevice argument is not read; this only redraws rows from the current lists.
     */
    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
        LogUtil.d("雄迈=", "搜索配置结束onDeviceStatusChanged");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Each result replaces the whole list with a single row, so only the most recently configured
     * device is shown.
     */
    @Override
    public void onDeviceWiFiConfigSetted(FunDevice funDevice) {
        LogUtil.d("雄迈=", "wifi配网结束" + funDevice);

        if (funDevice != null) {
            snLog += funDevice.getDevSn() + "\n";
            snList.clear();
            statusList.clear();
            snList.add(funDevice.getDevSn());
            // The status is "1" if the serial equals any id in usdkUtil.E. For example, with ids
            // "A" and "B" and serial "B", the row gets "1" and ignores taps.
            if (usdkUtil.E.size() > 0) {
                boolean isAdd = false;
                for (int i = 0; i < usdkUtil.E.size(); i++) {
                    LogUtil.d("xiangdeng::" + usdkUtil.E.get(i).id + "ccc=" + snLog);
                    if (funDevice.getDevSn().equals(usdkUtil.E.get(i).id)) {
                        isAdd = true;
                    }
                }
                // 每个设备只对应一个状态
                statusList.add(isAdd ? "1" : "0");
            } else {
                statusList.add("0");
            }
            LogUtil.d("snsnsns:" + snLog);
            adapter.notifyDataSetChanged();

            // Message what=1 closes the search dialog once a device has answered.
            Message message1 = new Message();
            message1.what = 1;
            messageHandler.sendMessage(message1);

        }

    }

    @Override
    public void onLanDeviceListChanged() {
        LogUtil.d("雄迈=", "搜索配置结束onLanDeviceListChanged");
        refreshLanDevices();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 根据不同的模式选择，调用不同的方法
     */
    private void initConfigMode() {
        listView.setAdapter(adapter);
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("ssid");
        wifiPassword = intent.getStringExtra("password");
        deviceType = intent.getStringExtra("type");
        configMode = intent.getExtras().getInt("mode");
        if (configMode == 0) {
            //设置侦听配网结果
            FunSupport.getInstance().registerOnFunDeviceWiFiConfigListener(this);
            LogUtil.d("雄迈=", "1");
            startQuickConfig(wifiSsid, wifiPassword);
        } else {//需要设置登录方式为本地
            FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);

            FunSupport.getInstance().registerOnFunDeviceListener(this);
            //获取可添加到局域网设备列表
            refreshLanDevices();
            //请求局域网设备列表
            requestLanDevices();
        }

        // 30秒后计算配网结果
        delayHandler.postDelayed(new Runnable() {
            // Runs 30 s after setup, whether or not the search has finished.
            @Override
            public void run() {
                if (usdkUtil.searchDialog != null && usdkUtil.searchDialog.isShowing()) {
                    usdkUtil.searchDialog.dismiss();
                }
                timeoutReached = true;
                goToErrorIfNoDevices();
            }
        }, 30 * 1000);

    }

    /**
     * 获取列表控件
     */
    private void bindListView() {
        listView = (ListView) findViewById(R.id.lv_cameradevices);
    }

    /**
     * 刷新可添加到局域网设备列表
     */
    private void refreshLanDevices() {
        lanDevices.clear();
        snList.clear();
        statusList.clear();
        lanDevices.addAll(FunSupport.getInstance().getLanDeviceList());
        for (int i = 0; i < lanDevices.size(); i++) {

            snList.add(lanDevices.get(i).devSn);
            LogUtil.d("snsnsns:" + lanDevices.get(i).devSn);
        }


        for (int i = 0; i < lanDevices.size(); i++) {
            boolean isAdd = false;
            LogUtil.d("xiangdeng");
            for (int j = 0; j < usdkUtil.E.size(); j++) {
                LogUtil.d("xiangdeng" + usdkUtil.E.get(j).id);
                if (lanDevices.get(i).devSn.equals(usdkUtil.E.get(j).id)) {
                    statusList.add("1");
                    LogUtil.d("xiangdeng" + usdkUtil.E.get(j).id + "ccc=" + lanDevices.get(i).devSn);
                    isAdd = true;
                    break;
                }
            }
            // Reached when no id in usdkUtil.E matched, including when usdkUtil.E is empty.
            if (!isAdd) {
                statusList.add("0");
            }
        }
        adapter.notifyDataSetChanged();
        // Only one what=2 stays pending. Each refresh that finds devices restarts the 2 s wait, so
        // usdkUtil.searchDialog is dismissed 2 s after the last non-empty refresh.
        messageHandler.removeMessages(2);
        if (lanDevices.size() > 0) {
            messageHandler.sendEmptyMessageDelayed(2, 2000);

        }
    }

    /**
     * 请求可添加到局域网设备列表
     */
    private void requestLanDevices() {
        // Whatever FunSupport sends back is read in refreshLanDevices when onLanDeviceListChanged
        // fires.
        FunSupport.getInstance().requestLanDeviceList();
    }

    /**
     * What 1 follows a quick-config result and what 2 follows a non-empty LAN refresh. Both only
     * dismiss usdkUtil.searchDialog if it is showing, so extra or late messages do no harm.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (usdkUtil.searchDialog != null && usdkUtil.searchDialog.isShowing()) {
                        usdkUtil.searchDialog.dismiss();
                    }
                    break;
                case 2:
                    if (usdkUtil.searchDialog != null && usdkUtil.searchDialog.isShowing()) {
                        usdkUtil.searchDialog.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * 超时后如果没有设备，跳转到添加设备中的错误界面
     */
    private void goToErrorIfNoDevices() {
        if (snList == null || snList.size() == 0) {
            Intent intent = new Intent(this, WifiErrorActivity.class);
            intent.putExtra("ssid", wifiSsid);
            intent.putExtra("password", wifiPassword);
            intent.putExtra("type", deviceType);
            intent.putExtra("mode", configMode);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds two strings from the phone's current Wi-Fi connection and hands them to FunSupport.
     * If FunSupport reports failure, the method falls back to the LAN search.
     */
    private void startQuickConfig(String wifiName, String wifiPwd) {
        LogUtil.d("雄迈=", "3");
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            LogUtil.d("雄迈=", "4");
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // getSSID returns the name wrapped in quotes, so "\"Home\"" becomes Home.
            String tSSID = wifiInfo.getSSID().replace("\"", "");
            LogUtil.d("雄迈=", "5" + tSSID);
            ScanResult scanResult = DeviceWifiManager.getInstance(XiongMaiCameraActivity.this).getCurScanResult(tSSID);
            LogUtil.d("雄迈=", "6");
            // Stays 0 when no scan result matches the SSID; otherwise the value comes from the
            // network's capabilities string.
            int pwdMode = 0;
            if (null != scanResult) {
                pwdMode = MyUtils.getEncrypPasswordType(scanResult.capabilities);
            }
            LogUtil.d("雄迈=", "7");
            StringBuffer sf = new StringBuffer();
            // For ssid Home, password 1234 and pwdMode 0, this gives "S:HomeP:1234T:0".
            sf.append("S:").append(tSSID).append("P:").append(wifiPwd).append("T:").append(pwdMode);

            StringBuffer sf1 = new StringBuffer();
            String submask;
            // A netmask of 0 means DHCP gave no mask, so a /24 mask is assumed.
            if (dhcpInfo.netmask == 0) {
                submask = "255.255.255.0";
            } else {
                submask = MyUtils.formatIpAddress(dhcpInfo.netmask);
            }
            LogUtil.d("雄迈=", "8");
            //最后一个参数为手机的mac
            String macAddress = wifiInfo.getMacAddress();
            LogUtil.d("雄迈=", "9");
            // Space-separated key:value pairs for gateway, ip, submask, dns1, dns2 and mac, ending
            // with a trailing space.
            sf1.append("gateway:").append(MyUtils.formatIpAddress(dhcpInfo.gateway)).append(" ").append("ip:").append(MyUtils.formatIpAddress(dhcpInfo.ipAddress)).append(" ").append("submask:").append(submask).append(" ").append("dns1:").append(MyUtils.formatIpAddress(dhcpInfo.dns1)).append(" ").append("dns2:").append(MyUtils.formatIpAddress(dhcpInfo.dns2)).append(" ").append("mac:").append(macAddress).append(" ");

            LogUtil.d("雄迈=", "10");
            boolean success = FunSupport.getInstance().startWiFiQuickConfig(tSSID, sf.toString(), sf1.toString(), MyUtils.formatIpAddress(dhcpInfo.gateway), pwdMode, 0, macAddress, -1);
            // On failure the LAN search takes over: the device listener is registered and the list
            // is requested after 1 s. Posting on messageHandler lets onDestroy cancel it.
            if (!success) {
                FunSupport.getInstance().registerOnFunDeviceListener(this);
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLanDevices();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("雄迈=", "===" + e.toString());
        }
    }

}
