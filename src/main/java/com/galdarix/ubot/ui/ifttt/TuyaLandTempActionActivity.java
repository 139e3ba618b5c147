/*
 * Supplies the floor-heating property page. When propertyType is 1, setupViews loads the trigger
 * properties from the asset. Otherwise it builds two action properties by hand: switch, with true
 * and false, and temp_set, with fifteen temperature steps. adjustPropertiesForAction then reduces
 * the chosen properties to one cmd property. Its value is the commands JSON array that
 * buildCommandJson builds from the switch and temp_set values.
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
 * 地暖 动作属性选择页面
 */
public class TuyaLandTempActionActivity extends TuYaDeviceBasePropertyChooseActivity {

    @Override
    protected List<Property> adjustPropertiesForAction(List<Property> properties) {
        // 如果是动作类型，重新生成命令参数的json字符串，每个设备对应的动作不一样，所以需要覆写该方法来重新生成json串。
        // 把用户选择的属性值(switch和temp_set)生成一个json串

        String switchValue = "";
        String tempValue = "";
        List<Property> temp = new ArrayList<>();
        Property cmdProperty = new Property();
        cmdProperty.setProperty("cmd");
        // A null or empty input gives an empty list, not a cmd property holding an empty commands
        // array.
        if (properties == null || properties.size() == 0) {
            return temp;
        }
        // Only switch and temp_set are read and every other name is dropped; a repeated name keeps
        // its last value, and a name that is absent stays empty and is left out of the JSON.
        for (Property property : properties) {
            if (property.getProperty().equals("switch")) {
                switchValue = property.getValue();
            } else if (property.getProperty().equals("temp_set")) {
                tempValue = property.getValue();
            }
        }
        cmdProperty.setValue(buildCommandJson(switchValue, tempValue));
        temp.add(cmdProperty);

        return temp;
    }

    @Override
    public void setupViews() {
        if (propertyType == 1) {//触发型
            loadPropertiesFromAsset();
        } else {
            // 执行型，手动创建属性

            //开关状态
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

            // Index 0 preselects the true entry, while temp_set starts with nothing selected.
            onoff.setCurrentValueIndex(0);
            properties.add(onoff);

            //温度设置，值为温度乘以10
            IftttProperty setAirPressure = new IftttProperty();
            setAirPressure.setDescription(getString(R.string.set_temp));
            setAirPressure.setName("temp_set");
            setAirPressure.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());
            List<IftttPropertyValue> pressureValues = new ArrayList<>();
            // Runs from 16 to 30 inclusive, fifteen entries; 16 is stored as "160" with the label
            // 16℃, and 30 as "300".
            for (int i = 16; i <= 30; i++) {
                IftttPropertyValue value = new IftttPropertyValue();
                value.setValue(String.valueOf(i * 10));
                value.setValueDesc(i + "℃");
                pressureValues.add(value);
            }
            setAirPressure.setValues(pressureValues);
            // -1 starts the temperature list with no entry selected.
            setAirPressure.setCurrentValueIndex(-1);
            properties.add(setAirPressure);

            // Switch linking is turned on only in the action branch; the trigger branch leaves it
            // untouched.
            setSwitchLinked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 开关+调温
     */
    private String buildCommandJson(String valueOnOff, String valueTemp) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"commands\":");
        json.append("[");

        // temp_set is written before switch, and the comma is added only when both are non-empty.
        // For switch "true" and temp "220" this gives
        // {"commands":[{"code":"temp_set","value":"220"},{"code":"switch","value":"true"}]}, and
        // two empty values give {"commands":[]}.
        if (!TextUtils.isEmpty(valueTemp)) {
            json.append("{\"code\":").append("\"temp_set\"").append(",\"value\":\"").append(valueTemp).append("\"}");
        }
        if (!TextUtils.isEmpty(valueOnOff)) {
            if (!TextUtils.isEmpty(valueTemp)) {
                json.append(",");
            }
            json.append("{\"code\":").append("\"switch\"").append(",\"value\":\"").append(valueOnOff).append("\"}");
        }
        json.append("]}");
        LogUtil.d("robin",json.toString());
        return json.toString();
    }
}
