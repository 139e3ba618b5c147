/*
 * Lets the user pick an air conditioner state for an IFTTT action and turns the picks into one
 * infrared command. setupViews fetches the device record and keeps its remote identifiers, then
 * dismissPickers builds four pickers: power, temperature, mode and wind. onPropertyChanged keeps
 * power plus at most one other picker selected. adjustPropertiesForAction folds the selected
 * values into a single "cmd" property whose value is the JSON text from buildCommand. The remote
 * fields must be filled by the fetch before commands are built, since buildCommand writes them
 * into every command.
 */
package com.galdarix.ubot.ui.ifttt;

import android.os.Bundle;
import android.text.TextUtils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TuyaRemoteAirChooseActivity extends TuYaDeviceBasePropertyChooseActivity {
    /**
     * Parent device MAC, written as "infraredId" in every command.
     */
    private String deviceMacParent;
    /**
     * remoteId and remoteIndex come from the device record in setupViews and stay null until that
     * request succeeds with data.
     */
    private String remoteId;
    private String remoteIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The tip's limit of two items is what onPropertyChanged enforces: power plus one other
        // picker.
        showTriggerTips("设置项最多可选择2项");
        setNeedRefreshOnEmpty(true);
    }


    @Override
    public void setupViews()
    {
        String deviceId = deviceInfo.getIotPlatformId();
        deviceMacParent = deviceInfo.getDeviceMacParent();

        showProgressDialogAndDelayCancel(15000);
        // Pickers are built only when the lookup returns retCode "00000" with non-null data; a
        // null data body leaves the screen empty and shows no toast.
        ConnectService.getInstance().getDeviceById(deviceId, new BaseCallBack<SocketStatusBean>() {
            @Override
            public void onSuccess(SocketStatusBean response) {
                cancelProgressDialog();
                if (response != null && response.getRetCode().equals("00000")) {
                    SocketStatusBean.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        remoteId = dataBean.getRemote_id();
                        remoteIndex = dataBean.getRemote_index();

                        // Called here so the pickers exist only after remoteId and remoteIndex are
                        // set.
                        dismissPickers();
                    }
                } else {
                    ToastUtil.show(getBaseContext(), "设备信息获取失败");
                }
            }

            @Override
            public void onFailure(int errorCode, IOException ex) {
                cancelProgressDialog();
                ToastUtil.show(getBaseContext(), "设备信息获取失败");
            }
        });
    }

    @Override
    protected void onPropertyChanged(IftttProperty changedProperty) {
        super.onPropertyChanged(changedProperty);

        //除电源项外只保留当前选中的一项
        for (int i = 0; i < properties.size(); i++) {
            if (i == 0 && properties.get(i) == changedProperty) {
                return;
            } else if (changedProperty.getCurrentValueIndex() == -1) {
                return;
            } else if (i != 0 && properties.get(i) != changedProperty) {
                properties.get(i).setCurrentValueIndex(-1);
            }
        }

        // Refresh comes after the resets so the list redraws the cleared pickers.
        refreshAdapter();
    }

    //将选中的各项合并为一条 cmd 指令
    @Override
    protected List<Property> adjustPropertiesForAction(List<Property> properties) {
        List<Property> properties1 = new ArrayList<Property>();

        Property property1 = new Property();
        property1.setProperty("cmd");

        // Null or empty input yields an empty list, so no "cmd" property is produced.
        if (properties != null && properties.size() != 0) {
            String power = "";
            String temp = "";
            String mode = "";
            String wind = "";

            // Unknown names are ignored and a repeated name keeps its last value; names never
            // selected stay empty and fall to buildCommand's handling.
            for (Property property : properties) {
                if (property.getProperty().equals("power")) {
                    power = property.getValue();
                } else if (property.getProperty().equals("temp")) {
                    temp = property.getValue();
                } else if (property.getProperty().equals("mode")) {
                    mode = property.getValue();
                } else if (property.getProperty().equals("wind")) {
                    wind = property.getValue();
                }
            }

            property1.setValue(buildCommand(power, temp, mode, wind));
            properties1.add(property1);
        }

        return properties1;
    }

    private String buildCommand(String power, String temp, String mode, String wind)
    {
        // Builds the JSON by hand: the three identifiers first, then temp, mode and wind only when
        // non-empty, each followed by a comma. Example: power empty, temp "26", mode and wind
        // empty gives
        // {"infraredId":"<mac>","remoteId":"<id>","remoteIndex":"<idx>","temp":"26","power":"1"}.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"infraredId\":");
        sb.append("\"");
        sb.append(deviceMacParent);
        sb.append("\",");
        sb.append("\"remoteId\":");
        sb.append("\"");
        sb.append(remoteId);
        sb.append("\",");
        sb.append("\"remoteIndex\":");
        sb.append("\"");
        sb.append(remoteIndex);
        sb.append("\",");

        if (!TextUtils.isEmpty(temp)) {
            sb.append("\"temp\":");
            sb.append("\"");
            sb.append(temp);
            sb.append("\",");
        }

        if (!TextUtils.isEmpty(mode)) {
            sb.append("\"mode\":");
            sb.append("\"");
            sb.append(mode);
            sb.append("\",");
        }

        if (!TextUtils.isEmpty(wind)) {
            sb.append("\"wind\":");
            sb.append("\"");
            sb.append(wind);
            sb.append("\",");
        }

        // Power must stay last because it is the only entry written without a trailing comma,
        // which lets the optional entries before it each end in one. An empty power defaults to
        // "1".
        sb.append("\"power\":");
        sb.append("\"");
        if (!TextUtils.isEmpty(power)) {
            sb.append(power);
        } else{
            sb.append("1");
        }
        sb.append("\"");

        sb.append("}");

        LogUtil.d(sb.toString());

        return sb.toString();
    }

    private void dismissPickers() {
        // Appends the pickers to properties in the order power, temp, mode, wind;
        // onPropertyChanged relies on power coming first.
        IftttProperty rulePropertyGro = new IftttProperty();

        rulePropertyGro.setDescription(getString(R.string.ayi_onoff_status));
        rulePropertyGro.setName("power");
        rulePropertyGro.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());

        List<IftttPropertyValue> values = new ArrayList<IftttPropertyValue>();

        IftttPropertyValue value0 = new IftttPropertyValue();
        value0.setValue("1");
        value0.setValueDesc(getString(R.string._device_open));
        values.add(value0);

        IftttPropertyValue value1 = new IftttPropertyValue();
        value1.setValue("0");
        value1.setValueDesc(getString(R.string._device_close));
        values.add(value1);

        rulePropertyGro.setValues(values);
        // Power starts on index 0, its value "1", so it is selected from the start; the other
        // pickers start at -1, unselected.
        rulePropertyGro.setCurrentValueIndex(0);

        properties.add(rulePropertyGro);

        IftttProperty rulePropertyBody = new IftttProperty();

        rulePropertyBody.setDescription(getString(R.string._temperature));
        rulePropertyBody.setName("temp");
        rulePropertyBody.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());

        List<IftttPropertyValue> values1 = new ArrayList<IftttPropertyValue>();

        // Fifteen temperature values, 16 to 30 inclusive, each stored as the bare number and shown
        // with a degree sign.
        for (int i = 16; i <= 30; i++) {
            IftttPropertyValue value = new IftttPropertyValue();
            value.setValue(String.valueOf(i));
            value.setValueDesc(i + "℃");
            values1.add(value);
        }

        rulePropertyBody.setValues(values1);
        rulePropertyBody.setCurrentValueIndex(-1);
        properties.add(rulePropertyBody);


        IftttProperty rulePropertyLeg = new IftttProperty();

        rulePropertyLeg.setDescription(getString(R.string._model));
        rulePropertyLeg.setName("mode");
        rulePropertyLeg.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());

        List<IftttPropertyValue> values2 = new ArrayList<IftttPropertyValue>();

        // Display order differs from the sent values: the first choice sends "2", the second "0"
        // and the third "1", so a picker index is not the value sent.
        IftttPropertyValue value3 = new IftttPropertyValue();
        value3.setValue("2");
        value3.setValueDesc(getString(R.string.automatic));
        values2.add(value3);

        IftttPropertyValue value4 = new IftttPropertyValue();
        value4.setValue("0");
        value4.setValueDesc(getString(R.string._cool));
        values2.add(value4);

        IftttPropertyValue value5 = new IftttPropertyValue();
        value5.setValue("1");
        value5.setValueDesc(getString(R.string._hot));
        values2.add(value5);


        rulePropertyLeg.setValues(values2);
        rulePropertyLeg.setCurrentValueIndex(-1);
        properties.add(rulePropertyLeg);

        IftttProperty rulePropertyHand = new IftttProperty();

        rulePropertyHand.setDescription(getString(R.string._windSpeed));
        rulePropertyHand.setName("wind");
        rulePropertyHand.setValueType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT.getIndex());

        List<IftttPropertyValue> values3 = new ArrayList<IftttPropertyValue>();

        IftttPropertyValue value6 = new IftttPropertyValue();
        // Wind values run "1" to "3" in display order, so here the value is the index plus one.
        value6.setValue("1");
        value6.setValueDesc(getString(R.string._low_wind));
        values3.add(value6);

        IftttPropertyValue value7 = new IftttPropertyValue();
        value7.setValue("2");
        value7.setValueDesc(getString(R.string._middle_wind));
        values3.add(value7);

        IftttPropertyValue value8 = new IftttPropertyValue();
        value8.setValue("3");
        value8.setValueDesc(getString(R.string._high_wind));
        values3.add(value8);


        rulePropertyHand.setValues(values3);
        rulePropertyHand.setCurrentValueIndex(-1);
        properties.add(rulePropertyHand);

        adapter.notifyDataSetChanged();

        // Runs after the list is filled and notified, so there are pickers for it to act on.
        restoreSelection();
    }

}
