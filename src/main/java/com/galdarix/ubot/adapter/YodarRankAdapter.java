/*
 * Lists rank strings, and each row shows the same string in both an icon view and a title view.
 * The icon view gets a custom typeface loaded once in the constructor and a background taken in
 * turn from three drawables by position. setRankList swaps the list and redraws it, and rows are
 * recycled through a ViewHolder kept in the view tag.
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

public class YodarRankAdapter extends BaseAdapter {
    private List<String> rankList;
    private LayoutInflater inflater;
    private Typeface face;
    /**
     * Three backgrounds reused in turn; getView picks one by position modulo 3.
     */
    private int[] icons = {R.drawable.icon_cloud_rank_0,R.drawable.icon_cloud_rank_1,
            R.drawable.icon_cloud_rank_2};

    public YodarRankAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.rankList = new ArrayList<>();
        // Loaded once here rather than per row; createFromAsset throws if the font asset is
        // missing.
        this.face = Typeface.createFromAsset(context.getAssets(),"fonts/lan_ting_te_hei_jian.ttf");
    }

    @Override
    public int getCount() {
        return this.rankList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.rankList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.view_yodar_cloud_rank,null);
            viewHolder.iconView = (MarqueeTextView) convertView.findViewById(R.id.rank_icon_iv);
            viewHolder.titleView = (MarqueeTextView)convertView.findViewById(R.id.rank_title_tv);

            //设置字体
            viewHolder.iconView.setTypeface(face);

            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Example: positions 0, 1, 2 and 3 get rank_0, rank_1, rank_2 and then rank_0 again.
        viewHolder.iconView.setBackgroundResource(this.icons[position % 3]);
        viewHolder.iconView.setText(rankList.get(position));
        viewHolder.titleView.setText(rankList.get(position));

        return convertView;
    }

    public void setRankList(List<String> list) {
        this.rankList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        MarqueeTextView iconView;
        MarqueeTextView titleView;
    }
}
