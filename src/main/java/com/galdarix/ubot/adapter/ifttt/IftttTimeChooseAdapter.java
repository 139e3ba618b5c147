/*
 * Shows the labels from timeList as a grid and records selected positions in dateSelectedList, a
 * list the caller passes in and this adapter changes in place. Position 0 is an exclusive choice:
 * selecting it clears every other selection, and selecting any other position removes 0. After
 * each tap the same updated list is handed to the listener, if one is set, and the whole grid is
 * redrawn so each cell's look follows the list.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class IftttTimeChooseAdapter extends BaseAdapter {

    private Context context;
    private List<String> timeList = new ArrayList<>();
    /**
     * Holds positions, not labels; the constructor stores the caller's list itself, so changes
     * made here are seen by the caller.
     */
    private List<Integer> dateSelectedList = new ArrayList<>();
    private OnDateChooseItemClickListener mDateClickListener;

    public IftttTimeChooseAdapter(Context context, List<String> timeList,
                                  List<Integer> dateSelectedList) {
        this.context = context;
        this.timeList = timeList;
        this.dateSelectedList = dateSelectedList;
    }

    public interface OnDateChooseItemClickListener {
        /**
         * Receives the very list the adapter changes, not a copy.
         */
        void onDateItemClick(List<Integer> dateSelectedList);
    }

    @Override
    public int getCount() {
        return timeList == null ? 0 : timeList.size();
    }

    @Override
    public String getItem(int position) {
        return timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取item的布局文件
        final View itemView;
        final MyViewHolder holder;
        if (convertView == null) { // 第一次加载时
            holder = new MyViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_time_choose_layout, parent, false);
            holder.dateView = itemView.findViewById(R.id.tv_date);
            itemView.setTag(holder); // 保存holder
        } else {
            itemView = convertView;
            holder = (MyViewHolder) convertView.getTag(); // 取出holder
        }

        holder.dateView.setText(timeList.get(position));
        // Selection is decided only by whether this position is in the list, so the list is the
        // single source of the cell's state.
        setSelectedStatus(dateSelectedList.contains(position), holder.dateView);
        // 给日期项设置点击监听器
        holder.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping 0 toggles it: if 0 is the only entry, as in [0], the list becomes empty;
                // otherwise, as in [2, 5], it becomes [0].
                if (position == 0) {
                    if (dateSelectedList.contains(0) && dateSelectedList.size() == 1) {
                        dateSelectedList.clear();
                    } else {
                        dateSelectedList.clear();
                        dateSelectedList.add(0);
                    }
                } else {
                    if (dateSelectedList.contains(0)) {
                        // The Integer cast picks remove(Object), so the value 0 is removed and not
                        // the element at index 0; from [0], tapping 3 gives [3], and tapping 3
                        // again in [3, 5] gives [5].
                        dateSelectedList.remove((Integer) 0);
                    }
                    if (!dateSelectedList.contains(position)) {
                        dateSelectedList.add(position);
                    } else {
                        dateSelectedList.remove((Integer) position);
                    }
                }
                if (mDateClickListener != null) {
                    mDateClickListener.onDateItemClick(dateSelectedList);
                }
                // The whole grid is redrawn because one tap can change other cells too, such as
                // dropping 0 or clearing every selection.
                notifyDataSetChanged();
            }
        });
        return itemView;
    }

    static class MyViewHolder {
        TextView dateView;
    }

    public void setOnDateChooseItemClickListener(
            OnDateChooseItemClickListener listener) {
        this.mDateClickListener = listener;
    }

    /**
     * Both the background and the text color are set in each branch, so a recycled cell never
     * keeps the previous cell's look.
     */
    private void setSelectedStatus(boolean selected, TextView textView) {
        if (selected) {
            textView.setBackgroundResource(R.drawable.item_time_choose_seleted_bg);
            textView.setTextColor(context.getResources().getColor(R.color.blue_new_version));
        } else {
            textView.setBackgroundResource(R.drawable.item_time_choose_normal_bg);
            textView.setTextColor(context.getResources().getColor(R.color.color_item_title));
        }
    }
}
