/*
 * Screen for a sound and light alarm device: it shows tamper and battery states and offers buttons
 * that write onOffStatus "1" or "0" to the device. Each onResume asks UsdkUtil.connect_status for
 * the device by MAC and caches the uSDKDevice and its attributes, while onDeviceChange re-reads
 * attributes from that cached device. Both paths end in updateStatusView, which fills the labels
 * and the online image or switches to the offline view.
 */
package com.galdarix.ubot.twentyseries;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class SoundlightalarmActivity extends BaseDeviceControlActivity {

    @BindView(R.id.tv_tamper)
    TextView tvTamper;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_wangguan)
    ImageView ivWangguan;
    @BindView(R.id.layout_offline)
    View llOfflineView;
    @BindView(R.id.bt_alarm_open)
    Button btAlarmOpen;
    @BindView(R.id.bt_alarm_close)
    Button btAlarmClose;
    private String deviceMac;
    private RoomDeviceInfo roomDeviceInfo;
    private Context context;
    private List<uSDKDeviceAttribute> attributes;
    private uSDKDevice device;
    private Devicestutas deviceStatus;
    private boolean connected;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Reads only tamperStatus and battery; the on/off state written by the buttons is not shown on
     * this screen.
     */
    private void updateStatusView(boolean connected) {
        if (connected) {
            String tamperStatus = usdkUtil.getAttributeValue("tamperStatus", attributes);
            // Only "1" maps to the first label; a missing value leaves the label's earlier text.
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
        } else {
            showOfflineState();
        }
    }

    private void initListeners() {
        hideRightTextAndIcon();
        // Both buttons write to the device cached by the last refreshDeviceState.
        btAlarmOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback changes nothing on screen; any new state appears once
                // onDeviceChange or onResume re-reads the attributes.
                device.writeAttribute("onOffStatus", "1", 5, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                        if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {

                        }
                    }
                });
            }
        });
        btAlarmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.writeAttribute("onOffStatus", "0", 5, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                        if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Blanks both values to "--" and shows the offline layout and image; hideOfflineView is the
     * only way back to the online image.
     */
    private void showOfflineState() {
        tvTamper.setText("--");
        tvBattery.setText("--");
        llOfflineView.setVisibility(View.VISIBLE);
        ivWangguan.setImageResource(R.drawable.img_appliance_shengguang_offline);
    }

    /**
     * Runs on every onResume. When connected but the attribute list is null or empty, nothing is
     * redrawn and the screen keeps its previous state.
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

    /**
     * Also restores the online image that showOfflineState replaced.
     */
    private void hideOfflineView() {
        llOfflineView.setVisibility(View.GONE);
        ivWangguan.setImageResource(R.drawable.img_appliance_shengguang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_light_alarm_22);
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
        // Reads from the device cached by refreshDeviceState, and unlike that method redraws even
        // when the list is empty.
        attributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
        connected = usdkUtil.connect_status(context, deviceMac).connect;
        updateStatusView(connected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDeviceState();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
