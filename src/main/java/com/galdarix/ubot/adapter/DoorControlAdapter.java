/*
 * Shows one row per door entry. Each entry is a map whose "content" is parsed into a display name
 * and a MAC, and each row has open and close buttons. A tap goes through control, which reads the
 * static flags of UsdkUtil. On the home step it writes onOffStatus to the live device; otherwise
 * it appends a Trigger or Action to the lists of the UsdkUtil instance taken from BaseApplication.
 * A null list becomes an empty one, giving zero rows.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The doors of one group, each with open and close. On the home screen (step_type 0) a tap
 * writes "onOffStatus" to the door; while a rule or scene is composed it adds the door to the
 * picks (Trigger_Door when choosing triggers, else Action_Door).
 */
public class DoorControlAdapter extends BaseAdapter {
    /**
     * Device type id stamped on every trigger and action built here.
     */
    private static final String TYPE_ID = "201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440";
    private Context mContext;
    private List<HashMap<String, Object>> doors;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    public DoorControlAdapter(Context context, List<HashMap<String, Object>> doors) {
        this.mContext = context;
        this.doors = doors == null ? new ArrayList<HashMap<String, Object>>() : doors;
    }

    @Override
    public int getCount() {
        return doors.size();
    }

    @Override
    public Object getItem(int position) {
        return doors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_control, parent, false);
        }
        String content = (String) doors.get(position).get("content");
        // The name runs from after the "$" to the ".", or to the end when no "." follows the "$":
        // "group$Door1.A0B1" gives "Door1". The MAC is everything after the first ".", here
        // "A0B1"; without any "." it is the whole content.
        final String name = content.substring(content.indexOf("$") + 1, content.indexOf(".") > content.indexOf("$") ? content.indexOf(".") : content.length());
        final String mac = content.substring(content.indexOf(".") + 1);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(name);
        // Listeners are set again on every bind, so a recycled row acts on its current door,
        // captured through the final name and mac.
        convertView.findViewById(R.id.tv_device_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value "1" opens and "0" closes; the label becomes the trigger or action name.
                control(name, mac, "1", "开启");
            }
        });
        convertView.findViewById(R.id.tv_device_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control(name, mac, "0", "关闭");
            }
        });
        return convertView;
    }

    private void control(String name, String mac, String value, String valueName) {
        // Only the home step, with no rule or scene being composed, controls the door at once. If
        // the SDK lookup finds no device for the MAC, a toast is shown and nothing is written.
        if (UsdkUtil.step_type == 0 && !UsdkUtil.iftttorscene) {
            uSDKDevice device = usdkUtil.getSelecteduSDKDevice(mac);
            if (device == null) {
                Toast.makeText(mContext, "设备不在线", Toast.LENGTH_SHORT).show();
                return;
            }
            device.writeAttribute("onOffStatus", value, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst result) {
                }
            });
            return;
        }
        List<Property> properties = new ArrayList<Property>();
        Property property = new Property();
        property.setProperty("onOffStatus");
        property.setLop("=");
        property.setValue(value);
        properties.add(property);
        // Step 1 outside scene mode collects a trigger; any other combination, including every
        // scene, collects an action. Both carry the single property onOffStatus = value. Each tap
        // adds a new entry, so repeated taps add duplicates.
        if (UsdkUtil.step_type == 1 && !UsdkUtil.iftttorscene) {
            Trigger trigger = new Trigger();
            trigger.setDevName(name);
            trigger.setMac(mac);
            trigger.setDevTypeId(TYPE_ID);
            trigger.setTriggerName(valueName);
            trigger.setProperties(properties);
            usdkUtil.Trigger_Door.add(trigger);
        } else {
            Action action = new Action();
            action.setDevName(name);
            action.setMac(mac);
            action.setDevTypeId(TYPE_ID);
            action.setActionName(valueName);
            action.setProperties(properties);
            usdkUtil.Action_Door.add(action);
        }
        // The toast confirms the pick by joining the name and the label.
        Toast.makeText(mContext, name + valueName, Toast.LENGTH_SHORT).show();
    }
}
