/*
 * Drives a purifier control screen in one of two ways, chosen by UsdkUtil.controlMode. In mode 0
 * it reads the device's attribute list through UsdkUtil and renders it via BabyPurifierControlUtil
 * in refreshUi. In that mode each toggle, popup pick or icon click goes straight to the device
 * through controlAttribute, except power, which goes through device5. In mode 2 the same inputs
 * are stored by recordControlProperty into nine fixed slots, and sendControlCommand later merges
 * every filled slot into one property list and a comma-joined summary for save_ActionIfttt. The
 * connected, autoMode, sleepMode and fanBladeOn fields are shared between rendering and the click
 * handlers, and onResume reloads the status each time the screen returns.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.device.BabyPurifierDevice;
import com.galdarix.ubot.control.BabyPurifierControlUtil;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.UniversalBottomPopupWindow;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BabyPurifierControlActivity extends BaseDeviceControlActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.wifi_iv)
    ImageView wifiIv;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.onoff_tb)
    ToggleButton onoffTb;
    @BindView(R.id.open_tv)
    TextView openTv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.temp_tv)
    TextView tempTv;
    @BindView(R.id.temp_ll)
    LinearLayout tempLl;
    @BindView(R.id.hum_tv)
    TextView humTv;
    @BindView(R.id.hum_ll)
    LinearLayout humLl;
    @BindView(R.id.pm25_tv)
    TextView pm25Tv;
    @BindView(R.id.wind_speed_tv)
    TextView windSpeedTv;
    @BindView(R.id.set_time_tv)
    TextView setTimeTv;
    @BindView(R.id.wind_speed_ll)
    LinearLayout windSpeedLl;
    @BindView(R.id.set_time_ll)
    LinearLayout setTimeLl;
    @BindView(R.id.auto_iv)
    ImageView autoIv;
    @BindView(R.id.sleep_iv)
    ImageView sleepIv;
    @BindView(R.id.wind_direction_iv)
    ImageView windDirectionIv;
    @BindView(R.id.child_lock_icon_iv)
    ImageView childLockIconIv;
    @BindView(R.id.child_lock_tb)
    ToggleButton childLockTb;
    @BindView(R.id.plasma_icon_iv)
    ImageView plasmaIconIv;
    @BindView(R.id.plasma_tb)
    ToggleButton plasmaTb;
    @BindView(R.id.uv_icon_iv)
    ImageView uvIconIv;
    @BindView(R.id.uv_tb)
    ToggleButton uvTb;
    @BindView(R.id.filter_replace_tv)
    TextView filterReplaceTv;
    @BindView(R.id.lack_water_tv)
    TextView lackWaterTv;
    @BindView(R.id.filter_replace_line_v)
    View filterReplaceLineV;
    @BindView(R.id.lack_water_line_v)
    View lackWaterLineV;

    /**
     * Device object returned by getDevice(); in mode 0 the power toggle reads and sets power
     * through it rather than through selectedDevice.
     */
    private BabyPurifierDevice device5;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Wind speed choices shown in the popup; onCreate fills 1L to 4L and the wind speed click
     * handler may append 5L and 6L.
     */
    private List<String> windSpeedLevels = new ArrayList<>();
    /**
     * Replaced by a new popup on each wind speed or timer click.
     */
    private UniversalBottomPopupWindow popupWindow;

    /**
     * Result of the last connect_status call made by loadDeviceStatus; onDeviceChange uses its own
     * local copy and leaves this field unchanged.
     */
    private Devicestutas deviceStatus;
    private String deviceId;
    private String deviceName;
    /**
     * uSDK device that controlAttribute writes to and onDeviceChange reads from; set only in mode
     * 0 by loadDeviceStatus.
     */
    private uSDKDevice selectedDevice;

    /**
     * Whether the last status query reported the device connected; it gates controlAttribute and
     * decides which enabled state the UI takes.
     */
    private boolean connected;
    /**
     * In mode 0 these three flags copy the device state in refreshUi; in mode 2 each is flipped by
     * its click handler, so they hold the value the scene will set.
     */
    private boolean autoMode;
    private boolean sleepMode;
    private boolean fanBladeOn;
    /**
     * Attribute list from the device that refreshUi renders; loadDeviceStatus resets it to an
     * empty list before each query.
     */
    private List<uSDKDeviceAttribute> properties;
    private String model;

    /**
     * When false, onCheckedChanged returns at once. refreshUi sets it false around each
     * programmatic setChecked so showing device state does not send the same state back as a
     * command.
     */
    private boolean ignoreCheckEvents = true;
    /**
     * One summary text per control slot, each ending in a comma or empty: 0 power, 1 wind speed, 2
     * timer, 3 auto, 4 sleep, 5 fan swing, 6 child lock, 7 plasma, 8 UV.
     */
    private String[] controlValues = new String[]{"", "", "", "", "", "", "", "", ""};
    /**
     * Property per slot, indexed like controlValues; a null slot or a null property name means
     * nothing was chosen for that control.
     */
    private Property[] controlProperties = new Property[controlValues.length];
    private Action action = new Action();
    /**
     * Rebuilt from controlProperties on each sendControlCommand call.
     */
    private List<Property> propertyList = new ArrayList<>();

    /**
     * Prefix match, so any model string starting with this text counts, and null gives false.
     * Supported models show temperature and humidity and allow fan swing.
     */
    private boolean isSupportedModel(String model) {
        return model != null && model.startsWith("KJ410F-HY01A(B)");
    }

    /**
     * Renders properties only when connected; otherwise it only falls back to the offline look.
     * Power on picks the online look and power off the offline one, while the text values are
     * updated in both cases.
     */
    private void refreshUi() {
        if (connected) {
            boolean switchOn = BabyPurifierControlUtil.isSwitchOn(properties);
            // Suppress the listener while the toggle is set from device data.
            ignoreCheckEvents = false;
            onoffTb.setChecked(switchOn);
            ignoreCheckEvents = true;
            tempTv.setText(
                    BabyPurifierControlUtil.getTemperature(properties) + "℃");
            humTv.setText(BabyPurifierControlUtil.getHumidity(properties) + "%");
            pm25Tv.setText(
                    BabyPurifierControlUtil.getDustAirQuality(properties));
            windSpeedTv
                    .setText(BabyPurifierControlUtil.getWindVelocity(properties));
            setTimeTv
                    .setText(BabyPurifierControlUtil.getCountdownLabel(properties));
            // The mode flags are stored rather than drawn here; showOnlineState turns them into
            // icons.
            autoMode = BabyPurifierControlUtil.isAuto(properties);
            sleepMode = BabyPurifierControlUtil.isSleepOn(properties);
            fanBladeOn = BabyPurifierControlUtil.isBaifengOn(properties);
            ignoreCheckEvents = false;
            childLockTb.setChecked(BabyPurifierControlUtil.isChildLockOn(properties));
            plasmaTb.setChecked(BabyPurifierControlUtil.isPlasmaOn(properties));
            uvTb.setChecked(BabyPurifierControlUtil.isUvOn(properties));
            ignoreCheckEvents = true;

            // A filter life of exactly 0 shows the replace notice and its divider; any other value
            // hides both.
            if (BabyPurifierControlUtil.getFilterLife(properties) == 0) {
                filterReplaceTv.setVisibility(View.VISIBLE);
                filterReplaceLineV.setVisibility(View.VISIBLE);
            } else {
                filterReplaceTv.setVisibility(View.GONE);
                filterReplaceLineV.setVisibility(View.GONE);
            }

            // For a connected but switched-off device the offline look still keeps the power
            // toggle usable.
            if (switchOn) {
                showOnlineState();
            } else {
                showOfflineState();
            }
        } else {
            // Disconnected: offline look with the power toggle disabled as well.
            showOfflineState();
        }
    }

    /**
     * 设备未开机或未联网
     */
    private void showOfflineState() {
        //当设备连接时打开开关，其它状态禁用
        if (connected) {
            onoffTb.setEnabled(true);
        } else {
            onoffTb.setEnabled(false);
        }
        // Every other control is disabled whatever the connection state, so only power can be
        // changed until the device reports it is on.
        windSpeedLl.setEnabled(false);
        setTimeLl.setEnabled(false);
        autoIv.setEnabled(false);
        sleepIv.setEnabled(false);
        windDirectionIv.setEnabled(false);
        childLockTb.setEnabled(false);
        plasmaTb.setEnabled(false);
        uvTb.setEnabled(false);

        // Grey background and the disabled icon set mark the screen as inactive.
        wifiIv.setImageResource(R.drawable.icon_state_left);
        rlBg.setBackgroundResource(R.drawable.bg_gray);

        windSpeedLl.setBackgroundResource(R.drawable.bg_smarthome_purifier_windspeed_disable);
        setTimeLl.setBackgroundResource(R.drawable.bg_smarthome_purifier_timing_disable);
        autoIv.setImageResource(R.drawable.icon_smarthome_auto_disable);
        sleepIv.setImageResource(R.drawable.icon_smarthome_sleep_disable);
        windDirectionIv.setImageResource(R.drawable.icon_smarthome_fanblade_disable);
        childLockIconIv.setImageResource(R.drawable.icon_smarthome_childlock_disable);
        plasmaIconIv.setImageResource(R.drawable.icon_smarthome_wind_disable);
        uvIconIv.setImageResource(R.drawable.icon_smarthome_sterilize_icon);
    }

    /**
     * Called from onResume. Only mode 0 stores the selected device and draws the properties; in
     * other modes only connected is updated and the views keep their current look.
     */
    private void loadDeviceStatus() {
        properties = new ArrayList<>();
        // connect_status supplies the connection flag and, used in mode 0, the selected device and
        // its current attributes.
        deviceStatus = usdkUtil.connect_status(this, deviceId);
        connected = deviceStatus.connect;
        if (UsdkUtil.controlMode == 0) {
            selectedDevice = deviceStatus.selecteduSDKDevice;
            if (connected) {
                properties = deviceStatus.currentproperties;
                // A connected device with a null or empty attribute list leaves the UI unchanged.
                if (properties != null && properties.size() != 0) {
                    refreshUi();
                }
            } else {
                showOfflineState();
            }
        }
    }

    /**
     * Reads the device identity from the intent extras and shapes the layout for the model, then
     * wires the toggles and the right-hand action.
     */
    private void initDevice() {
        device5 = (BabyPurifierDevice) getDevice();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        getIntent().getStringExtra("typeid");
        model = getIntent().getStringExtra("model");

        // The model decides whether the temperature and humidity rows and the fan swing button are
        // usable; unsupported models keep the swing icon disabled, and showOnlineState re-enables
        // it only for supported ones.
        if(isSupportedModel(model)){
            tempLl.setVisibility(View.VISIBLE);
            humLl.setVisibility(View.VISIBLE);
            windDirectionIv.setEnabled(true);
        }else{
            tempLl.setVisibility(View.GONE);
            humLl.setVisibility(View.GONE);
            windDirectionIv.setImageResource(R.drawable.icon_smarthome_fanblade_disable);
            windDirectionIv.setEnabled(false);
        }

        // All four toggles share onCheckedChanged, which dispatches on the view id.
        onoffTb.setOnCheckedChangeListener(this);
        childLockTb.setOnCheckedChangeListener(this);
        plasmaTb.setOnCheckedChangeListener(this);
        uvTb.setOnCheckedChangeListener(this);

        // Mode 0 acts on each input immediately, so the right-hand text is hidden; in any other
        // mode it becomes the button that saves the recorded slots through sendControlCommand.
        if (UsdkUtil.controlMode == 0) {
            hideRightTextAndIcon();
        } else {
            showRightText();
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendControlCommand();
                }
            });
        }
    }

    /**
     * 界面进入在线状态
     */
    private void showOnlineState() {

        // Icons follow the three flags that refreshUi has just stored.
        if (autoMode) {
            autoIv.setImageResource(R.drawable.icon_smarthome_auto);
        } else {
            autoIv.setImageResource(R.drawable.icon_smarthome_auto_disable);
        }
        if (sleepMode) {
            sleepIv.setImageResource(R.drawable.icon_smarthome_sleep);
        } else {
            sleepIv.setImageResource(R.drawable.icon_smarthome_sleep_disable);
        }
        if (fanBladeOn) {
            windDirectionIv.setImageResource(R.drawable.icon_smarthome_fanblade);
        } else {
            windDirectionIv.setImageResource(R.drawable.icon_smarthome_fanblade_disable);
        }

        onoffTb.setEnabled(true);
        windSpeedLl.setEnabled(true);
        setTimeLl.setEnabled(true);
        autoIv.setEnabled(true);
        sleepIv.setEnabled(true);
        // Fan swing stays disabled for unsupported models even when the device is on.
        if (isSupportedModel(model)) {
            windDirectionIv.setEnabled(true);
        }
        childLockTb.setEnabled(true);
        plasmaTb.setEnabled(true);
        uvTb.setEnabled(true);

        wifiIv.setImageResource(R.drawable.icon_state_on);
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        iconIv.setImageResource(R.drawable.icon_baby_purifier);
        windSpeedLl.setBackgroundResource(R.drawable.bg_smarthome_purifier_windspeed);
        setTimeLl.setBackgroundResource(R.drawable.bg_smarthome_purifier_timing);
        childLockIconIv.setImageResource(R.drawable.icon_smarthome_childlock);
        plasmaIconIv.setImageResource(R.drawable.icon_smarthome_wind);
        uvIconIv.setImageResource(R.drawable.icon_smarthome_sterilize);
    }

    /**
     * Merges every recorded slot into one action. Slots are walked in index order, so the summary
     * lists power, wind speed, timer and so on in that order. For example, power on in slot 0 and
     * wind speed 3 in slot 1 give "开机,风速3级,", and cutting at the last comma yields "开机,风速3级".
     */
    public void sendControlCommand() {
        //之前选择的属性需要发送同一条控制报文
        String valueList = "";
        boolean hasProperty = false;
        propertyList.clear();
        for (int i = 0; i < controlProperties.length; i++) {
            if (controlProperties[i] != null && controlProperties[i].getProperty() != null) {
                propertyList.add(controlProperties[i]);
                hasProperty = true;
            }
            // Empty slots add nothing to the summary.
            if (controlValues[i] != "") {
                valueList = valueList + controlValues[i];
            }
        }

        // Removes only the trailing comma; earlier commas stay as separators.
        if (valueList.contains(",")) {
            valueList = valueList.substring(0, valueList.lastIndexOf(","));
        }
        // Nothing is saved when no slot holds a property.
        if (hasProperty) {
            if (usdkUtil.editMode) {
                // Saves with the device name and id, the shared action object, a fixed string
                // argument, the summary text and the collected properties.
                usdkUtil.save_ActionIfttt(this, this, deviceName, deviceId, action,
                        "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740",
                        valueList, propertyList);
            } else {
                usdkUtil.save_ActionIfttt(this, this, deviceName, deviceId, action,
                        "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740",
                        valueList, propertyList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Events raised while refreshUi sets toggles from device data stop here.
        if (!ignoreCheckEvents) {
            return;
        }

        // 模式0直接控制设备，模式2记录到场景动作中
        switch (compoundButton.getId()) {
            case R.id.onoff_tb://开关
                // In mode 0 power goes through device5 rather than controlAttribute, so the
                // checked value b is not passed; the loading text is chosen from device5's current
                // power state, and the callback only closes the dialog and logs the outcome.
                if (UsdkUtil.controlMode == 0) {
                    if(device5.isPowerOn()){
                        DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
                    }else{
                        DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
                    }
                    device5.setDevicePower(new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            DialogUtil.dismissLoadingDialog();
                            if(upDeviceResult.getError() == UpDeviceError.OK){
                                LogUtil.d("操作成功");
                            }else{
                                LogUtil.d("操作失败");
                            }

                        }
                    });
                } else if (UsdkUtil.controlMode == 2) {
                    // Slot 0; for example switching on records Switch=true with summary "开机,".
                    recordControlProperty(0, "Switch", true,
                            String.valueOf(b), (b ? "开机" : "关机") + ",");
                }
                break;
            case R.id.child_lock_tb://童锁
                if (UsdkUtil.controlMode == 0) {
                    controlAttribute("Child_Security_Lock",
                            String.valueOf(b));
                } else if (UsdkUtil.controlMode == 2) {
                    // Slot 6 holds the child lock; slots 7 and 8 below hold plasma and UV the same
                    // way.
                    recordControlProperty(6,
                            "Child_Security_Lock", true,
                            String.valueOf(b),
                            (b ? "设童锁" : "解童锁") + ",");
                }
                break;
            case R.id.plasma_tb://负离子
                if (UsdkUtil.controlMode == 0) {
                    controlAttribute("Switch_Plasma", String.valueOf(b));
                } else if (UsdkUtil.controlMode == 2) {
                    recordControlProperty(7, "Switch_Plasma", true, String.valueOf(b),
                            (b ? "开负离子" : "关负离子") + ",");
                }
                break;

            case R.id.uv_tb://紫外线
                if (UsdkUtil.controlMode == 0) {
                    controlAttribute("uv on/off", String.valueOf(b));
                } else if (UsdkUtil.controlMode == 2) {
                    recordControlProperty(8, "uv on/off", true, String.valueOf(b),
                            (b ? "开杀菌" : "关杀菌") + ",");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDevice works on the layout's views, so the layout is set first.
        setContentView(R.layout.activity_baby_purifier);
        initDevice();
        // Base wind levels; the wind speed click handler adds 5L and 6L for unsupported models.
        windSpeedLevels.add("1L");
        windSpeedLevels.add("2L");
        windSpeedLevels.add("3L");
        windSpeedLevels.add("4L");
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Only mode 0 reacts to device changes. It reads properties from selectedDevice, which
        // loadDeviceStatus sets, and takes only connected from the local status before redrawing.
        if (UsdkUtil.controlMode == 0) {
            properties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selectedDevice);
            Devicestutas deviceStatus = BaseApplication.getUsdkUtil().connect_status(BaseApplication.getContext(), selectedDevice);
            connected = deviceStatus.connect;
            refreshUi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDeviceStatus();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @OnClick({R.id.wind_speed_ll, R.id.set_time_ll, R.id.auto_iv, R.id.sleep_iv, R.id.wind_direction_iv})
    public void onViewClicked(View view) {
        // Handles the popup and icon buttons with the same mode split as onCheckedChanged.
        switch (view.getId()) {
            case R.id.wind_speed_ll://风速
                // Unsupported models get six wind levels, and the size check keeps 5L and 6L from
                // being appended again on later clicks; supported models keep the four from
                // onCreate.
                if (isSupportedModel(model)) {
                    if (windSpeedLevels.size() == 6) {
                        windSpeedLevels.remove(4);
                        windSpeedLevels.remove(5);
                    }
                } else {
                    if (windSpeedLevels.size() == 4) {
                        windSpeedLevels.add("5L");
                        windSpeedLevels.add("6L");
                    }
                }

                // The popup is rebuilt on each click from the current level list.
                popupWindow = new UniversalBottomPopupWindow(this, "风速", windSpeedLevels);
                popupWindow.setOnItemClickListener(new UniversalBottomPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String level) {
                        windSpeedTv.setText(level);
                        // The level text without its L is the value used, so 3L becomes 3 and the
                        // scene summary becomes "风速3级,".
                        String temp = level.replace("L", "");
                        if (UsdkUtil.controlMode == 0) {
                            controlAttribute("Wind_Velocity", temp);
                        } else if (UsdkUtil.controlMode == 2) {
                            recordControlProperty(1, "Wind_Velocity", true,
                                    temp, "风速" + temp + "级,");
                        }
                    }
                });
                popupWindow.show();
                break;
            case R.id.set_time_ll://定时
                // Label and value arrays are picked by model, and the tapped position indexes the
                // matching minutes array, so each label array has to line up with its minutes
                // array.
                if (isSupportedModel(model)) {
                    popupWindow = new UniversalBottomPopupWindow(this, "定时", Arrays
                            .asList(BabyPurifierControlUtil.countdownLabels));
                }else{
                    popupWindow = new UniversalBottomPopupWindow(this, "定时", Arrays
                            .asList(BabyPurifierControlUtil.timerLabels));
                }
                popupWindow.setOnItemClickListener(new UniversalBottomPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String labelName) {
                        // The label is shown immediately, before the device write or the scene
                        // slot takes the value.
                        setTimeTv.setText(labelName);
                        String countDownTime = "";
                        if(isSupportedModel(model)){
                            countDownTime = BabyPurifierControlUtil.countdownMinutes[position];
                        }else{
                            countDownTime = BabyPurifierControlUtil.timerMinutes[position];
                        }
                        if (UsdkUtil.controlMode == 0) {
                            controlAttribute("CountDown_Off_min", countDownTime);
                        } else if (UsdkUtil.controlMode == 2) {
                            // The summary appends 小时 to the value, except that "0" gives
                            // "定时功能关闭,".
                            String temp = countDownTime + "小时";
                            if (countDownTime.equals("0")) {
                                temp = "功能关闭";
                            }
                            recordControlProperty(2, "CountDown_Off_min", true, countDownTime,
                                    "定时" + temp + ",");
                        }
                    }
                });
                popupWindow.show();
                break;
            case R.id.auto_iv://自动
                // Only the icon changes here. In direct mode autoMode is set only by refreshUi
                // from the device properties, so while the device is on, the next refresh redraws
                // the icon from the reported state; in scene mode it flips on each click. The
                // value sent is the opposite of the current flag.
                if (autoMode) {
                    autoIv.setImageResource(R.drawable.icon_smarthome_auto_disable);
                } else {
                    autoIv.setImageResource(R.drawable.icon_smarthome_auto);
                }

                if (UsdkUtil.controlMode == 0) {
                    controlAttribute("auto", String.valueOf(!autoMode));
                } else if (UsdkUtil.controlMode == 2) {
                    recordControlProperty(3, "auto", true, String.valueOf(!autoMode),
                            "自动模式" + (!autoMode ? "开启" : "关闭") + ",");
                    autoMode = !autoMode;
                }
                break;
            case R.id.sleep_iv://睡眠
                // This follows the same rule as auto: the icon changes now, and sleepMode changes
                // from the device properties in direct mode and on each click in scene mode.
                if (sleepMode) {
                    sleepIv.setImageResource(R.drawable.icon_smarthome_sleep_disable);
                } else {
                    sleepIv.setImageResource(R.drawable.icon_smarthome_sleep);
                }

                if (UsdkUtil.controlMode == 0) {
                    controlAttribute("sleep", String.valueOf(!sleepMode));
                } else if (UsdkUtil.controlMode == 2) {
                    recordControlProperty(4, "sleep", true, String.valueOf(!sleepMode),
                            "睡眠模式" + (!sleepMode ? "开启" : "关闭") + ",");
                    sleepMode = !sleepMode;
                }
                break;
            case R.id.wind_direction_iv://摇摆
                // This follows the same rule as auto: the icon changes now, and fanBladeOn changes
                // from the device properties in direct mode and on each click in scene mode.
                if (fanBladeOn) {
                    windDirectionIv.setImageResource(R.drawable.icon_smarthome_fanblade_disable);
                } else {
                    windDirectionIv.setImageResource(R.drawable.icon_smarthome_fanblade);
                }

                if (UsdkUtil.controlMode == 0) {
                    controlAttribute("baifeng-on/off", String.valueOf(!fanBladeOn));
                } else if (UsdkUtil.controlMode == 2) {
                    LogUtil.d(String.valueOf(!fanBladeOn));
                    recordControlProperty(5, "baifeng-on/off", true, String.valueOf(!fanBladeOn),
                            "风叶摆动" + (!fanBladeOn ? "开启" : "关闭") + ",");
                    fanBladeOn = !fanBladeOn;
                }
                break;
        }
    }


    /**
     * Writes one attribute to selectedDevice in mode 0. An offline device only gets a toast.
     * Otherwise a progress indicator with a timeout of 10 is shown, and the asynchronous callback
     * closes it and shows a failure toast for any result other than RET_USDK_OK.
     */
    public void controlAttribute(String attr, String value) {
        LogUtil.i("doSingleControl:" + attr);

        if (!connected) {
            ToastUtil.show(this, "设备离线");
            return;
        }

        ProcessUtil.showProgress(this, "");
        ProcessUtil.setTimeout(10);

        selectedDevice.writeAttribute(attr, value, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst ret) {
                ProcessUtil.dismissProgress();
                if (ret == uSDKErrorConst.RET_USDK_OK) {
                    LogUtil.i("操作成功");
                } else {
                    ToastUtil.show(BabyPurifierControlActivity.this, "操作失败");
                    LogUtil.i("操作失败 " + ret.getErrorId());
                }
            }
        });
    }

    /**
     * 记录要发送的控制报文
     */
    private void recordControlProperty(int index, String property, boolean isUsage, String value, String sValue) {
        // Each call replaces the slot, so the latest choice for a control is the one sent. Every
        // caller passes isUsage true; false would keep the slot object but with a null property
        // and empty text, which sendControlCommand skips.
        controlProperties[index] = new Property();
        controlProperties[index].setProperty(property);
        if (isUsage) {
            controlProperties[index].setValue(value);
            controlValues[index] = sValue;
        } else {
            controlProperties[index].setProperty(null);
            controlValues[index] = "";
        }
    }
}
