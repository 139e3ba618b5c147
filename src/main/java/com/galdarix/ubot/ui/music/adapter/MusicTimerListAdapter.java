/*
 * Backs a ListView of timer choices, showing each entry's name and a check icon on the single
 * selected row. Rows are recycled through convertView, with a ViewHolder stored as the view's tag
 * so id lookups happen only when a row is first inflated. setMusicList and setSelectPosition both
 * store their value and refresh the whole list.
 */
package com.galdarix.ubot.ui.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.music.bean.MusicTimerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时播放列表适配器
 */

public class MusicTimerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MusicTimerListBean> musicList;
    /**
     * -1 matches no position, so no check icon shows until setSelectPosition is called.
     */
    private int selectPosition = -1;
    private Context mContext;

    public MusicTimerListAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        musicList = new ArrayList<MusicTimerListBean>();
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the constructor starts with an empty one.
        return musicList.size();
    }

    @Override
    public MusicTimerListBean getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return musicList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_yodar_timer_list, null);
            holder.nameText = (TextView) view.findViewById(R.id.name_tv);
            holder.choiceIcon = (ImageView) view.findViewById(R.id.iv_choice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.nameText.setText(musicList.get(position).getName());

        // Visibility is set in both branches because a recycled row may still show the icon from
        // its previous position.
        if (position == selectPosition) {
            holder.choiceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.choiceIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Stores the reference given, so later changes to that list appear after the next refresh.
     */
    public void setMusicList(List<MusicTimerListBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameText;
        ImageView choiceIcon;
    }
}
