/*
 * Fills a grid with icons whose drawable names come from a string list, marks the last tapped icon
 * with an overlay and reports the tapped position. Drawable ids are resolved by name on each bind
 * and loaded through Glide. The selection is kept in lastPosition, and the grid is redrawn on each
 * tap so the mark follows it.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class IconChooseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * 图标列表
     */
    private List<String> iconList = new ArrayList<>();
    /**
     * Position of the marked icon; -1 marks none.
     */
    private int lastPosition = -1;

    private OnItemIconClickListener mListener;
    //构造方法

    public IconChooseAdapter(Context context, List<String> iconList) {
        mContext = context;
        this.iconList = iconList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return iconList == null ? 0 : iconList.size();
    }

    @Override
    public String getItem(int position) {
        return iconList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Cells are reused. A new one is inflated, with its views cached in the tag, only when no
        // view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_ifttt_icon_choose_layout, parent, false);
            holder.rootLayout = (FrameLayout) convertView.findViewById(R.id.fl_icon_choose_root);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_ifttt_icon);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_ifttt_icon_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getIdentifier returns 0 when this package has no drawable of that name, so each list
        // entry must name an existing drawable.
        int iconResId = mContext.getResources().getIdentifier(iconList.get(position), "drawable", mContext.getPackageName());

        Glide.with(mContext).load(iconResId).into(holder.iconView);
        // A recycled cell may still show an old overlay, so visibility is set both ways on every
        // bind.
        if (lastPosition == position) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay shows on the tapped cell straight away. The redraw request, together
                // with the new lastPosition, then clears it from the previously chosen cell.
                holder.selectedView.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                lastPosition = position;
                if (mListener != null) {
                    // The listener gets the position, not the drawable name; getItem maps it back
                    // to the name.
                    mListener.onIconItemClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public FrameLayout rootLayout;
        ImageView iconView;
        ImageView selectedView;
    }

    public void setOnItemIconClickListener(OnItemIconClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemIconClickListener {
        void onIconItemClick(int position);
    }
}
