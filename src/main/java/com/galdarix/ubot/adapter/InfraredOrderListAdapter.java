/*
 * Shows at most six infrared command names, each row holding the name text and a toggle. The
 * toggle's visibility and the row tap follow the shared UsdkUtil.infraredMode value. In mode 0
 * rows are not clickable. In any other mode, a row tap passes its position and toggle to the
 * listener set through setOnMyItemClickListenner, which must be set before rows can be tapped.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.ArrayList;

public class InfraredOrderListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> orders = new ArrayList<>();
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private ArrayList<ToggleButton> rbBefore = new ArrayList<>();
    private onMyItemClickListenner onMyItemClickListenner;
    private ArrayList<Integer> position = new ArrayList<>();

    /**
     * The list is kept as given, so changes to it show only after the adapter is notified.
     */
    public InfraredOrderListAdapter(Context context, ArrayList<String> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Caps the row count at six. For example, nine orders give six rows and four give four;
        // entries after index 5 are never shown.
        if (orders.size() >= 6) {
            return 6;
        } else {
            return orders.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ToggleButton getIv_switch_light() {
        ViewHolder viewHolder = new ViewHolder();
        return viewHolder.switchButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new view is inflated and its holder is cached in the tag; a recycled view takes its
        // holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_infrared_order_study, null);
            viewHolder = new ViewHolder();
            viewHolder.orderView = (TextView) convertView.findViewById(R.id.tv_order);
            viewHolder.switchButton = (ToggleButton) convertView.findViewById(R.id.button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The switch visibility and the click listener follow the current infraredMode
        // and position each time a view is bound.
        if (UsdkUtil.infraredMode == 0) {
            viewHolder.switchButton.setVisibility(View.GONE);
            // Setting an Android click listener also makes the view clickable, so clearing the
            // listener alone would leave the row clickable. Clickable is turned off as a separate
            // step.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            viewHolder.switchButton.setVisibility(View.VISIBLE);
            // The listener captures the position and holder of this bind, so a recycled row
            // reports its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyItemClickListenner.click(position, viewHolder.switchButton);
                }
            });
        }
        // The name is reset on each bind because a recycled view still shows the text of its
        // previous row.
        viewHolder.orderView.setText(orders.get(position));
        return convertView;
    }

    public void setOnMyItemClickListenner(InfraredOrderListAdapter.onMyItemClickListenner onMyItemClickListenner) {
        this.onMyItemClickListenner = onMyItemClickListenner;
    }

    public interface onMyItemClickListenner {
        void click(int position, ToggleButton toggleButton);
    }

    /**
     * Caches the two child views of a row so that rebinding skips the id lookups.
     */
    static class ViewHolder {
        TextView orderView;
        ToggleButton switchButton;
    }
}
