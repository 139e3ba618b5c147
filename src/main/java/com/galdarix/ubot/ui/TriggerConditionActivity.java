/*
 * Two modes are chosen by the static UsdkUtil.step_type and iftttorscene flags: direct control
 * when step_type is 0 and iftttorscene is false, composition otherwise. In direct mode the power
 * key flips the shown state at once and writes the attribute, then restores the previous state if
 * the write callback reports anything but success. The device listener keeps the display in line
 * with reported power changes. In compose mode the key only builds a Property, and save passes it
 * to one of three UsdkUtil save methods and closes. powerOn is the single state that the key, the
 * listener and save all read.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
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

/**
 * Air conditioner trigger control screen (legacy, uSDK). On the home screen (step_type 0) the power key writes
 * "onOffStatus" to the device and the state follows the device's reports; while a rule or scene is
 * composed the key picks on or off and save adds it as a trigger or an action.
 */
public class TriggerConditionActivity extends Activity implements View.OnClickListener {
    /**
     * Device type id from the "curuSDKDevicetypeId" extra, passed unchanged to whichever save
     * method runs.
     */
    private String TYPE_ID;
    private static final String ATTR_POWER = "onOffStatus";
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private TextView tvTitle, tvState, tvSave;
    private ImageView ivPower;
    private uSDKDevice device;
    private String deviceId, deviceName;
    /**
     * Last state applied by showPower; the power key inverts it to choose the next value, and save
     * derives its name label from it.
     */
    private boolean powerOn;
    /**
     * Built by the latest key press in compose mode; save does nothing while it is null, so the
     * user must press the key at least once.
     */
    private Property picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_device_control);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        ivPower = (ImageView) findViewById(R.id.iv_power);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivPower.setOnClickListener(this);
        TYPE_ID = getIntent().getStringExtra("curuSDKDevicetypeId");
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        // Without an id the lookup is skipped; a null device means the screen shows offline and
        // direct control refuses to write.
        device = deviceId == null ? null : usdkUtil.getSelecteduSDKDevice(deviceId);
        if (deviceName == null) {
            deviceName = "空调";
        }
        tvTitle.setText(deviceName);
        // Save is hidden only in direct control mode.
        tvSave.setVisibility(UsdkUtil.step_type == 0 && !UsdkUtil.iftttorscene ? View.GONE : View.VISIBLE);
        if (device != null) {
            // Initial state comes from the cached property values: "1" is on, and any other value
            // or a missing attribute shows off.
            showPower("1".equals(usdkUtil.getAttributeValue(ATTR_POWER, usdkUtil.getSmartDevicePropertiesValues(device))));
            // Removed in onDestroy. Only power changes are used, and only in direct mode, so in
            // compose mode a device report does not overwrite the user's pick.
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceBaseInfoChange(uSDKDevice d) {
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice d, List<uSDKDeviceAttribute> changed) {
                    for (uSDKDeviceAttribute attribute : changed) {
                        if (ATTR_POWER.equals(attribute.getAttrName()) && UsdkUtil.step_type == 0 && !UsdkUtil.iftttorscene) {
                            // showPower hands the update to the UI thread, whichever thread
                            // delivers this callback.
                            showPower("1".equals(attribute.getAttrValue()));
                        }
                    }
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
        } else {
            tvState.setText("设备不在线");
        }
    }

    /**
     * All state changes go through here. runOnUiThread runs at once when already on the UI thread
     * and queues otherwise, so powerOn and the views are only written on the UI thread.
     */
    private void showPower(final boolean on) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                powerOn = on;
                tvState.setText(on ? "已开启" : "已关闭");
                ivPower.setSelected(on);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (device != null) {
            // Detaches the listener so the device object stops calling back into a finished
            // activity.
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_power:
                // The next value is the opposite of the shown state: "0" when on, "1" when off.
                String value = powerOn ? "0" : "1";
                if (UsdkUtil.step_type == 0 && !UsdkUtil.iftttorscene) {
                    if (device == null) {
                        tvState.setText("设备不在线");
                        return;
                    }
                    // Captured before the optimistic update so a failed write can restore it.
                    final boolean previous = powerOn;
                    // Shown before the write finishes; the callback changes the display only on
                    // failure, so success needs no further step.
                    showPower("1".equals(value));
                    device.writeAttribute(ATTR_POWER, value, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst result) {
                            if (result != uSDKErrorConst.RET_USDK_OK) {
                                showPower(previous);
                            }
                        }
                    });
                } else {
                    // A fresh Property on each press, so the last press wins; the display shows
                    // the picked value rather than the device's.
                    picked = new Property();
                    picked.setProperty(ATTR_POWER);
                    picked.setLop("=");
                    picked.setValue(value);
                    showPower("1".equals(value));
                }
                break;
            case R.id.tv_control_save:
                if (picked == null) {
                    return;
                }
                List<Property> properties = new ArrayList<Property>();
                properties.add(picked);
                // The label follows the shown state, which matches picked because the same press
                // set both.
                String name = powerOn ? "开启," : "关闭,";
                // iftttorscene is checked first, so a scene action takes priority over step_type.
                // With step_type neither 1 nor 2 and no scene, nothing is saved but the screen
                // still closes.
                if (UsdkUtil.iftttorscene) {
                    usdkUtil.save_Actionscene(this, this, deviceName, deviceId, new Action(), TYPE_ID, name, properties);
                } else if (UsdkUtil.step_type == 1) {
                    usdkUtil.save_TriggerIfttt(this, this, deviceName, deviceId, new Trigger(), TYPE_ID, name, properties);
                } else if (UsdkUtil.step_type == 2) {
                    usdkUtil.save_ActionIfttt(this, this, deviceName, deviceId, new Action(), TYPE_ID, name, properties);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
