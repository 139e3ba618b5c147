/*
 * Screen for an on/off device. It reuses the doorsensor flow, adds a power toggle for the live
 * device, and adds scene and action saving. In mode 0 (UsdkUtil.step_type == 0) onResume fetches
 * the device through UsdkUtil and registers a listener; changeUiStatus keeps bl_status in line
 * with the device's onOffStatus, and tapping iv_close calls onOff, which writes the opposite
 * value. In the other modes, tv_open taps fill the single-slot properties and trigger_name arrays.
 * bt_save then sends them to a scene action, a trigger or an action, chosen by
 * UsdkUtil.iftttorscene and then by step_type. onPause clears the listener, and the next onResume
 * registers it again.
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
import com.galdarix.ubot.bean.Action;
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

public class JackActivity extends Activity {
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
    @BindView(R.id.iv_close)
    ImageView ivClose;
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
     * Set only in mode 0 when connected, and replaced by each attribute-change callback. onOff
     * dereferences it without a check, so that path relies on isConnected having been true when it
     * was assigned.
     */
    private uSDKDevice device;
    private String deviceId;
    private String deviceName;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private boolean isConnected;
    private List<uSDKDeviceAttribute> deviceAttributes;
    /**
     * Last known power state of the real device, set by changeUiStatus and by a successful onOff
     * write; it decides whether onOff writes "0" or "1".
     */
    private boolean bl_status = false;
    private Context context;
    /**
     * State of the tv_open picker in save modes, kept apart from bl_status, which tracks the
     * device itself.
     */
    private boolean openorclose = false;
    private Trigger trigger = new Trigger();
    /**
     * Passed to save_Actionscene or save_ActionIfttt; trigger is used only for save_TriggerIfttt.
     */
    private Action action = new Action();
    private List<Property> properties_global = new ArrayList<>();
    /**
     * One slot each, matching the loop bound in bt_save; slot 0 is written only by a tv_open tap.
     */
    private String[] trigger_name = {""};
    private Property[] properties = new Property[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jack);
        ButterKnife.bind(this);
        context = this;
        // Creates the shared loading dialog that onOff shows; it is shown without a null check, so
        // this must run before any iv_close tap.
        usdkUtil.LoadingDialog(this, "");
        Initview();
    }

    /**
     * Mode 0 shows the power toggle and the remove button; any other step_type shows the picker
     * and the save action instead.
     */
    private void Initview() {
        if (UsdkUtil.step_type == 0) {
            tvControlSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            btRemove.setVisibility(View.VISIBLE);
        } else {
            tvControlSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            btRemove.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_control_save, R.id.tv_open, R.id.bt_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:

                // The power toggle works only in mode 0 and while the last status check or
                // listener update reported a connection; otherwise taps are ignored.
                if (UsdkUtil.step_type == 0) {
                    if (isConnected) {
                        onOff();
                    }
                }
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // A fresh Property replaces any earlier pick, so only the latest tap is saved.
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                // The "=" operator is set only for a trigger (step_type 1); action values carry no
                // operator.
                if (UsdkUtil.step_type == 1) {
                    properties[0].setLop("=");
                }
                // Toggles on each tap. Example: from false, the first tap stores "1" and "开启,",
                // the next stores "0" and "关闭,". Only the labels change; the device is not
                // written.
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
                    // Sends "remove"="1". The callback closes the loading dialog if it is showing
                    // and greys the screen only on RET_USDK_OK.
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
     * Collects the single picked property and its name, then saves only when one was picked.
     * iftttorscene is checked first and wins over step_type; otherwise step_type 1 saves a trigger
     * and 2 saves an action, and any other value saves nothing. All three calls pass the same
     * fixed string argument.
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
            if (UsdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(this, context, devicename, deviceid, action, "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140", tri_name, properties_global);
            } else if (UsdkUtil.step_type == 1) {
                usdkUtil.save_TriggerIfttt(this, context, devicename, deviceid, trigger, "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140", tri_name, properties_global);
            } else if (UsdkUtil.step_type == 2) {
                //that
                usdkUtil.save_ActionIfttt(this, context, devicename, deviceid, action, "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140", tri_name, properties_global);

            }
        }
    }

    /**
     * Shows the toggle in its "not pressed" image and greys out the remove button so it cannot be
     * tapped.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        ivClose.setImageResource(R.drawable.btn_open_nor);
        tvStatus.setText("已关闭");
        btRemove.setClickable(false);
        btRemove.setBackgroundColor(getResources().getColor(R.color.gray1));
    }

    /**
     * Leaves tvStatus untouched; changeUiStatus sets the "on" text first, while onOff success
     * leaves the text as it was.
     */
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        ivClose.setImageResource(R.drawable.btn_open_pre);
        btRemove.setClickable(true);
        btRemove.setBackgroundResource(R.drawable.blue_button_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the state is refreshed and the listener removed in onPause comes
        // back.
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
     * Outside mode 0 only the title is set; no device, attributes or listener are loaded.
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
                // A connected device with null or empty cached attributes leaves the UI and
                // bl_status at their previous values until a callback arrives.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            } else {
                closeState();
            }
            initDeviceListener();
        }
    }

    /**
     * onOffStatus "1" gives the open look and bl_status true; any other value, including a missing
     * attribute, gives the closed look and false. When conn is false only the look changes, and
     * bl_status keeps its last value.
     */
    private void changeUiStatus(boolean conn) {
        if (conn) {
            String devicevalue = usdkUtil.getAttributeValue("onOffStatus", deviceAttributes);
            if ("1".equals(devicevalue)) {
                tvStatus.setText("已开启");
                bl_status = true;
                openState();
            } else {
                bl_status = false;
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
                    LogUtil.e("openButton", "onCallback:bianhua" + attributes);
                    //实时获取设备属性值
                    List<uSDKDeviceAttribute> attributeList = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = changedDevice;
                    deviceAttributes = attributeList;
                    // Unlike initData, which looks the device up by id, this passes the device
                    // object.
                    Devicestutas deviceStutas = usdkUtil.connect_status(context, device);
                    isConnected = deviceStutas.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceAlarm(final uSDKDevice device, List<uSDKDeviceAlarm> list) {
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorcode) {
                    // STATUS_READY repaints from the cached deviceAttributes, which can also reset
                    // bl_status; any other status shows the closed look only.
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

    /**
     * Writes the opposite of bl_status to onOffStatus. Example: with bl_status true it writes "0";
     * on RET_USDK_OK the screen turns grey and bl_status becomes false. On any other result the
     * dialog still closes, but bl_status and the look stay as they were, so the next tap sends "0"
     * again.
     */
    private void onOff() {
        usdkUtil.loadingDialog.show();
        if (bl_status) { //when on
            device.writeAttribute("onOffStatus", "0", 5, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (usdkUtil.loadingDialog != null && usdkUtil.loadingDialog.isShowing()) {
                        usdkUtil.loadingDialog.dismiss();
                    }
                    if (error == uSDKErrorConst.RET_USDK_OK) {
                        closeState();
                        bl_status = false;
                    }
                }
            });
        } else {
            device.writeAttribute("onOffStatus", "1", 5, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (usdkUtil.loadingDialog != null && usdkUtil.loadingDialog.isShowing()) {
                        usdkUtil.loadingDialog.dismiss();
                    }
                    if (error == uSDKErrorConst.RET_USDK_OK) {
                        openState();
                        bl_status = true;
                    }
                }
            });
        }

    }

}
