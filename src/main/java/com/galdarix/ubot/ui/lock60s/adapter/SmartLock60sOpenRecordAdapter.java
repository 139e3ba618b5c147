/*
 * RecyclerView adapter that lists lock open records. Each row shows a message's name and creation
 * time next to the same blue circle icon. setRecords replaces the list and redraws every row. A
 * null list counts as empty.
 */
package com.galdarix.ubot.ui.lock60s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.MessageBeanNew;

import java.util.List;

public class SmartLock60sOpenRecordAdapter extends RecyclerView.Adapter<SmartLock60sOpenRecordAdapter.ViewHolder> {

    private Context context;
    private List<MessageBeanNew> records;

    public SmartLock60sOpenRecordAdapter(Context context, List<MessageBeanNew> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show only after another
     * notify.
     */
    public void setRecords(List<MessageBeanNew> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed, the inflater applies the item root's layout width and
        // height.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nb_lock_record_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips binding, so that row keeps whatever its views already show.
        MessageBeanNew mbn = records.get(position);
        if (mbn != null) {
            holder.nameText.setText(mbn.getMessageName());
            holder.timeText.setText(mbn.getCreateTime());
            // Every row gets the same circle drawable whatever the record contains.
            holder.circleIcon.setImageResource(R.drawable.bg_blue_circle);
        }
    }


    /**
     * Caches the row's two text views and icon so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, timeText;
        ImageView circleIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_nb_lock_record_name);
            timeText = itemView.findViewById(R.id.tv_nb_lock_record_time);
            circleIcon = itemView.findViewById(R.id.iv_circle);
        }
    }

}
