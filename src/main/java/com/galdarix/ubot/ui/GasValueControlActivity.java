/*
 * Shows whether one uSDK gas valve is open or closed and toggles it. The device comes from the id
 * extra; without one the screen shows offline and returns before any listener or snapshot is set.
 * refresh stores the full attribute list in attributes and redraws from it, both at start and on
 * each attribute report. value reads from that stored list, so the toggle always works from the
 * last snapshot. The write itself changes nothing on screen; the new state appears when the device
 * reports it.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Gas valve (ZigBee, uSDK): valve state, and open or close.
 */
public class GasValueControlActivity extends Activity {
    TextView ivWifi;
    TextView tvGasStatus;
    RelativeLayout rlBg;
    ImageView ivIcon;
    TextView tvOpen;
    LightContionDefineView alarmButton1;
    LightContionDefineView alarmButton2;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private uSDKDevice device;
    /**
     * Starts empty, so before the first refresh every value reads as "".
     */
    private List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_value_control);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("curuSDKDeviceName");
        ((TextView) findViewById(R.id.tv_title)).setText(name == null ? "燃气阀" : name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        device = deviceId == null ? null : usdkUtil.getSelecteduSDKDevice(deviceId);
        if (device == null) {
            ((TextView) findViewById(R.id.tv_state)).setText("设备不在线");
            // Returning here leaves device null, so write and the listener cleanup in onDestroy
            // both do nothing.
            return;
        }
        refresh(usdkUtil.getSmartDevicePropertiesValues(device));
        device.setDeviceListener(new IuSDKDeviceListener() {
            @Override
            public void onDeviceBaseInfoChange(uSDKDevice d) {
            }

            @Override
            public void onDeviceAttributeChange(uSDKDevice d, List<uSDKDeviceAttribute> changed) {
                // The complete attribute list is re-read from the device rather than applying only
                // the changed entries. It is then redrawn on the UI thread.
                final List<uSDKDeviceAttribute> all = usdkUtil.getSmartDevicePropertiesValues(d);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh(all);
                    }
                });
            }

            @Override
            public void onDeviceAlarm(uSDKDevice d, List<uSDKDeviceAlarm> alarms) {
            }

            @Override
            public void onDeviceOnlineStatusChange(uSDKDevice d, uSDKDeviceStatusConst status, int errorType) {
            }

            @Override
            public void onSubDeviceListChange(uSDKDevice d, ArrayList<uSDKDevice> subDevices) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (device != null) {
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    private String value(String name) {
        String v = usdkUtil.getAttributeValue(name, attributes);
        // A missing attribute becomes "" rather than null.
        return v == null ? "" : v;
    }

    private void refresh(List<uSDKDeviceAttribute> all) {
        attributes = all;
        // Only "1" counts as open, and the button then offers the opposite action, e.g. an open
        // valve shows 关闭.
        boolean open = "1".equals(value("onOffStatus"));
        tvGasStatus.setText(open ? "阀门已打开" : "阀门已关闭");
        tvOpen.setText(open ? "关闭" : "打开");
        ivWifi.setText("在线");
        alarmButton1.setDes("告警解除");
        alarmButton2.setDes("报警开关");
    }

    private void write(String name, String value) {
        if (device == null) {
            return;
        }
        // The callback ignores the result, so a failed write leaves the screen as it was.
        device.writeAttribute(name, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
            }
        });
    }

    public void onViewClick(View v) {
        // Other ids are ignored. The value written is the opposite of the stored snapshot, e.g.
        // "1" writes "0".
        if (v.getId() == R.id.tv_open) {
            write("onOffStatus", "1".equals(value("onOffStatus")) ? "0" : "1");
        }
    }
}
