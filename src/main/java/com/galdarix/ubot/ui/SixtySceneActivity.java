/*
 * Drives a device that exposes scenes. It lists the scene names the device reports and either runs
 * the picked scene or records it as an IFTTT condition or action. UsdkUtil.step_type picks the
 * mode: with 0 the save button is hidden and a pick writes exe_sceneid to the device, while with 1
 * or 2 a pick builds a property that bt_save stores. Each onResume rebuilds the scene lists in
 * shared UsdkUtil fields, recreates the picker and attaches a device listener, and onPause
 * detaches that listener.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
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

public class SixtySceneActivity extends Activity {

    private uSDKDevice device;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private String deviceId;
    private String deviceName;
    private boolean isConnected;
    private Context context;
    private Devicestutas deviceState;
    private TempPickerView pvMode;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * scenenames and modes are parallel lists. Index i in both comes from the same device
     * attribute: the attribute name here and its value in modes.
     */
    private List<String> scenenames = new ArrayList<>();//场景名字
    private ArrayList<String> modes = new ArrayList<>();//模式的状态
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private List<Property> properties_global = new ArrayList<>();
    /**
     * A single slot holding the picked scene's text followed by a comma. It starts as the literal
     * "".
     */
    private String[] trigger_name = new String[]{""};
    /**
     * A single slot that stays null until a scene is picked in trigger or action mode.
     */
    private Property[] properties = new Property[1];
    /**
     * 返回键
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * 设备名称(60)
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 添加IFTTT，执行IFTTT
     */
    @BindView(R.id.tv_control_save)
    TextView tvControlSave;
    /**
     * 设备的icon
     */
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * 设备可选模式的名称 eg:睡眠模式,舒适模式
     */
    @BindView(R.id.tv_mode)
    TextView tvMode;
    /**
     * 模式选择
     */
    @BindView(R.id.rl_mode)
    RelativeLayout rlMode;
    @BindView(R.id.iv_state)
    ImageView ivState;
    /**
     * 界面的主背景变化
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sixtyscene);
        ButterKnife.bind(this);
        context = this;
        Initview();
    }

    public void Initview() {
        // With step_type 0 the screen only controls the device, so there is nothing to save.
        if (UsdkUtil.step_type == 0) {
            tvControlSave.setVisibility(View.GONE);//隐藏作为普通的调控设备
        } else {
            tvControlSave.setVisibility(View.VISIBLE);
        }
    }

    private void initModeData() {
        pvMode = new TempPickerView(this);
        // Shows usdkUtil.modes, which initData has just filled for this device. If no scene
        // attributes were found, the picker has no options.
        pvMode.setPicker(usdkUtil.modes, null, null, false);
        pvMode.setSelectOptions(0);
        pvMode.setCyclic(false);
        pvMode.setTitle("设定场景模式");
        pvMode.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both shared lists, which works because they are filled in step.
                String tx = usdkUtil.modes.get(options1);
                tvMode.setText(tx);
                // Drops the first nine characters of the attribute name, which is the length of
                // "sceneName". For example, "sceneName3" gives the id "3". Names shorter than nine
                // characters would throw.
                String id = usdkUtil.scenenames.get(options1).substring(9);
                if (UsdkUtil.step_type == 0) {
                    // When the device is offline the pick only changes the label.
                    if (isConnected) {
                        ControlSence(id);
                    }
                } else {
                    properties[0] = new Property();
                    properties[0].setProperty("exe_sceneid");
                    // The "=" comparison is set only for a trigger (step 1). An action (step 2)
                    // leaves it unset.
                    if (UsdkUtil.step_type == 1) {
                        properties[0].setLop("=");
                    }
                    properties[0].setValue(id);
                    // For example, picked text "X" is stored as "X,", which bt_save adds to the
                    // saved name.
                    trigger_name[0] = tx + ",";
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_control_save, R.id.rl_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // The same sequence runs for the hardware back key in onKeyDown.
                usdkUtil.JumpActivity(SixtySceneActivity.this);
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.rl_mode:
                if (pvMode != null) {
                    pvMode.show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the listener so device events do not update this screen while it is paused.
        // initData sets it again on resume.
        if (device != null) {
            device.setDeviceListener(null);
        }
    }

    public void ControlSence(String id) {
        if (device != null) {
            ProcessUtil.showProcessDialog(context, "");
            ProcessUtil.DelaycloseDialog();
            // Timeout argument is 5. The callback closes the progress dialog whatever the result,
            // logs success and tells the user on failure.
            device.writeAttribute("exe_sceneid", id, 5, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst result) {
                    ProcessUtil.closeProcessDialog();
                    if (result == uSDKErrorConst.RET_USDK_OK) {
                        LogUtil.d("60操作成功");
                    } else {
                        Toast.makeText(context, "场景设置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Nothing is saved until a scene has been picked, because properties[0] starts null.
     * properties_global is rebuilt on each press, so it holds only the current property.
     */
    public void bt_save() {//自定义状态
        boolean bl_property_num = false;
        String tri_name = "";
        properties_global = new ArrayList<>();
        // Runs once, for the single slot at index 0.
        for (int i = 0; i < 1; i++) {
            if (properties[i] != null && properties[i].getProperty() != null) {
                bl_property_num = true;
                properties_global.add(properties[i]);
            }
            // After a pick, the slot holds a new string rather than the initial literal, so the
            // picked text is added.
            if (trigger_name[i] != "") {
                tri_name += trigger_name[i];
            }
        }
        if (bl_property_num) {
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            // The checks run in order: iftttorscene saves a scene action first, then step 1 saves
            // a trigger and step 2 an action. With any other state nothing is saved. All three
            // calls pass the same fixed string argument.
            if (UsdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(SixtySceneActivity.this, context, deviceName, selectedDeviceId, action, "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40", tri_name, properties_global);
            } else if (UsdkUtil.step_type == 1) {
                usdkUtil.save_TriggerIfttt(SixtySceneActivity.this, context, deviceName, selectedDeviceId, trigger, "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40", tri_name, properties_global);
            } else if (UsdkUtil.step_type == 2) {
                usdkUtil.save_ActionIfttt(SixtySceneActivity.this, context, deviceName, selectedDeviceId, action, "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40", tri_name, properties_global);
            }

        }
    }

    private void initData() {
        // Runs on every onResume, so the device is looked up again from the intent each time the
        // screen returns.
        deviceAttributes = new ArrayList<uSDKDeviceAttribute>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        // Returns the connection flag, the matching uSDKDevice and its current attributes in one
        // object.
        deviceState = usdkUtil.connect_status(this, deviceId);
        isConnected = deviceState.connect;
        // onResume 每次都会重新读取,先清空旧数据
        modes.clear();
        scenenames.clear();
        usdkUtil.modes = modes;
        usdkUtil.scenenames = scenenames;//这个数据,各各设备之间是共享的
        if (deviceState.connect) {
            device = deviceState.selecteduSDKDevice;
            deviceAttributes = deviceState.currentproperties;
            //获取当前sdk里面的所有属性
            if (deviceAttributes != null && deviceAttributes.size() != 0) {
                LogUtil.e("60设备", "所有属性" + deviceAttributes);
                // The on/off look is applied only when controlling the device directly.
                if (UsdkUtil.step_type == 0) {
                    changeUiStatus(isConnected);
                }
                for (int i = 0; i < deviceAttributes.size(); i++) {
                    String value = deviceAttributes.get(i).getValue();
                    String name = deviceAttributes.get(i).getName();
                    // Only attributes whose name contains "sceneName" and whose value is non-empty
                    // become options. A picker index is therefore a position in these filtered
                    // lists, not the attribute index i.
                    if (name.contains("sceneName") == true) {
                        LogUtil.e("60设备", "单属性值" + value + "hh");
                        if (value.length() > 0) {
                            LogUtil.e("60设备", "i==" + i);
                            modes.add(value);
                            scenenames.add(name);
                        }
                    }
                }
            }
        } else {
            // When disconnected, the device and attributes from an earlier resume are not
            // replaced. The lists stay empty, though, so the picker has no options.
            if (UsdkUtil.step_type == 0) {
                closeState();
            }
        }
        // Rebuilt on each resume so they use the fresh lists and device. The listener is attached
        // only when a device is known.
        initModeData();
        initDeviceListener();
    }

    private void changeUiStatus(boolean conn) {
        if (conn) {
            openState();
        } else {
            closeState();
        }
    }

    /**
     * Greys out the screen and makes the mode row unclickable, so the picker cannot be opened.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.btn_icon_lightopen_nor_80_80);
        rlMode.setClickable(false);
    }

    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_light_big);
        rlMode.setClickable(true);
    }

    private void initDeviceListener() {//设备属性或在线状态变化时刷新界面
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    LogUtil.e("openButton", "onCallback:" + "bianhua" + list);
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().
                            getSmartDevicePropertiesValues(device);
                    device = uSDKDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas devicestutas = usdkUtil.connect_status(context, deviceId);
                    isConnected = devicestutas.connect;
                    if (UsdkUtil.step_type == 0) {
                        changeUiStatus(isConnected);
                    }
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    if (uSDKDeviceStatusConst.STATUS_READY == uSDKDeviceStatusConst) {
                        changeUiStatus(true);
                    } else {
                        changeUiStatus(false);
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {

                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {

                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 处理返回按钮事件
                finish();
                usdkUtil.JumpActivity(SixtySceneActivity.this);
                break;
        }
        return false;
    }
}
