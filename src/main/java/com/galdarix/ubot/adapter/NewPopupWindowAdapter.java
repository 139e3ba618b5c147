/*
 * Backs a popup list in which each row shows a text label and an icon, with one selectable row
 * drawn with an alternate icon. The three lists are read at the same index: names holds string
 * resource ids, icons holds the normal icon and iconss holds the one used for the selected row.
 * getCount follows icons alone, so names and iconss must have at least as many entries. Row views
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.ArrayList;

public class NewPopupWindowAdapter extends BaseAdapter {


    private Context mContext;
    private ArrayList<Integer> names;
    private ArrayList<Integer> icons;
    private ArrayList<Integer> iconss;
    private View view;
    private boolean isShowDelete;
    /**
     * Starts at -1, which matches no position, so no row shows its alternate icon until a
     * selection is set.
     */
    private int clickTemp = -1;

    public NewPopupWindowAdapter(Context ctx, ArrayList<Integer> names, ArrayList<Integer> icons, ArrayList<Integer> iconss) {
        mContext = ctx;
        this.names = names;
        this.icons = icons;
        this.iconss = iconss;
    }

    @Override
    public int getCount() {
        // A null icons list yields an empty list, so getView and getItem are then never asked for
        // a position.
        return this.icons == null ? 0 : this.icons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the normal icon's drawable id for the row, not its label.
        return this.icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_popup_list_item, null);

            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_air_cool);
            holder.label = (TextView) convertView.findViewById(R.id.tv_air_cool);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // names holds string resource ids. Being Integer, they select setText(int), which looks up
        // the resource instead of printing the number.
        holder.label.setText(names.get(position));

        // Example: after setSeclection(2), row 2 draws iconss.get(2) while every other row draws
        // its entry from icons.
        if (clickTemp == position) {
            holder.icon.setImageResource(iconss.get(position));
        } else {
            holder.icon.setImageResource(icons.get(position));
        }

        return convertView;
    }

    public void setIsShowDelete(boolean isShow) {
        this.isShowDelete = isShow;
        // Triggers a redraw so that visible rows are rebound.
        this.notifyDataSetChanged();
    }

    public void setSeclection(int position) {
        // Only stores the index and starts no redraw, so visible rows change only when getView
        // next runs for them.
        clickTemp = position;
    }

    static class ViewHolder {
        private ImageView icon;
        private TextView label;
    }




}
