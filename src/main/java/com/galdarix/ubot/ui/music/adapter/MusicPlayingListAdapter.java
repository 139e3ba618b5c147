/*
 * Feeds a RecyclerView with the now-playing list. setMusicList swaps in the data and
 * setSelectPosition marks one row, and each call triggers a full rebind. For each row,
 * onBindViewHolder builds a 'title - singer' string with a larger title and a smaller singer part.
 * The selected row gets blue text and a visible GIF icon, and titles whose privilege status is the
 * not-play value are greyed. The text then passes through applyVipBadge, and row taps are
 * forwarded to the registered onItemClickListener with the row position.
 */
package com.galdarix.ubot.ui.music.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.galdarix.ubot.utils.ScreenUtils;
import com.galdarix.ubot.widget.MyImageSpan;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 正在播放列表适配器
 */

public class MusicPlayingListAdapter extends RecyclerView.Adapter<MusicPlayingListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<MusicPlayingListBean> musicList;
    /**
     * Index of the row shown as playing; -1 matches no row, so nothing is highlighted until
     * setSelectPosition is called.
     */
    private int selectPosition = -1;
    private onItemClickListener itemClickListener;
    private Context context;

    public interface onItemClickListener {
       public void onItemClick(int position);
    }

    public MusicPlayingListAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        // Starts with an empty list so getItemCount returns 0 before any data arrives.
        musicList = new ArrayList<>();
        context = mContext;
    }

    /**
     * Keeps the caller's list by reference, then rebinds every row; passing null makes
     * getItemCount report 0.
     */
    public void setMusicList(List<MusicPlayingListBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null guard lets setMusicList(null) act as an empty list instead of failing on size().
        return this.musicList == null ? 0 : musicList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_yodar_play_list, null);
        return new ViewHolder(view);
    }

    /**
     * Moving the highlight needs both the old and the new row redrawn, so the whole list is
     * refreshed.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener OnMusicItemClickListener) {
        this.itemClickListener = OnMusicItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (position == selectPosition) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            // The selected row pads only on the left (4dp) to sit next to the icon, while other
            // rows use 8dp on every side; holders are recycled, so each branch must set padding
            // and icon visibility itself.
            holder.nameText.setPadding(ScreenUtils.dp2px(context, 4.0F), 0, 0, 0);
            String name = musicList.get(position).getMusciName();
            String unknown = musicList.get(position).getSingerName();
            // Singer names containing "<unknown>" in any letter case are blanked so only the title
            // is shown.
            if (unknown != null && unknown.toLowerCase().contains("<unknown>")) {
                unknown = "";
            }

            String nameAll;
            // Title 'Song' with singer 'Ann' gives 'Song - Ann' (10 chars); with an empty or
            // blanked singer the text is just 'Song'.
            if (!TextUtils.isEmpty(unknown)) {
                nameAll = name + " - " + unknown;
            } else {
                nameAll = name;
            }

            SpannableString spannableString = new SpannableString(nameAll);
            // The title range 0..name.length() is 14dp and the rest, the ' - singer' part, is
            // 10dp: for 'Song - Ann' that is 0..4 and 4..10. With no singer the second span is
            // empty. name must be non-null because its length is read.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), name.length(), nameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The selected row colours the whole TextView blue and adds no per-range colour spans.
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blue_5F84EE));
            holder.nameText.setText(applyVipBadge(spannableString, BoShengBackgroundMusicDevice.VIP_STATUS_VIP.equals(musicList.get(position).getVipStatus()), nameAll, context));
        } else {
            String name = musicList.get(position).getMusciName();
            String unknown = musicList.get(position).getSingerName();
            if (unknown != null && unknown.toLowerCase().contains("<unknown>")) {
                unknown = "";
            }
            String nameAll;
            if (!TextUtils.isEmpty(unknown)) {
                nameAll = name + " - " + unknown;
            } else {
                nameAll = name;
            }

            holder.playingIcon.setVisibility(View.GONE);
            int padding = ScreenUtils.dp2px(context, 8.0F);
            holder.nameText.setPadding(padding, padding, padding, padding);
            SpannableString spannableString = new SpannableString(nameAll);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), name.length(), nameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Titles whose privilege status equals PRIVILEGE_STATUS_NOT_PLAY get the lighter grey.
            // The constant is the receiver of equals, so a null status falls through to the darker
            // colour.
            if (BoShengBackgroundMusicDevice.PRIVILEGE_STATUS_NOT_PLAY.equals(musicList.get(position).getPrivilegeStatus())) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_999)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_333)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The singer part is always the lighter grey, whatever the privilege status.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_999)), name.length(), nameAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(applyVipBadge(spannableString, BoShengBackgroundMusicDevice.VIP_STATUS_VIP.equals(musicList.get(position).getVipStatus()), nameAll, context));
        }

        // The listener field is read at click time, so one registered after binding still receives
        // taps; the position reported is the one captured when this row was bound.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Caches the three child views looked up once per inflated row, so binding does no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        GifImageView playingIcon;
        LinearLayout itemLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            nameText = (TextView) convertView.findViewById(R.id.name_tv);
            playingIcon = (GifImageView) convertView.findViewById(R.id.iv_music_playing_icon);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_pop_music_list_item);
        }
    }

    /**
     * Lays the VIP icon over the last character of allName via an image span, so the badge takes
     * that character's place on screen rather than being appended. allName must be non-empty or
     * the start index becomes -1. The drawable is given its intrinsic size as bounds because a
     * Drawable needs bounds before it can be drawn.
     */
    private SpannableString applyVipBadge(SpannableString nameSpan, boolean isVip, String allName, Context context) {
        if (isVip) {//vip标记
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_muscic_vip);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            nameSpan.setSpan(new MyImageSpan(drawable), allName.length() - 1, allName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return nameSpan;
    }
}
