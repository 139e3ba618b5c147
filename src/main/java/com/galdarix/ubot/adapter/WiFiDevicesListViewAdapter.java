/*
 * Shows a list of RoomDeviceInfo entries, each with a type icon, name, "MAC "-prefixed address and
 * a radio-style marker set from the device's frequently flag. The list is taken by reference in
 * the constructor and has no setter, so the caller owns it and any change appears only after the
 * caller triggers a refresh.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class WiFiDevicesListViewAdapter extends BaseAdapter {
    private List<RoomDeviceInfo> deviceInfoList;
    private Context context;

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView mac;
        ImageView statusButton;
    }

    public WiFiDevicesListViewAdapter(Context context, List<RoomDeviceInfo> deviceInfoList) {
        this.context = context;
        this.deviceInfoList = deviceInfoList;
    }

    @Override
    public int getCount() {

        // A null list yields zero rows.
        if (null == deviceInfoList)
            return 0;
        return deviceInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry's hashCode, so equal entries share an id and it follows the
        // object rather than the index.
        return deviceInfoList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_wifi_device, null);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.device_img);
            holder.name = (TextView) view.findViewById(R.id.device_name);
            holder.mac = (TextView) view.findViewById(R.id.device_mac);
            holder.statusButton = (ImageView) view.findViewById(R.id.btn_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RoomDeviceInfo device = deviceInfoList.get(position);
        // Null entries are skipped and nothing is bound for them.
        if (device != null) {
            int resID = DeviceTypeUtils.getIconResId(context, device.getDeviceTypeid());
            // Only a positive resource id is applied; for any other value the image view keeps
            // what it already shows.
            if (resID > 0)
                holder.image.setImageResource(resID);
            holder.name.setText(device.getDeviceName());
            holder.mac.setText("MAC " + device.getDeviceMac());
            // The marker is checked only when the flag is exactly the string "1"; null or any
            // other value shows it unchecked.
            if (device.getDeviceIsfrequently() != null && device.getDeviceIsfrequently().equals("1")) {
                holder.statusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_common_radio));
            } else {
                holder.statusButton.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_common_unradio));
            }
        }
        return view;
    }

    @Override
    public RoomDeviceInfo getItem(int position) {
        return deviceInfoList.get(position);
    }

    /**
     * Click callback that passes the row position together with a RadioButton.
     */
    public interface onMyItemClickListenner {
        void click(int position, RadioButton statusButton);
    }
}
