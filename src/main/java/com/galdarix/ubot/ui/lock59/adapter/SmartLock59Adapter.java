/*
 * Binds lock message records to rows with a title, a formatted time and an icon. The title has the
 * device keyword removed, and the time comes from a millisecond timestamp string. The icon depends
 * only on the showAlert flag fixed at construction, so one adapter instance shows either alert
 * records or door-opening records.
 */
package com.galdarix.ubot.ui.lock59.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.TwoLockMsglistbean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SmartLock59Adapter extends RecyclerView.Adapter<SmartLock59Adapter.MyViewHolder> {
    private Context context;
    private List<TwoLockMsglistbean> messages;
    private String keyword;
    private boolean showAlert;//true警报  false开门记录

    public SmartLock59Adapter(Context context, List<TwoLockMsglistbean> messages, String keyword, boolean showAlert) {
        this.context = context;
        this.messages = messages;
        this.keyword = keyword;
        this.showAlert = showAlert;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        String titlename = messages.get(i).getTitlename();
        // Removes every occurrence of the keyword, so with keyword "Door" the title "Door opened"
        // shows as " opened"; an empty or null title is shown unchanged.
        if (!TextUtils.isEmpty(titlename) && titlename.contains(keyword)) {
            holder.title.setText(titlename.replace(keyword, ""));
        } else {
            holder.title.setText(titlename);
        }
        String timestamp = messages.get(i).getTimestamp();
        // The timestamp must parse as a long count of milliseconds since the epoch; it is
        // formatted in the device's default time zone as year.month.day hour:minute on a 24-hour
        // clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String time = simpleDateFormat.format(new Date(Long.parseLong(timestamp)));
        holder.time.setText(time);
        // Every row gets the same icon because the flag is set once for the whole adapter, not per
        // message.
        if (showAlert) {
            holder.icon.setImageResource(R.drawable.img_lock_alert);
        } else {
            holder.icon.setImageResource(R.drawable.img_lock_open);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_smart_lock_59_layout, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView time;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_openDoor);
            time = (TextView) view.findViewById(R.id.tv_time);
            icon = (ImageView) view.findViewById(R.id.image);
        }
    }
}
