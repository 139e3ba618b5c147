/*
 * Lists device-type strings in a ListView, one row per string, showing the model name and icon
 * that DeviceTypeUtils.getDeviceTypeInfo resolves for each. Rows reuse an inflated view and its
 * tagged ViewHolder, so the name and image views are looked up once per row view.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.util.ArrayList;

public class AddDeviceAdapter extends BaseAdapter{
    private Context context;
    /**
     * Device-type strings in display order. A null list gives zero rows, though getItem and
     * getView still index it directly.
     */
    private ArrayList<String> congfigList;

    public AddDeviceAdapter(Context context, ArrayList<String> list){
        this.context = context;
        this.congfigList = list;
    }

    @Override
    public int getCount() {
        return congfigList == null ? 0 : congfigList.size();
    }

    @Override
    public String getItem(int i) {
        return congfigList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the string's hash, so two equal type strings share an id.
        return congfigList.get(i).hashCode();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_add_device,null);
            vh = new ViewHolder();
            vh.deviceName = (TextView) view.findViewById(R.id.device_name);
            vh.deviceImg= (ImageView) view.findViewById(R.id.device_img);
            // The holder is stored as the view tag so a recycled view can skip the findViewById
            // calls.
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        String deviceType = congfigList.get(i);
        // Each bind looks the type up again; nothing is cached between rows.
        DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(context, deviceType);
        vh.deviceName.setText(deviceTypeInfo.modelName);
        // A zero resource id means no icon, and the image view is cleared.
        if (deviceTypeInfo.iconResId != 0) {
            vh.deviceImg.setImageResource(deviceTypeInfo.iconResId);
        } else {
            vh.deviceImg.setImageDrawable(null);
        }

        return view;
    }

    class ViewHolder {
        TextView deviceName;
        ImageView deviceImg;
    }

}
