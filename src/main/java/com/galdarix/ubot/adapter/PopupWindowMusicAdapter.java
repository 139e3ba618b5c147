/*
 * Feeds a grid of icon cells from two parallel arrays of drawable resource ids. Position i shows
 * icons[i] as the image and iconbgs[i] as its background, and recycled cells are reused with a
 * fresh lookup of the image view.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdarix.ubot.R;

/**
 * The scene icons to pick from: each cell shows an icon on its background.
 */
public class PopupWindowMusicAdapter extends BaseAdapter {
    private Context mContext;
    private int[] icons;
    /**
     * Read at the same index as icons, so it must be at least as long as icons.
     */
    private int[] iconbgs;

    public PopupWindowMusicAdapter(Context context, int[] icons, int[] iconbgs) {
        this.mContext = context;
        this.icons = icons;
        this.iconbgs = iconbgs;
    }

    @Override
    public int getCount() {
        // The row count comes from icons alone, and a null array throws here.
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon's drawable resource id, boxed as an Integer.
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false applies the layout params from the grid without
            // attaching the cell twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_music, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_popup_icon);
        icon.setImageResource(icons[position]);
        icon.setBackgroundResource(iconbgs[position]);
        return convertView;
    }
}
