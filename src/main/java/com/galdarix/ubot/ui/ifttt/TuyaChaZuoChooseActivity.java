/*
 * Builds the switch picker for a device with a single on/off property. Only propertyType 2 adds
 * anything; any other type leaves properties untouched. Each choice stores a complete commands
 * JSON string as its value, so selecting one already yields the command to send.
 */
package com.galdarix.ubot.ui.ifttt;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.util.ArrayList;
import java.util.List;

public class TuyaChaZuoChooseActivity extends TuYaDeviceBasePropertyChooseActivity {
    @Override
    public void setupViews() {
        if (propertyType == 2) {
            IftttProperty onOffProperty = new IftttProperty();
            onOffProperty.setDescription(getString(R.string.ayi_onoff_status));
            // Named cmd and holding ready-made JSON, so the chosen value needs no merging step
            // later.
            onOffProperty.setName("cmd");
            onOffProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());
            List<IftttPropertyValue> onOffValues = new ArrayList<>();
            IftttPropertyValue onValue = new IftttPropertyValue();
            onValue.setValue(buildSwitchCommand(true));
            onValue.setValueDesc("开启");
            onOffValues.add(onValue);
            IftttPropertyValue offValue = new IftttPropertyValue();
            offValue.setValue(buildSwitchCommand(false));
            offValue.setValueDesc("关闭");
            onOffValues.add(offValue);
            onOffProperty.setValues(onOffValues);
            // Starts with the first entry, the "on" command, already selected.
            onOffProperty.setCurrentValueIndex(0);
            properties.add(onOffProperty);
        }
    }

    /**
     * For true this gives {"commands":[{"code":"switch","value":"true"}]}. The boolean is written
     * as a quoted string.
     */
    private String buildSwitchCommand(boolean onOff) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"commands\":");
        builder.append("[{\"code\":");
        builder.append("\"switch\"");
        builder.append(",\"value\":\"");
        builder.append(onOff);
        builder.append("\"}]}");
        LogUtil.d(builder.toString());
        return builder.toString();
    }
}
