/*
 * Shows door log history as a mixed list in which String items are date headers and other items
 * are SmartDoorLogBean entries, with one placeholder row when the list is empty. getItemViewType
 * maps each item to 0 (empty), 1 (date) or 2 (log) by its runtime class. onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Log rows look at their neighbours to
 * decide whether to draw the timeline lines above and below their icon. The caller supplies the
 * already grouped list through setLogs, which replaces it and redraws every row.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.door.bean.SmartDoorLogBean;

import java.util.ArrayList;
import java.util.List;

public class SmartDoorLogListAdapter extends RecyclerView.Adapter {
    /**
     * Holds Strings and SmartDoorLogBean items in display order; the adapter does no sorting or
     * grouping itself.
     */
    private List<Object> logs;
    private LayoutInflater inflater;

    public SmartDoorLogListAdapter(Context context) {
        logs = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setLogs(List<Object> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = logs.size();
        // Reports 1 when the list is empty so the placeholder row can be shown.
        return size == 0 ? 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (logs.size() == 0) {
            viewType = 0;
        } else {
            Object obj = logs.get(position);
            // Any item that is not a String is treated as a log entry and later cast to
            // SmartDoorLogBean.
            if (obj instanceof String) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on the holder's view type having been set by onCreateViewHolder from the
        // same type codes.
        switch (holder.getItemViewType()) {
            case 0:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                break;
            case 1:
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                // Items of type 1 are Strings by the rule in getItemViewType, so the cast matches
                // and the text is shown as is.
                String date = (String) logs.get(position);
                dateViewHolder.tvDate.setText(date);
                break;
            case 2:
                LogViewHolder logViewHolder = (LogViewHolder) holder;
                SmartDoorLogBean log = (SmartDoorLogBean) logs.get(position);
                // The upper line is hidden for the first entry under a date header, so the
                // timeline starts at that entry; for example, in [date, log, log] the log at 1
                // hides it and the log at 2 shows it.
                if (position == 1 || (logs.get(position - 1) instanceof String)) {
                    logViewHolder.viewLineUp.setVisibility(View.GONE);
                } else {
                    logViewHolder.viewLineUp.setVisibility(View.VISIBLE);
                }
                // Likewise, the lower line is hidden at the end of the list or before the next
                // date header; in [date, log, log, date, log] the logs at 2 and 4 hide it and the
                // log at 1 shows it.
                if (position == logs.size() - 1 || (logs.get(position + 1) instanceof String)) {
                    logViewHolder.viewLineDown.setVisibility(View.GONE);
                } else {
                    logViewHolder.viewLineDown.setVisibility(View.VISIBLE);
                }
                // Type code "4" selects the alert icon; every other code gets the open-lock icon.
                if (log.getTypeCode().equals("4")) {
                    logViewHolder.ivState.setImageResource(R.drawable.img_lock_alert);
                } else {
                    logViewHolder.ivState.setImageResource(R.drawable.img_lock_open);
                }
                logViewHolder.tvName.setText(log.getContent());
                // Takes the part of createTime after the first space and keeps only hours and
                // minutes, so a second part of 08:15:30 is shown as 08:15.
                String dateTime = log.getCreateTime().split(" ")[1];
                String[] times = dateTime.split(":");
                logViewHolder.tvTime.setText(times[0] + ":" + times[1]);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_smart_door_log_list_empty, parent, false);
                return new EmptyViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_smart_door_log_list_date, parent, false);
                return new DateViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_smart_door_log_list, parent, false);
                return new LogViewHolder(view);
        }
        return null;
    }

    class LogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line_up)
        View viewLineUp;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.view_line_down)
        View viewLineDown;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        LogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
