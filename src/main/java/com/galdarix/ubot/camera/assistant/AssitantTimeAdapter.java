/*
 * Adapts a list of AssistantTimeBean to a ListView, showing each bean's title and subtitle and
 * showing the check mark only for selected beans. It reads the list it was given without copying
 * it, so callers change the beans in place and call notifyDataSetChanged.
 */
package com.galdarix.ubot.camera.assistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.List;

public class AssitantTimeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AssistantTimeBean> data;


    public AssitantTimeAdapter(List<AssistantTimeBean> data) {
        this.data = data;
    }


    @ Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }


    @ Override
    public AssistantTimeBean getItem(int position) {
        return data.get(position);
    }


    @ Override
    public long getItemId(int position) {
        // Row ids are just positions, because the beans carry no id of their own.
        return position;
    }


    @ Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The constructor takes no Context, so the inflater is fetched from the parent on every
        // call.
        mInflater = LayoutInflater.from(parent.getContext());
        // Recycled views keep their ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_camera_assistant, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.camera_assistant_name);
            holder.valueView = (TextView) convertView.findViewById(R.id.camera_assistant_value);
            holder.chooseView = (ImageView) convertView.findViewById(R.id.camera_assistant_choose);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(data.get(position).getTitle());
        holder.valueView.setText(data.get(position).getSubtitle());
        // Both branches set visibility, because a recycled row may still show the previous row's
        // check mark.
        if(data.get(position).getSelected())
            holder.chooseView.setVisibility(View.VISIBLE);
        else
            holder.chooseView.setVisibility(View.GONE);
        return convertView;
    }


    static class ViewHolder {
        TextView nameView;
        TextView valueView;
        ImageView chooseView;
    }

}
