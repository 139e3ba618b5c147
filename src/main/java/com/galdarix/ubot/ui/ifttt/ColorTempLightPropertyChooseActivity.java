/*
 * Lets the user pick the on/off state, brightness and colour temperature of a colour-temperature
 * light, and saves them through UsdkUtil as either an IFTTT trigger or an action. onCreate reads
 * the device and the property type from the intent and binds the views. loadIftttProperties then
 * fills the fields from an existing action when an ifttt is passed in. On/off comes from a wheel
 * picker. Brightness and temperature are chosen in ColorTempChooseActivity and come back through
 * onActivityResult under request code 1000. OnConfirmClick turns the fields into a Property list
 * and a readable action name.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ColorTempLightPropertyChooseActivity extends TitleBarActivity implements IftttCommonConfirmBtn.OnBtnClickListener {
    private static final String TAG = "ColorTempLightPropertyC";

    @BindView(R.id.onoff_item_view)
    DevicePropertyItemView mOnOffView;

    @BindView(R.id.color_temp_item_view)
    DevicePropertyItemView mColorTempView;

    @BindView(R.id.btn_next)
    IftttCommonConfirmBtn mNextBtn;

    /**
     * Created once in onCreate and reused for the on/off choice; onClick resets its options and
     * listener each time it opens.
     */
    private OptionsPickerView<String> pickerView;
    /**
     * Holds two entries filled by initOnOffOptions: index 0 means on and index 1 means off, and
     * onClick relies on this order both when preselecting and when reading the choice.
     */
    private ArrayList<String> onOffOptions;

    //为1时是触发条件，为2时是执行动作
    private int propertyType = 2;

    //开关状态，布尔值
    private boolean onOff;

    //当前设备的RoomDeviceInfo
    private RoomDeviceInfo deviceInfo;

    //从ifttt中读取的，或者选择后得到的亮度值
    private int brightness;
    //从ifttt中读取的，或者选择后得到的色温值
    private int colorTemperature;


    //色温范围0--100，高于中值偏冷色，低于中值偏暖色
    private int maxTemperature = 100;
    private int minTemperature = 0;
    /**
     * Java runs field initialisers in declaration order, so this is computed after the two fields
     * above and equals 50. A temperature of exactly 50 matches neither branch in
     * createColorDrawable and stays white.
     */
    private int midTemperature = (maxTemperature + minTemperature) / 2;

    //usdk 工具类
    private UsdkUtil usdkUtil;

    /**
     * The light starts switched on, with brightness and temperature at -1 as the unset marker.
     * refreshViews shows a brightness only above 0, and OnConfirmClick saves a temperature only
     * from 0 up, so brightness 0 counts as unset while temperature 0 is a real value.
     */
    public ColorTempLightPropertyChooseActivity() {
        onOffOptions = new ArrayList<>(2);
        onOff = true;
        brightness = -1;
        colorTemperature = -1;
    }

    private String getOnOffText() {
        return onOff ? "开启" : "关闭";
    }

    private void initOnOffOptions(){
        onOffOptions.add("开启");
        onOffOptions.add("关闭");
    }


    /**
     * Sets item types and titles as well as values, so it needs the views already bound. The
     * dimming row is hidden whenever the light is off.
     */
    private void refreshViews() {
        mOnOffView.setItemType(DevicePropertyItemView.ItemType.DETAIL);
        mColorTempView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_IMAGE);

        mOnOffView.setItemTitle("开关状态");
        mColorTempView.setItemTitle("调光");
        mOnOffView.setItemDetail(getOnOffText());
        mColorTempView.setVisibility(onOff ? View.VISIBLE : View.GONE);
        mColorTempView.setItemDetail(brightness > 0 ? String.format("%d级", brightness) : "未设置");
        mColorTempView.setDetailImage(createColorDrawable(colorTemperature));
    }

    /**
     * 刷新亮度的显示
     */
    private void refreshBrightnessDetail(){
        // Touches only the dimming row, because a result from ColorTempChooseActivity never
        // changes the on/off state.
        mColorTempView.setItemDetail(brightness > 0 ? String.format("%d级", brightness) : "未设置");
        mColorTempView.setDetailImage(createColorDrawable(colorTemperature));
    }

    /**
     * 从传入的ifttt中读取当前动作已设置的属性值并刷新显示
     */
    private void loadIftttProperties() {
        int pos;
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        // Values are loaded only for actions; with property type 1, or with no ifttt extra, the
        // defaults are shown.
        if (ifttt != null && propertyType != 1) {
            pos = getIntent().getIntExtra("ifttt_current_action_position", -1);
            Action action = IftttUtils.getActionAt(ifttt.getActions(), pos);
            // With no action at that position the method returns without a second refresh, leaving
            // what onCreate already displayed.
            if (action == null) {
                return;
            }

            for (Property property : action.getProperties()) {
                String property1 = property.getProperty();
                if ("onOffStatus".equals(property1)) {
                    // Boolean.valueOf gives true only for the text true in any letter case, so any
                    // other stored value turns the light off.
                    onOff = Boolean.valueOf(property.getValue());
                } else if ("brightness".equals(property1)) {
                    // A value that is not an integer falls back to -1, the unset marker; the
                    // temperature branch below does the same.
                    try {
                        brightness = Integer.valueOf(property.getValue());
                    } catch (NumberFormatException e) {
                        brightness = -1;
                    }
                } else if ("colorTemperature".equals(property1)) {
                    try {
                        colorTemperature = Integer.valueOf(property.getValue());
                    } catch (NumberFormatException e) {
                        colorTemperature = -1;
                    }
                }
            }
        }
        refreshViews();
    }

    /**
     * 刷新开关状态
     */
    private void refreshOnOffView() {
        mOnOffView.setItemDetail(getOnOffText());
        mColorTempView.setVisibility(onOff ? View.VISIBLE : View.GONE);
    }


    @Override
    public void OnConfirmClick() {
        List<Property> ps = new ArrayList<>();
        // On/off is always saved. Temperature and brightness are added only while the dimming row
        // is visible, which refreshViews and refreshOnOffView tie to the light being on.
        ps.add(new Property("onOffStatus", String.valueOf(onOff)));
        String actionName = getOnOffText() + ",";
        if (mColorTempView.getVisibility() == View.VISIBLE) {
            if (colorTemperature >= 0) {
                ps.add(new Property("colorTemperature", String.valueOf(colorTemperature)));
                actionName += String.format("色温%d", colorTemperature) + ",";
            }
            if (brightness > 0) {
                ps.add(new Property("brightness", String.valueOf(brightness)));
                actionName += String.format("亮度%d级", brightness);
            }
        }
        // Cuts the trailing comma. For example, on with temperature 30 and no brightness builds
        // the on text, a comma, the temperature part and a comma, and this step removes the last
        // comma. Off with no extras leaves just the off text.
        if (actionName.endsWith(",")) {
            actionName = actionName.substring(0, actionName.lastIndexOf(","));
        }

        // Both branches pass the same name and properties; only the save method and the empty
        // Trigger or Action bean differ.
        if (propertyType == 1) {
            usdkUtil.save_TriggerIfttt(this, this, deviceInfo.getDeviceName(),
                    deviceInfo.getDeviceMac(), new Trigger(), deviceInfo.getDeviceTypeid(), actionName, ps);
        } else {
            usdkUtil.save_ActionIfttt(this, this, deviceInfo.getDeviceName(),
                    deviceInfo.getDeviceMac(), new Action(), deviceInfo.getDeviceTypeid(), actionName, ps);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // 1000 is the request code used when opening ColorTempChooseActivity. An OK result with
        // null data changes nothing, and every other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data != null) {
                // An absent extra becomes -1, the unset marker.
                brightness = data.getIntExtra("extra_brightness", -1);
                colorTemperature = data.getIntExtra("extra_color_temperature", -1);
                //刷新显示
                refreshBrightnessDetail();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.onoff_item_view, R.id.color_temp_item_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onoff_item_view:
                // Closes a picker still on screen before its options and listener are replaced.
                dismissPicker();

                pickerView.setPicker(onOffOptions);
                pickerView.setCyclic(false);
                pickerView.setTitle("开关状态");
                // Preselects the wheel from the current state so that reopening it shows the last
                // choice.
                pickerView.setSelectOptions(onOff ? 0 : 1);
                pickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
                    // Index 0 is on; any later index is off.
                    if (options1>0) {
                        onOff = false;
                    }else {
                        onOff = true;
                    }
                    refreshOnOffView();
                });
                pickerView.show();

                break;
            case R.id.color_temp_item_view:
                // The current values and the device are passed to the chooser so it can start from
                // them; its answer arrives in onActivityResult.
                Intent intent = new Intent(this, ColorTempChooseActivity.class);
                intent.putExtra("extra_brightness", brightness);
                intent.putExtra("extra_color_temperature", colorTemperature);
                intent.putExtra("extra_device_info", deviceInfo);
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_temp_light_property_choose);
        // Binding must come before refreshViews below, which writes to the bound views.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            //读取设备信息和属性类型
            deviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            propertyType = getIntent().getIntExtra("ifttt_device_property_type", 2);
        }

        // Without device info nothing can be saved, so the page closes at once.
        if (deviceInfo == null) {
            LogUtil.e(TAG, "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }

        // The options are added before any picker use. refreshViews shows the defaults here until
        // loadIftttProperties replaces them.
        initOnOffOptions();
        refreshViews();

        usdkUtil = BaseApplication.getUsdkUtil();

        setTitleBarText(deviceInfo.getDeviceName());
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);

        pickerView = new OptionsPickerView<>(this);

        // Runs last, so the picker and usdkUtil already exist when it runs. It refreshes the views
        // again with any loaded values.
        loadIftttProperties();
    }


    private void dismissPicker() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }

    /**
     * 根据色温获取颜色，高于中值为冷色，低于中值为暖色
     */
    private ColorDrawable createColorDrawable(int temperature) {
        // Starts from white, which is kept for -1, exactly 50, or any value outside 0 to 100.
        int r = 255, g = 255, b = 255;
        //色温高于中值，cold：
        if (temperature > midTemperature && temperature <= maxTemperature) {
            r = computeColorChannel(temperature, 0xAD, true);
            g = computeColorChannel(temperature, 0xCD, true);
            b = computeColorChannel(temperature, 0xE6, true);
        } else if (temperature >= minTemperature && temperature < midTemperature) {
            r = computeColorChannel(temperature, 0xE3, false);
            g = computeColorChannel(temperature, 0xC9, false);
            b = computeColorChannel(temperature, 0x98, false);
        }
        int color = Color.rgb(r, g, b);
        return new ColorDrawable(color);
    }

    /**
     * 计算颜色通道的值，在边界值与255之间按色温线性插值
     */
    private int computeColorChannel(int temperature, int channelEdge, boolean cold) {
        LogUtil.d(TAG, "getColorFromTemperature() called with: temp = [" + temperature + "], edge = [" + channelEdge + "], cold = [" + cold + "]");
        // A temperature of 0 is treated as 1, so red becomes 227 + 28 / 50 = 227.56, which the
        // cast below still truncates to 227.
        if (temperature == 0) {
            temperature = 1;
        }
        double ret;
        if (cold) {
            ret = 0xFF - ((double) (0xFF - channelEdge)) * 1.0 / (maxTemperature - midTemperature) * (temperature - midTemperature);
        } else {
            ret = channelEdge + ((double) (0xFF - channelEdge)) * 1.0 / (midTemperature - minTemperature) * (temperature - minTemperature);
        }
        // Truncation toward zero keeps every channel between its edge value and 255 for
        // temperatures from 0 to 100.
        int retInt = (int) ret;
        LogUtil.d(TAG, "getColorFromTemperature() returned: " + retInt);
        return retInt;
    }
}
