/*
 * Binds four parallel lists by position: names, icon resources, icon backgrounds and ids. The
 * count comes from names, so the other lists need at least as many entries. getItem returns the
 * id, not the name.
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

import java.util.List;

/**
 * The scenes of the "more" screen: icon on its background and name. In edit mode every cell past
 * the four fixed ones shows the delete mark.
 */
public class GridViewMoreAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> names;
    private List<Integer> icons;
    private List<Integer> iconbgs;
    private List<String> ids;
    private boolean isShowDelete;

    public GridViewMoreAdapter(Context context, List<String> names, List<Integer> icons, List<Integer> iconbgs, List<String> ids) {
        this.mContext = context;
        this.names = names;
        this.icons = icons;
        this.iconbgs = iconbgs;
        this.ids = ids;
    }

    /**
     * Only stores the flag; rows change when they are next bound. The caller must refresh the
     * adapter for the delete marks to appear or vanish.
     */
    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_more, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_more_icon);
        icon.setImageResource(icons.get(position));
        icon.setBackgroundResource(iconbgs.get(position));
        ((TextView) convertView.findViewById(R.id.tv_more_name)).setText(names.get(position));
        // Positions 0 to 3 never show the mark. Visibility is set both ways on every bind, so a
        // recycled cell does not keep a stale mark.
        convertView.findViewById(R.id.iv_more_delete).setVisibility(isShowDelete && position > 3 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
