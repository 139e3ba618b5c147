/*
 * Turns MusicBean rows into RecyclerView items, drawing type "1" rows as folders and all other
 * rows as songs. Song rows show the artist text unless it contains "<unknown>", along with a VIP
 * badge, grey text when not playable, a like icon and a playing GIF. Numbers are offset by page
 * only after a non-negative page has been set. The top-three highlight needs the overall number to
 * be 3 or less. setPlayingState only stores the playing name, singer and page before redrawing.
 * During binding, isPlayingSong compares each row against that state after trimming, and it treats
 * an "<unknown>" singer as blank.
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
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.MarqueeTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 音乐列表适配器
 */
public class MusicListAdapter extends BaseRecyclerAdapter<MusicBean> {
    private boolean showNumber = true;//是否显示序号
    private boolean highlightTop = true;//是否高亮前三

    private String playingName = "";
    private String playingSinger = "";
    private int playingPosition = -1;
    /**
     * A value of -1 means rows are numbered within the page with no offset, until setPlayingState
     * passes a musicType of 0 or more.
     */
    private int pageIndex = -1;

    private Context context;

    public MusicListAdapter() {
    }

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
     * 设置序号是否显示
     *
     * @param showNumber
     */
    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    /**
     * 设置前三序号是否高亮
     *
     * @param highlightTop
     */
    public void setHighlightTop(boolean highlightTop) {
        this.highlightTop = highlightTop;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Returns false if either value is null or empty; otherwise it compares the two after trimming
     * both ends. For example, " A " equals "A". Two whitespace-only strings also count as equal,
     * because both trim to "".
     */
    private boolean equalsIgnoreSpace(String str1, String str2) {
        return (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) ? false : str1.trim().equals(str2.trim());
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
        // A musicType of 1 and a musicType of 0 both give pageIndex 0, which turns the offset on.
        // A musicType of -1 keeps the offset off.
        pageIndex = musicType > 0 ? musicType - 1 : musicType;
        // Unlike the field's getter might suggest, this does not rescan the list. Matching happens
        // row by row as each row is bound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_music_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final MusicBean item) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")) {
            viewHolder.folderLayout.setVisibility(View.VISIBLE);
            viewHolder.listLayout.setVisibility(View.GONE);
            viewHolder.folderNameView.setText(item.getName());
        } else {
            viewHolder.folderLayout.setVisibility(View.GONE);
            viewHolder.listLayout.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(item.getName());
            String artist = item.getArtist();
            // The check ignores case and looks for the text anywhere, so both "<Unknown>" and "X
            // <UNKNOWN>" produce an empty singer view.
            if (!TextUtils.isEmpty(artist) && artist.toLowerCase().contains("<unknown>")) {
                artist = "";
            }
            viewHolder.singerView.setText(artist);

            Context context = viewHolder.nameView.getContext();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_muscic_vip);
            if (BoShengBackgroundMusicDevice.VIP_STATUS_VIP.equals(item.getVipItem())) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                float density = context.getResources().getDisplayMetrics().density;
                viewHolder.nameView.setCompoundDrawablePadding((int) (6f * density + 0.5f));
                viewHolder.nameView.setCompoundDrawables(null, null, drawable, null);
            }else {
                // Clears the compound drawables so that a recycled holder does not keep the badge
                // from an earlier VIP row.
                viewHolder.nameView.setCompoundDrawables(null, null, null, null);
            }

            boolean isUnplayable = BoShengBackgroundMusicDevice.PRIVILEGE_STATUS_NOT_PLAY.equals(item.getPlayingPrivilegeStatus());
            viewHolder.singerView.setTextColor(isUnplayable ? ContextCompat.getColor(context, R.color.black_999) : context.getResources().getColor(R.color.black_333));
            viewHolder.nameView.setTextColor(isUnplayable ? ContextCompat.getColor(context, R.color.black_999) : context.getResources().getColor(R.color.black_333));

            int showPosition = position + 1;
            if (showPosition > countFolders()) {//去除文件夹占用的位置
                showPosition = showPosition - countFolders();
            }
            // This local variable hides the showNumber field. That is why the code below uses
            // this.showNumber to read the flag.
            int showNumber = showPosition;
            if (pageIndex >= 0) {
                // For example, pageIndex 2 with showPosition 3 gives 23.
                showNumber = pageIndex * 10 + showPosition;
            }
            if (showPosition <= 3 && highlightTop) {
                // Both limits must hold, so only the first three rows of page 0, or of unpaged
                // lists, are red. For example, page 1's first row, number 11, is grey.
                if (showNumber<=3) {
                    viewHolder.numberView.setTextColor(this.context.getResources().getColor(R.color.color_e22a41));
                }else {
                    viewHolder.numberView.setTextColor(this.context.getResources().getColor(R.color.black_999));
                }
            } else {
                viewHolder.numberView.setTextColor(this.context.getResources().getColor(R.color.black_999));
            }
            viewHolder.numberView.setText("" + showNumber);
            if (this.showNumber) {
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
                viewHolder.numberView.setVisibility(View.INVISIBLE);
                viewHolder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                // Restores visibility according to the flag, so a row that stops playing respects
                // setShowNumber(false). A playing row still uses INVISIBLE, whatever the flag
                // says.
                viewHolder.numberView.setVisibility(this.showNumber ? View.VISIBLE : View.GONE);
                viewHolder.playingIcon.setVisibility(View.GONE);
            }
            //子item点击事件
            if (onItemChildClickListener != null) {
                viewHolder.storyIcon.setOnClickListener((v) -> onItemChildClickListener.onItemChildClick(position, item));
            }

        }
    }


    /**
     * Writes debug log lines for every row it checks. The names must match after trimming. The
     * singers then match if both are blank, or if they are equal after trimming. Any exception is
     * caught and reported as no match.
     */
    private boolean isPlayingSong(String musicName, String musicSinger) {
        LogUtil.d("bosheng", "musicName:" + musicName + " musicSinger:" + musicSinger + " playingMusicName=" + playingName + " playingMusicSinger=" + playingSinger);
        LogUtil.d("bosheng", "stringEquals(musicName,playingMusicName) = " + equalsIgnoreSpace(musicName, playingName));
        try {
            // The isBlank check comes first so that the string is non-null before toLowerCase is
            // called. An "<unknown>" singer in any letter case then counts as blank. For example,
            // "<UNKNOWN>" matches a stored singer of "null", because both count as blank.
            if ((!isBlank(musicSinger))&&musicSinger.toLowerCase().trim().equals("<unknown>")) {
                musicSinger = "";
            }
            if (equalsIgnoreSpace(musicName, playingName)) {
                LogUtil.d("bosheng", "isEmptyString(musicSinger) = " + isBlank(musicSinger) + "  isEmptyString(playingMusicSinger)=" + isBlank(playingSinger));
                LogUtil.d("bosheng", "stringEquals(musicSinger,playingMusicSinger) = " + equalsIgnoreSpace(musicSinger, playingSinger));
                if (isBlank(musicSinger) && isBlank(playingSinger)) {
                    return true;
                } else if (equalsIgnoreSpace(musicSinger, playingSinger)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true for null, the empty string, whitespace-only text or the exact text "null".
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
     * Each item holds both the folder layout and the song layout. Binding toggles which one is
     * visible.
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
