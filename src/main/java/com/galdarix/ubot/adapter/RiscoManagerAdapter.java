/*
 * Feeds a RecyclerView with one row per Data entry, labelling each row with a fixed prefix, its
 * 1-based position and the entry's area name. setData replaces the whole list and redraws every
 * row. A null list counts as empty, so no rows are bound.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.RiscoManagerResult;

import java.util.List;

/**
 * 防区列表适配器
 */
public class RiscoManagerAdapter extends RecyclerView.Adapter<RiscoManagerAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, and getItemCount treats null as zero rows.
     */
    private List<RiscoManagerResult.Data> data;


    public RiscoManagerAdapter(Context context, List<RiscoManagerResult.Data> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<RiscoManagerResult.Data> data) {
        this.data = data;
        // Refreshes all rows at once rather than notifying individual changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化布局
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_risco_manager, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RiscoManagerAdapter.ViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            // Example: at position 0 with area name "Hall", the label reads the prefix followed by
            // "1-Hall".
            holder.nameView.setText("防区" + (position + 1) + "-" + data.get(position).getAreaname());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view with this id in the row layout must be a LinearLayout, or the cast throws
            // ClassCastException.
            itemLayout = (LinearLayout) itemView.findViewById(R.id.rl_protect_manager_item);
            nameView = (TextView) itemView.findViewById(R.id.tv_risco_manager_name);
        }
    }

}
