/*
 * Shows and drives a floor-heating device, in one of two modes picked by UsdkUtil.step_type. When
 * step_type is 0, it reads the connected device's attributes into the views and sends each tap as
 * a command through FloorHeatControlUtil, with the Handler reporting success or failure. In other
 * modes, taps only fill the three-slot properties and trigger_name arrays, and bt_save turns the
 * filled slots into a scene action, trigger or action. The device listener keeps deviceAttributes,
 * device and isConnected current, and controlFloorHeat checks isConnected before sending anything.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopupWindowAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.control.FloorHeatControlUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that a single onClick switch can route every tappable view by its
 * id.
 */
public class FloorHeatingControlActivity extends Activity implements View.OnClickListener {

    /**
     * ivState is the power button in live mode, while tvOpen takes its place when editing a rule;
     * initView shows exactly one of the two.
     */
    private ImageView ivBack,ivState,ivModeControl,ivTempAdd,ivTempLess,ivWifi,ivStatusImg;
    private GridView lvPopupList;
    private PopupWindowAdapter popupAdapter;
    /**
     * The mode popup's grid reads these three arrays by position, so each must keep two entries in
     * the same order.
     */
    private String[] positionName = {"手动", "自动"};
    private int[] icon2 = {R.drawable.btn_bg_blue, R.drawable.btn_bg_gray};
    private int[] icon = {R.drawable.btn_floor_head, R.drawable.btn_floor_auto};
    private TextView tvSave,tvOpen,tvHeatStatus,tvIndoorTem,tvTargetTem,tvTempFuHao,tvStatusMode;
    private LightContionDefineView acdvLock;
    private uSDKDevice device;
    /**
     * Both values are read from device attributes in changeUiStatus and are never set by the taps
     * themselves.
     */
    private boolean heatingStatus, lockStatus;// <!--加热状态--><!---儿童锁-->
    private String deviceId,deviceName;
    private Devicestutas deviceState;
    /**
     * Refreshed from usdkUtil.connect_status on every listener callback; controlFloorHeat refuses
     * to send while it is false.
     */
    private boolean isConnected;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private boolean isOpen;
    private int indoorTem;
    private LinearLayout llFloorMode;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private RelativeLayout rlStatusBg;
    /**
     * Starts at 22 and is replaced by the device value, by a success message, or by a step in edit
     * mode; the buttons keep it between 16 and 30.
     */
    private int targetTem = 22;
    //---------------------------全局变量-----------------------------------
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    /**
     * Rebuilt on each bt_save from the non-null slots of properties.
     */
    private List<Property> properties_global = new ArrayList<Property>();
    private String[] trigger_name = new String[]{"", "", ""};
    /**
     * The slots are fixed by use: 0 holds onOffStatus, 1 holds targetTemperature and 2 holds
     * lockStatus, and trigger_name uses the same index for each slot's label.
     */
    private Property[] properties = new Property[3];
    /**
     * Power toggle state for edit mode; 0 means the next tap on tvOpen records "1" (on), and 1
     * means it records "0".
     */
    private int Num_IFTTT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_heating_control);
        // The handler has to exist before any listener can send a command, and initData's lock
        // listener needs acdvLock, which initView looks up, so these three calls must stay in this
        // order.
        initHandler();
        initView();
        initData();
    }

    /**
     * 接收houtai消息
     */
    public Handler handler;

    private void initHandler() {
        // Any what other than 1 counts as failure. On success the bundle must hold non-null type
        // and value strings, and the value must be numeric, because equals and parseInt run on
        // them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    String type = bundle.getString("newWindType");
                    String value = bundle.getString("newWindValue");

                    if (type.equals("onOffStatus")) {
                        // A value of "1" means on and any other number means off; for example, "0"
                        // leads to closeStatus.
                        isOpen = (!(Integer.parseInt(value) == 1)) ? false : true;
                        if (isOpen) {
                            openStatus();
                        } else {
                            closeStatus();
                        }
                    }
                    if (type.equals("targetTemperature")) {
                        // In live mode the +/- buttons leave targetTem unchanged; it only moves
                        // here, once the change is reported, or when attributes are next read.
                        targetTem = Integer.parseInt(value);
                        tvTargetTem.setText(targetTem + "");
                    }
                    // In edit mode the progress dialog and success toast are skipped, because
                    // these messages only echo local edits.
                    if (UsdkUtil.step_type == 0) {
                        ProcessUtil.closeProcessDialog();
                        ToastUtil.show(FloorHeatingControlActivity.this, "操作成功");
                    }
                } else {
                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(FloorHeatingControlActivity.this, "操作失败");
                }
            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initLockListener();
        initDevice();
    }

    /**
     * 初始化设备信息
     */
    private void initDevice() {
        deviceAttributes = new ArrayList<uSDKDeviceAttribute>();
        // The device id also names the device again in bt_save, which reads the same extra.
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        deviceState = usdkUtil.connect_status(this, deviceId);
        isConnected = deviceState.connect;



        // Only live mode binds to a real device; in edit mode device stays null and the views keep
        // their layout defaults.
        if (UsdkUtil.step_type == 0) {
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                // An empty or null attribute list leaves the views unchanged rather than showing
                // them as off, because nothing has been read yet.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(true);
                }
            } else {
                closeStatus();
            }
            // Called even when disconnected; initDeviceListener does nothing if device was never
            // set.
            initDeviceListener();
        }
    }

    /**
     * 注册设备监听
     */
    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice changedDevice, uSDKDeviceStatusConst status, int code) {
                    // Once the link is back, the properties are queried again so that an
                    // attribute-change callback can refresh the views.
                    Util.getuSDKDeviceStatus(FloorHeatingControlActivity.this, device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                    Devicestutas deviceState = usdkUtil.connect_status(FloorHeatingControlActivity.this, deviceId);
                    isConnected = deviceState.connect;
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice changedDevice) {
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice changedDevice, List<uSDKDeviceAttribute> attributes) {
                    // Reads the device's full property list again rather than using the changed
                    // subset passed in, so changeUiStatus always sees every attribute.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    LogUtil.d("ffffff", "change");

                    // Replaces the held device, so later commands and the listener removal in
                    // onDestroy go to the instance that reported the change.
                    device = changedDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas deviceState = usdkUtil.connect_status(FloorHeatingControlActivity.this, deviceId);
                    isConnected = deviceState.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceAlarm(uSDKDevice changedDevice, List<uSDKDeviceAlarm> alarms) {
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice changedDevice, ArrayList<uSDKDevice> subDevices) {
                }
            });
        }
    }

    /**
     * 初始化儿童锁，判断设置是设备改变状态还是操作
     */
    private void initLockListener() {
        acdvLock.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In live mode each change is sent as a command. In edit mode a check stores slot
                // 2 with value "1" and its label, while an uncheck clears that slot so bt_save
                // leaves it out.
                if (isChecked) {
                    if (UsdkUtil.step_type == 0) {
                        controlFloorHeat(device, "lockStatus", "1", handler);
                    } else {
                        set_property(2, "lockStatus", true, "1", "锁定,");
                    }
                } else {
                    if (UsdkUtil.step_type == 0) {
                        controlFloorHeat(device, "lockStatus", "0", handler);
                    } else {
                        set_property(2, "lockStatus", false, "0", "");
                    }
                }
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_floor_back);
        ivState = (ImageView) findViewById(R.id.iv_floor_state);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvHeatStatus = (TextView) findViewById(R.id.tv_heat_status);
        tvIndoorTem = (TextView) findViewById(R.id.tv_indoor_temp);
        tvTargetTem = (TextView) findViewById(R.id.tv_target_temp);
        ivTempLess = (ImageView) findViewById(R.id.iv_temp_less);
        ivTempAdd = (ImageView) findViewById(R.id.iv_temp_add);
        acdvLock = (LightContionDefineView) findViewById(R.id.acdv_floor_selc1);
        llFloorMode = (LinearLayout) findViewById(R.id.ll_floor_mode);
        ivWifi = (ImageView) findViewById(R.id.iv_wifi);
        rlStatusBg = (RelativeLayout) findViewById(R.id.rl_status_bg);
        ivStatusImg = (ImageView) findViewById(R.id.iv_status_img);
        tvTempFuHao = (TextView) findViewById(R.id.tv_temp_fu_hao);
        tvStatusMode = (TextView) findViewById(R.id.tv_status_mode);
        ivModeControl = (ImageView) findViewById(R.id.iv_state_control);


        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(this);
        // Live mode shows the power button and the heating and room-temperature readouts; edit
        // mode shows the save and on/off text controls instead.
        if (UsdkUtil.step_type == 0) {
            ivState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            tvHeatStatus.setVisibility(View.VISIBLE);
            tvIndoorTem.setVisibility(View.VISIBLE);
        } else {
            ivState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            tvHeatStatus.setVisibility(View.GONE);
            tvIndoorTem.setVisibility(View.GONE);
        }

        acdvLock.setDes("锁定");
        llFloorMode.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivState.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivTempAdd.setOnClickListener(this);
        ivTempLess.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                // The "=" comparison is set only when building a trigger (step_type 1), since a
                // trigger compares a value while an action just sets one.
                if (UsdkUtil.step_type == 1) {
                    properties[0].setLop("=");
                }
                // Each tap flips the stored value. Starting from 0, the first tap stores "1" and
                // the label for on, and the second tap stores "0".
                if (Num_IFTTT == 0) {
                    Num_IFTTT = 1;
                    properties[0].setValue("1");
                    trigger_name[0] = "开启,";
                    tvOpen.setText("开启");
                } else {

                    Num_IFTTT = 0;
                    properties[0].setValue("0");
                    trigger_name[0] = "关闭,";
                    tvOpen.setText("关闭");
                }
                break;
            case R.id.iv_temp_less:
                // The lower limit is 16: at 17 a tap asks for 16, and at 16 the toast appears
                // instead.
                if (targetTem > 16) {
                    if (UsdkUtil.step_type == 0) {
                        controlFloorHeat(device, "targetTemperature", (targetTem - 1) + "", handler);
                    } else {
                        // In edit mode the value is stepped locally and stored in slot 1. The
                        // sendmessage arguments use the same key names the handler reads.
                        --targetTem;
                        set_property(1, "targetTemperature", true, targetTem + "", "温度" + targetTem + ",");
                        usdkUtil.sendmessage("newWindType", "newWindValue", "targetTemperature", targetTem + "", handler);
                    }

                } else {
                    ToastUtil.show(this, "温度已达到最小值", 0);
                }
                break;
            case R.id.iv_temp_add:
                // The upper limit is 30: at 29 a tap asks for 30, and at 30 the toast appears
                // instead.
                if (targetTem < 30) {
                    if (UsdkUtil.step_type == 0) {
                        controlFloorHeat(device, "targetTemperature", (targetTem + 1) + "", handler);
                    } else {
                        ++targetTem;
                        set_property(1, "targetTemperature", true, targetTem + "", "温度" + targetTem + ",");
                        usdkUtil.sendmessage("newWindType", "newWindValue", "targetTemperature", targetTem + "", handler);
                    }

                } else {
                    ToastUtil.show(this, "温度已达到最大值", 0);
                }
                break;
            case R.id.iv_floor_back:
                finish();
                // Both the back arrow and the hardware back key finish and then call JumpActivity,
                // so the two exits behave the same way.
                usdkUtil.JumpActivity(this);
                break;
            case R.id.iv_floor_state:
                LogUtil.d("ffffffff", "开关：" + isOpen);
                // Sends the opposite of the last known isOpen. The views only change once the
                // handler or an attribute change confirms the new state.
                if (isOpen) {
                    controlFloorHeat(device, "onOffStatus", "0", handler);
                } else {
                    controlFloorHeat(device, "onOffStatus", "1", handler);
                }
                break;
            case R.id.ll_floor_mode:
                showModePopupWindow();
                break;
        }

    }

    // --------------------生成触发器和动作------------------------------
    private void set_property(int i, String property_name, boolean isChecked, String value, String triggername) {
        // A new Property replaces the slot each time, so the last edit for a slot wins.
        properties[i] = new Property();
        properties[i].setProperty(property_name);

        if (isChecked) {
            properties[i].setValue(value);
            trigger_name[i] = triggername;
            if (UsdkUtil.step_type == 1) {
                properties[i].setLop("=");
            }
        } else {
            // Clearing the property name, not the slot, is what makes bt_save skip this entry; the
            // label is emptied so it is left out of tri_name as well.
            properties[i].setProperty(null);
            trigger_name[i] = "";
        }
    }

    /**
     * 显示模式选择框
     */
    private void showModePopupWindow() {

        final WindowManager.LayoutParams lp;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contenView = inflater.inflate(R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
        popupAdapter = new PopupWindowAdapter(this, positionName, icon, icon2);
        lvPopupList.setAdapter(popupAdapter);
        // Two columns lay the two mode entries out side by side.
        lvPopupList.setNumColumns(2);

        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(contenView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Measures the grid before showing it so the WRAP_CONTENT popup has a size to wrap.
        lvPopupList.measure(0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setContentView(contenView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_open_one_1));
        popupWindow.showAsDropDown(llFloorMode);

        lp = getWindow().getAttributes();
        // Dims the activity to half opacity while the popup is open; the dismiss listener puts it
        // back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reuses the same LayoutParams object so the restore affects the window that was
                // dimmed.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 设备状态改变，ui改变
     *
     * @param connect 连接为true 断开为false
     */
    private void changeUiStatus(boolean connect) {
        // Each value is read from deviceAttributes, so this must run after that list has been
        // updated.
        if (connect) {
            isOpen = FloorHeatControlUtil.getOnOffStatus(deviceAttributes);
            if (isOpen) {
                openStatus();
            } else {
                closeStatus();
            }
            LogUtil.d("ffffff", "isOpen:" + isOpen);
            heatingStatus = FloorHeatControlUtil.getHeatingStatus(deviceAttributes);
            LogUtil.d("ffffff", "heatingstatus:" + heatingStatus);
            indoorTem = FloorHeatControlUtil.getIndoorTem(deviceAttributes);
            LogUtil.d("ffffff", "indoorTem:" + indoorTem);
            targetTem = FloorHeatControlUtil.getTargetTem(deviceAttributes);
            LogUtil.d("ffffff", "targetTem:" + targetTem);
            lockStatus = FloorHeatControlUtil.getLockStatus(deviceAttributes);
            LogUtil.d("ffffff", "lockStatus:" + lockStatus);

            tvHeatStatus.setText(heatingStatus ? "加热中" : "未加热");
            tvIndoorTem.setText(indoorTem + "");
            tvTargetTem.setText(targetTem + "");
            // Moving the switch here fires the lock listener's onCheckedChanged, just as a user
            // tap does.
            acdvLock.setChecked(lockStatus);

        } else {
            closeStatus();
        }
    }

    /**
     * 设置view为打开状态
     */
    private void openStatus() {
        ivWifi.setImageResource(R.drawable.icon_state_on);

        // Unlocks the temperature, mode and lock controls, which closeStatus disables.
        ivTempLess.setClickable(true);
        ivTempAdd.setClickable(true);
        llFloorMode.setClickable(true);
        acdvLock.setClickable(true);

        ivState.setImageResource(R.drawable.btn_open_pre);
        tvTargetTem.setTextColor(getResources().getColor(R.color.textColorOpen));
        rlStatusBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivStatusImg.setImageResource(R.drawable.icon_floor_heating);
        tvTempFuHao.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvStatusMode.setTextColor(getResources().getColor(R.color.textColorOpen));
        ivModeControl.setBackgroundResource(R.drawable.btn_bg_blue_more);

    }

    /**
     * 设置view为关闭状态
     */
    private void closeStatus() {
        // ivState keeps its click listener, so the device can still be switched on from the off
        // state.
        ivState.setImageResource(R.drawable.btn_open_nor);
        ivWifi.setImageResource(R.drawable.icon_state_left);

        ivTempLess.setClickable(false);
        ivTempAdd.setClickable(false);
        llFloorMode.setClickable(false);
        acdvLock.setClickable(false);

        rlStatusBg.setBackgroundResource(R.drawable.bg_gray);
        ivStatusImg.setImageResource(R.drawable.icon_floor_heating_gray);
        tvTempFuHao.setTextColor(getResources().getColor(R.color.textColorGray));
        tvStatusMode.setTextColor(getResources().getColor(R.color.textColorGray));
        ivModeControl.setBackgroundResource(R.drawable.btn_bg_gray_more);

        tvTargetTem.setTextColor(getResources().getColor(R.color.textColorGray));
    }

    /**
     * 控制发送指令
     *
     * @param device    控制的设备
     * @param attr      控制指令
     * @param value     控制的值
     * @param mhhandler handler
     */
    private void controlFloorHeat(uSDKDevice device, String attr, String value, Handler mhhandler) {
        // Does nothing outside live mode. Edit-mode taps record properties instead of sending
        // commands.
        if (UsdkUtil.step_type == 0) {
            if (isConnected) {
                ProcessUtil.showProcessDialog(this, "");
                // Called right after showing the dialog, so the device's response is not the only
                // thing that can close it.
                ProcessUtil.DelaycloseDialog();
                FloorHeatControlUtil.setFloorHeatingStatus(device, attr, value, mhhandler);
            } else {
                ToastUtil.show(this, "设备已断开连接", 0);
            }

        }
    }

    public void bt_save() {

        LogUtil.d("save_allow");
        boolean bl_property_num = false;
        properties_global = new ArrayList<Property>();
        String tri_name = "";
        // Collects each slot whose property name is set and joins the labels in slot order. For
        // example, on plus 22 degrees plus lock gives "开启,温度22,锁定,".
        for (int i = 0; i < 3; ++i) {
            if (properties[i] != null && properties[i].getProperty() != null) {
                bl_property_num = true;
                properties_global.add(properties[i]);
            }
            if (trigger_name[i] != "")
                tri_name += trigger_name[i];
        }

        // Nothing is saved unless at least one slot holds a property.
        if (bl_property_num) {
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            // -----------------------保存
            if (UsdkUtil.iftttorscene) {
                // 存动作
                usdkUtil.save_Actionscene(this, this, deviceName, selectedDeviceId, action,
                        "201c120024000810250100000000000000000000000000000000000000000040", tri_name, properties_global);

            } else {
                // step_type 1 stores the edits as a trigger and 2 as an action; any other value
                // saves nothing.
                if (UsdkUtil.step_type == 1) {
                    usdkUtil.save_TriggerIfttt(this, this, deviceName, selectedDeviceId, trigger,
                            "201c120024000810250100000000000000000000000000000000000000000040", tri_name, properties_global);
                } else if (UsdkUtil.step_type == 2) {
                    usdkUtil.save_ActionIfttt(this, this, deviceName, selectedDeviceId, action,
                            "201c120024000810250100000000000000000000000000000000000000000040", tri_name, properties_global);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (device != null) {
            // Removes the listener so device callbacks stop reaching views that are being
            // destroyed.
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }
        // Returns false for every key after handling back itself.
        return false;
    }
}
