/*
 * Builds the trigger properties for a gateway PM sensor: temperature, humidity, PM1_0, PM2_5 and
 * PM10. Each one is a DETAIL_WITH_LOP property that pairs a threshold list with the two comparison
 * operators <= and >=. setupViews replaces the properties list with a new one, and only the
 * propertyType 1 branch fills it, so any other type leaves the page empty. onCreate turns the
 * trigger tips on after the base setup.
 */
package com.galdarix.ubot.ui.ifttt;

import android.os.Bundle;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关 PM 传感器 属性选择页面
 */
public class TuyaPMChooseActivity extends TuYaDeviceBasePropertyChooseActivity {

    @Override
    public void setupViews() {
        // 温度，湿度，PM1.0, PM2.5, PM10
        properties = new ArrayList<>();

        // Action mode adds nothing, because this sensor offers only trigger conditions.
        if (propertyType == 1) {//触发

            // 通用的空值
            IftttPropertyValue iftttPropertyValueup = new IftttPropertyValue();
            // This one blank object is inserted at index 0 of all five value lists, so every list
            // starts with the same shared empty entry.
            iftttPropertyValueup.setValue("");
            iftttPropertyValueup.setValueDesc("");

            // 判断类型
            List<IftttPropertyValue> lops = new ArrayList<>();
            // All five properties share one operator list: index 0 is <= and index 1 is >=.
            IftttPropertyValue lop1 = new IftttPropertyValue();
            lop1.setValue("<=");
            lop1.setValueDesc("<=");
            IftttPropertyValue lop2 = new IftttPropertyValue();
            lop2.setValue(">=");
            lop2.setValueDesc(">=");
            lops.add(lop1);
            lops.add(lop2);

            //TMP
            IftttProperty iftttTMPProperty = new IftttProperty();
            iftttTMPProperty.setDescription(getString(R.string._temperature));
            iftttTMPProperty.setName("TMP");
            iftttTMPProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_LOP.getIndex());
            List<IftttPropertyValue> iftttTMPPropertyValues = new ArrayList<>();
            iftttTMPProperty.setValues(iftttTMPPropertyValues);
            // Adding to the list after setValues still fills the property, because it holds this
            // same list object.
            iftttTMPPropertyValues.add(iftttPropertyValueup);
            iftttTMPProperty.setDesMatchType(1);
            // From 0 to 60 in steps of 1 gives 61 values; with the blank entry, the list has 62
            // entries.
            for (int i = 0; i <= 60; i++) {
                IftttPropertyValue iftttPropertyValue = new IftttPropertyValue();
                iftttPropertyValue.setValue(String.valueOf(i));
                iftttPropertyValue.setValueDesc(i + "℃");
                iftttTMPPropertyValues.add(iftttPropertyValue);
            }
            iftttTMPProperty.setCurrentValueIndex(-1);
            iftttTMPProperty.setSelectedLopIndex(-1);
            iftttTMPProperty.setLops(lops);
            properties.add(iftttTMPProperty);

            //HUM
            IftttProperty iftttHUMProperty = new IftttProperty();
            iftttHUMProperty.setDescription(getString(R.string._humidity));
            iftttHUMProperty.setName("HUM");
            iftttHUMProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_LOP.getIndex());
            List<IftttPropertyValue> iftttHUMPropertyValues = new ArrayList<>();
            iftttHUMProperty.setValues(iftttHUMPropertyValues);
            iftttHUMPropertyValues.add(iftttPropertyValueup);
            // From 10 to 90 in steps of 5 gives 17 values, so 18 entries with the blank; for
            // example 45 is stored as "45" with the label 45RH.
            for (int i = 10; i <= 90; i += 5) {
                IftttPropertyValue iftttPropertyValue = new IftttPropertyValue();
                iftttPropertyValue.setValue(String.valueOf(i));
                iftttPropertyValue.setValueDesc(i + "RH");
                iftttHUMPropertyValues.add(iftttPropertyValue);
            }
            iftttHUMProperty.setCurrentValueIndex(-1);
            iftttHUMProperty.setSelectedLopIndex(-1);
            iftttHUMProperty.setDesMatchType(1);
            iftttHUMProperty.setLops(lops);
            properties.add(iftttHUMProperty);

            //PM1_0
            IftttProperty iftttPM1_0Property = new IftttProperty();
            iftttPM1_0Property.setDescription(getString(R.string._pm1_0));
            iftttPM1_0Property.setName("PM1_0");
            iftttPM1_0Property.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_LOP.getIndex());
            List<IftttPropertyValue> iftttPM1_0PropertyValues = new ArrayList<>();
            iftttPM1_0Property.setValues(iftttPM1_0PropertyValues);
            iftttPM1_0PropertyValues.add(iftttPropertyValueup);
            // From 0 to 500 in steps of 50 gives 11 values (0, 50, ... 500), so 12 entries with
            // the blank; PM2_5 and PM10 use the same scale.
            for (int i = 0; i <= 500; i += 50) {
                IftttPropertyValue iftttPropertyValue = new IftttPropertyValue();
                iftttPropertyValue.setValue(String.valueOf(i));
                iftttPropertyValue.setValueDesc(i + "μg");
                iftttPM1_0PropertyValues.add(iftttPropertyValue);
            }
            iftttPM1_0Property.setCurrentValueIndex(-1);
            iftttPM1_0Property.setSelectedLopIndex(-1);
            iftttPM1_0Property.setDesMatchType(1);
            iftttPM1_0Property.setLops(lops);
            properties.add(iftttPM1_0Property);

            //"PM2_5",
            IftttProperty iftttPM2_5Property = new IftttProperty();
            iftttPM2_5Property.setDescription(getString(R.string._pm2_5));
            iftttPM2_5Property.setName("PM2_5");
            iftttPM2_5Property.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_LOP.getIndex());
            List<IftttPropertyValue> iftttPM2_5PropertyValues = new ArrayList<>();
            iftttPM2_5Property.setValues(iftttPM2_5PropertyValues);
            iftttPM2_5PropertyValues.add(iftttPropertyValueup);
            // Same 0 to 500 scale as PM1_0, in steps of 50.
            for (int i = 0; i <= 500; i += 50) {
                IftttPropertyValue iftttPropertyValue = new IftttPropertyValue();
                iftttPropertyValue.setValue(String.valueOf(i));
                iftttPropertyValue.setValueDesc(i + "μg");
                iftttPM2_5PropertyValues.add(iftttPropertyValue);
            }
            // As for TMP, HUM and PM1_0, -1 here selects no entry rather than the shared blank
            // entry.
            iftttPM2_5Property.setCurrentValueIndex(-1);
            iftttPM2_5Property.setSelectedLopIndex(-1);
            iftttPM2_5Property.setDesMatchType(1);
            iftttPM2_5Property.setLops(lops);
            properties.add(iftttPM2_5Property);

            //PM10
            IftttProperty iftttPM10Property = new IftttProperty();
            iftttPM10Property.setDescription(getString(R.string._pm10));
            iftttPM10Property.setName("PM10");
            iftttPM10Property.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_LOP.getIndex());
            List<IftttPropertyValue> iftttPM10PropertyValues = new ArrayList<>();
            iftttPM10Property.setValues(iftttPM10PropertyValues);
            iftttPM10PropertyValues.add(iftttPropertyValueup);
            // Same 0 to 500 scale, in steps of 50, as the other two PM entries.
            for (int i = 0; i <= 500; i += 50) {
                IftttPropertyValue iftttPropertyValue = new IftttPropertyValue();
                iftttPropertyValue.setValue(String.valueOf(i));
                iftttPropertyValue.setValueDesc(i + "μg");
                iftttPM10PropertyValues.add(iftttPropertyValue);
            }
            // -1 selects no entry, the same as for PM2_5.
            iftttPM10Property.setCurrentValueIndex(-1);
            iftttPM10Property.setSelectedLopIndex(-1);
            iftttPM10Property.setDesMatchType(1);
            iftttPM10Property.setLops(lops);
            properties.add(iftttPM10Property);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the trigger tips are switched on once the base activity
        // has finished its own setup.
        setTriggerTipsVisible(true);
    }
}
