/*
 * Fills a popup ListView with fixed name strings and marks at most one row as selected, with its
 * own icon and text color. setSeclection only stores the index, so callers must refresh the list
 * afterwards to see the change.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

public class BackgroundMusicBoShengPopupWindowAdapter extends BaseAdapter {
    private String[] names;
    private Context mContext;
    /**
     * -1 marks no row as selected.
     */
    private int clickTemp = -1;

    public BackgroundMusicBoShengPopupWindowAdapter(Context context, String[] names) {
        this.mContext = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // names must be non-null; its length is the row count.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_timer_pop, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_timer_cool);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_timer_cool);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.labelView.setText(names[position]);
        // Both branches set the icon and the color because a recycled view may carry another row's
        // look. The selected row gets icon_timer_normal and the first color; the others get
        // icon_timer_pressed and the second.
        if (clickTemp == position) {
            holder.iconView.setImageResource(R.drawable.icon_timer_normal);
            holder.labelView.setTextColor(Color.parseColor("#149ff7"));
        } else {
            holder.iconView.setImageResource(R.drawable.icon_timer_pressed);
            holder.labelView.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView iconView;
        private TextView labelView;
    }

    /**
     * Any index outside the list, such as -1, leaves every row unselected.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }
}
