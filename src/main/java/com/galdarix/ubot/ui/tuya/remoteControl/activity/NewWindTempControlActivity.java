/*
 * Shows a device's temperature, humidity, fan speed, power state and online state, and sends power
 * and fan-speed commands to it. onCreate gets the device through initDevice and draws it once with
 * refreshViews. After that, the screen is redrawn only when onDeviceChange delivers an updated
 * device. Clicks go through sendControl, which shows a progress dialog until the command's
 * callback returns. The result of a command appears on screen only when a later device change
 * arrives. onActivityResult updates the title when room details come back from another screen.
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
import com.galdarix.ubot.bean.device.TuYaNewWindTempControlDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.tuya.bean.TyCommandResultBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

public class NewWindTempControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.tv_new_wind_temp)
    TextView tv_temp;
    @BindView(R.id.tv_new_wind_humi)
    TextView tv_humi;
    @BindView(R.id.iv_gaoFeng)
    ImageView ivHighWind;
    @BindView(R.id.iv_zhongFeng)
    ImageView ivMidWind;
    @BindView(R.id.iv_diFeng)
    ImageView ivLowWind;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    private TuYaNewWindTempControlDevice device;
    private RoomDeviceInfo roomDeviceInfo;

    /**
     * Shows a progress dialog that closes itself after 15000 ms if no callback arrives. Both the
     * success and failure callbacks close it early. The callbacks do not redraw anything, so the
     * new state appears only through onDeviceChange.
     */
    private void sendControl(String action, String parm) {
        showProgressDialogAndDelayCancel(15000);
        device.doControl(action, parm, new BaseCallBack<TyCommandResultBean>() {
            @Override
            public void onFailure(int code, IOException error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(TyCommandResultBean tuYaBaseBean) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Selects at most one of the three fan images: "33" lights the high image, "22" the middle and
     * "11" the low. Any other value shows all three as unselected. For example, "22" gives
     * midwind_choice plus both close images.
     */
    private void refreshViews() {
        // Appending "" turns the value into text. This way setText takes the CharSequence
        // overload, not the int overload that would treat a number as a resource id.
        tv_temp.setText(device.getTemp() + "");
        tv_humi.setText(device.getHumi() + "");
        String windStatus = device.getWind();

        if (windStatus.equals("33")) {
            ivHighWind.setImageResource(R.drawable.hightwind_choice);
        } else {
            ivHighWind.setImageResource(R.drawable.hightwind_close_quan);
        }

        if (windStatus.equals("22")) {
            ivMidWind.setImageResource(R.drawable.midwind_choice);
        } else {
            ivMidWind.setImageResource(R.drawable.midwind_close_quan);
        }

        if (windStatus.equals("11")) {
            ivLowWind.setImageResource(R.drawable.lowwind_choice);
        } else {
            ivLowWind.setImageResource(R.drawable.lowwind_close_quan);
        }

        if (device.isPowerOn()) {
            iv_power.setImageResource(R.drawable.button_heater_open);
        } else {
            iv_power.setImageResource(R.drawable.button_heater_close);
        }
        if (device.isOnline()) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If getDevice() does not return the expected device type, the cast throws, the exception is
     * only printed, and device stays null. onCreate then finishes the screen.
     */
    private void initDevice() {
        roomDeviceInfo = getRoomDeviceInfo();
        try {
            device = (TuYaNewWindTempControlDevice) getDevice();

            device.getDeviceAttri();

        } catch (Exception e) {
            e.printStackTrace();
        }
        //设备名称
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        //隐藏掉右边的text
        hideRightTextAndIcon();

        hideTitleBarLayout();
    }

    /**
     * Returns true, after showing a toast, when the device is off. Callers must stop on true, so
     * fan commands are never sent while the power is off.
     */
    private boolean checkPowerOn() {
        if (!device.isPowerOn()) {
            showToast(getResources().getString(R.string.device_ispoweroff_cannot_control));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The power button is not checked against the current state, because it toggles. When the
     * device is on, it sends "switch" with the text "false". The three fan rows send the same
     * codes that refreshViews matches.
     */
    @OnClick({R.id.iv_power, R.id.ll_gaofeng, R.id.ll_zhongfeng, R.id.ll_difeng})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_power:
                sendControl("switch", !device.isPowerOn() + "");
                break;

            case R.id.ll_gaofeng:
                if (checkPowerOn()) return;
                sendControl("fan_speed_enum", "33");
                break;

            case R.id.ll_zhongfeng:
                if (checkPowerOn()) return;
                sendControl("fan_speed_enum", "22");
                break;

            case R.id.ll_difeng:
                if (checkPowerOn()) return;
                sendControl("fan_speed_enum", "11");
                break;


        }

    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Replaces the held device with the one delivered here before redrawing. A null update is
     * ignored and the last state stays on screen.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null) return;
        device = (TuYaNewWindTempControlDevice) upDevice;
        refreshViews();

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Handles only request code 502 when the result carries "room_device_info". A null data intent
     * returns before any extra is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        if (requestCode == 502
                && data.hasExtra("room_device_info")) {
            roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");

            String name = roomDeviceInfo.getFloorName();
            // An empty floor name, or the fixed floor label checked here, adds no floor prefix to
            // the title.
            if (TextUtils.isEmpty(name) || "平层".equals(name)) {
                name = "";
            }
            setNameText(name + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName());
            // For device type ids "1108" and "1113", the title just set is replaced by the device
            // name combined with the room name.
            if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")) {
                setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
            }

        }

    }

    /**
     * The layout must be set before initDevice, and the device must be checked before
     * refreshViews, which reads device for every view. Returning after finish() skips the first
     * redraw when no device was obtained.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_nwind_temp_control_layout);
        initDevice();
        if (device == null) {
            finish();
            return;
        }
        refreshViews();
    }

}
