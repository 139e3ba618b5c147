/*
 * Lists ranking names in a ListView, each row showing the name twice: once over a badge background
 * that cycles through three drawables, and once as the title. The badge text uses a font loaded
 * from the app assets once in the constructor and applied when a row view is first created.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class BackgroundMusicBoShengRankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> rankList;
    /**
     * Badge backgrounds, chosen by the row index modulo 3.
     */
    private int[] icons = new int[]{
            R.drawable.icon_cloud_rank_0,
            R.drawable.icon_cloud_rank_1,
            R.drawable.icon_cloud_rank_2
    };
    private Typeface face;

    public BackgroundMusicBoShengRankAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        rankList = new ArrayList<>();
        // Loaded once and shared by all rows.
        face = Typeface.createFromAsset(context.getAssets(), "fonts/lan_ting_te_hei_jian.ttf");
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int i) {
        return rankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.view_background_music_bosheng_cloud_rank, null);
            holder.rankIconView = (MarqueeTextView) view.findViewById(R.id.rank_icon_iv);
            holder.rankTitleView = (MarqueeTextView) view.findViewById(R.id.rank_title_tv);
            // The font is set only on new views; recycled views already carry it.
            holder.rankIconView.setTypeface(face);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Example: rows 0, 3 and 6 get icon_cloud_rank_0, and row 4 gets icon_cloud_rank_1.
        holder.rankIconView.setBackgroundResource(icons[i % 3]);
        holder.rankIconView.setText(rankList.get(i));
        holder.rankTitleView.setText(rankList.get(i));

        return view;
    }

    class ViewHolder {
        MarqueeTextView rankIconView;
        MarqueeTextView rankTitleView;
    }

    /**
     * Replaces the list object and redraws.
     */
    public void setRankList(List<String> rankList) {
        this.rankList = rankList;
        this.notifyDataSetChanged();
    }
}
