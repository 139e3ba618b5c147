/*
 * Looks up the device from the extras and shows indoor humidity, PM2.5 and power from its
 * attribute snapshot. It re-renders from a fresh full snapshot on every attribute report. powerOn
 * holds the last shown state and is the only state the power tap reads. Both refresh and a
 * successful write set it, so the button follows whichever came last. When the device is missing,
 * the screen shows the offline text and the power button gets no listener.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.command.AirConditiongControlCommand;
import com.galdarix.ubot.utils.UsdkUtil;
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
 * Air conditioner (legacy, uSDK): indoor humidity and PM2.5 as the unit reports them, and power.
 * Both power codes are written under the on code's name (as the oven's switches): its value tells on from off.
 */
public class AirConditiongControlActivity extends Activity implements AirConditiongControlCommand {
    TextView humidityTv;
    TextView pm25Tv;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private uSDKDevice device;
    private ImageView ivPower;
    /**
     * Holds the state last passed to showPower; the next tap writes its opposite.
     */
    private boolean powerOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_conditiong_control);
        ButterKnife.bind(this);
        ivPower = (ImageView) findViewById(R.id.iv_power);
        String name = getIntent().getStringExtra("curuSDKDeviceName");
        ((TextView) findViewById(R.id.tv_title)).setText(name == null ? "空调" : name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        device = deviceId == null ? null : usdkUtil.getSelecteduSDKDevice(deviceId);
        // Returning here skips both listeners. The power click handler uses device without a null
        // check, and it is never set on an offline screen.
        if (device == null) {
            ((TextView) findViewById(R.id.tv_state)).setText("设备不在线");
            return;
        }
        refresh(usdkUtil.getSmartDevicePropertiesValues(device));
        device.setDeviceListener(new IuSDKDeviceListener() {
            @Override
            public void onDeviceBaseInfoChange(uSDKDevice d) {
            }

            @Override
            public void onDeviceAttributeChange(uSDKDevice d, List<uSDKDeviceAttribute> changed) {
                // Reads the full current list rather than only the changed attributes, then moves
                // the view update onto the UI thread.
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
        ivPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final so the callback shows the state that was requested, not
                // whatever powerOn holds when the result arrives.
                final boolean on = !powerOn;
                String code = on ? ATTR_POWER_ON : ATTR_POWER_OFF;
                device.writeAttribute(ATTR_POWER_ON, code, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst result) {
                        // Only a success updates the screen, and the update is posted to the UI
                        // thread. On any other result the button keeps its old state and no
                        // message is shown.
                        if (result == uSDKErrorConst.RET_USDK_OK) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPower(on);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void refresh(List<uSDKDeviceAttribute> attributes) {
        String humidity = usdkUtil.getAttributeValue(ATTR_HUMIDITYTV_INDOOR_GET, attributes);
        String pm25 = usdkUtil.getAttributeValue(ATTR_PM25_INDOOR_GET, attributes);
        // An empty or null humidity shows "--"; otherwise the value gets a percent sign, so "45"
        // shows as "45%".
        humidityTv.setText(TextUtils.isEmpty(humidity) ? "--" : humidity + "%");
        pm25Tv.setText(TextUtils.isEmpty(pm25) ? "--" : pm25);
        // Power shows on only when the on-code attribute equals ATTR_VALUE_POWER_ON; a missing
        // attribute reads as off.
        showPower(ATTR_VALUE_POWER_ON.equals(usdkUtil.getAttributeValue(ATTR_POWER_ON, attributes)));
    }

    private void showPower(boolean on) {
        // Both refresh and the write callback come through here on the UI thread, so powerOn and
        // the views stay in step.
        powerOn = on;
        ivPower.setSelected(on);
        ((TextView) findViewById(R.id.tv_state)).setText(on ? "已开启" : "已关闭");
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that no report reaches refresh once the screen is
        // closing.
        if (device != null) {
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }
}
