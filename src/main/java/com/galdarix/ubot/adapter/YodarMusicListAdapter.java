/*
 * Shows music beans one per row, with name and artist in two text views. setMusicList replaces the
 * list by reference and triggers a redraw. Rows reuse their views through a ViewHolder kept in the
 * view tag.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.yodar.beans.bean.YodarMusicBean;

import java.util.ArrayList;
import java.util.List;

public class YodarMusicListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<YodarMusicBean> musicList;

    public YodarMusicListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.musicList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Row count follows the list size, so the constructor's empty list gives 0 rows until
        // setMusicList is called.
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
        // A new row is inflated with a null parent and its two text views are cached; a recycled
        // row only needs its holder fetched from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_background_music_bosheng_list, null);
            viewHolder.nameTv = (TextView)view.findViewById(R.id.item_name_tv);
            viewHolder.singerTv = (TextView)view.findViewById(R.id.item_singer_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Both texts are set on every call, so a recycled row never keeps the previous bean's
        // values.
        viewHolder.nameTv.setText(getItem(i).getName());
        viewHolder.singerTv.setText(getItem(i).getArtist());
        return view;
    }

    public void setMusicList(List<YodarMusicBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameTv;
        TextView singerTv;
    }
}
