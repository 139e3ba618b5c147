/*
 * Lists devices by name, with "$" replaced by "-", followed by the smartIndex when there is one.
 * The context and the list both arrive through setDataSource, which must run before rows are built
 * because inflation uses the context. Until then the empty list gives zero rows.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the door locks and alarm devices; each row shows the device name and its lock number.
 */
public class LockandAlarmAdapter extends BaseAdapter {
    private Context mContext;
    private List<Device> devices = new ArrayList<Device>();

    public void setDataSource(Context context, List<Device> devices) {
        this.mContext = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lockand_alarm, parent, false);
        }
        Device device = devices.get(position);
        // Every "$" is replaced, then smartIndex is appended with no separator: "Hall$Lock" with
        // index 2 shows "Hall-Lock2". A null name shows only the index.
        String name = device.name == null ? "" : device.name.replace("$", "-");
        ((TextView) convertView.findViewById(R.id.tv_lock_name)).setText(
                device.smartIndex == null ? name : name + device.smartIndex);
        return convertView;
    }
}
