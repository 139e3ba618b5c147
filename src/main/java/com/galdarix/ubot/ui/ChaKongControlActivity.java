/*
 * Controls one device with two switches, one sending action "2" and the other action "0", through
 * web requests. onCreate attaches the activity to the shared UsdkUtil, starts uSDK if it is not
 * running and wires the switches. It then loads the device list, taken from
 * usdkUtil.chaKongDevices or fetched, to find this device's entry: its token goes into every
 * request and its status picks the background. sendControlCommand lets only one request run at a
 * time through the requesting flag, and the response and error listeners clear that flag and reset
 * the switches. The uSDK device-change and alarm callbacks do nothing here.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.leanvision.common.util.NetUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.mime.VolleyHelper;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.ChaKongDeviceInfo;
import com.galdarix.ubot.bean.ChaKongListInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.CommonUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPrefHelper;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

import request.JsonObjectRequest;

public class ChaKongControlActivity extends BaseDeviceControlActivity {


    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.ld_open)
    LightContionDefineView ldOpen;
    @BindView(R.id.ld_close)
    LightContionDefineView ldClose;
    private Context context;
    private String deviceId;
    /**
     * Obtained from BaseApplication, so a device list cached on it by another screen is reused
     * here.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * True from the moment a control request is queued until its response or error arrives;
     * sendControlCommand refuses new requests while it is set.
     */
    private boolean requesting = false;
    /**
     * Stays null until updateBackground finds an entry whose devID matches deviceId. Both switches
     * check it before sending, because buildControlRequest reads its token.
     */
    private ChaKongDeviceInfo deviceInfo = null;//当前插座设备的信息
    /**
     * Checked first by the open switch's listener, which ignores all changes while it is false;
     * closeEnabled does the same for the close switch.
     */
    private boolean openEnabled = true;
    private boolean closeEnabled = true;

    private void initControls() {
        hideRightTextAndIcon();
        // The device id from the intent must be non-null, because updateBackground calls equals on
        // it.
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        String deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        ldOpen.setDes("开");
        ldOpen.setOnCheckedChangeListener(new LightContionDefineView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LightContionDefineView view, boolean checked) {
                if (!openEnabled) {
                    return;
                }

                // Only a switch turning on sends a command; turning it off, including the resets
                // done by the request listeners, sends nothing.
                if (checked) {
                    if (deviceInfo != null) {
                        ChaKongControlActivity.this.sendControl("2", "", "");
                        LogUtil.i("插座", "开");
                        // requesting is true here whenever a request is in flight, whether this
                        // call queued it or an earlier one; then the open switch is locked and the
                        // close one freed. Otherwise nothing was sent because the network was
                        // unavailable, and the switch is turned back off.
                        if (requesting) {
                            ldOpen.getIv_switch_light().setClickable(false);
                            ldClose.getIv_switch_light().setClickable(true);
                        } else {
                            ldOpen.getIv_switch_light().setChecked(false);
                        }
                    } else {
                        ldOpen.getIv_switch_light().setChecked(false);

                        ToastUtil.show(ChaKongControlActivity.this, "控制失败");
                    }
                }
            }
        });

        ldClose.setDes("关");
        ldClose.setOnCheckedChangeListener(new LightContionDefineView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LightContionDefineView view, boolean checked) {
                if (!closeEnabled) {
                    return;
                }

                if (checked) {

                    if (deviceInfo != null) {
                        ChaKongControlActivity.this.sendControl("0", "", "");
                        LogUtil.i("插座", "关");
                        // Mirror of the open case: while a request runs, the close switch is
                        // locked and the open one freed.
                        if (requesting) {
                            ldOpen.getIv_switch_light().setClickable(true);
                            ldClose.getIv_switch_light().setClickable(false);
                        } else {
                            ldClose.getIv_switch_light().setChecked(false);
                        }
                    } else {
                        ldClose.getIv_switch_light().setChecked(false);

                        ToastUtil.show(ChaKongControlActivity.this, "控制失败");
                    }
                }
            }
        });

    }


    /**
     * Scans the cached list for the first entry with this device's id and keeps it as deviceInfo.
     * It sets the open background for status "A003" and the gray one otherwise; when no entry
     * matches, nothing changes.
     */
    private void updateBackground() {
        List<ChaKongDeviceInfo> deviceInfos = usdkUtil.chaKongDevices;
        if (deviceInfos != null) {
            for (int i = 0; i < deviceInfos.size(); i++) {
                ChaKongDeviceInfo deviceInfo = deviceInfos.get(i);
                String devId = deviceInfo.getDevID();
                if (deviceId.equals(devId)) {
                    this.deviceInfo = deviceInfo;
                    if (this.deviceInfo != null) {
                        String status = this.deviceInfo.getDevStatus();
                        if (!TextUtils.isEmpty(status) && status.equals("A003")) {
                            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
                        } else {
                            rlBg.setBackgroundResource(R.drawable.bg_gray);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Uses the cached list when it has entries. Otherwise it fetches the list for the kept
     * vendor session and caches it only when errcode is "0". On failure deviceInfo stays null, and both
     * switches then show "控制失败".
     */
    private void loadDeviceList() {
        List<ChaKongDeviceInfo> deviceInfos = usdkUtil.chaKongDevices;
        if (deviceInfos == null || deviceInfos.size() <= 0) {
            String familyId = SharedPrefHelper.getInstance().getPlainValue();
            ConnectService.getInstance().getChaKongDeviceList(familyId, new BaseCallBack<ChaKongListInfo>() {
                @Override
                public void onSuccess(ChaKongListInfo result) {

                    if (result != null) {
                        if ("0".equals(result.getErrcode())) {
                            usdkUtil.chaKongDevices = result.getDevice();
                            ChaKongControlActivity.this.updateBackground();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, IOException exception) {

                }
            });
        } else {
            ChaKongControlActivity.this.updateBackground();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakongcontrol);
        context = this;

        // initControls reads deviceId from the intent, and updateBackground needs that id, so
        // initControls must run before loadDeviceList.
        usdkUtil.attachActivity(this, "");
        if (!BaseApplication.getUsdkUtil().usdkStarted) {
            ((BaseApplication) getApplication()).initUsdk();
        }
        initControls();
        loadDeviceList();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {

    }

    /**
     * Forwards to sendControlCommand unchanged.
     */
    private void sendControl(String actionID, String intanceValue, String cmd) {
        sendControlCommand(actionID, intanceValue, cmd);
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }

    //web接口控制

    public void sendControlCommand(final String actionId, String intanceValue, String cmd) {

        // Without network, a toast is shown and requesting is left untouched. A request already in
        // flight makes the call return silently.
        if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show(context, R.string.network_is_not_available);
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;

        // Requires deviceInfo to be set, since building the request reads its token.
        JsonObjectRequest request = buildControlRequest(actionId, intanceValue, cmd);

        // The request is queued with LvBaseActivity.className as its tag.
        VolleyHelper.addToRequestQueue(getApplicationContext(), request, LvBaseActivity.className);
    }

    public JsonObjectRequest buildControlRequest(final String actionId, String intanceValue, String cmd) {

        // Index 0 is the close action and index 1 the open action, matching the values the two
        // switches send.
        final String[] fanAction = {"0", "2"};
        String url = CommonUtil.buildUrl(String.format("web/action?actionID=%s&inst=%s&token=%s&infraTypeID=%s", actionId, intanceValue, deviceInfo.getToken(), cmd));

        Response.Listener<com.alibaba.fastjson.JSONObject> responseListener = new Response.Listener<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(final com.alibaba.fastjson.JSONObject jsonObject) {
                String devStatus = jsonObject.getString("devStatus");
                // Success needs errcode "0" and a devStatus other than "A002". Then the opposite
                // switch is turned off: an open ("2") clears the close switch and a close ("0")
                // clears the open one, so the pressed switch stays on.
                if ("0".equals(jsonObject.getString("errcode")) && !"A002".equals(devStatus)) {
                    requesting = false;
                    if (actionId.equals(fanAction[1])) {
                        ldClose.getIv_switch_light().setChecked(false);
                    } else if (actionId.equals(fanAction[0])) {
                        ldOpen.getIv_switch_light().setChecked(false);
                    }
                } else {
                    // On any other reply, the pressed switch itself is turned off and made
                    // clickable again so the user can retry; for example, action "2" unchecks and
                    // unlocks the open switch.
                    requesting = false;
                    if (actionId.equals(fanAction[1])) {
                        ldOpen.getIv_switch_light().setChecked(false);
                        ldOpen.getIv_switch_light().setClickable(true);
                    } else if (actionId.equals(fanAction[0])) {
                        ldClose.getIv_switch_light().setChecked(false);
                        ldClose.getIv_switch_light().setClickable(true);
                    }

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors get a toast and the same reset as a rejected reply.
                ToastUtil.show(context, "控制失败");
                requesting = false;
                if (actionId.equals(fanAction[1])) {
                    ldOpen.getIv_switch_light().setChecked(false);
                    ldOpen.getIv_switch_light().setClickable(true);
                } else if (actionId.equals(fanAction[0])) {
                    ldClose.getIv_switch_light().setChecked(false);
                    ldClose.getIv_switch_light().setClickable(true);
                }
            }
        };
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, errorListener);

        // Sets a 1500 ms timeout, one retry and the default backoff multiplier, so a request gives
        // up after two attempts.
        request.applyRetryPolicy(new DefaultRetryPolicy(
                1500,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setRequestName("控制命令");
        return request;
    }
}
