package com.galdarix.ubot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ListView adapter showing one line of text per entry (scene trigger/action names, lock password
 * and fingerprint names). Rows are inflated from the parent's context, so the adapter can be created
 * before any screen exists.
 */
public class SceneListAdapter extends BaseAdapter {

    private List<String> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position));
        return convertView;
    }

    public void setDataSource(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
