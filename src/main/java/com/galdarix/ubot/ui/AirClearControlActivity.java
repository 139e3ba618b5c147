/*
 * Looks up the device from the "curuSDKDeviceId" extra, shows its attribute snapshot, and fetches
 * a fresh full snapshot each time the device reports a change. refresh stores that snapshot in
 * attributes, which value, index and reading query, so each tap works out its next value from the
 * last reported state. Taps only write; the screen changes when the device's report comes back
 * through the listener. The three pickers are built before the device check and only change row
 * text.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.command.AirClearControlCommand;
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
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Air purifier (legacy, uSDK; two types, told apart by the "typeId" extra): PM2.5, VOC, humidity
 * and formaldehyde readings, power, and mode and wind speed stepping to their next value on a tap;
 * shutdown time, fragrance and humidity chosen on pickers.
 */
public class AirClearControlActivity extends Activity implements AirClearControlCommand {
    TextView tvPM25;
    RelativeLayout rlPM25;
    TextView tvVOC;
    RelativeLayout rlVOC;
    LinearLayout llWind;
    RelativeLayout rlClose;
    TextView tvTime;
    RelativeLayout rlMode;
    TextView tvMode;
    RelativeLayout rlSetFragrance;
    TextView tvSetFragrance;
    RelativeLayout rlSetWind;
    TextView tvSetWind;
    RelativeLayout rlSetHumidity;
    TextView tvSetHumidity;
    LightContionDefineView acdvHumdity;
    LightContionDefineView acdvDisplay;
    LightContionDefineView acdvLock;
    LightContionDefineView acdvHeath;
    ToggleButton ivSwitchAirClear;
    ImageView ivWindVelocity;
    TextView tvWindVelocity;
    RelativeLayout rlBg;
    ImageView ivWifi;
    TextView tvMoreState;
    TextView tvJiaQuan;
    TextView tvPm25;
    TextView tvHumidity;
    TextView tvVoc;
    TextView tv_open;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private uSDKDevice device;
    /**
     * Starts empty so that value returns "" and index returns 0 before any report, or when no
     * device was found.
     */
    private List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
    private TempPickerView<String> pvTime;
    private TempPickerView<String> pvSetFragrance;
    private TempPickerView<String> pvSetHumidity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_clear_control);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("curuSDKDeviceName");
        ((TextView) findViewById(R.id.tv_title)).setText(name == null ? "空气净化器" : name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // the shutdown time, fragrance and humidity pickers, as AirMagicControlActivity's: the choice is shown in the row
        List<String> hours = new ArrayList<>(), minutes = new ArrayList<>(), humidities = new ArrayList<>();
        // One loop of 61 steps fills all three lists: hours stop at 24 entries, minutes at 60, and
        // humidity takes all 61, from 30% to 90%.
        for (int i = 0; i < 61; i++) {
            if (i < 24) hours.add(String.format("%02d小时", i));
            if (i < 60) minutes.add(String.format("%02d分钟", i));
            humidities.add((30 + i) + "%");
        }
        pvTime = picker("定时关机", hours, minutes, true, tvTime);
        // Preselects 01 hours and 01 minutes.
        pvTime.setSelectOptions(1, 1);
        pvSetFragrance = picker("设定香氛", Arrays.asList("无", "桉树", "绿茶", "青草", "柠檬", "玫瑰", "甜橙"), null, false, tvSetFragrance);
        // Preselects index 1, the second fragrance entry.
        pvSetFragrance.setSelectOptions(1);
        pvSetHumidity = picker("设定湿度", humidities, null, true, tvSetHumidity);
        // Index 20 stands for 30 + 20, so the humidity picker opens at 50%.
        pvSetHumidity.setSelectOptions(20);
        String deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        // A missing extra and a device the SDK does not return both leave device null.
        device = deviceId == null ? null : usdkUtil.getSelecteduSDKDevice(deviceId);
        // When offline, no listener is set and no refresh runs, so the readings keep their layout
        // text and write drops every tap.
        if (device == null) {
            tv_open.setText("设备不在线");
            return;
        }
        refresh(usdkUtil.getSmartDevicePropertiesValues(device));
        device.setDeviceListener(new IuSDKDeviceListener() {
            @Override
            public void onDeviceBaseInfoChange(uSDKDevice d) {
            }

            @Override
            public void onDeviceAttributeChange(uSDKDevice d, List<uSDKDeviceAttribute> changed) {
                // The changed list is not used. The whole attribute list is read again in the
                // listener's thread, and only the view update is posted to the UI thread.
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

    /** A picker of one column (or hours and minutes, shown as hh:mm:00) whose choice goes into the row's text. */
    private TempPickerView<String> picker(String title, final List<String> items, final List<String> minutes, boolean cyclic, final TextView shown) {
        TempPickerView<String> picker = new TempPickerView<>(this);
        picker.setPicker(items, minutes, null, false);
        picker.setTitle(title);
        picker.setCyclic(cyclic);
        picker.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // With a minutes list, the first two characters of each label are joined, so
                // options 1 and 30 give "01:30:00". Otherwise the chosen label is shown as it is.
                // Nothing is written to the device.
                shown.setText(minutes == null ? items.get(options1) : items.get(options1).substring(0, 2) + ":" + minutes.get(option2).substring(0, 2) + ":00");
            }
        });
        return picker;
    }

    private String value(String name) {
        // An attribute missing from the snapshot gives "", so callers test the length and never
        // null.
        String v = usdkUtil.getAttributeValue(name, attributes);
        return v == null ? "" : v;
    }

    private int index(String name) {
        String v = value(name);
        // An empty value counts as 0. Any other value must be a decimal integer, or parseInt
        // throws NumberFormatException.
        return v.length() == 0 ? 0 : Integer.parseInt(v);
    }

    private String reading(String name) {
        // A missing reading is shown as "--".
        return value(name).length() == 0 ? "--" : value(name);
    }

    private void refresh(List<uSDKDeviceAttribute> all) {
        // The list is replaced, not merged, so an attribute absent from the new report reads as
        // missing.
        attributes = all;
        tvPM25.setText(reading(ATTR_PM25));
        tvPm25.setText(reading(ATTR_PM25));
        tvVOC.setText(reading(ATTR_VOC));
        tvVoc.setText(reading(ATTR_VOC));
        tvHumidity.setText(reading(ATTR_HUMIDITY));
        tvJiaQuan.setText(reading(ATTR_FORMALDEHYDE));
        // Power counts as on only for exactly "1"; an empty or other value shows off.
        boolean on = "1".equals(value(ATTR_POWER));
        ivSwitchAirClear.setChecked(on);
        tv_open.setText(on ? "已开启" : "已关闭");
        // The modulo wraps a reported index past the end of the name table back into range instead
        // of throwing.
        tvMode.setText(MODE_NAMES[index(ATTR_MODE) % MODE_NAMES.length]);
        tvWindVelocity.setText(WIND_NAMES[index(ATTR_WIND) % WIND_NAMES.length]);
        tvSetWind.setText(WIND_NAMES[index(ATTR_WIND) % WIND_NAMES.length]);
        // The four switch rows get only their labels here; their on or off state is not read from
        // the device.
        acdvHumdity.setDes("加湿");
        acdvDisplay.setDes("显示");
        acdvLock.setDes("童锁");
        acdvHeath.setDes("健康");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (device != null) {
            // Clearing the listener stops later reports from calling refresh on this finished
            // screen.
            device.setDeviceListener(null);
        }
    }

    private void write(String name, String value) {
        // With no device every write is dropped, which covers taps on an offline screen.
        if (device == null) {
            return;
        }
        // The result is ignored. A failed write leaves the screen as it was, because no new report
        // arrives.
        device.writeAttribute(name, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
            }
        });
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_air_clear:
            case R.id.tv_open:
                // Toggles from the last reported state: "1" writes "0", and anything else writes
                // "1".
                write(ATTR_POWER, "1".equals(value(ATTR_POWER)) ? "0" : "1");
                break;
            case R.id.rl_mode:
                // Steps to the next mode index and wraps to 0 after the last; the table length
                // comes from AirClearControlCommand.
                write(ATTR_MODE, String.valueOf((index(ATTR_MODE) + 1) % MODE_NAMES.length));
                break;
            case R.id.ll_air_clear_wind:
            case R.id.rl_set_wind:
                write(ATTR_WIND, String.valueOf((index(ATTR_WIND) + 1) % WIND_NAMES.length));
                break;
            // The picker rows only open their picker; the choice reaches the row text through the
            // listener set in picker.
            case R.id.rl_order_close:
                pvTime.show();
                break;
            case R.id.rl_set_fragrance:
                pvSetFragrance.show();
                break;
            case R.id.rl_set_humidity:
                pvSetHumidity.show();
                break;
            case R.id.tv_more_state:
                // Opens the more-state page with no extras.
                startActivity(new Intent(this, AirMagicMoreStateActivity.class));
                break;
            default:
                break;
        }
    }
}
