/*
 * Lists music beans as single-line rows, each showing the name and, when present, the artist.
 * setMusicList replaces the whole list and redraws it. Row views are recycled with a ViewHolder
 * kept in the view tag.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.yodar.beans.bean.YodarMusicBean;

import java.util.ArrayList;
import java.util.List;

public class YodarPlayListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<YodarMusicBean> musicList;

    public YodarPlayListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.musicList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public YodarMusicBean getItem(int i) {
        return musicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return musicList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates item_yodar_play_list once and caches name_tv in the holder; recycled
        // rows just read the holder back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_yodar_play_list, null);
            viewHolder.nameTv = (TextView)view.findViewById(R.id.name_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Example: name "Song" with artist "Ann" shows "Song - Ann", with spaces around the dash;
        // a null or empty artist shows only "Song".
        if (TextUtils.isEmpty(getItem(i).getArtist())) {
            viewHolder.nameTv.setText(getItem(i).getName());
        } else {
            viewHolder.nameTv.setText(getItem(i).getName() + " - " + getItem(i).getArtist());
        }
        return view;
    }

    public void setMusicList(List<YodarMusicBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameTv;
    }
}
