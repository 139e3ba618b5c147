/*
 * Lists floor names from an array for an AdapterView. Every row whose position is in a
 * caller-supplied list is drawn with 24 sp text, and the rest with 16 sp. Several rows can be
 * enlarged at once, and setSelectPositon swaps the list and redraws.
 */
package com.galdarix.ubot.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class MultiFloorSelectAdapter extends BaseAdapter {

    private Context mContext;
    private String[] dataList;
    /**
     * Starts empty, so no row is enlarged until setSelectPositon runs.
     */
    private List<Integer> selectPosition;


    public MultiFloorSelectAdapter(Context mContext, String[] dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        selectPosition = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_floors_name, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.nameView.setText(dataList[position]);

        // Text size is set in both branches because a recycled row keeps the size the previous
        // position gave it.
        if (selectPosition.contains(position)){
            holder.nameView.setTextSize(24);
        }else{
            holder.nameView.setTextSize(16);
        }


        return convertView;
    }

    /**
     * Stores the caller's list rather than a copy. It must not be null, because getView calls
     * contains on it.
     */
    public void setSelectPositon(List<Integer> selectPositon) {
        this.selectPosition = selectPositon;
        notifyDataSetChanged();
    }

    private class Holder {
        TextView nameView;

        public Holder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.item_audio_name);
        }

    }
}
