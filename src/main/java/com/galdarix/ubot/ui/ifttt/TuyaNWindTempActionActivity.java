/*
 * Supplies the property page for the constant-temperature, constant-humidity fresh-air unit. When
 * propertyType is 1, the trigger properties come from the asset. Otherwise setupViews builds a
 * switch property and a fan_speed_enum property with three fixed values. adjustPropertiesForAction
 * then folds the chosen switch and fan-speed values into a single cmd property. The value of that
 * property is the commands JSON that buildCommandJson produces.
 */
package com.galdarix.ubot.ui.ifttt;

import android.os.Bundle;
import android.text.TextUtils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 恒温恒湿新风机 动作属性选择页面
 */
public class TuyaNWindTempActionActivity extends TuYaDeviceBasePropertyChooseActivity {

    @Override
    protected List<Property> adjustPropertiesForAction(List<Property> properties) {
        // 如果是动作类型，重新生成命令参数的json字符串，每个设备对应的动作不一样，所以需要覆写该方法来重新生成json串。
        // 把用户选择的属性值(switch和fan_speed_enum)生成一个json串

        String switchValue = "";
        // An empty string leaves the fan_speed_enum command out of the JSON.
        String fanSpeedValue = "";
        List<Property> temp = new ArrayList<>();
        Property cmdProperty = new Property();
        cmdProperty.setProperty("cmd");
        // A null or empty input returns an empty list, so no cmd property is produced at all.
        if (properties == null || properties.size() == 0) {
            return temp;
        }
        // Only switch and fan_speed_enum are read; other properties are discarded, and when a name
        // occurs twice the later value replaces the earlier one.
        for (Property property : properties) {
            if (property.getProperty().equals("switch")) {
                switchValue = property.getValue();
            } else if (property.getProperty().equals("fan_speed_enum")) {
                fanSpeedValue = property.getValue();
            }
        }
        cmdProperty.setValue(buildCommandJson(switchValue, fanSpeedValue));
        temp.add(cmdProperty);

        return temp;
    }

    @Override
    public void setupViews() {
        if (propertyType == 1) {//触发型
            loadPropertiesFromAsset();
        } else {
            // 执行型，手动创建属性

            // 开关状态，枚举值：[true, false]
            IftttProperty onoff = new IftttProperty();
            onoff.setDescription(getString(R.string.ayi_onoff_status));
            onoff.setName("switch");
            onoff.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());
            List<IftttPropertyValue> values = new ArrayList<>();

            IftttPropertyValue valueOn = new IftttPropertyValue();
            valueOn.setValue("true");
            valueOn.setValueDesc(getString(R.string._device_open));
            values.add(valueOn);

            IftttPropertyValue valueOff = new IftttPropertyValue();
            valueOff.setValue("false");
            valueOff.setValueDesc(getString(R.string._device_close));
            values.add(valueOff);
            onoff.setValues(values);

            // Index 0 preselects the true entry; the fan-speed list instead starts with nothing
            // selected.
            onoff.setCurrentValueIndex(0);
            properties.add(onoff);

            // 风速：低、中、高
            IftttProperty model = new IftttProperty();
            model.setDescription(getString(R.string._windSpeed));
            model.setName("fan_speed_enum");
            // The three stored values are the strings 11, 22 and 33, sent unchanged as the
            // fan_speed_enum value; only their labels come from string resources.
            model.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());
            List<IftttPropertyValue> modeValues = new ArrayList<>();
            IftttPropertyValue value1 = new IftttPropertyValue();
            value1.setValue("11");
            value1.setValueDesc(getString(R.string._low_wind));
            modeValues.add(value1);
            IftttPropertyValue value2 = new IftttPropertyValue();
            value2.setValue("22");
            value2.setValueDesc(getString(R.string._middle_wind));
            modeValues.add(value2);
            IftttPropertyValue value3 = new IftttPropertyValue();
            value3.setValue("33");
            value3.setValueDesc(getString(R.string._high_wind));
            modeValues.add(value3);
            model.setValues(modeValues);
            // -1 starts the fan-speed list with no entry selected.
            model.setCurrentValueIndex(-1);
            properties.add(model);

            // Switch linking is enabled only for the hand-built action properties, not in the
            // trigger branch.
            setSwitchLinked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 开关+风速
     */
    private String buildCommandJson(String valueOnOff, String valueFanSpeed) {
        // The fan speed is written first, and the comma appears only when
        // both values are non-empty. Example: switch "false", speed "22" gives
        // {"commands":[{"code":"fan_speed_enum","value":"22"},{"code":"switch","value":"false"}]}.
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"commands\":");
        json.append("[");

        // When both values are empty, nothing is appended between the brackets and the result is
        // {"commands":[]}.
        if (!TextUtils.isEmpty(valueFanSpeed)) {
            json.append("{\"code\":").append("\"fan_speed_enum\"").append(",\"value\":\"").append(valueFanSpeed).append("\"}");
        }
        // The switch command is written even when no fan speed was chosen, and then it needs no
        // leading comma.
        if (!TextUtils.isEmpty(valueOnOff)) {
            if (!TextUtils.isEmpty(valueFanSpeed)) {
                json.append(",");
            }
            json.append("{\"code\":").append("\"switch\"").append(",\"value\":\"").append(valueOnOff).append("\"}");
        }
        json.append("]}");
        LogUtil.d("robin",json.toString());
        return json.toString();
    }
}
