/*
 * Turns a list of MusicBean rows into RecyclerView items. A row whose type is "1" is drawn as a
 * folder, and every other row is drawn as a song. A song row gets a page-offset sequence number, a
 * VIP badge, grey text when its privilege status is not-play, a like icon and an animated playing
 * indicator. setPlayingState stores the playing name, singer and page, rescans dataList for the
 * matching song and redraws everything. isPlayingSong decides a match against that stored state,
 * and binding also writes playingPosition when a bound row matches.
 */
package com.galdarix.ubot.ui.music.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.BaseRecyclerAdapter;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.widget.MarqueeTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 博声音乐列表适配器
 */
public class BoShengMusicListAdapter extends BaseRecyclerAdapter<MusicBean> {
    /**
     * Nothing in this class changes it from true. The playing-state branch in binding sets
     * numberView visibility again after this flag is applied.
     */
    private boolean showNumber = true;//是否显示序号
    private boolean highlightTop = true;//是否高亮前三

    /**
     * Compared with each row by isPlayingSong. Because a blank stored name never matches, no row
     * shows as playing until setPlayingState supplies a name.
     */
    private String playingName = "";
    private String playingSinger = "";
    /**
     * Set to -1 when nothing matches. It is otherwise the index in dataList of a matching song
     * row.
     */
    private int playingPosition = -1;
    /**
     * A zero-based page number. Binding multiplies it by 10 and adds it to each row's number, so
     * each page is assumed to hold ten songs.
     */
    private int pageIndex = 0;

    private Context context;

    public BoShengMusicListAdapter() {
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Counts the rows whose type is exactly "1". Binding calls this twice for each song row, and
     * each call walks the whole of dataList.
     */
    private int countFolders() {
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).getType()) && dataList.get(i).getType().equals("1")) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置前三序号是否高亮
     *
     * @param highlightTop
     */
    public void setHighlightTop(boolean highlightTop) {
        this.highlightTop = highlightTop;
    }

    /**
     * 设置播放状态
     *
     * @param musicType
     * @param musicSource
     * @param musicSinger
     */
    public void setPlayingState(int musicType, String musicSource, String musicSinger) {
        this.playingName = musicSource;
        this.playingSinger = musicSinger;
        // Converts a 1-based page to a 0-based one. For example, musicType 3 gives pageIndex 2, so
        // numbering starts at 21. A value of 0 or below is kept as it is.
        pageIndex = musicType > 0 ? musicType - 1 : musicType;
        playingPosition = -1;
        // The loop does not break, so when several songs match, the last one in the list wins.
        // Folder rows are never matched.
        for (int i = 0; i < dataList.size(); i++) {
            MusicBean bean = dataList.get(i);
            if (!"1".equals(bean.getType()) && isPlayingSong(bean.getName(), bean.getArtist())) {
                playingPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The view is inflated with a null parent, so layout_ attributes on the item's root
        // element are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_bosheng_music_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final MusicBean item) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // A folder row only sets the folder name. The song views inside the hidden layout keep
        // whatever a recycled holder last showed.
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")) {
            viewHolder.folderLayout.setVisibility(View.VISIBLE);
            viewHolder.listLayout.setVisibility(View.GONE);
            viewHolder.folderNameView.setText(item.getName());
        } else {
            viewHolder.folderLayout.setVisibility(View.GONE);
            viewHolder.listLayout.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(item.getName());

            Context context = viewHolder.nameView.getContext();
            // The drawable is attached to every song row. A non-VIP row gives it zero bounds and
            // zero padding, so the badge takes up no space.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_muscic_vip);
            if (BoShengBackgroundMusicDevice.VIP_STATUS_VIP.equals(item.getVipItem())) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                float density = context.getResources().getDisplayMetrics().density;
                // Converts 6dp to pixels, rounded to the nearest pixel. For example, a density of
                // 3.0 gives 18.5, which becomes 18.
                viewHolder.nameView.setCompoundDrawablePadding((int) (6f * density + 0.5f));
            }else {
                drawable.setBounds(0, 0, 0, 0);
                viewHolder.nameView.setCompoundDrawablePadding(0);
            }
            viewHolder.nameView.setCompoundDrawables(null, null, drawable, null);

            boolean isUnplayable = BoShengBackgroundMusicDevice.PRIVILEGE_STATUS_NOT_PLAY.equals(item.getPlayingPrivilegeStatus());
            viewHolder.singerView.setTextColor(isUnplayable ? ContextCompat.getColor(context, R.color.black_999) : ContextCompat.getColor(context, R.color.black_333));
            viewHolder.nameView.setTextColor(isUnplayable ? ContextCompat.getColor(context, R.color.black_999) : ContextCompat.getColor(context, R.color.black_333));
            // The singer view is cleared on every bind, so this list never shows the artist.
            viewHolder.singerView.setText("");
            int showPosition = position + 1;
            // Subtracts the folders from the row number, which assumes the folders sit at the top.
            // For example, with 2 folders, position 2 gives showPosition 3, which becomes 1. While
            // position+1 is still within the folder count, no subtraction happens.
            if (showPosition > countFolders()) {//去除文件夹占用的位置
                showPosition = showPosition - countFolders();
            }
            // The test uses the number within the page, so with pageIndex 1 the rows numbered 11
            // to 13 are also shown in red.
            if (showPosition <= 3 && highlightTop) {
                viewHolder.numberView.setTextColor(this.context.getResources().getColor(R.color.color_e22a41));
            } else {
                viewHolder.numberView.setTextColor(this.context.getResources().getColor(R.color.black_999));
            }
            // For example, pageIndex 1 with showPosition 4 displays "14".
            viewHolder.numberView.setText("" + (pageIndex * 10 + showPosition));
            if (showNumber) {
                viewHolder.numberView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.numberView.setVisibility(View.GONE);
            }
            //喜欢按钮状态
            if (item.getLike() == 0) {
                viewHolder.storyIcon.setImageResource(R.drawable.shoucang_hui);
            } else {
                viewHolder.storyIcon.setImageResource(R.drawable.shoucang_choice);
            }
            //播放中状态显示
            if (isPlayingSong(item.getName(), item.getArtist())) {
                // Holds the most recently bound row that matched. It is recomputed when the
                // playing state changes.
                playingPosition = position;
                // INVISIBLE keeps the number's space in the layout, so the row does not shift
                // while the playing GIF is shown.
                viewHolder.numberView.setVisibility(View.INVISIBLE);
                viewHolder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                // The number is made visible here whatever the showNumber flag says.
                viewHolder.numberView.setVisibility(View.VISIBLE);
                viewHolder.playingIcon.setVisibility(View.GONE);
            }
            //子item点击事件
            if (onItemChildClickListener != null) {
                // The lambda captures the position and item from this bind and passes both to the
                // child-click listener.
                viewHolder.storyIcon.setOnClickListener((v) -> onItemChildClickListener.onItemChildClick(position, item));
            }

        }
    }


    /**
     * A row matches when both names are non-blank and exactly equal, with no trimming. The singers
     * must then be either both blank or both non-blank and equal. If only one singer is blank, the
     * row does not match. For example, the name "A" with a null singer matches a stored "A" with
     * an empty singer.
     */
    private boolean isPlayingSong(String name, String singer) {
        if (!isBlank(name) && !isBlank(playingName)) {
            if (name.equals(playingName)) {
                if (isBlank(singer) && isBlank(playingSinger)) {
                    return true;
                } else {
                    if (!isBlank(singer) && !isBlank(playingSinger)) {
                        if (singer.equals(playingSinger)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Treats null, the empty string, whitespace-only text and the exact lowercase text "null" as
     * blank. Other spellings such as "NULL" count as not blank.
     */
    private boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (str.equals("null")) {
            return true;
        }
        if (str == null) {
            return true;
        }
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(str.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each item layout holds both a folder layout and a song layout. Binding shows one of them and
     * hides the other.
     */
    class ViewHolder extends Holder {
        MarqueeTextView nameView;
        MarqueeTextView singerView;
        TextView numberView;

        ImageView storyIcon;

        RelativeLayout folderLayout;
        RelativeLayout listLayout;
        TextView folderNameView;
        GifImageView playingIcon;

        public ViewHolder(View view) {
            super(view);
            nameView = (MarqueeTextView) view.findViewById(R.id.item_name_tv);
            singerView = (MarqueeTextView) view.findViewById(R.id.item_singer_tv);
            numberView = (TextView) view.findViewById(R.id.tv_music_number);
            storyIcon = (ImageView) view.findViewById(R.id.iv_music_story);
            folderLayout = (RelativeLayout) view.findViewById(R.id.rl_music_folder);
            listLayout = (RelativeLayout) view.findViewById(R.id.rl_music_list);
            folderNameView = (TextView) view.findViewById(R.id.tv_music_folder_name);
            playingIcon = (GifImageView) view.findViewById(R.id.iv_music_playing_icon);
        }
    }
}
