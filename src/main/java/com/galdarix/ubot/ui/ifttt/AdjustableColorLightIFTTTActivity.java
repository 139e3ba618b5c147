/*
 * Configures a color light as one step of an automation rule: on/off state, brightness, and either
 * an RGB color or a preset mode. readIntentProperties can prefill these from an existing rule
 * action. The on/off row opens a picker, and the color row opens
 * AdjustableColorLightChooseActivity under request code 100, whose result updates the fields.
 * OnConfirmClick turns the fields into a Property list and a readable summary. It saves them
 * through UsdkUtil as a trigger when propertyType is 1, otherwise as an action. The color row is
 * visible only while the light is set to on, and that visibility also decides whether color
 * properties are saved.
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
import com.galdarix.ubot.bean.GroupValues;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AdjustableColorLightIFTTTActivity extends TitleBarActivity implements IftttCommonConfirmBtn.OnBtnClickListener {

    @BindView(R.id.onoff_item_view)
    DevicePropertyItemView mOnOffView;

    @BindView(R.id.color_rgb_item_view)
    DevicePropertyItemView mColorRGBView;

    @BindView(R.id.btn_next)
    IftttCommonConfirmBtn mNextBtn;

    private RoomDeviceInfo deviceInfo = null;
    /**
     * 1 means the light is a rule trigger; any other value, including the default 2, saves it as
     * an action.
     */
    private int propertyType = 2;

    private OptionsPickerView<String> pickerView;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Index 0 is on and index 1 is off, matching how the picker result is read back into onOff.
     */
    private ArrayList<String> switchOptions = new ArrayList<>(2);

    private boolean onOff = true;
    private int brightness = -1;
    private int rgbColor = -1;
    //灯光模式
    private int rgbMode = -1;
    String rgbModeName = "";
    /**
     * True when a preset mode rather than a color is chosen; refreshColorDetail and OnConfirmClick
     * branch on it.
     */
    private boolean isRgbMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_rgb_light_property_choose);
        ButterKnife.bind(this);

        readIntentProperties();
        // Without a device there is no name or MAC to show or save, so the screen closes before
        // initViews dereferences it.
        if (deviceInfo == null) {
            finish();
            return;
        }
        initViews();
    }

    private ColorDrawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    private void dismissPicker() {
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            }
        }
    }

    @OnClick({R.id.onoff_item_view, R.id.color_rgb_item_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onoff_item_view:
                // The picker is built once in initViews and reconfigured on every open. Its
                // selection maps index 0 to on and anything higher to off, and refreshOnOffView
                // then shows or hides the color row.
                dismissPicker();
                pickerView.setPicker(switchOptions);
                pickerView.setCyclic(false);
                pickerView.setTitle("开关状态");
                pickerView.setSelectOptions(onOff ? 0 : 1);
                pickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
                    if (options1 > 0) {
                        onOff = false;
                    } else {
                        onOff = true;
                    }
                    refreshOnOffView();
                });
                pickerView.show();
                break;
            case R.id.color_rgb_item_view:
                // Sends the current values so the chooser opens where the user left off. The mode
                // name is not sent, because the chooser derives it from the id.
                Intent intent = new Intent(AdjustableColorLightIFTTTActivity.this,AdjustableColorLightChooseActivity.class);
                intent.putExtra("extra_brightness", brightness);
                intent.putExtra("extra_color_rgb", rgbColor);
                intent.putExtra("extra_device_info", deviceInfo);
                intent.putExtra("extra_color_rgb_mode", rgbMode);
                startActivityForResult(intent,100);
                break;
            default:
                break;
        }
    }

    private String getOnOffText() {
        return onOff ? "开启" : "关闭";
    }

    @Override
    public void OnConfirmClick() {
        List<Property> properties = new ArrayList<>();
        properties.add(new Property("onOffStatus", String.valueOf(onOff)));

        String summary = getOnOffText() + ",";
        if (brightness > 0) {
            Property property = new Property("brightness", String.valueOf(brightness));
            property.setLop("=");
            properties.add(property);
            summary += String.format("亮度%d级", brightness) + ",";
        }

        if (mColorRGBView.getVisibility() == View.VISIBLE){
            if (!isRgbMode){
                //rgb
                List<GroupValues> groupValuesList = new ArrayList<>();
                groupValuesList.add(new GroupValues("rgbRed", String.valueOf(Color.red(rgbColor))));
                groupValuesList.add(new GroupValues("rgbGreen", String.valueOf(Color.green(rgbColor))));
                groupValuesList.add(new GroupValues("rgbBlue", String.valueOf(Color.blue(rgbColor))));

                properties.add(new Property("group", "grSetColorRGB",groupValuesList));
                summary += String.format("RGB色值(%d,%d,%d)", Color.red(rgbColor), Color.green(rgbColor), Color.blue(rgbColor));
            }else{
                //mode
                Property property = new Property("rgbMode", String.valueOf(rgbMode));
                property.setLop("=");
                properties.add(property);
                summary += String.format("RGB模式:%s", rgbModeName);
            }
        }

        // Both save calls take the same arguments and differ only in the Trigger or Action they
        // create.
        if (propertyType == 1) {
            usdkUtil.save_TriggerIfttt(
                    AdjustableColorLightIFTTTActivity.this,
                    this, deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(),
                    new Trigger(), deviceInfo.getDeviceTypeid(), summary, properties);
        } else {
            usdkUtil.save_ActionIfttt(
                    AdjustableColorLightIFTTTActivity.this,
                    this, deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(),
                    new Action(), deviceInfo.getDeviceTypeid(), summary, properties);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 100 updates the fields, so cancelling the chooser keeps
        // the previous choice.
        if (resultCode == RESULT_OK && requestCode == 100){
            if (data != null){
                brightness = data.getIntExtra("extra_brightness", -1);
                rgbColor = data.getIntExtra("extra_color_rgb", -1);
                rgbMode = data.getIntExtra("extra_color_rgb_mode", -1);
                rgbModeName = data.getStringExtra("extra_color_rgb_mode_name");
                isRgbMode = data.getBooleanExtra("extra_is_rgb", false);
                refreshColorDetail();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Prefills state only when editing an existing action: a rule object must be passed and
     * propertyType must not be 1. The action is picked by the position extra, and the method
     * returns early if that position yields no action.
     */
    private void readIntentProperties() {
        switchOptions.add("开启");
        switchOptions.add("关闭");

        if (getIntent() != null) {
            deviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            propertyType = getIntent().getIntExtra("ifttt_device_property_type", 2);
            Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
            if (ifttt != null && propertyType != 1) {
                int position = getIntent().getIntExtra("ifttt_current_action_position", -1);
                Action action = IftttUtils.getActionAt(ifttt.getActions(), position);
                if (action == null) {
                    return;
                }
                // A channel missing from the group stays 0.
                int r = 0,g = 0,b = 0;
                for (Property property : action.getProperties()) {
                    String attr = property.getProperty();
                    if ("onOffStatus".equals(attr)) {
                        onOff = Boolean.valueOf(property.getValue());
                    } else if ("brightness".equals(attr)) {
                        try {
                            brightness = Integer.valueOf(property.getValue());
                        } catch (NumberFormatException e) {
                            brightness = -1;
                        }
                    }else if ("".equals(attr) && "group".equals(property.getPropertyType()) && "grSetColorRGB".equals(property.getGroupProperty())){
                        try {
                            List<GroupValues> valuesList = property.getGroupValues();
                            if (valuesList != null){
                                for (int j = 0; j < valuesList.size(); j++){
                                    GroupValues groupValues = valuesList.get(j);
                                    if ("rgbRed".equals(groupValues.getProp())){
                                        r = Integer.valueOf(groupValues.getVal());
                                    }else if ("rgbGreen".equals(groupValues.getProp())){
                                        g = Integer.valueOf(groupValues.getVal());
                                    }else if ("rgbBlue".equals(groupValues.getProp())){
                                        b = Integer.valueOf(groupValues.getVal());
                                    }
                                }
                                mColorRGBView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_IMAGE);
                                isRgbMode = false;
                            }
                        } catch (NumberFormatException e) {
                            // 色值非法时保留已解析出的分量
                        }
                        // The color is built even if a channel failed to parse, using whatever was
                        // read before the failure. For example, red 255 followed by an unreadable
                        // green gives rgb(255, 0, 0).
                        rgbColor = Color.rgb(r,g,b);
                    }else if ("rgbMode".equals(attr)) {
                        try {
                            rgbMode = Integer.valueOf(property.getValue());
                            // initViews later resets the item type, and refreshColorDetail then
                            // sets it from isRgbMode. So the flag, not this call, decides what is
                            // finally shown.
                            mColorRGBView.setItemType(DevicePropertyItemView.ItemType.DETAIL);
                            isRgbMode = true;
                            //预设场景名称
                            String[] modeNames = {"春暖花开", "热带黎明", "长河落日","北极风光", "休憩时光", "围炉夜话", "浪漫满屋", "灯火辉煌"};
                            // Same capped lookup as the chooser: mode 2 gives index 1, and any
                            // mode above 8 gives index 7.
                            rgbModeName = modeNames[Math.min(7,rgbMode-1)];
                        } catch (NumberFormatException e) {
                            rgbMode = -1;
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        setTitleBarCenter(deviceInfo.getDeviceName());

        // The picker must exist before any tap on the on/off row, because onClick uses it without
        // a null check.
        pickerView = new OptionsPickerView<>(this);

        mOnOffView.setItemType(DevicePropertyItemView.ItemType.DETAIL);
        mColorRGBView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_IMAGE);

        mOnOffView.setItemTitle("开关状态");
        mColorRGBView.setItemTitle("调光");
        refreshOnOffView();
        refreshColorDetail();

        mNextBtn.setOnBtnClickListener(this);
    }

    /**
     * In color mode the row shows the brightness level next to a swatch of rgbColor, with "未设置"
     * when brightness is 0 or below. In preset mode it shows only the mode name.
     */
    private void refreshColorDetail() {
        String colorSummary;
        if (!isRgbMode){
            mColorRGBView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_IMAGE);
            if (brightness > 0) {
                colorSummary = String.format("%d级", brightness);
            } else {
                colorSummary = "未设置";
            }
            mColorRGBView.setItemDetail(colorSummary);
            mColorRGBView.setDetailImage(createColorDrawable(rgbColor));
        }else {
            colorSummary = rgbModeName;
            mColorRGBView.setItemType(DevicePropertyItemView.ItemType.DETAIL);
            mColorRGBView.setItemDetail(""+colorSummary);
        }
    }

    /**
     * Hiding the color row when off also keeps color and mode properties out of OnConfirmClick.
     */
    private void refreshOnOffView() {
        mOnOffView.setItemDetail(getOnOffText());
        mColorRGBView.setVisibility(onOff ? View.VISIBLE : View.GONE);
    }


}
