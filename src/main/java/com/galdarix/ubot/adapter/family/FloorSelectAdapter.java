/*
 * Supplies an AdapterView with one text row per string in an array. Rows whose positions are in a
 * caller-supplied list are drawn larger, bold and dark, and all others small, regular and grey.
 * The caller replaces that list through setSelectPositon, which triggers a redraw, and getView
 * reads the list on every bind.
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

public class FloorSelectAdapter extends BaseAdapter {

    private Context mContext;
    private String[] dataList;
    /**
     * Positions drawn as selected, and several may be selected at once. The list starts empty, so
     * no row is highlighted until setSelectPositon is called.
     */
    private List<Integer> selectPosition;


    public FloorSelectAdapter(Context mContext, String[] dataList) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_floors_name2, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.nameView.setText(dataList[position]);

        // Size, colour and boldness are set in both branches because a recycled row keeps whatever
        // styling the previous position gave it.
        if (selectPosition.contains(position)) {
            holder.nameView.setTextSize(20);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.black_333));
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            holder.nameView.setTextSize(14);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.gray_767c84));
            holder.nameView.getPaint().setFakeBoldText(false);
        }


        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show on the next redraw.
     * It must not be null, because getView calls contains on it.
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
