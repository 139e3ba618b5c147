/*
 * Supplies trigger names as text rows to a list view and reuses row views through a holder kept in
 * the view's tag. Data comes in through setDataSource, which stores the list without notifying the
 * view of the change.
 */
package com.galdarix.ubot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.List;

/**
 * 触发器适配器
 */
public class TtiggerOrderListAdapter extends BaseAdapter {
    private List<String> triggername;
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        // A null source yields zero rows, so the adapter works before setDataSource is called.
        return triggername == null ? 0 : triggername.size();
    }

    @Override
    public String getItem(int position) {
        return triggername.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the string's hashCode, so equal names share an id.
        return triggername.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_child_trigger_list, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder as the tag, so the view lookup runs only
            // once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        String roomDeviceInfo = triggername.get(position);
        if(roomDeviceInfo != null){
            holder.nameTv.setText(roomDeviceInfo);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView nameTv;
    }

    /**
     * 设置传入的数据源
     */
    public void setDataSource(List<String> devs) {
        this.triggername = devs;
    }

}
