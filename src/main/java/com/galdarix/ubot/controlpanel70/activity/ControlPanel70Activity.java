/*
 * Shows a panel device's readings. onCreate takes the device from the base class, then fills four
 * text views and an icon; each later device-change callback swaps in the new device object and
 * redraws the same way. While the device is offline, only the offline overlay and the closed icon
 * are updated, and the readings keep their last values. The manage action opens
 * DevicesManagerActivity with the room device info and the device name, under request code 502.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.ControlPanel70Device;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class ControlPanel70Activity extends BaseDeviceControlActivity {

    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    @BindView(R.id.tv_temp)
    TextView panelTemp;

    @BindView(R.id.tv_humidity)
    TextView panelHumi;

    @BindView(R.id.tv_voc)
    TextView panelVoc;
    @BindView(R.id.tv_light)
    TextView panelLight;

    @BindView(R.id.iv_panel_icon)
    ImageView panelIcon;

    /**
     * Holds the latest device object. It is set first by initPanel and then replaced by each
     * non-null onDeviceChange; refreshPanel reads only this field.
     */
    private ControlPanel70Device panelDevice;

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device == null) {
            return;
        }
        // The cast requires the base class to deliver a ControlPanel70Device; any other UpDevice
        // type throws ClassCastException here.
        panelDevice = (ControlPanel70Device) device;

        refreshPanel();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice alarmDevice) {

    }

    /**
     * With no device, for example when getDevice returned null, there is nothing to draw and the
     * views keep what the layout set.
     */
    private void refreshPanel() {
        if (panelDevice == null) {
            return;
        }

        // Offline returns before the text updates, so the four readings still show the values from
        // the last online refresh.
        if (!panelDevice.isOnline()) {
            view_offLine.setVisibility(View.VISIBLE);
            panelIcon.setImageResource(R.drawable.mianban_close);
            return;
        }

        panelIcon.setImageResource(R.drawable.mianban_70);
        view_offLine.setVisibility(View.GONE);

        // Getter values go straight to setText, so their formatting and units come entirely from
        // the device class.
        panelTemp.setText(panelDevice.getTemp());
        panelHumi.setText(panelDevice.getHum());
        panelVoc.setText(panelDevice.getAirLevel());
        panelLight.setText(panelDevice.getBright());
    }

    /**
     * Relies on roomDeviceInfo already being set by the base class, and must run before
     * refreshPanel in onCreate because it fills panelDevice.
     */
    private void initPanel() {
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();
        panelDevice = (ControlPanel70Device) getDevice();
    }

    @Override
    protected void openDevicesManager() {
        // Stays empty when no device is held, so the netNum extra is always present even without a
        // device.
        String netNum = "";

        if (panelDevice != null) {
            netNum = panelDevice.getName();
        }

        Intent devicesManage = new Intent(this, DevicesManagerActivity.class);
        devicesManage.putExtra("sort", 0);
        devicesManage.putExtra("mac", roomDeviceInfo.getDeviceMac());
        devicesManage.putExtra("typeId", roomDeviceInfo.getDeviceTypeid());
        devicesManage.putExtra("name", roomDeviceInfo.getDeviceName());
        devicesManage.putExtra("from", 1);
        devicesManage.putExtra("netNum", netNum);
        // The model extra is added only when known, so the receiver must handle it being absent.
        if (null != roomDeviceInfo.getDeviceModel()) {
            devicesManage.putExtra("model", roomDeviceInfo.getDeviceModel());
        }
        devicesManage.putExtra("room_device_info", roomDeviceInfo);
        devicesManage.putExtra("activity_name", ControlPanel70Activity.class.getSimpleName());
        // 502 is the request code that any result from the manager screen comes back under.
        startActivityForResult(devicesManage, 502);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_panel_70);
        initPanel();
        refreshPanel();
    }
}
