/*
 * Shows and controls one air temperature controller device. State from a TuYaAirTempControlDevice
 * is read into the dial, the temperature labels, the mode and fan-speed pickers, the power icon
 * and the offline overlay, and user changes go back through doControl. onCreate resolves the
 * device and wires the pickers and dial in setupDevice, then draws once with refreshUi; later
 * redraws come only from onDeviceChange. Command callbacks only close the progress dialog, so the
 * screen reflects a command when the next device update arrives, apart from the set-point text
 * written on dial release.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaAirTempControlDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.bean.TyCommandResultBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.ubot.widget.PropertyExpandDefineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

public class AirTempControlActivity extends BaseDeviceControlActivity {

    /**
     * Assigned in setupDevice and replaced on each non-null onDeviceChange.
     */
    private TuYaAirTempControlDevice device;
    private RoomDeviceInfo roomDeviceInfo;

    @BindView(R.id.current_temp_tv)
    TextView current_temp_tv;
    @BindView(R.id.temp_set_sb)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    @BindView(R.id.iv_power)
    ImageView iv_power;

    @BindView(R.id.tv_air_temp)
    TextView airTemp;
    @BindView(R.id.tv_temp_icon)
    TextView tempIcon;
    @BindView(R.id.tv_set_temp_icon)
    TextView setTempIcon;
    @BindView(R.id.pedv_mode)
    PropertyExpandDefineView modeView;
    @BindView(R.id.pedv_wind)
    PropertyExpandDefineView windView;

    /**
     * Last integer progress reported by the dial. It is sent on release, so the default of 26 is
     * used only if a release comes before any progress change.
     */
    private int targetTemp = 26;


    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setupDevice must run first, since it assigns device, which refreshUi reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_air_temp_control_layout);
        setupDevice();
        refreshUi();
    }

    private void refreshUi() {
        // setupDevice finishes the screen on a failed lookup or cast, so device can still be null here.
        if (device == null) {
            return;
        }
        // The set point is shown as a float, so a value of 26 appears as 26.0, matching the text
        // written when the dial is released.
        float tempSet = (float) device.getTempSet();
        current_temp_tv.setText(tempSet + "");
        airTemp.setText(device.getCurrentTemp() + "");

        // In Fahrenheit the dial is parked at 16 and the set-point text becomes "--" with its unit
        // hidden, matching the toast shown on touching the dial in that scale. The room
        // temperature still shows with °F.
        if (!TextUtils.isEmpty(device.getC_f()) && device.getC_f().equals("F")) {
            tempIcon.setText("°F");
            arcSeekBar.setProgress(16.f);
            current_temp_tv.setText("--");
            setTempIcon.setVisibility(View.GONE);
        } else {
            tempIcon.setText("°C");
            arcSeekBar.setProgress(tempSet);
            setTempIcon.setVisibility(View.VISIBLE);
        }
        String mode = device.getMode();
        modeView.setViewData(device.getModeIcon(mode), getResources().getString(device.getModeName(mode)));
        String wind = device.getWind();
        windView.setViewData(device.getWindIcon(wind), getResources().getString(device.getWindName(wind)));

        // The wind lists are reloaded on every refresh after checkWindValues, while the mode lists
        // are set only once in setupDevice.
        device.checkWindValues();
        windView.setPropertyListData(device.getWindNameList(),
                device.getWindNormalIconList(),
                device.getWindSelectIconList());

        // Dragging is allowed only when the device is on, its mode is not wind and the scale is
        // not Fahrenheit; every other case locks the dial.
        if (device.isPowerOn()) {
            iv_power.setImageResource(R.drawable.button_heater_open);
            if (device.getMode().equals("wind")) {
                arcSeekBar.setForbiddenDrag(true);
            } else {
                if (!TextUtils.isEmpty(device.getC_f()) && device.getC_f().equals("F")) {
                    arcSeekBar.setForbiddenDrag(true);
                } else {
                    arcSeekBar.setForbiddenDrag(false);
                }
            }
        } else {
            // When the device is off, the dial is locked at 16 and, outside Fahrenheit, the text
            // shows 16 °C; in Fahrenheit the "--" written above stays.
            iv_power.setImageResource(R.drawable.button_heater_close);
            arcSeekBar.setForbiddenDrag(true);
            arcSeekBar.setProgress(16.f);
            if (TextUtils.isEmpty(device.getC_f()) || !device.getC_f().equals("F")) {
                current_temp_tv.setText("16");
                tempIcon.setText("°C");
                setTempIcon.setVisibility(View.VISIBLE);
            }
        }

        if (device.isOnline()) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    private void setupDevice() {
        // A ClassCastException from a device of another type is caught and leaves device null,
        // which finishes the screen below. An exception from getDeviceAttri after a successful
        // cast leaves device set, and setup continues.
        roomDeviceInfo = this.getRoomDeviceInfo();
        try {
            device = (TuYaAirTempControlDevice) this.getDevice();
            device.getDeviceAttri();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (device == null) {
            finish();
            return;
        }
        String name = roomDeviceInfo.getDeviceNameWithRoomName();
        setNameText(name);
        hideRightTextAndIcon();
        hideTitleBarLayout();

        modeView.setPropertyListData(device.getModeNameList(),
                device.getModeNormalIcoList(),
                device.getModeSelectIcoList());

        windView.setPropertyListData(device.getWindNameList(),
                device.getWindNormalIconList(),
                device.getWindSelectIconList());


        arcSeekBar.setShowFloatPercent(true);
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                // Only records the value; nothing is sent until the finger lifts.
                targetTemp = progress;
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
                // When powered on, these toasts explain why refreshUi locked the dial in
                // Fahrenheit or wind mode.
                if (checkPowerOn()) return;

                if ("F".equals(device.getC_f())) {
                    showToast(getString(R.string.f_can_not_control_temp));
                } else if (device.getMode().equals("wind")) {
                    showToast(getString(R.string.send_wind_can_not_control_temp));
                }
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                if (checkPowerOn()) return;
                // Writes the set point locally at once and sends it scaled by ten, so a dial value
                // of 24 goes out as temp_set 240.
                current_temp_tv.setText((float) targetTemp + "");
                sendCommand("temp_set", targetTemp * 10 + "");
            }
        });
    }

    @OnClick({R.id.iv_power, R.id.pedv_mode, R.id.pedv_wind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_power:
                // Power is the only control not gated by checkPowerOn; it sends the inverse of the
                // current state, for example "false" while the device is on.
                boolean switchSwitch = !device.isPowerOn();
                sendCommand("switch", switchSwitch + "");
                break;
            case R.id.pedv_wind:
                if (checkPowerOn()) return;
                // The popup preselects the current index, and the chosen row position i picks the
                // raw value from getWindValues, so that list must stay in the same order as the
                // names given to windView.
                windView.showPopup(device.getWindIndex(), (adapterView, view, i, l) -> {
                    String windProperty = device.getWindValues().get(i);
                    sendCommand("fan_speed_enum", windProperty);
                });
                break;
            case R.id.pedv_mode:
                if (checkPowerOn()) return;
                // Same mapping for mode: position i indexes getModeValues, whose order must match
                // the names passed to modeView.
                modeView.showPopup(device.getModeIndex(), (adapterView, view, i, l) -> {
                    String modelProperty = device.getModeValues().get(i);
                    sendCommand("mode", modelProperty);
                });
                break;
        }
    }

    /**
     * Returns true, after a toast, when the device is off, so callers treat true as a signal to
     * stop.
     */
    private boolean checkPowerOn() {
        if (!device.isPowerOn()) {
            showToast(getResources().getString(R.string.device_ispoweroff_cannot_control));
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // Only request code 502 carrying a room_device_info extra updates the stored room info and
        // the title.
        if (requestCode == 502) {
            if (data.hasExtra("room_device_info")) {
                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String tempName;
                String floorName = roomDeviceInfo.getFloorName();
                // An empty floor name, or one equal to the literal compared here, is dropped, so
                // floor 2F, room Bedroom and device AC give the title 2FBedroomAC.
                if (TextUtils.isEmpty(floorName) || "平层".equals(floorName)) {
                    tempName = "";
                } else {
                    tempName = floorName;
                }
                tempName += roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName();
                setNameText(tempName);

                // For type ids 1108 and 1113, the composed title is overwritten with
                // getDeviceNameWithRoomName.
                if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")) {
                    String roomDeviceName = roomDeviceInfo.getDeviceNameWithRoomName();
                    setNameText(roomDeviceName);
                }
            }
        }

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // A null update is ignored; any other update replaces device and redraws the whole screen.
        if (upDevice == null) {
            return;
        }
        this.device = (TuYaAirTempControlDevice) upDevice;
        refreshUi();
    }

    private void sendCommand(String code, String newValue) {
        // The dialog is closed by either callback, or by the delayed cancel requested here if
        // neither arrives; neither callback changes any view.
        showProgressDialogAndDelayCancel(15000);
        device.doControl(code, newValue, new BaseCallBack<TyCommandResultBean>() {
            @Override
            public void onSuccess(TyCommandResultBean obj) {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int errorNo, IOException e) {
                cancelProgressDialog();
            }

        });
    }
}
