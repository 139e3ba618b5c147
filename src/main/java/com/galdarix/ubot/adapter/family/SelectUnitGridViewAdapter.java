/*
 * Backs a grid with one SelectRoomView cell per string. At most one chosen cell is drawn with the
 * pressed background, blue text and the highlighted variant of its icon. changeState records the
 * chosen position and redraws, and -1, the starting value, means nothing is chosen. Icons are
 * picked by position, so the order of the strings must match the five icon pairs for positions 0
 * to 4.
 */
package com.galdarix.ubot.adapter.family;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.SelectRoomView;

public class SelectUnitGridViewAdapter extends BaseAdapter {


    /**
     * Shared across all getView calls and reassigned on each one, so it holds only the holder of
     * the row currently being bound.
     */
    private ViewHolder mViewHolder;
    private Context mContext;
    private String[] strs;

    /**
     * -1 matches no position, so every cell starts unselected.
     */
    private int selectorPosition = -1;

    public SelectUnitGridViewAdapter(Context mContext, String[] strs) {
        this.mContext = mContext;
        this.strs = strs;
    }

    /**
     * Takes any int without checking. A value with no matching cell leaves every cell unselected.
     */
    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strs != null ? strs.length : 0;
    }


    @Override
    public Object getItem(int position) {
        return strs != null ? strs[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return strs != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.grid_fragment_selectunit_item, null);
            mViewHolder = new ViewHolder();
            // The inflated root itself is cast to SelectRoomView, so the root element of the item
            // layout must be that view.
            mViewHolder.roomView = (SelectRoomView) convertView;
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.roomView.setTvText(strs[position]);

        Drawable imgDrawable = null;
        // Background, text colour and icon are all set in both branches, so a recycled cell never
        // keeps the previous position's state.
        if (selectorPosition == position) {
            mViewHolder.roomView.setRelLayoutBackgroud(mContext.getResources().getDrawable(R.drawable.bg_select_unit_pressed));
            mViewHolder.roomView.setTvColor(mContext.getResources().getColor(R.color.blue1));
            // Only positions 0 to 4 have icons. For position 5 or higher, imgDrawable stays null
            // and the cell gets no image.
            switch (position) {
                case 0:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_tworooms_elect);
                    break;
                case 1:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_threerooms_elect);
                    break;
                case 2:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_fourrooms_elect);
                    break;
                case 3:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_fiverooms_elect);
                    break;
                case 4:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_custom_elect);
                    break;
            }
        } else {
            mViewHolder.roomView.setRelLayoutBackgroud(mContext.getResources().getDrawable(R.drawable.bg_select_unit_normal));
            mViewHolder.roomView.setTvColor(mContext.getResources().getColor(R.color.black_666));
            switch (position) {
                case 0:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_tworooms);
                    break;
                case 1:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_threerooms);
                    break;
                case 2:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_fourrooms);
                    break;
                case 3:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_fiverooms);
                    break;
                case 4:
                    imgDrawable = mContext.getResources().getDrawable(R.drawable.icon_found_family_housetype_custom);
                    break;
            }
        }



        // Called on every bind, even with null, so a recycled cell never keeps the previous
        // position's icon.
        mViewHolder.roomView.setImageDrawable(imgDrawable);
        return convertView;
    }


    class ViewHolder {
        SelectRoomView roomView;
    }
}
