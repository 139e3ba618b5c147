/*
 * Shows the on/off state of one device and lets the user either send it a remove command or build
 * a single on/off condition. UsdkUtil.step_type picks the mode. With 0, onResume reads the
 * connection state and registers a listener that repaints on attribute and online changes. Any
 * other value turns tv_open into a toggle that fills one Property, and tv_control_save passes it
 * to save_TriggerIfttt when step_type is 1. The toggle and changeUiStatus share openorclose, and
 * the listener is removed in onPause and set again on each resume.
 */
package com.galdarix.ubot.twentyseries;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class WaterloggingActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.bt_remove)
    Button btRemove;

    /**
     * Shared helper taken from the application object; it supplies connection state, attribute
     * lookup, the loading dialog and trigger saving.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    private String deviceId;
    private String deviceName;
    private uSDKDevice device;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private boolean isConnected;
    private Context context;
    private Devicestutas deviceState;
    /**
     * Last on/off state shown. The tv_open toggle flips it, and changeUiStatus overwrites it with
     * the device's reported onOffStatus.
     */
    private boolean openorclose = false;  //默认关闭

    /**
     * Passed as it is to save_TriggerIfttt; nothing in this class sets its fields.
     */
    private Trigger trigger = new Trigger();

    //用于保存单个条件时使用
    private List<Property> properties_global = new ArrayList<>();
    /**
     * Both arrays hold one slot, and index 0 is the only condition; bt_save loops over exactly
     * that one index.
     */
    private String[] trigger_name = {""};

    private Property properties[] = new Property[1];

    @BindView(R.id.tv_control_save)
    TextView tvControlSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterlogging);
        ButterKnife.bind(this);
        context = this;

        Initview();
    }


    /**
     * step_type 0 shows only the remove button. Any other value hides it and shows the toggle and
     * save controls.
     */
    private void Initview() {
        if (UsdkUtil.step_type == 0) {//正常操作
            tvControlSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            btRemove.setVisibility(View.VISIBLE);
        } else {    //配置参数
            tvControlSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            btRemove.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_control_save, R.id.tv_open,R.id.bt_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:  //控制
                // A new Property on every tap replaces the previous one, so only the latest choice
                // is saved.
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                // The "=" comparison is set only in step 1, which is also the only step in which
                // bt_save stores anything.
                if (UsdkUtil.step_type == 1)
                    properties[0].setLop("=");
                // Starting from the default false, the first tap stores value "1" with the label
                // "开启," and the second tap stores "0" with "关闭,".
                if (openorclose == false) {

                    openorclose = true;
                    properties[0].setValue("1");
                    trigger_name[0] = "开启,";
                    tvOpen.setText("开启");
                    tvStatus.setText("已开启");
                } else {
                    openorclose = false;
                    properties[0].setValue("0");
                    trigger_name[0] = "关闭,";
                    tvOpen.setText("关闭");
                    tvStatus.setText("已关闭");
                }
                break;
            case R.id.bt_remove:
                if (device != null) {
                    // When device is null the tap does nothing, as in configuration mode or when
                    // the device was not connected at resume. Every result dismisses the loading
                    // dialog, but only RET_USDK_OK greys the screen through closeState.
                    device.writeAttribute("remove", "1", 5, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst uSDKErrorConst) {
                            usdkUtil.loadingDialog.dismiss();
                            if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {

                                closeState();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    //保存条件
    public void bt_save() {
        // Turns on only when the slot holds a Property with a property name; if save is tapped
        // before any toggle, nothing is saved.
        boolean bl_property_num = false;
        String tri_name = "";
        properties_global.clear();
        for (int i = 0; i < 1; i++) {
            if (properties[i] != null && properties[i].getProperty() != null) {
                bl_property_num = true;
                properties_global.add(properties[i]);
            }
            if (trigger_name[i] != "")
                tri_name += trigger_name[i];
        }
        if (bl_property_num) {

            // Reads the same intent extra that initData uses for deviceId.
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            if (UsdkUtil.step_type == 1)
                usdkUtil.save_TriggerIfttt(this, context, deviceName, selectedDeviceId, trigger, "YOUR_ACCESS_TOKEN",
                        tri_name, properties_global);
        }
    }


    /**
     * Greys the screen and disables the remove button. It does not reset openorclose, so the next
     * toggle tap still flips the last known state.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        tvStatus.setText("已关闭");
        btRemove.setClickable(false);
        btRemove.setBackgroundColor(getResources().getColor(R.color.gray1));
    }

    /**
     * Restores the active look and re-enables remove; the status text is set by changeUiStatus,
     * not here.
     */
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        btRemove.setClickable(true);
        btRemove.setBackgroundResource(R.drawable.blue_button_bg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the state is re-read and the listener cleared in onPause is
        // registered again.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            // Detaches the listener so no repaint callbacks reach the screen while it is paused.
            device.setDeviceListener(null);
        }
    }

    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        deviceState = usdkUtil.connect_status(this, deviceId);
        isConnected = deviceState.connect;
        if (UsdkUtil.step_type == 0) {//正常操作
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                LogUtil.e("openButton", "onCallback: ok" + deviceAttributes);
                // With no attributes the screen keeps its layout defaults and is neither opened
                // nor greyed.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            } else {
                closeState();
            }
            // Also reached when not connected; the listener then goes on whatever device an
            // earlier resume stored, or nowhere if none was stored.
            initDeviceListener();
        }
    }

    private void changeUiStatus(boolean conn) {
        if (conn) {
            // Only the string "1" counts as on; "0", any other value or a missing attribute all
            // show the off state.
            if ("1".equals(usdkUtil.getAttributeValue("onOffStatus", deviceAttributes))) {
                tvStatus.setText("已开启");
                openorclose = true;
                openState();
            } else {
                openorclose = false;
                tvStatus.setText("已关闭");
                closeState();
            }
        } else {
            closeState();
        }
    }

    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice usdkDevice, List<uSDKDeviceAttribute> list) {
                    // Reads fresh values from the stored device before the field is replaced with
                    // the callback's device.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = usdkDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas devicestutas = usdkUtil.connect_status(context, deviceId);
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
                    // STATUS_READY repaints from the stored attributes; any other status greys the
                    // screen without changing openorclose.
                    if (uSDKDeviceStatusConst.STATUS_READY == status) {
                        changeUiStatus(true);

                    } else {
                        changeUiStatus(false);
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice usdkDevice) {

                }
            });
        }
    }


}
