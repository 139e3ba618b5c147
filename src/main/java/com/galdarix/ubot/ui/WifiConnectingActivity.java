/*
 * Runs the device Wi-Fi setup step behind a 60-second countdown and picks one of three flows from
 * the "type" extra. For "06" it broadcasts a UDP host search, reads the device's WAN info, sends
 * it the Wi-Fi credentials, then joins the phone to the same SSID and opens channel selection. For
 * one long type id it broadcasts a framed JSON packet and then polls the SDK device list until
 * that type appears. Every other type goes through the SDK smart-link configuration. The flows
 * share retryCount, the connecting flag that decides whether countdown expiry ends in
 * goToErrorPage, and the cancelled flag that drops late smart-link results.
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
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfoBean;
import com.galdarix.ubot.bean.RiscoSystemInfoBean;
import com.galdarix.ubot.bean.RiscoUdpCallbackBean;
import com.galdarix.ubot.bean.YodarAckBean;
import com.galdarix.ubot.bean.YodarApAckBean;
import com.galdarix.ubot.bean.YodarWifiInfoAckBean;
import com.galdarix.ubot.bean.YodarWifiInfoCallBean;
import com.galdarix.ubot.bean.YodarWifiSetCallBean;
import com.galdarix.ubot.control.BackgroundMusicBoShengControlUtil;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.UDPClient;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.MaterialDialog;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过wifi连接设备中间的配网界面
 * description ：用于展示wifi连接中的状态等待进度条--wifi结果的接收 根据不同类型进行不同的处理
 */

public class WifiConnectingActivity extends TitleBarActivity implements UDPClient.UdpCallback {

    @BindView(R.id.connecting_load)
    ImageView loadImg;
    @BindView(R.id.connecting_count_down)
    TextView counDownTv;
    @BindView(R.id.tv_device_tips)
    TextView deviceTips;
    /**
     * Created on the thread that builds the activity, so countdown ticks run there and may touch
     * views; onDestroy removes its pending callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Flow selector read from the "type" extra; onCreate and goToErrorPage both branch on it, so a
     * new flow needs matching branches in both.
     */
    public String deviceType = "";
    /**
     * Target network name and key from the extras, reused by the smart-link restart, the Wi-Fi set
     * request, the phone's own join and the error screen.
     */
    String ssid = "";
    String password = "";
    private uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
    /**
     * Seconds left on screen, also handed to configDeviceBySmartLink as its time limit, so a
     * restarted smart-link run only gets the seconds that remain.
     */
    private int countDown = 60;
    /**
     * Set before smart-link is stopped on user cancel, so a result that arrives while the stop is
     * pending returns without navigating.
     */
    private boolean cancelled = false;
    /**
     * Type ids in the selected type's category; a smart-link device is accepted only when its
     * uplusId is in this list.
     */
    private List<String> deviceTypeIds = new ArrayList<>();
    private String deviceCode = "";
    private MaterialDialog confirmDialog;
    @BindView(R.id.tv_go_to_set)
    TextView setWifi;
    private WifiManager wifiManager;
    private Gson gson = new GsonBuilder().create();
    /**
     * One counter shared by the flows: host search allows 3 retries, the binary send 30, and the
     * WAN-info request 3 after a host reply resets it to 0. Example: four host-search failures in
     * a row are the first try plus 3 retries, so the fourth goes to the error page.
     */
    private int retryCount = 0;
    private List<YodarApAckBean.ArgBean.WifiBean> wifiList = new ArrayList<>();
    /**
     * True while a flow waits on the device; when the countdown passes zero, only a true value
     * stops smart-link and opens the error page. The smart-link callback and the "012" ack clear
     * it.
     */
    private boolean connecting = false;

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's confirm button stops
        // configuration and finishes.
        showCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connecting);
        setTitleBarText("添加设备向导");
        Intent mIntent=getIntent();
        deviceCode=mIntent.getStringExtra("deviceCode");
        // Called before the device manager is used by either the smart-link or the polling flow.
        BaseApplication.initUsdk();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Shows the starting value before the first tick, which comes only after onCreate returns.
        counDownTv.setText("" + countDown);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        //匀速
        loadAnimation.setInterpolator(new LinearInterpolator());
        if (loadAnimation != null) {
            loadImg.startAnimation(loadAnimation);
        }
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        showConnectLastWifiTip();
        deviceType = intent.getStringExtra("type");
        LogUtil.v("dddddtype"+deviceType);
        // The post runs after onCreate returns, so the reset of countDown just below lands before
        // the first decrement.
        handler.post(countDownRunnable);
        countDown = 60;
        // Exactly one flow starts here; an unknown or null type falls through to smart-link with
        // the passed ssid and password.
        if (deviceType != null && deviceType.equals("06")) {
            searchHost();
        } else if (deviceType != null && deviceType.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
            sendRiscoInfo();
        } else {
            startSmartLinkConfig(ssid, password);
        }
        // The category list is read only inside the smart-link callback, which runs later, to
        // filter which device counts as a match.
        DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(this, deviceType);
        deviceTypeIds = DeviceTypeUtils.getDeviceIdsByType(this, deviceTypeInfo.categoryName);
        LogUtil.v("设备类型：" + deviceTypeInfo+"\n"+"设备id："+deviceTypeIds.toString());
    }

    /**
     * The link part of the tip opens the system Wi-Fi picker. Overriding updateDrawState without
     * calling super keeps the blue color but drops the default underline.
     */
    private class TextClick extends ClickableSpan {// 实现了 ClickableSpan 的自定义类可以支持点击

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
            startActivity(intent);
        }

        //通过覆盖 updateDrawState(android.text.TextPaint ds) 可以 改变文本的 外貌描述
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_5F84EE));// 改变文本的颜色
        }
    }

    /**
     * Makes the last three characters of the formatted tip clickable. Example: a 20-character
     * message gets a span from 17 to 20. The movement method is needed or the span ignores taps.
     */
    private void showConnectLastWifiTip() {
        String msg = String.format(getString(R.string.connect_last_wifi), ssid);
        SpannableString spannableString = new SpannableString(msg);
        setWifi.setMovementMethod(LinkMovementMethod.getInstance());//可以响应点击事件
        int wifiStart = msg.length() - 3;
        int wifiEnd = msg.length();
        spannableString.setSpan(new TextClick(), wifiStart, wifiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setWifi.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        // The animation is stopped before teardown; the countdown callbacks are removed so no
        // later tick updates views of a destroyed screen.
        if (loadImg != null) {
            loadImg.clearAnimation();
        }
        super.onDestroy();
        handler.removeCallbacks(countDownRunnable);
        // The receiver is registered only inside connectWifi, and unregistering one that was never
        // registered throws IllegalArgumentException, which is swallowed here.
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailed(final byte code, final String tag, String result) {
        // UDP results are handed to the UI thread because each branch shows toasts, starts
        // activities or sends more requests.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    // Both codes restart the host broadcast. After 3 retries the user sees a
                    // search-failure toast and the error page.
                    case -0x32:
                    case -0x11:
                        if (retryCount < 3) {
                            retryCount++;
                            searchHost();
                        } else {
                            ToastUtil.show(WifiConnectingActivity.this, "搜寻主机失败");
                            goToErrorPage();
                        }
                        break;
                    // Resends the binary packet up to 30 times but stops quietly once the screen
                    // is finishing, so retries never outlive the activity.
                    case 0x02:
                        if (retryCount < 30) {
                            if (WifiConnectingActivity.this.isDestroyed() || WifiConnectingActivity.this.isFinishing()) {
                                return;
                            }
                            retryCount++;
                            sendRiscoInfo();
                        } else {
                            goToErrorPage();
                        }
                        break;
                    // The tag set by sendJsonRequest tells which JSON request failed; any other
                    // tag and any unlisted code are ignored.
                    case 0x0F:
                        //012：设置wifi，013：获取设备信息
                        if (tag.equals("012")) {
                            ToastUtil.show(WifiConnectingActivity.this, "设置wifi失败");
                            goToErrorPage();
                        } else if (tag.equals("013")) {
                            ToastUtil.show(WifiConnectingActivity.this, "获取设备信息失败");
                            goToErrorPage();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onSucceed(final byte[] data) {
        LogUtil.d(Util.toHexString(data));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first byte chooses the branch, so an empty reply is dropped before any
                // indexing.
                if (data == null || data.length == 0) {
                    return;
                }
                switch (data[0]) {
                    // Host-search reply: byte 5 reports whether the host has room, byte 4 holds
                    // the channel count. Both are needed, so replies under 6 bytes are ignored.
                    case -0x11:
                        if (data.length < 6) {
                            return;
                        }
                        //java中的byte是有符号的，范围是-128～127，第一位是符号位
                        if (data[5] == (byte) 0xFF) {
                            ProcessUtil.dismiss();
                            ToastUtil.show(WifiConnectingActivity.this, "连接主机失败，主机控制端已满（最多支持8个）");
                            return;
                        }
                        // The mask reads the byte as unsigned, so 0x08 gives 8 and 0xFF would give
                        // 255 rather than -1.
                        channelCount = data[4] & 0xff;
                        LogUtil.i("channelCount = " + channelCount);
                        // Resets the shared counter so the WAN-info request gets its own 3
                        // retries.
                        retryCount = 0;
                        requestWifiInfo();
                        break;
                    case 0x02:
                        //过滤掉前两位st和len
                        if (data.length < 5) {
                            goToErrorPage();
                            return;
                        }
                        int st = data[0];
                        int len = data[1];
                        // Guards the end-marker read. Example: a 10-byte body gives a 15-byte
                        // array with len 10, and the end byte is at index 14.
                        if (len < 0 || 4 + len >= data.length) {
                            goToErrorPage();
                            return;
                        }
                        int et = data[4 + len];
                        LogUtil.d(" st = " + st + " len = " + len + "  et = " + et);
                        // The body is taken from index 2 and excludes the two leading and three
                        // trailing bytes, so the length follows the array size.
                        byte[] dataT = new byte[data.length - 5];
                        System.arraycopy(data, 2, dataT, 0, dataT.length);
                        String msg = new String(dataT, 0, dataT.length, Charset.forName("UTF-8"));
                        LogUtil.d(msg);
                        if (st != 0x02 || et != 0x03) {
                            goToErrorPage();
                            return;
                        }
                        //处理文本
                        RiscoUdpCallbackBean riscoUdpCallbackBean = gson.fromJson(msg, RiscoUdpCallbackBean.class);
                        if (riscoUdpCallbackBean != null && riscoUdpCallbackBean.getResult().equals("success")) {
                            checkDeviceFound();
                        } else {
                            goToErrorPage();
                        }
                        break;
                    case 0x0F:
                        // JSON reply: a 4-byte header like the one sendJsonRequest builds, then
                        // the JSON text, with the final byte left out of the copy.
                        if (data.length < 5) {
                            return;
                        }
                        byte[] dataLmd = new byte[data.length - 5];
                        System.arraycopy(data, 4, dataLmd, 0, dataLmd.length);
                        String msg13 = new String(dataLmd, 0, dataLmd.length, Charset.forName("UTF-8"));
                        LogUtil.d(msg13);
                        YodarAckBean yodarAckBean = gson.fromJson(msg13, YodarAckBean.class);
                        if (yodarAckBean == null) {
                            return;
                        }
                        // A non-zero device code ends the screen with result 99 instead of the
                        // error page.
                        if (yodarAckBean.getCode() != 0) {
                            ToastUtil.show(WifiConnectingActivity.this, yodarAckBean.getCode() + "系统错误，请重试！");
                            setResult(99);
                            finish();
                        } else if (yodarAckBean.getTag().equals("013")) {
                            // The same text is parsed again as the richer info type to reach the
                            // WAN block. Colons are stripped from the MAC, so "AA:BB:CC:DD:EE:FF"
                            // becomes "AABBCCDDEEFF" for the channel screen.
                            YodarWifiInfoAckBean yodarWifiInfoAckBean = gson.fromJson(msg13, YodarWifiInfoAckBean.class);
                            YodarWifiInfoAckBean.ArgBean.WanBean wan = yodarWifiInfoAckBean.getArg().getWan();
                            LogUtil.d(String.valueOf(wan));
                            if (wan != null) {
                                mac = wan.getMac().replaceAll(":", "");
                                wifiList.clear();
                                sendWifiInfo();
                            } else if (retryCount < 3) {
                                retryCount++;
                                requestWifiInfo();
                            } else {
                                ToastUtil.show(WifiConnectingActivity.this, "未获取到设备信息");
                                goToErrorPage();
                            }
                        } else if (yodarAckBean.getTag().equals("012")) {
                            // The device has accepted the credentials, so countdown expiry no
                            // longer counts as failure. The phone then joins the same network, and
                            // the receiver or connectWifi's shortcut moves on to channel
                            // selection.
                            connecting = false;
                            if (setWifi != null) {
                                setWifi.setVisibility(View.VISIBLE);
                            }
                            connectWifi(ssid, password);
                        }
                        break;
                }
            }
        });
    }

    private void requestWifiInfo() {
        LogUtil.d("getWifiInfo");
        YodarWifiInfoCallBean yodarWifiInfoCallBackBean = new YodarWifiInfoCallBean();
        // The bean's own tag is sent as the request tag, which onFailed checks against "012" and
        // "013".
        sendJsonRequest(yodarWifiInfoCallBackBean, yodarWifiInfoCallBackBean.getTag());
    }

    private void searchHost() {
        connecting = true;
        LogUtil.d("searchHost");
        byte[] offCommand = Util.encode(BackgroundMusicBoShengControlUtil.offCommand);
        // Broadcast with an empty tag; the host answers in the -0x11 branch of onSucceed, and
        // failures retry in onFailed.
        UDPClient.getInstance().sendUdpMessage("255.255.255.255", BackgroundMusicBoShengControlUtil.commandId, offCommand, "", this);
    }

    private void sendRiscoInfo() {
        connecting = true;
        // Returns before sending if views are not bound. A missing gateway MAC also returns early,
        // with connecting still true, so countdown expiry leads to the error page.
        if (deviceTips == null) return;
        deviceTips.setVisibility(View.VISIBLE);

        RiscoSystemInfoBean riscoInfo = new RiscoSystemInfoBean();
        String macAddress = BaseApplication.getAppData().getDefaultGatewayMac();
        if (TextUtils.isEmpty(macAddress)) {
            ToastUtil.show(this, getString(R.string.tip_no_gateway));
            return;
        }
        // Address, port and code come straight from the launching intent and go out unchanged in
        // the payload.
        String ip = getIntent().getStringExtra("ip");
        String port = getIntent().getStringExtra("port");
        String remoteCode = getIntent().getStringExtra("code");
        riscoInfo.setGatewayMAC(macAddress);
        riscoInfo.setRiscoIP(ip);
        riscoInfo.setRiscoPort(port);
        riscoInfo.setRiscoRMTCode(remoteCode);
        sendBinaryRequest(riscoInfo, "risco");
    }

    private void sendWifiInfo() {
        LogUtil.d("sendWifiInfo");
        YodarWifiSetCallBean yodarWifiSetCallBean = new YodarWifiSetCallBean();
        YodarWifiSetCallBean.ArgBean argBean = new YodarWifiSetCallBean.ArgBean();
        YodarWifiSetCallBean.ArgBean.WanBean wanBean = new YodarWifiSetCallBean.ArgBean.WanBean();
        wanBean.setSsid(ssid);
        // Encryption is fixed to "psk2" whatever the network uses; only the SSID and key come from
        // the extras.
        wanBean.setEncryption("psk2");
        wanBean.setKey(password);
        argBean.setWan(wanBean);
        yodarWifiSetCallBean.setArg(argBean);
        sendJsonRequest(yodarWifiSetCallBean, yodarWifiSetCallBean.getTag());
    }

    private void showCancelDialog() {
        confirmDialog = new MaterialDialog(this);
        confirmDialog.setMessage("确认断开连接吗?");
        confirmDialog.setTitle("提示");
        // Sets cancelled before asking the SDK to stop, then finishes inside the stop callback
        // whether or not the stop reports success.
        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressDialog();
                cancelled = true;
                //关闭SmartLink 配网
                deviceManager.stopSmartLinkConfig(new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                        if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {//关闭成功
                            LogUtil.i("smartlink", "停止配网成功");
                        }
                        cancelProgressDialog();
                        confirmDialog.dismiss();
                        finish();
                    }
                });

            }
        });
        // Cancel only closes the dialog; the running flow and countdown go on.
        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Fire-and-forget stop used on countdown expiry and before a smart-link restart; the result is
     * only logged.
     */
    private void stopSmartLink() {
        //关闭SmartLink 配网
        deviceManager.stopSmartLinkConfig(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {//关闭成功
                    LogUtil.i("smartlink", "停止配网成功");
                }
            }
        });

    }

    /**
     * Poll counter for checkDeviceFound, kept apart from retryCount; polls run on their own
     * handler, not the countdown one.
     */
    private int connectAttempts = 0;
    private Handler pollHandler=new Handler();

    // 在已发现的设备中查找Risco，找不到时每3秒重查一次，最多30次
    private void checkDeviceFound() {
        // Each call counts one attempt, so the 30th miss comes 87 seconds after the first check
        // (29 gaps of 3 seconds).
        connectAttempts++;
        LogUtil.i("connectWifi times = " + connectAttempts);
        BaseApplication.initUsdk();
        List<uSDKDevice> deviceList = UsdkUtil.deviceManager.getDeviceList();
        // Stops the poll chain once the screen is leaving, so no navigation starts from a finished
        // activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        for (int i = 0; i < deviceList.size(); i++) {
            String uplusId = deviceList.get(i).getUplusId();
            String deviceId = deviceList.get(i).getDeviceId();
            // Matches by exact uplusId against the same long type id used in onCreate; the first
            // match opens device management with the device id as "mac".
            if (uplusId.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
                cancelProgressDialog();
                LogUtil.i("发现Risco：mac = " + deviceList.get(i).getDeviceId());
                LogUtil.i("deviceCode = " + deviceCode);
                Intent intent = new Intent(this, DevicesManagerActivity.class);
                intent.putExtra("mac", deviceId);
                intent.putExtra("name", "Risco有线");
                intent.putExtra("typeId", uplusId);
                if (!TextUtils.isEmpty(deviceCode)) {
                    intent.putExtra("deviceCode", deviceCode);
                }
                this.startActivity(intent);
                finish();
                return;
            }
        }
        // On the 30th miss the counter resets and the error page opens; earlier misses schedule
        // the next check 3 seconds later.
        if (connectAttempts == 30) {
            connectAttempts = 0;
            goToErrorPage();
        }else {
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDeviceFound();
                }
            }, 3000);
        }
    }

    //开启智能配置
    private void startSmartLinkConfig(final String ssid, final String password) {
        connecting = true;
        // countDown is the time limit passed to the SDK. The callback ignores results after
        // cancel, accepts a device only when its type is in the category list, and otherwise stops
        // and restarts with the stored credentials.
        deviceManager.configDeviceBySmartLink(ssid, password, countDown, new IuSDKSmartLinkCallback() {
            @Override
            public void onSmartLinkCallback(final uSDKDevice device, uSDKErrorConst errorCode) {
                connecting = false;
                if (cancelled) {// 关闭了配网
                    return;
                }
                if (errorCode == uSDKErrorConst.RET_USDK_OK) {//设备接入成功
                    if (device == null) {
                        return;
                    }
                    String uplusId = device.getUplusId();
                    LogUtil.v("onSmartLinkCallback：  time = "+countDown+"uplusId："+uplusId+"mac："+device.getDeviceId());
                    if (deviceTypeIds.contains(uplusId)) {//配置的设备和当前选择的是一样的
                        LogUtil.v("SmartLink配置成功的设备是：" + device);
                        goToDevicesManager(device);
                    } else {//不是当前选择的设备，重新配网
                        stopSmartLink();
                        // The restart reads the fields rather than the parameters and sets
                        // connecting true again, so the countdown still guards it.
                        startSmartLinkConfig(WifiConnectingActivity.this.ssid, WifiConnectingActivity.this.password);
                    }
                } else {
                    LogUtil.v("SmartLink配置设备入网失败了： " + errorCode.getErrorId() + " :" + errorCode.getSecondErrorId());
                    LogUtil.v("SmartLink配置设备入网失败了" + errorCode);
                    goToErrorPage();
                }
            }
        });
    }


    /**
     * 设备入网成功--跳转到设备管理页面
     */
    private void goToDevicesManager(uSDKDevice device) {
        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        // Earlier wizard screens are closed first, so leaving device management does not return to
        // the setup steps.
        Intent intent = new Intent(WifiConnectingActivity.this, DevicesManagerActivity.class);
        intent.putExtra("mac", device.getDeviceId());
        intent.putExtra("typeId", device.getUplusId());//设备的typeid
        // The display name is looked up from the device's own type id, not from the selected type.
        intent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(this, device.getUplusId()).typeName);//设备的类型名
        intent.putExtra("sname", "");
        intent.putExtra("from", 0);
        if (!TextUtils.isEmpty(deviceCode)) {
            intent.putExtra("deviceCode", deviceCode);
        }
        startActivity(intent);
        finish();
    }

    private int channelCount = 0;
    private String mac="";

    /**
     * Reschedules itself before decrementing. At -1 the removeCallbacks drops the repost just
     * queued. Example: from 60 the screen shows 59 down to 0, and the 61st tick only handles
     * expiry.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            countDown--;
            updateCountDown(countDown);
            if (countDown < 0) {
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Registered only in connectWifi. On each CONNECTED broadcast it compares the current SSID
     * with quotes removed, so "\"Home\"" matches "Home", and a match moves on to channel
     * selection.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
                    .getAction())) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    LogUtil.d("wifi connect " + isConnected);
                    if (isConnected) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String nssid = wifiInfo.getSSID();
                        if (nssid.contains("\"")) {
                            nssid = nssid.replaceAll("\"", "");
                        }
                        LogUtil.d(ssid + " wifi name " + nssid);
                        if (!TextUtils.isEmpty(nssid) && !TextUtils.isEmpty(ssid) && ssid.equals(nssid)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(WifiConnectingActivity.this, String.format(getString(R.string.has_connect_wifi), ssid));
                                    goToSelectChannel();
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    private void goToSelectChannel() {
        // Both values come from earlier replies: channelCount from the host search and mac from
        // the WAN info. Until both are set, every call does nothing.
        if (TextUtils.isEmpty(mac) || channelCount == 0) {
            return;
        }
        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
        Intent intent = new Intent(this, YodarSelectChannelActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("channelCount", channelCount);
        intent.putExtra("type", deviceType);
        startActivity(intent);
        finish();
    }

    /**
     * Skips the join when the phone is already on the target network. Otherwise it registers the
     * receiver first so the CONNECTED broadcast is caught, then adds and enables the network.
     */
    public void connectWifi(String SSID, String Password) {
        if (isConnectedTo(SSID)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(WifiConnectingActivity.this, String.format(getString(R.string.has_connect_wifi), ssid));
                    goToSelectChannel();
                }
            });
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
        LogUtil.d(SSID);
        // WifiConfiguration expects an ASCII SSID and passphrase wrapped in double quotes, and the
        // saved entry is found again below by that quoted name.
        String SSID1 = "\"" + SSID + "\"";
        String Password1 = "\"" + Password + "\"";
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = SSID1;
        // Allows WPA and WPA2 with a pre-shared key and either cipher, so one config covers both
        // network kinds.
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA); // For WPA
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN); // For RSN
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfig.preSharedKey = Password1;
        wifiManager.addNetwork(wifiConfig);
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        // Only the first saved entry with the quoted name is switched to; enableNetwork with true
        // turns other saved networks off so this one is picked.
        for (WifiConfiguration i : list) {
            if (i.SSID != null && i.SSID.equals(SSID1)) {
                wifiManager.disconnect();
                wifiManager.enableNetwork(i.networkId, true);
                wifiManager.reconnect();
                break;
            }
        }
    }

    //发送二进制
    private void sendBinaryRequest(Object object, String tag) {
        String jsonString = gson.toJson(object);
        byte[] bytes = jsonString.getBytes(Charset.forName("UTF-8"));
        // Frame: 0x02, one length byte, the UTF-8 JSON, 0x17, a byte sum of the JSON that wraps
        // mod 256, then 0x03. Example: "{}" is 0x7B and 0x7D, the sum 248 is stored as 0xF8, and
        // the frame is 02 02 7B 7D 17 F8 03.
        byte[] data = new byte[5 + bytes.length];
        int len = bytes.length;
        byte st = 0x02;//起始符
        byte et = 0x03;//结束符
        int i;
        byte sum = 0x00;//校验
        for (i = 0; i < bytes.length; i++) {
            sum += bytes[i];
        }
        data[0] = st;
        data[1] = (byte) len;
        data[bytes.length + 2] = 0x17;
        data[bytes.length + 3] = sum;
        data[bytes.length + 4] = et;
        System.arraycopy(bytes, 0, data, 2, bytes.length);
        // Broadcast to port 10068 and waits for a reply, which onSucceed reads in its 0x02 branch.
        UDPClient.getInstance().sendUdpAndAwaitReply("255.255.255.255", 10068, data, tag, this);
    }

    //sendMessage
    private void sendJsonRequest(Object object, String tag) {
        String jsonString = gson.toJson(object);
        byte[] bytes = jsonString.getBytes(Charset.forName("UTF-8"));
        // Header: mode byte, status flag, then a big-endian length of the buffer size plus one.
        // Example: 30 bytes of JSON make a 34-byte buffer, and 35 is written as 0x00 0x23.
        byte[] data = new byte[4 + bytes.length];
        int len = data.length + 1;
        data[0] = BackgroundMusicBoShengControlUtil.modeCommand[0];
        data[1] = BackgroundMusicBoShengControlUtil.statusFlag;
        data[2] = (byte) ((len & 0xFF00) >> 8);//长度高位
        data[3] = (byte) (len & 0xFF);//长度低位
        System.arraycopy(bytes, 0, data, 4, bytes.length);
        // The whole buffer, header included, goes through Util.encode before the broadcast on the
        // command port.
        byte[] data1 = Util.encode(data);
        UDPClient.getInstance().sendUdpMessage("255.255.255.255", BackgroundMusicBoShengControlUtil.commandId, data1, tag, this);
    }

    public boolean isConnectedTo(String ssid) {
        // Returns false when no connection info or SSID is available.
        final WifiInfo w = this.wifiManager.getConnectionInfo();
        // Compares against both the quoted and the plain name because getSSID usually returns the
        // name wrapped in double quotes.
        return w != null && w.getSSID() != null
                && (w.getSSID().equals("\"" + ssid + "\"") || w.getSSID().equals(ssid));
    }

    private void updateCountDown(int time) {
        // Expiry ends in the error page only while a flow is still waiting; after the "012" ack it
        // just stops updating the display.
        if (time < 0) {    //倒计时结束
            if (connecting) {
                stopSmartLink();
                goToErrorPage();//跳转错误界面
            }
            return;
        }
        counDownTv.setText("" + time);//更新显示
    }

    private int bindRetryCount = 0;

    private void queryBindInfo(final uSDKDevice device) {
        bindRetryCount++;
        ConnectService.getInstance().getDeviceBindInfo(device.getDeviceId(), deviceType, new BaseCallBack<BaseDataResult<DeviceBindInfoBean>>() {
            @Override
            public void onFailure(int statusCode, IOException e) {
                if (e instanceof SocketTimeoutException) {
                    if (bindRetryCount < 3) {
                        queryBindInfo(device);
                    } else {
                        showToast("获取设备绑定信息失败");
                        goToErrorPage();
                    }
                } else {
                    showToast("获取设备绑定信息失败");
                    goToErrorPage();
                }
            }

            @Override
            public void onSuccess(BaseDataResult<DeviceBindInfoBean> baseDataResult) {
                if (baseDataResult != null && "00000".equals(baseDataResult.getRetCode())) {
                    DeviceBindInfoBean data = baseDataResult.getData();
                    if (data.getEnableBind() == 1 || data.getBindStatus() == 0) {
                        goToDevicesManager(device);
                    } else {
                        DeviceBoundErrorActivity.start(WifiConnectingActivity.this, deviceType, data.getBindUserMobile());
                        finish();
                    }
                } else {
                    showToast("获取设备绑定信息失败");
                    goToErrorPage();
                }
            }
        });
    }

    /**
     * 跳转到连接失败的错误页面
     */
    private void goToErrorPage() {
        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
        // For type "06" it also closes the Wi-Fi screens that led here. The branches below pick
        // the error screen by type.
        if (deviceType != null && deviceType.equals("06")) {
            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
            ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
        }
        Intent intent = null;
        if (deviceType.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440") || deviceType.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
            intent = new Intent(WifiConnectingActivity.this, SoftApConnectActivity.class);
        } else if (deviceType.equals("06")) {
            intent = new Intent(WifiConnectingActivity.this, YodarConnectErrorActivity.class);
            intent.putExtra("error_type", 0);
        } else if (deviceType.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {//Risco面板
            // For the polled type, leaving early prevents a second error screen when the poll and
            // the countdown both end in failure.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            intent = new Intent(WifiConnectingActivity.this, RiscoConnectErrorActivity.class);

            String ip = getIntent().getStringExtra("ip");
            String port = getIntent().getStringExtra("port");
            String remoteCode = getIntent().getStringExtra("code");
            intent.putExtra("ip", ip);
            intent.putExtra("port", port);
            intent.putExtra("code", remoteCode);
            if (!TextUtils.isEmpty(deviceCode)) {
                intent.putExtra("deviceCode", deviceCode);
            }
        } else if (DeviceTypeIdManager.getInstance().isSmartLock60s(deviceType)) {
            intent = new Intent(WifiConnectingActivity.this, BindDeviceErrorActivity.class);
        } else {
            intent = new Intent(WifiConnectingActivity.this, WifiErrorActivity.class);
        }
        // Each error screen gets the same network name, key and type this screen was started with.
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("type", deviceType);
        startActivity(intent);
        // Closes an open cancel dialog before finishing, so no dialog window stays attached to the
        // finished activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        finish();
    }
}
