/*
 * Mirrors a fresh-air unit's attributes on screen and writes one changed attribute per tap.
 * onCreate resolves the device from the intent id; with none it shows the offline view and stops,
 * otherwise it shows the current attributes and listens for changes. refresh stores the latest
 * attribute list in attributes and redraws every view from it. value and index read from that
 * list, and onClick computes each new value from it. A write changes nothing on screen by itself;
 * the views follow only when the device reports the change and refresh runs.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.PropertyExpandDefineView;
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
 * Fresh-air unit (uSDK): air quality level, power, and mode, wind speed, child lock and air
 * exchange, each stepping to its next value on a tap.
 */
public class NewWindControlActivity extends Activity {
    /**
     * Mode labels indexed by the operationMode value 0 to 2.
     */
    private static final String[] MODES = {"自动", "手动", "睡眠"};
    /**
     * Wind labels indexed by the windSpeed value 0 to 3.
     */
    private static final String[] WINDS = {"低风", "中风", "高风", "自动"};
    OffLineView view_offLine;
    ImageView airLevelIcon;
    TextView airLevel;
    ImageView ivPower;
    PropertyExpandDefineView modeView;
    PropertyExpandDefineView windView;
    PropertyExpandDefineView childLock;
    PropertyExpandDefineView exchange;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private uSDKDevice device;
    /**
     * Last attribute list passed to refresh; it is empty until then, so value returns "" for every
     * name.
     */
    private List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wind_control);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("curuSDKDeviceName");
        ((TextView) findViewById(R.id.tv_title)).setText(name == null ? "新风" : name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        device = deviceId == null ? null : usdkUtil.getSelecteduSDKDevice(deviceId);
        // The offline view shows exactly when no device was found; the early return then skips the
        // listener, which onDestroy's null check allows for.
        view_offLine.setVisibility(device == null ? View.VISIBLE : View.GONE);
        if (device == null) {
            return;
        }
        refresh(usdkUtil.getSmartDevicePropertiesValues(device));
        device.setDeviceListener(new IuSDKDeviceListener() {
            @Override
            public void onDeviceBaseInfoChange(uSDKDevice d) {
            }

            @Override
            public void onDeviceAttributeChange(uSDKDevice d, List<uSDKDeviceAttribute> changed) {
                // The full list is fetched rather than just the changed entries, because refresh
                // replaces attributes and redraws every view. The redraw is posted because views
                // may only be touched on the main thread.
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
        // Missing attributes read as "", never null, so callers can call length() and equals on
        // the result.
        return v == null ? "" : v;
    }

    private int index(String name) {
        String v = value(name);
        // An unset value counts as index 0; any other value must be a decimal integer or parseInt
        // throws.
        return v.length() == 0 ? 0 : Integer.parseInt(v);
    }

    private void refresh(List<uSDKDeviceAttribute> all) {
        attributes = all;
        // Shows "--" when the unit reports no air quality value.
        airLevel.setText(value("airQuality").length() == 0 ? "--" : value("airQuality"));
        ivPower.setSelected("1".equals(value("onOffStatus")));
        // Values past the label count wrap around: operationMode "4" gives 4 % 3 = 1, "手动".
        modeView.setViewData(0, MODES[index("operationMode") % MODES.length]);
        // windSpeed "5" gives 5 % 4 = 1, shown as "中风".
        windView.setViewData(0, WINDS[index("windSpeed") % WINDS.length]);
        childLock.setViewData(0, "1".equals(value("childLock")) ? "童锁开" : "童锁关");
        exchange.setViewData(0, "1".equals(value("exchangeMode")) ? "内循环" : "外循环");
    }

    private void write(String name, String value) {
        if (device == null) {
            return;
        }
        // The result is ignored; a failed write leaves the screen as it was, since only device
        // reports update it.
        device.writeAttribute(name, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_power:
                write("onOffStatus", "1".equals(value("onOffStatus")) ? "0" : "1");
                break;
            case R.id.pedv_nwind_auto:
                // Steps to the next mode and wraps: "2" sends (2 + 1) % 3 = 0.
                write("operationMode", String.valueOf((index("operationMode") + 1) % MODES.length));
                break;
            case R.id.pedv_nwind_wind:
                // The same stepping over four speeds: "3" sends "0".
                write("windSpeed", String.valueOf((index("windSpeed") + 1) % WINDS.length));
                break;
            case R.id.pedv_nwind_lock:
                // Two-state toggles send the opposite of the last reported value; an unset value
                // counts as off and sends "1".
                write("childLock", "1".equals(value("childLock")) ? "0" : "1");
                break;
            case R.id.pedv_nwind_exchange:
                write("exchangeMode", "1".equals(value("exchangeMode")) ? "0" : "1");
                break;
            default:
                break;
        }
    }
}
