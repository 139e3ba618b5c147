/*
 * Shows air-quality readings for one monitored device and keeps them in step with the device while
 * the screen is in front. onCreate reads the device id and name from the launching intent and
 * binds the views. Each onResume asks UsdkUtil for the connection state, draws the cached readings
 * or the grey look, and registers a device listener; onPause removes that listener. The listener
 * re-reads the connection state on online changes, and on attribute changes it reloads the
 * attribute values before passing them to changeUiStatus. Data loading and the listener run only
 * when UsdkUtil.step_type is 0.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.control.AirMonitoringControlUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

public class AirMonitoringControlActivity extends Activity implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivClose;
    private RelativeLayout rlBg;
    private ImageView ivIcon;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String deviceName;
    private TextView tvTitle;
    private TextView jiaquan;
    private TextView tvVoc;
    private TextView tvTem;
    private TextView tvPm;
    private TextView tvMoisture;
    /**
     * Last status returned by connect_status; replaced on each resume.
     */
    private Devicestutas deviceState;
    private boolean isConnected;
    /**
     * Readings source for AirMonitoringControlUtil. It is replaced on each resume and on each
     * attribute-change callback.
     */
    private List<uSDKDeviceAttribute> deviceAttributes;
    /**
     * Device that carries the listener. It is assigned only when connected and keeps its last
     * value across resumes.
     */
    private uSDKDevice device;
    private String deviceId;
    private ImageView ivWifi;
    private TextView tvSave;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_monitoring_control);
        context = this;
        // Both extras come from the launching intent; deviceId is the key for every connect_status
        // lookup.
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in onCreate, so returning to the screen
        // re-reads the connection state and registers again the listener that onPause removed.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            // Clearing the listener stops callbacks from updating views while the screen is not in
            // front.
            device.setDeviceListener(null);
        }
    }

    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceState = usdkUtil.connect_status(this,
                deviceId);
        isConnected = deviceState.connect;
        if (UsdkUtil.step_type == 0) {
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                // Readings are drawn only when the cached list has entries. A connected device
                // with an empty list keeps the layout's initial look until an attribute change
                // arrives.
                if (deviceAttributes != null
                        && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            } else {
                closeState();
            }

            // This is called whether or not the device is connected; it does nothing while device
            // is null.
            initDeviceListener();

        }

    }

    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorcode) {
                    // Both the status refresh and the property query use the field device, not the
                    // callback's device parameter.
                    Util.getuSDKDeviceStatus(context, AirMonitoringControlActivity.this.device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(AirMonitoringControlActivity.this.device);
                    }

                    // This local variable shadows the field. A disconnect switches to the grey look
                    // here; the readings change on the next attribute change.
                    Devicestutas deviceState = usdkUtil.connect_status(context,
                            deviceId);
                    isConnected = deviceState.connect;
                    if (!isConnected) {
                        closeState();
                    }
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> attrs) {
                    // Values are read from the field device before the next line replaces that
                    // field with the callback's device.
                    List<uSDKDeviceAttribute> uSDKDeviceAttributes1 = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(AirMonitoringControlActivity.this.device);
                    LogUtil.d("ffffff","change");
                    AirMonitoringControlActivity.this.device = device;
                    deviceAttributes = uSDKDeviceAttributes1;

                    Devicestutas deviceState = usdkUtil.connect_status(context,
                            deviceId);
                    isConnected = deviceState.connect;

                    // The status is re-read first, so a change that arrives while disconnected
                    // switches to the grey look instead of drawing readings.
                    changeUiStatus(isConnected);


                }

                @Override
                public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {

                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice device) {

                }

                @Override
                public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subList) {

                }
            });
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvTitle.setText(deviceName);
        // Value 0 shows the close icon and hides the save label; any other value does the reverse.
        if (UsdkUtil.step_type == 0) {
            ivClose.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }

        ivWifi = (ImageView) findViewById(R.id.tv_wifi);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);

        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        jiaquan = (TextView) findViewById(R.id.tv_air_jiaquan);
        tvMoisture = (TextView) findViewById(R.id.tv_air_moisture);
        tvPm = (TextView) findViewById(R.id.tv_air_pm);
        tvTem = (TextView) findViewById(R.id.tv_air_tem);
        tvVoc = (TextView) findViewById(R.id.tv_air_voc);


    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled, and it just finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each getter pulls one reading from deviceAttributes, and the unit is appended as text. If
     * getVOC returns 0.3, for example, the view shows "0.3mg". The grey look skips every text
     * update, so the last readings stay on screen.
     */
    private void changeUiStatus(boolean isConnected) {
        if (isConnected) {
            openState();
            jiaquan.setText(AirMonitoringControlUtil.getJiaquan(this.deviceAttributes) + "ppm");
            tvVoc.setText(AirMonitoringControlUtil.getVOC(this.deviceAttributes) + "mg");
            tvTem.setText(AirMonitoringControlUtil.getTem(this.deviceAttributes) + "℃");
            tvPm.setText(AirMonitoringControlUtil.getPM(this.deviceAttributes) + "ug");
            tvMoisture.setText(AirMonitoringControlUtil.getMoisture(this.deviceAttributes) + "%");
        } else {
            closeState();
        }
    }

    private void closeState() {
        // Grey background, normal close image, grey device icon and the left-state wifi icon.
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivClose.setImageResource(R.drawable.btn_open_nor);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        ivWifi.setImageResource(R.drawable.icon_state_left);
    }

    private void openState() {
        // Undoes closeState with the open background, pressed close image, coloured icon and the
        // on-state wifi icon.
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivClose.setImageResource(R.drawable.btn_open_pre);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        ivWifi.setImageResource(R.drawable.icon_state_on);
    }
}
