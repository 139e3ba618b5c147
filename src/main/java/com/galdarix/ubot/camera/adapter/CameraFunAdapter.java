/*
 * Shows a list of plain strings, one per list row. It reuses the settings-row layout but fills
 * only its name text, and recycled rows carry their holder in the view tag.
 */
package com.galdarix.ubot.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.List;

public class CameraFunAdapter extends BaseAdapter {

    private List<String> data;
    private LayoutInflater mInflater;

    public CameraFunAdapter(List<String> datas) {
        super();
        this.data = datas;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not called for it.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        mInflater = LayoutInflater.from(parent.getContext());
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_camera_layout, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_set_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(data.get(position));
        return convertView;
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView nameText;
    }
}
