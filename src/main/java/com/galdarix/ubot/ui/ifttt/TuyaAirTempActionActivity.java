/*
 * Builds the property picker for an air-conditioner style device and turns the chosen values into
 * one cmd property. When propertyType is 1, the properties are loaded from assets. Otherwise four
 * properties are built by hand: switch, temp_set, mode and fan_speed_enum, each starting
 * unselected at index -1. Picking a value in one of them clears the others, so an action carries
 * one setting. adjustPropertiesForAction then merges whatever was selected into a commands JSON
 * string.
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

public class TuyaAirTempActionActivity extends TuYaDeviceBasePropertyChooseActivity {
    @Override
    protected void onPropertyChanged(IftttProperty property) {
        super.onPropertyChanged(property);
        // When propertyType is 2, picking a value in one property resets every other property to
        // -1 and redraws the list. If the changed property was itself cleared (index -1), the
        // method returns before resetting or redrawing anything.
        if (propertyType == 2) {
            for (int i = 0; i < properties.size(); i++) {
                if (property.getCurrentValueIndex() == -1) {
                    return;
                }
                if (properties.get(i) != property) {
                    properties.get(i).setCurrentValueIndex(-1);
                }
            }
            refreshAdapter();
        }
    }

    @Override
    public void setupViews() {
        if (propertyType == 1) {
            loadPropertiesFromAsset();
        } else {
            IftttProperty onOffProperty = new IftttProperty();
            onOffProperty.setDescription(getString(R.string.ayi_onoff_status));
            onOffProperty.setName("switch");
            onOffProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());
            List<IftttPropertyValue> onOffValues = new ArrayList<>();
            IftttPropertyValue onValue = new IftttPropertyValue();
            onValue.setValue("true");
            onValue.setValueDesc(getString(R.string._device_open));
            onOffValues.add(onValue);
            IftttPropertyValue offValue = new IftttPropertyValue();
            offValue.setValue("false");
            offValue.setValueDesc(getString(R.string._device_close));
            onOffValues.add(offValue);
            onOffProperty.setValues(onOffValues);
            onOffProperty.setCurrentValueIndex(-1);
            properties.add(onOffProperty);

            IftttProperty tempProperty = new IftttProperty();
            tempProperty.setDescription(getString(R.string.set_temp));
            tempProperty.setName("temp_set");
            tempProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());
            List<IftttPropertyValue> tempValues = new ArrayList<>();
            // Covers 16 to 30 degrees inclusive, which makes 15 entries. The stored value is the
            // temperature times ten, so 16 becomes "160" and is shown as "16℃".
            for (int i = 16; i <= 30; i++) {
                IftttPropertyValue value = new IftttPropertyValue();
                value.setValue(String.valueOf(i * 10));
                value.setValueDesc(i + "℃");
                tempValues.add(value);
            }
            tempProperty.setValues(tempValues);
            tempProperty.setCurrentValueIndex(-1);
            properties.add(tempProperty);

            IftttProperty modeProperty = new IftttProperty();
            modeProperty.setDescription(getString(R.string._model));
            modeProperty.setName("mode");
            modeProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());
            List<IftttPropertyValue> modeValues = new ArrayList<>();
            IftttPropertyValue cold = new IftttPropertyValue();
            cold.setValue("cold");
            cold.setValueDesc(getString(R.string._cool));
            modeValues.add(cold);
            IftttPropertyValue hot = new IftttPropertyValue();
            hot.setValue("hot");
            hot.setValueDesc(getString(R.string._hot));
            modeValues.add(hot);
            IftttPropertyValue wind = new IftttPropertyValue();
            wind.setValue("wind");
            wind.setValueDesc(getString(R.string._send_wind));
            modeValues.add(wind);

            modeProperty.setValues(modeValues);
            modeProperty.setCurrentValueIndex(-1);
            properties.add(modeProperty);

            IftttProperty windProperty = new IftttProperty();
            windProperty.setDescription(getString(R.string._windSpeed));
            windProperty.setName("fan_speed_enum");
            windProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());
            List<IftttPropertyValue> windValues = new ArrayList<>();

            IftttPropertyValue high = new IftttPropertyValue();
            high.setValue("high");
            high.setValueDesc(getString(R.string._high_wind));
            windValues.add(high);
            IftttPropertyValue mid = new IftttPropertyValue();
            mid.setValue("mid");
            mid.setValueDesc(getString(R.string._middle_wind));
            windValues.add(mid);
            IftttPropertyValue low = new IftttPropertyValue();
            low.setValue("low");
            low.setValueDesc(getString(R.string._low_wind));
            windValues.add(low);

            windProperty.setValues(windValues);
            windProperty.setCurrentValueIndex(-1);
            properties.add(windProperty);

            setSwitchLinked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 将选中的属性合并为一个 cmd 属性，其值为 commands JSON
    @Override
    protected List<Property> adjustPropertiesForAction(List<Property> actionPropertiesList) {
        // 拼 cmd
        List<Property> savedProperties = new ArrayList<>();
        Property cmdProperty = new Property();
        cmdProperty.setProperty("cmd");
        if (actionPropertiesList != null && actionPropertiesList.size() != 0) {
            String onOffValue = "";
            String tempValue = "";
            String modeValue = "";
            String windValue = "";
            for (Property property : actionPropertiesList) {
                if (property.getProperty().equals("switch")) {
                    onOffValue = property.getValue();
                } else if (property.getProperty().equals("temp_set")) {
                    tempValue = property.getValue();
                } else if (property.getProperty().equals("mode")) {
                    modeValue = property.getValue();
                } else if (property.getProperty().equals("fan_speed_enum")) {
                    windValue = property.getValue();
                }
            }
            cmdProperty.setValue(buildAirTempCommand(onOffValue, tempValue, modeValue, windValue));
            savedProperties.add(cmdProperty);
        }
        return savedProperties;
    }

    /**
     * Joins the non-empty values in the fixed order temp_set, mode, fan_speed_enum, switch. Before
     * each entry, a comma is added only when an earlier field was non-empty. For example, temp
     * "240" and switch "true" give
     * {"commands":[{"code":"temp_set","value":"240"},{"code":"switch","value":"true"}]}. Every
     * value is written as a quoted string, and when all four are empty the result is
     * {"commands":[]}.
     */
    private String buildAirTempCommand(String onOffValue, String temp, String mode, String wind) {
        StringBuilder command = new StringBuilder();
        command.append("{");
        command.append("\"commands\":");
        command.append("[");
        if (!TextUtils.isEmpty(temp)) {
            command.append("{" + "\"code\":");
            command.append("\"temp_set\"");
            command.append(",\"value\":\"");
            command.append(temp);
            command.append("\"}");
        }
        if (!TextUtils.isEmpty(mode)) {
            if (!TextUtils.isEmpty(temp)) {
                command.append(",");
            }
            command.append("{" + "\"code\":");
            command.append("\"mode\"");
            command.append(",\"value\":\"");
            command.append(mode);
            command.append("\"}");
        }
        if (!TextUtils.isEmpty(wind)) {
            if (!TextUtils.isEmpty(temp) || !TextUtils.isEmpty(mode)) {
                command.append(",");
            }
            command.append("{" + "\"code\":");
            command.append("\"fan_speed_enum\"");
            command.append(",\"value\":\"");
            command.append(wind);
            command.append("\"}");
        }
        if (!TextUtils.isEmpty(onOffValue)) {
            if (!TextUtils.isEmpty(temp) || !TextUtils.isEmpty(mode) || !TextUtils.isEmpty(wind)) {
                command.append(",");
            }
            command.append("{" + "\"code\":");
            command.append("\"switch\"");
            command.append(",\"value\":\"");
            command.append(onOffValue);
            command.append("\"}");
        }
        command.append("]" + "}");
        LogUtil.d("dev_user", command.toString());
        return command.toString();
    }
}
