/*
 * Shows the status of a wind and rain device. onResume asks UsdkUtil for the connection state of
 * the device's MAC, stores the attribute list and the uSDK device, and then either fills the rain
 * and wind texts or switches to the offline view. onDeviceChange repeats the read when the device
 * reports a change, using the device stored by refreshStatus, so it relies on onResume having run.
 * The "raining" attribute maps to a rain or no-rain text, and "windspeed" maps to one of five wind
 * texts by numeric band.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;
import java.util.List;

public class WindRainActivity extends BaseDeviceControlActivity {
    @BindView(R.id.layout_offline)
    LinearLayout llOfflineView;
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.tv_rain_level)
    TextView tvRainLevel;
    @BindView(R.id.tv_wind_level)
    TextView tvWindLevel;

    private Context context;

    private RoomDeviceInfo deviceInfo;
    private String deviceMac6;
    /**
     * Fetched when the activity is constructed; refreshStatus, updateWeatherUi and
     * onDeviceChange's connection check go through this instance.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private List<uSDKDeviceAttribute> properties;
    private boolean connected;
    private uSDKDevice selectedDevice;
    private Devicestutas deviceStatus;

    /**
     * This reads from properties, which refreshStatus and onDeviceChange assign, so one of them
     * must have run first.
     */
    private void updateWeatherUi(boolean isConnect) {
        if (isConnect) {
            showOnline();

            String s = usdkUtil.getAttributeValue("raining", properties);
            String rainStatus;
            // Only the exact string "1" counts as rain; null, empty or any other value shows the
            // no-rain text.
            if ("1".equals(s)) {
                rainStatus="有雨";
            } else {
                rainStatus="无雨";
            }
            tvRainLevel.setText(rainStatus);

            String windLevel = usdkUtil.getAttributeValue("windspeed", properties);
            // A null or empty speed shows the calm text directly.
            if (windLevel!=null&&!windLevel.isEmpty()) {
                // Non-numeric text is treated as out of range.
                int i;
                try {
                    i = Integer.valueOf(windLevel).intValue();
                } catch (NumberFormatException e) {
                    i = -1;
                }
                //超出范围的值不更新显示
                if (i==0){
                    // Bands: 0, 1–3, 4–5, 6–8 and 9–12 each map to a stronger text, so "7" gives
                    // the fourth. A value of 13 or more, or below 0, matches no branch and the
                    // earlier text stays.
                    tvWindLevel.setText("无风");
                }else if (i>0&&i<4){
                    tvWindLevel.setText("微风");
                }else if (i>3&&i<6){
                    tvWindLevel.setText("和风");
                }else if (i>5&&i<9){
                    tvWindLevel.setText("强风");
                }else if (i>8&&i<13){
                    tvWindLevel.setText("狂风");
                }
            } else {
                tvWindLevel.setText("无风");
            }

        } else {
            showOffline();
        }
    }

    private void initControl() {
        hideRightTextAndIcon();
    }




    private void showOffline() {
        // Both readings become "--", the offline layout is made visible and the device image
        // switches to its offline drawable.
        tvWindLevel.setText("--");
        tvRainLevel.setText("--");
        llOfflineView.setVisibility(View.VISIBLE);
        ivWangguan.setImageResource(R.drawable.img_appliance_fengyu_offline);
    }

    private void refreshStatus() {
        // Reset first so that a disconnected result keeps no attributes from an earlier call.
        properties = new ArrayList<>();
        deviceStatus = usdkUtil.connect_status(this, deviceMac6);
        connected = deviceStatus.connect;
        selectedDevice = deviceStatus.selecteduSDKDevice;
        if (connected) {
            properties = deviceStatus.currentproperties;
            LogUtil.d("openButton","onCallback: ok"+properties);
            // When connected but no attributes came back, neither the online nor the offline view
            // is applied, and the screen keeps what it showed before.
            if (properties != null && properties.size() != 0) {
                updateWeatherUi(connected);
            }

        } else {
            showOffline();
        }
    }

    private void showOnline() {
        llOfflineView.setVisibility(View.GONE);
        ivWangguan.setImageResource(R.drawable.img_appliance_fengyu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_windrain);
        ButterKnife.bind(this);
        deviceInfo = getRoomDeviceInfo();
        // The MAC is the key that refreshStatus and onDeviceChange both pass to connect_status.
        deviceMac6 = deviceInfo.getDeviceMac();
        deviceInfo.getDeviceName();
        deviceInfo.getDeviceTypeid();
        // Kept so onDeviceChange, which runs as a callback, can pass the activity to
        // connect_status.
        context = this;
        hideTitleBarLayout();
        setNameText(deviceInfo.getDeviceNameWithRoomName());
        initControl();

    }

    @Override
    public void onDeviceChange(UpDevice upsdkDevice) {
        // 设备在线状态和属性变化会触发此方法
        properties =  BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selectedDevice);
        connected = usdkUtil.connect_status(context, deviceMac6).connect;
        updateWeatherUi(connected);

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> ualarmInfos, UpDevice upsdkDevice) {
        // 设备告警回调
    }

    @Override
    protected void onResume() {
        super.onResume();

        //进的时候调用
        refreshStatus();
    }

}
