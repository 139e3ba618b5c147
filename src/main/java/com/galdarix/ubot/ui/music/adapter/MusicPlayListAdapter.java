/*
 * Provides the rows of a ListView play list. Each row shows the song name, with " - artist" added
 * in a smaller grey span when an artist exists. The row at selectPosition shows a playing GIF and
 * blue text with a 4dp left inset, while other rows get 8dp padding. setMusicList and
 * setSelectPosition each change the state that getView reads and then redraw every row.
 */
package com.galdarix.ubot.ui.music.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MusicPlayListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MusicBean> musicList;
    /**
     * A value of -1 means no row is selected, so no playing icon is shown.
     */
    private int selectPosition = -1;
    private Context mContext;

    public MusicPlayListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Starts empty, so the ListView shows no rows until setMusicList is called.
        musicList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public MusicBean getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return musicList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A new row view is created only when there is no view to recycle. The holder is stored in
        // the view's tag so it can be reused by a later call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_yodar_play_list, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
            viewHolder.playingIcon=view.findViewById(R.id.iv_music_playing_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }


        // Without an artist, the plain name is shown in the dark colour with no spans.
        if (TextUtils.isEmpty(getItem(position).getArtist())){
            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.black_333));
            viewHolder.nameView.setText(getItem(position).getName());
        }else {
            String songName = getItem(position).getName();
            String singer = getItem(position).getArtist();
            if(!TextUtils.isEmpty(singer))    songName += " - " + singer;
            SpannableString text = new SpannableString(songName);

            // The 'true' makes the sizes dp units. For example, the name "Song" with the artist
            // "Bob" gives "Song - Bob", where characters 0 to 4 are 14dp and characters 4 to 10, "
            // - Bob", are 10dp.
            text.setSpan(new AbsoluteSizeSpan(14,true), 0, getItem(position).getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(10, true), getItem(position).getName().length(), songName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int songNameColor = mContext.getResources().getColor(R.color.black_333);
            int songSingerColor = mContext.getResources().getColor(R.color.black_999);
            // The name keeps the dark colour and the artist part is grey. These spans set the
            // colours in the unselected case.
            text.setSpan(new ForegroundColorSpan(songNameColor),0,getItem(position).getName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(songSingerColor),getItem(position).getName().length(),songName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.nameView.setText(text);
        }
        // The selected row replaces the text built above. The new text has size spans but no
        // colour spans, so the blue set by setTextColor applies to the whole line.
        if (position == selectPosition) {
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
            // A 4dp left inset for the selected row. Other rows get back the layout's 8dp padding.
            viewHolder.nameView.setPadding(ScreenUtils.dp2px(mContext,4),0,0,0);
            String songName = getItem(position).getName();
            String singer = getItem(position).getArtist();
            if(!TextUtils.isEmpty(singer))    songName += " - " + singer;
            SpannableString text = new SpannableString(songName);

            text.setSpan(new AbsoluteSizeSpan(14,true), 0, getItem(position).getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(10, true), getItem(position).getName().length(), songName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.blue_5F84EE));
            viewHolder.nameView.setText(text);
        } else {
            // Hides the GIF that a recycled view may still show from a previously selected row.
            viewHolder.playingIcon.setVisibility(View.GONE);
            int padding = ScreenUtils.dp2px(mContext,8);
            viewHolder.nameView.setPadding(padding,padding,padding,padding);
        }
        return view;
    }

    public void setMusicList(final List<MusicBean> list) {
        // Keeps the caller's list itself. Later changes the caller makes to it appear after the
        // next refresh.
        musicList = list;
        notifyDataSetChanged();
    }

    /**
     * The position is an index into musicList. Every row is redrawn, so the old selected row loses
     * its highlight.
     */
    public void setSelectPosition(int position){
        selectPosition=position;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views. It is kept in each row view's tag.
     */
    class ViewHolder {
        TextView nameView;
        GifImageView playingIcon;
    }
}
