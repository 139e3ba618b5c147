/*
 * Lists CommonSetBean settings rows in a list view, each showing a name, a value text and an arrow
 * icon. Rows are recycled through a ViewHolder stored in the row view's tag.
 */
package com.galdarix.ubot.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.bean.CommonSetBean;

import java.util.List;

public class CameraCommonAdapter extends BaseAdapter {

    private List<CommonSetBean> localDevices;
    private LayoutInflater mInflater;

    public CameraCommonAdapter(List<CommonSetBean> localDevices) {
        super();
        this.localDevices = localDevices;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view does not ask getView for any row in that
        // case.
        if (localDevices == null) {
            return 0;
        } else {
            return localDevices.size();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        mInflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated only when there is no recycled view. Otherwise the holder in its
        // tag is reused, so every recycled view must have been built by this method.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_camera_layout, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_set_name);
            holder.valueText = (TextView) convertView.findViewById(R.id.item_set_value);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.item_set_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(localDevices.get(position).getName());
        holder.valueText.setText(localDevices.get(position).getDesc());
        // Rows 2 and 3 hide the arrow and every other row shows it. Both branches set the
        // visibility, so a recycled row never keeps the previous row's state.
        if (position == 2 || position == 3) {
            holder.arrowImage.setVisibility(View.GONE);
        } else {
            holder.arrowImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public CommonSetBean getItem(int position) {
        return localDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView nameText;
        TextView valueText;
        ImageView arrowImage;
    }
}
