/*
 * Screen for one device's on/off state, run in one of two modes chosen by the static
 * UsdkUtil.step_type. With step_type 0 it reads the live device through UsdkUtil, shows it as open
 * or closed, and offers a button that writes "remove"; with any other value it instead offers an
 * on/off picker and a save action. Every onResume reads the device id and name from the intent,
 * asks UsdkUtil.connect_status for a Devicestutas snapshot and, in mode 0, registers a listener
 * that repaints on attribute or online-state changes; onPause clears that listener. Taps on
 * tv_open fill the single-slot properties and trigger_name arrays, which bt_save later gathers and
 * passes to save_TriggerIfttt when step_type is 1.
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

public class DoorsensorActivity extends Activity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_control_save)
    TextView tvControlSave;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.bt_remove)
    Button btRemove;
    /**
     * Snapshot from connect_status; its connect flag, device and currentproperties are copied into
     * the fields below.
     */
    private Devicestutas deviceState;
    /**
     * Set only in mode 0 when the snapshot reports a connection, then replaced by each
     * attribute-change callback; stays null otherwise, which disables the listener and the remove
     * write.
     */
    private uSDKDevice device;
    private String deviceId;
    private String deviceName;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private boolean isConnected;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private Context context;
    /**
     * State of the tv_open picker: false means the next tap picks "1", true means it picks "0". It
     * is also rewritten from the device's onOffStatus in changeUiStatus.
     */
    private boolean openorclose = false;
    private Trigger trigger = new Trigger();
    /**
     * Rebuilt from the properties slot on every bt_save call, so earlier saves leave nothing
     * behind.
     */
    private List<Property> properties_global = new ArrayList<>();
    /**
     * One slot each, matching the loop bound in bt_save; slot 0 is written only by a tv_open tap
     * and stays empty or null until then.
     */
    private String[] trigger_name = {""};
    private Property[] properties = new Property[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorsensor);
        // Views must be bound before Initview, which changes their visibility.
        ButterKnife.bind(this);
        context = this;
        Initview();
    }

    /**
     * Mode 0 shows only the remove button; any other step_type shows the save action and the
     * on/off picker instead.
     */
    private void Initview() {
        if (UsdkUtil.step_type == 0) {
            tvControlSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            btRemove.setVisibility(View.VISIBLE);
        } else {
            tvControlSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            btRemove.setVisibility(View.GONE);
        }
    }

    /**
     * Also disables the remove button and turns it grey, so remove can only be tapped while the
     * device shows as on.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        tvStatus.setText("已关闭");
        btRemove.setClickable(false);
        btRemove.setBackgroundColor(getResources().getColor(R.color.gray1));
    }

    /**
     * Leaves tvStatus untouched; changeUiStatus sets the "on" text before calling this.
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
        // Runs on every resume, so the status is re-read and the listener that onPause removed is
        // registered again.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            // Stops callbacks from repainting this screen while it is not in the foreground.
            device.setDeviceListener(null);
        }
    }

    /**
     * Outside mode 0 only the title is set; no device is fetched and no listener is registered, so
     * the screen keeps its layout defaults.
     */
    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        deviceState = usdkUtil.connect_status(this, deviceId);
        isConnected = deviceState.connect;
        if (UsdkUtil.step_type == 0) {
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                LogUtil.e("openButton", "onCallback: ok" + deviceAttributes);
                // A connected device with null or empty cached attributes leaves the UI as it was;
                // the listener can still repaint it later.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            } else {
                closeState();
            }
            // Does nothing when device is null, which is the case on a first resume with the
            // device offline.
            initDeviceListener();
        }
    }

    /**
     * Reads onOffStatus from deviceAttributes: "1" gives the open look and sets openorclose to
     * true, while any other value, including a missing one, gives the closed look. When conn is
     * false the closed look is shown and openorclose is left unchanged.
     */
    private void changeUiStatus(boolean conn) {
        //当设备处于连接状态 获取服务器属性值
        //将属性值给予设备状态
        if (conn) {
            String devicevalue = usdkUtil.getAttributeValue("onOffStatus", deviceAttributes);
            if ("1".equals(devicevalue)) {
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
                public void onDeviceAttributeChange(final uSDKDevice changedDevice, final List<uSDKDeviceAttribute> attributes) {
                    // The attributes are read from the device held before this callback, and only
                    // then is the field replaced with changedDevice; the attributes list passed in
                    // is not used.
                    List<uSDKDeviceAttribute> attributeList = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = changedDevice;
                    deviceAttributes = attributeList;
                    // Connection state is looked up again by id rather than inferred from the
                    // callback.
                    Devicestutas deviceStutas = usdkUtil.connect_status(context, deviceId);
                    isConnected = deviceStutas.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceAlarm(final uSDKDevice device, List<uSDKDeviceAlarm> list) {
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorcode) {
                    // STATUS_READY repaints from the cached deviceAttributes; any other status
                    // forces the closed look.
                    if (uSDKDeviceStatusConst.STATUS_READY == status) {
                        changeUiStatus(true);
                    } else {
                        changeUiStatus(false);
                    }
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> arrayList) {
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice device) {
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_control_save, R.id.tv_open, R.id.bt_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // A fresh Property replaces any earlier pick, so only the latest tap is saved.
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                if (UsdkUtil.step_type == 1) {
                    // The "=" operator is set only when building a trigger (step_type 1).
                    properties[0].setLop("=");
                }
                // Toggles on each tap. Example: starting from false, the first tap stores value
                // "1" with name "开启," and the second stores "0" with "关闭,". Only the labels
                // change; nothing is sent to the device.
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
                    // Sends "remove"="1" to the device; the callback closes any loading dialog
                    // UsdkUtil is showing and greys the screen only on RET_USDK_OK.
                    device.writeAttribute("remove", "1", 5, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst error) {
                            if (usdkUtil.loadingDialog != null && usdkUtil.loadingDialog.isShowing()) {
                                usdkUtil.loadingDialog.dismiss();
                            }
                            if (error == uSDKErrorConst.RET_USDK_OK) {
                                closeState();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the save input from the single properties slot. Example: after one tv_open tap,
     * properties_global holds onOffStatus = "1" and tri_name is "开启,". With no tap the slot is
     * null and nothing is saved; a save is also made only when step_type is 1.
     */
    public void bt_save() {
        boolean bl_property_num = false;
        String tri_name = "";
        String devicename = deviceName;
        properties_global.clear();
        for (int i = 0; i < 1; i++) {
            if (properties[i] != null) {
                if (properties[i].getProperty() != null) {
                    bl_property_num = true;
                    properties_global.add(properties[i]);
                }
            }
            if (trigger_name[i] != "") {
                tri_name = tri_name + trigger_name[i];
            }
        }
        if (bl_property_num) {
            // The id is read again from the intent rather than taken from the deviceId field.
            String deviceid = getIntent().getStringExtra("curuSDKDeviceId");
            if (UsdkUtil.step_type == 1) {
                usdkUtil.save_TriggerIfttt(this, context, devicename, deviceid, trigger, "201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840", tri_name, properties_global);
            }
        }
    }
}
