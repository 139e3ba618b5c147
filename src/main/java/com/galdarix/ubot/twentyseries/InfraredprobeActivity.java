/*
 * Screen for one security sensor device: it shows on/off, tamper and battery states plus an
 * arm/disarm state, and lets the user toggle arming by tapping ivWangguan. Each onResume asks
 * UsdkUtil.connect_status for the device by MAC and caches the uSDKDevice and its attributes,
 * while onDeviceChange re-reads attributes from that cached device. Both feed updateStatusView,
 * which either fills the labels and calls updateArmState or falls back to the offline view. The
 * armed flag set by updateArmState decides which value the next tap writes.
 */
package com.galdarix.ubot.twentyseries;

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
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class InfraredprobeActivity extends BaseDeviceControlActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_tamper)
    TextView tvTamper;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.ll_tamper_alarm_status)
    LinearLayout llTamperAlarmStatus;
    @BindView(R.id.layout_offline)
    LinearLayout llOfflineView;
    @BindView(R.id.tv_bufang_1)
    TextView tvBufang1;
    @BindView(R.id.tv_bufang_2)
    TextView tvBufang2;
    private String deviceMac;
    private RoomDeviceInfo roomDeviceInfo;
    private Context context;
    private List<uSDKDeviceAttribute> attributes;
    private uSDKDevice device;
    private Devicestutas deviceStatus;
    private boolean connected;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Starts true, so a tap before any securityControl value has been read writes "0".
     */
    private boolean armed = true;

    private void initListeners() {
        hideRightTextAndIcon();
        ivWangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // device is set only by refreshDeviceState, so a tap before the first onResume
                // does nothing.
                if (device != null) {
                    // Toggle the security state: arm when disarmed, disarm when armed
                    if (!armed) {
                        // The write callbacks change nothing on screen; the new state appears once
                        // onDeviceChange or onResume re-reads the attributes and updateArmState
                        // runs.
                        device.writeAttribute("securityControl", "1", 5, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {

                                }
                            }
                        });
                    } else {
                        device.writeAttribute("securityControl", "0", 5, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {

                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Blanks every value to "--" and shows the offline layout and image; armed keeps its last
     * value.
     */
    private void showOfflineState() {
        tvBufang1.setText("--");
        tvBufang2.setText("--");
        tvStatus.setText("--");
        tvBattery.setText("--");
        tvTamper.setText("--");
        llOfflineView.setVisibility(View.VISIBLE);
        ivWangguan.setImageResource(R.drawable.img_appliance_bufang_offline);
    }

    /**
     * Runs on every onResume. When connected but the attribute list is null or empty, no view is
     * touched, so the screen keeps whatever it showed before.
     */
    private void refreshDeviceState() {
        attributes = new ArrayList<>();
        deviceStatus = usdkUtil.connect_status(this, deviceMac);
        connected = deviceStatus.connect;
        device = deviceStatus.selecteduSDKDevice;
        if (connected) {
            attributes = deviceStatus.currentproperties;
            LogUtil.d("openButton", "onCallback: ok" + attributes);
            if (attributes != null && attributes.size() != 0) {
                updateStatusView(connected);
            }
        } else {
            showOfflineState();
        }
    }

    private void hideOfflineView() {
        llOfflineView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlogging);
        // Binding must follow setContentView so the @BindView ids resolve in the inflated layout.
        ButterKnife.bind(this);
        roomDeviceInfo = getRoomDeviceInfo();
        // The MAC is the key that every later connect_status call uses.
        deviceMac = roomDeviceInfo.getDeviceMac();
        roomDeviceInfo.getDeviceName();
        roomDeviceInfo.getDeviceTypeid();
        context = this;
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        initListeners();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Reads from the device cached by refreshDeviceState, and unlike that method does not skip
        // the redraw when the list is empty.
        attributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
        connected = usdkUtil.connect_status(context, deviceMac).connect;
        updateStatusView(connected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDeviceState();
    }

    private void updateStatusView(boolean connected) {
        if (connected) {
            // Only "1" counts as on; a missing or other value shows as off.
            if ("1".equals(usdkUtil.getAttributeValue("onOffStatus", attributes))) {
                tvStatus.setText("开启");
            } else {
                tvStatus.setText("关闭");
            }
            String tamperStatus = usdkUtil.getAttributeValue("tamperStatus", attributes);
            // A missing tamper or battery value leaves that label's earlier text in place.
            if (tamperStatus != null) {
                if (tamperStatus.equals("1")) {
                    tvTamper.setText("开启");
                } else {
                    tvTamper.setText("关闭");
                }

            }
            String batteryStatus = usdkUtil.getAttributeValue("battery", attributes);
            if (batteryStatus != null) {
                if (batteryStatus.equals("1")) {
                    tvBattery.setText("低电量");
                } else {
                    tvBattery.setText("正常");
                }
            }
            hideOfflineView();
            // Called only on the connected path, so the arm state is never read from an offline
            // device's attributes.
            updateArmState();
        } else {
            showOfflineState();
        }
    }

    /**
     * Resets armed to false first, so with no securityControl value the next tap writes "1" while
     * the icon and texts stay as they were; e.g. the value "1" sets armed true along with the
     * armed icon and texts, and the next tap writes "0".
     */
    private void updateArmState() {
        armed = false;
        String propertyValue = usdkUtil.getAttributeValue("securityControl", attributes);
        if (propertyValue != null) {
            if (propertyValue.equals("1")) {
                armed = true;
                ivWangguan.setImageResource(R.drawable.img_appliance_bufang);
                tvBufang1.setText("设备布防中");
                tvBufang2.setText("点击撤防");
            } else {
                ivWangguan.setImageResource(R.drawable.img_appliance_chefang);
                tvBufang1.setText("设备已撤防");
                tvBufang2.setText("点击布防");
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
