/*
 * Read-only dashboard for an air box, showing humidity, PM, temperature and VOC values taken from
 * the device's attributes through AirBoxControlUtil. onCreate looks up the views by hand and sets
 * the mode from UsdkUtil.step_type. Each onResume re-reads the connection state and, in step 0,
 * repaints and attaches a device listener, which onPause removes. Attribute changes re-read the
 * values and repaint. Online status changes only refresh the connection flag and, once the device
 * is connected, request its properties. Both the back button and the hardware back key finish the
 * screen and call usdkUtil.JumpActivity.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.control.AirBoxControlUtil;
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

public class AirBoxControlActivity extends Activity implements View.OnClickListener{

    private ImageView ivBack;
    private ImageView ivClose;
    ImageView ivWifi;
    private TextView tvTitle;
    TextView tvMoisture;
    TextView tvPm;
    TextView tvTem;
    TextView tvVoc;
    RelativeLayout rlBg;
    private TextView tvSave;
    ImageView ivIcon;


    /**
     * Shared helper from the application, used for connection state, property reads and
     * navigation.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    private String deviceId;
    private String deviceName;
    private uSDKDevice device;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private boolean isConnected;
    private Context context;
    private Devicestutas deviceState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_box_control);
        context =this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            device.setDeviceListener(null);
        }
    }

    /**
     * Called from onResume. Outside step 0 it only reads the intent extras and connection state;
     * it does not paint or listen.
     */
    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        deviceState = usdkUtil.connect_status(this,deviceId);
        isConnected = deviceState.connect;
        if (UsdkUtil.step_type == 0) {//正常操作
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                // With an empty or null attribute list the readings keep their layout defaults.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            } else {
                closeState();
            }
            // Runs whether or not the device is connected; without a stored device it registers
            // nothing.
            initDeviceListener();
        }
    }

    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice usdkDevice, List<uSDKDeviceAttribute> list) {
                    // The values are read from the previously stored device before the field is
                    // replaced by the callback's argument.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil()
                            .getSmartDevicePropertiesValues(device);
                    LogUtil.d("ffffff","change");
                    device=usdkDevice;
                    deviceAttributes=deviceProperties;
                    Devicestutas devicestutas = usdkUtil.connect_status(context,deviceId);
                    isConnected = devicestutas.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceAlarm(uSDKDevice usdkDevice, List<uSDKDeviceAlarm> list) {

                }

                @Override
                public void onSubDeviceListChange(uSDKDevice usdkDevice, ArrayList<uSDKDevice> arrayList) {

                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device_back, uSDKDeviceStatusConst status, int i) {
                    // Unlike the attribute handler, this one never repaints. Only isConnected
                    // changes, so the screen shows the new state on the next attribute change or
                    // resume.
                    Util.getuSDKDeviceStatus(context, device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                    Devicestutas devicestutas = usdkUtil.connect_status(context,deviceId);
                    isConnected = devicestutas.connect;
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice usdkDevice) {

                }
            });
        }
    }


    private void initView() {
        ivBack=(ImageView)findViewById(R.id.iv_back);
        ivClose=(ImageView)findViewById(R.id.iv_close);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvSave=(TextView)findViewById(R.id.tv_control_save);
        // step_type 0 shows the close icon and hides save; any other value does the opposite.
        // onClick handles only iv_back, so taps on either of these do nothing.
        if (UsdkUtil.step_type == 0) {//正常操作
            ivClose.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {    //判断
            ivClose.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }
        ivWifi=(ImageView)findViewById(R.id.tv_wifi);
        rlBg=(RelativeLayout)findViewById(R.id.rl_bg);
        ivIcon=(ImageView)findViewById(R.id.iv_icon);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvMoisture=(TextView)findViewById(R.id.tv_air_moisture);
        tvPm=(TextView)findViewById(R.id.tv_air_pm);
        tvTem=(TextView)findViewById(R.id.tv_air_tem);
        tvVoc=(TextView)findViewById(R.id.tv_air_voc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // The screen is finished first, and then navigation is handed to the helper, the
                // same path onKeyDown uses for the back key.
                usdkUtil.JumpActivity(this);
                break;
            default:
                break;
        }
    }

    private void changeUiStatus(boolean conn) {
        if (conn) {
            openState();
            // The readings come from the stored attribute list; temperature gets a ℃ suffix and
            // humidity a % suffix, while VOC and PM are shown without units.
            tvVoc.setText(""+ AirBoxControlUtil.getVOC(deviceAttributes));
            tvTem.setText(AirBoxControlUtil.getTem(deviceAttributes)+"℃");
            tvPm.setText(""+AirBoxControlUtil.getPM(deviceAttributes));
            tvMoisture.setText(AirBoxControlUtil.getMoisture(deviceAttributes)+"%");
        } else {
            closeState();
        }
    }
    /**
     * Greys the background and icon and swaps the close and Wi-Fi icons to their off images;
     * openState reverses all four.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivClose.setImageResource(R.drawable.btn_open_nor);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        ivWifi.setImageResource(R.drawable.icon_state_left);
    }

    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivClose.setImageResource(R.drawable.btn_open_pre);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        ivWifi.setImageResource(R.drawable.icon_state_on);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            usdkUtil.JumpActivity(this);
        }
        // Returning false leaves the key event unconsumed for every key, including back after it
        // has been handled above.
        return false;
    }
}
