/*
 * Lets the user view and edit the first reservation slot of an electric water heater: a heating
 * temperature, a start time and an on/off switch. onResume fetches the device from the base class
 * and fills the views through refreshView. Two pickers, built in onCreate, write the chosen values
 * straight into the text views. The toggle listener resets those texts to the 42℃ / 06:00 defaults
 * or to "关闭". The save action in the title bar reads the texts back, parses the temperature and
 * sends one controlReservation1 call, then reports the result in a toast. The text views are
 * therefore the shared state between pickers, toggle and save.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.ElectricWaterHeater3Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:电热水器预约设置
 */
public class ElectricWaterHeater3ReservationControlActivity extends BaseDeviceControlActivity {

    /**
     * Cast from the base class's device in onResume and onDeviceChange, and read without null
     * checks by refreshView and the save action, so it must be set before either runs.
     */
    private ElectricWaterHeater3Device device10;

    @BindView(R.id.reservation_temp_tv)
    TextView reservationTempTv;

    @BindView(R.id.reservation_time_tv)
    TextView reservationTimeTv;

    @BindView(R.id.reservation_onoff_tb)
    ToggleButton reservationOnoffTb;

    /**
     * Copies the device's reservation slot into the views only while the device is online; when
     * offline the views keep whatever they last showed. When the slot is on, the views show the
     * stored temperature with a ℃ suffix and the stored time; when it is off, both show "关闭".
     */
    private void refreshView() {
        if (!device10.isOnline()) {
            return;
        }

        reservationTempTv.setText(device10.getReservation1TemperatureSet() + "℃");
        reservationTimeTv.setText(device10.getReservation1TimeSet());

        // setChecked can fire the toggle listener from onCreate when the state changes, and that
        // listener writes its defaults; the branch below then overwrites them with the device
        // values, so it must come after this call.
        reservationOnoffTb.setChecked(device10.getReservation1OnOff());
        if (device10.getReservation1OnOff()) {
            reservationTempTv.setText(device10.getReservation1TemperatureSet() + "℃");
            reservationTimeTv.setText(device10.getReservation1TimeSet());
        } else {
            reservationTempTv.setText("关闭");
            reservationTimeTv.setText("关闭");
        }

    }

    private TempPickerView tempPicker;

    /**
     * Builds a single-column picker of whole degrees from 35 to 75, which is 41 entries.
     */
    private void initTempPicker() {
        tempPicker = new TempPickerView(this);
        final ArrayList<String> temps = new ArrayList<>();
        for (int i = 35; i <= 75; i++) {
            temps.add(String.valueOf(i));
        }
        tempPicker.setPicker(temps, false);
        tempPicker.setTitle("加热温度");
        tempPicker.setCyclic(false);
        // Index 7 in the 35..75 list is "42", so the picker opens on the same 42℃ default that the
        // toggle and the save action use.
        tempPicker.setSelectOptions(7);
        tempPicker.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Appends ℃ so the save action can strip the last character to get the number
                // back.
                reservationTempTv.setText(temps.get(options1) + "℃");
            }
        });
        tempPicker.setOnCancelSelectListener(new TempPickerView.OnCancelSelectListener() {
            @Override
            public void onCancelSelect() {

            }
        });
    }

    private TempPickerView timePicker;

    /**
     * Builds a two-column picker of zero-padded hours 00–23 and minutes 00–59, which are joined
     * into "HH:mm" text.
     */
    private void initTimePicker() {
        timePicker = new TempPickerView(this);
        final ArrayList<String> hours = new ArrayList<>();
        final ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Padding keeps every entry two digits, so 5 becomes "05" and the joined text matches
            // the "06:00" default format.
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add("" + i);
            }
        }
        timePicker.setPicker(hours, minutes, false);
        timePicker.setTitle("加热时间");
        timePicker.setCyclic(false);
        // Hour index 6 is "06" and minute index 0 is "00", so the picker preselects 06:00.
        timePicker.setSelectOptions(6, 0);
        timePicker.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // option2 is the index in the minute column.
                reservationTimeTv.setText(hours.get(options1) + ":" + minutes.get(option2));
            }
        });
        timePicker.setOnCancelSelectListener(new TempPickerView.OnCancelSelectListener() {
            @Override
            public void onCancelSelect() {

            }
        });
    }

    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_water_heater_3_reservation);
        ButterKnife.bind(this);
        // Kept for the toasts shown from the asynchronous result callback.
        context = this;
        showRightText();
        setRightText("保存");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int reservationTemp;
                String reservationTime;
                // When the toggle is on, the values are read back from the text views; when it is
                // off, a fixed 42 and "06:00" are sent along with the off flag.
                if (reservationOnoffTb.isChecked()) {
                    String temp = reservationTempTv.getText().toString().trim();
                    // Drops the last character, the ℃ suffix, so "55℃" becomes "55"; an empty text
                    // falls back to "42". Integer.valueOf throws NumberFormatException if what
                    // remains is not a number.
                    temp = TextUtils.isEmpty(temp) ? "42" : temp.substring(0, temp.length() - 1);
                    reservationTemp = Integer.valueOf(temp);
                    reservationTime = reservationTimeTv.getText().toString().trim();
                } else {
                    reservationTemp = 42;
                    reservationTime = "06:00";
                }
                // The argument is 10 * 1000 = 10 000 ms; the callback below cancels the dialog as
                // soon as any result arrives.
                showProgressDialogAndDelayCancel(10 * 1000);
                device10.controlReservation1(
                        reservationOnoffTb.isChecked(),
                        reservationTemp,
                        reservationTime,
                        new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {
                                cancelProgressDialog();
                                // Only UpDeviceError.OK counts as success; every other error shows
                                // the generic failure toast.
                                if (upDeviceResult.getError() == UpDeviceError.OK) {
                                    ToastUtil.show(context, R.string.control_succeed);
                                } else {
                                    ToastUtil.show(context, R.string.control_failed);
                                }
                            }
                        }
                );
            }
        });
        // Turning the switch on restores the 42℃ / 06:00 defaults, not the device's stored slot.
        // Turning it off shows "关闭", which is why save skips parsing the texts in that case.
        reservationOnoffTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reservationTempTv.setText("42℃");
                    reservationTimeTv.setText("06:00");
                } else {
                    reservationTempTv.setText("关闭");
                    reservationTimeTv.setText("关闭");
                }
            }
        });

        // The pickers are built after ButterKnife.bind because their listeners write into the
        // bound text views.
        initTempPicker();
        initTimePicker();
    }

    /**
     * Only stores the new device; the views are redrawn from it on the next onResume. A null
     * device leaves the previous one in place.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            device10 = (ElectricWaterHeater3Device) upDevice;
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the device again each time the screen returns to the foreground, then redraws.
        // The cast assumes that getDevice returns an ElectricWaterHeater3Device.
        device10 = (ElectricWaterHeater3Device) getDevice();
        refreshView();
    }

    /**
     * Both rows share one handler, and the view id chooses which picker to show.
     */
    @OnClick({R.id.reservation_temp_rl, R.id.reservation_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reservation_temp_rl:
                tempPicker.show();
                break;
            case R.id.reservation_time_rl:
                timePicker.show();
                break;
        }
    }
}
