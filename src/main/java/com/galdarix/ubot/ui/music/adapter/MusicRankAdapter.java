/*
 * Binds chart titles, given as plain strings, to rows of a cloud music ranking list built on
 * BaseRecyclerAdapter. A custom font is loaded once from assets and applied to each row's rank
 * icon text, and row backgrounds cycle through four images.
 */
package com.galdarix.ubot.ui.music.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.BaseRecyclerAdapter;
import com.galdarix.ubot.widget.MarqueeTextView;

/**
 * 云音乐--点歌排行榜适配器
 */

public class MusicRankAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Backgrounds repeat every four rows: position 5 gives 5 % 4 = 1, the second image.
     */
    private int[] backgroundResIds = {R.drawable.bangdan_1, R.drawable.bangdan_2, R.drawable.bangdan_3, R.drawable.bangdan_4};
    private Typeface typeface;

    public MusicRankAdapter(Context context) {
        // Loaded once per adapter so every holder shares one Typeface rather than reading the
        // asset per row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/lan_ting_te_hei_jian.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_cloud_rank, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, String m) {
        ViewHolder rankHolder = (ViewHolder) holder;
        // The background follows the row position, not the title text, so reordering the data does
        // not move the images.
        rankHolder.rankIcon.setBackgroundResource(backgroundResIds[position % 4]);
        rankHolder.rankTitle.setText(m);
    }

    class ViewHolder extends Holder {
        MarqueeTextView rankIcon;
        MarqueeTextView rankTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rankIcon = (MarqueeTextView) itemView.findViewById(R.id.rank_icon_iv);
            rankTitle = (MarqueeTextView) itemView.findViewById(R.id.rank_title_tv);
            rankIcon.setTypeface(typeface);
        }
    }
}
