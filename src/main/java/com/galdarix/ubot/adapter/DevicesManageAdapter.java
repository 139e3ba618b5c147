/*
 * Binds cloud Device objects to rows of item_wifi_device through a ViewHolder kept in each row's
 * tag. setDataSource only swaps the list, so the caller must notify the adapter afterwards. A null
 * list gives zero rows.
 */
package com.galdarix.ubot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

import java.util.List;

/**
 * The account's cloud devices: icon, name (the part after "$" of "location$name"), location and
 * online state.
 */
public class DevicesManageAdapter extends BaseAdapter {
    private List<Device> devices;

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView location;
        ImageView status;
    }

    public void setDataSource(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Device getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_device, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.device_img);
            holder.name = (TextView) view.findViewById(R.id.device_name);
            holder.location = (TextView) view.findViewById(R.id.device_mac);
            holder.status = (ImageView) view.findViewById(R.id.btn_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Device device = devices.get(position);
        String name = device.name == null ? "" : device.name;
        String location = "";
        // Splits at the first "$": "Kitchen$Fridge" shows the name "Fridge" and the location
        // "Kitchen". A name without "$" shows whole with an empty location, and a null name shows
        // empty.
        if (name.contains("$")) {
            location = name.substring(0, name.indexOf("$"));
            name = name.substring(name.indexOf("$") + 1);
        }
        // Cleared first because a recycled row keeps the previous device's icon. It stays empty
        // without type info, or when the icon lookup gives no positive id.
        holder.image.setImageDrawable(null);
        if (device.typeInfo != null) {
            int resID = DeviceTypeUtils.getIconResId(parent.getContext(), device.typeInfo.typeId);
            if (resID > 0)
                holder.image.setImageResource(resID);
        }
        holder.name.setText(name);
        holder.location.setText(location);
        // A status of true picks the online icon and false the offline one.
        holder.status.setImageResource(device.status ? R.drawable.icon_equipment_online : R.drawable.icon_equipment_offline);
        return view;
    }
}
