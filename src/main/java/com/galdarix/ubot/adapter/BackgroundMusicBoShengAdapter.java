/*
 * Lists music entries in a ListView, where each string packs a name and a singer joined by "$&",
 * and getView splits it into two text views. The list starts empty and is replaced whole, with a
 * redraw, through setMusicList.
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

import java.util.ArrayList;
import java.util.List;

public class BackgroundMusicBoShengAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> musicList;

    public BackgroundMusicBoShengAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        musicList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int i) {
        return musicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return musicList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_background_music_bosheng_list, null);
            holder.nameTv = view.findViewById(R.id.item_name_tv);
            holder.singerTv = view.findViewById(R.id.item_singer_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Example: "Song $& Singer" gives the name "Song" and the singer "Singer". "Song$&" splits
        // into one part because trailing empty parts are dropped, so the singer is blank.
        if (!TextUtils.isEmpty(musicList.get(i)) && musicList.get(i).contains("$&")){
            // The dollar sign is escaped because split takes a regular expression.
            String[] arr = musicList.get(i).split("\\$&");
            holder.nameTv.setText(arr[0].trim());
            // Three or more parts, such as "A$&B$&C", show only the first part as the name and a
            // blank singer.
            if (arr.length == 2){
                String singer = arr[1].trim();
                // A literal "null" singer text is shown as blank.
                if (singer == null || singer.equals("null")){
                    singer = "";
                }
                holder.singerTv.setText(singer);
            } else {
                holder.singerTv.setText("");
            }
        } else if(TextUtils.isEmpty(musicList.get(i))) {
            holder.nameTv.setText("");
            holder.singerTv.setText("");
        } else {
            // A string without the separator is shown whole as the name.
            holder.nameTv.setText(musicList.get(i));
            holder.singerTv.setText("");
        }

        return view;
    }

    class ViewHolder {
        TextView nameTv;
        TextView singerTv;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear on the next redraw.
     */
    public void setMusicList(List<String> musicList) {
        this.musicList = musicList;
        this.notifyDataSetChanged();
    }
}
