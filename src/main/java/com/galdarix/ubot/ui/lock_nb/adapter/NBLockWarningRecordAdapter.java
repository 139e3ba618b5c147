/*
 * Shows warning records as rows of message name and creation time, each marked with a red circle.
 * updateRecords replaces the list reference and redraws every row; a null list shows no rows. It
 * shares its row layout and holder ids with the open-record adapter.
 */
package com.galdarix.ubot.ui.lock_nb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.MessageBeanNew;

import java.util.List;

public class NBLockWarningRecordAdapter extends RecyclerView.Adapter<NBLockWarningRecordAdapter.ViewHolder> {
    private List<MessageBeanNew> records;
    private Context context;
    public NBLockWarningRecordAdapter(Context _context, List<MessageBeanNew> records) {
        this.context = _context;
        this.records = records;
    }

    /**
     * The list is not copied, so later changes made by the caller show only after another notify.
     */
    public void updateRecords(List<MessageBeanNew> records) {
        this.records = records;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return this.records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With the parent passed, the inflater applies the item root's layout width and
        // height.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nb_lock_record_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MessageBeanNew mbn = records.get(i);
        // A null entry leaves the recycled holder's views as they were, so the row may show an
        // earlier record's text.
        if (mbn != null) {
            viewHolder.nameText.setText(mbn.getMessageName());
            viewHolder.timeText.setText(mbn.getCreateTime());
            // The icon is set on every bind, so a recycled holder always shows the red circle.
            viewHolder.circleIcon.setImageResource(R.drawable.bg_red_circle);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        ImageView circleIcon;
        public ViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_nb_lock_record_name);
            timeText = view.findViewById(R.id.tv_nb_lock_record_time);
            circleIcon = view.findViewById(R.id.iv_circle);
        }
    }
}
