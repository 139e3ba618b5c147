/*
 * Lists lock event records. Each row shows a title with a keyword stripped out and a formatted
 * time. One icon, picked by the alert flag given at construction, is used for the whole list.
 * Records are read in place from the caller's list, and keyword and alert stay fixed for the
 * adapter's life.
 */
package com.galdarix.ubot.ui.lock_bluetooth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.TwoLockMsglistbean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlueToothLockAdapter extends RecyclerView.Adapter<BlueToothLockAdapter.MyViewHolder>{
    private Context context;
    private List<TwoLockMsglistbean> records;
    private String keyword;
    private boolean alert;

    public BlueToothLockAdapter(Context context, List<TwoLockMsglistbean> records,String keyword,boolean alert){
        this.context=context;
        this.records=records;
        this.keyword=keyword;
        this.alert=alert;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_lock_59_layout, parent, false);
        return new BlueToothLockAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String titlename = records.get(position).getTitlename();
        // Empty titles and titles without the keyword are shown as they are. Otherwise every
        // occurrence of the keyword is removed: with keyword "Lock " the title "Lock opened" shows
        // "opened".
        if (TextUtils.isEmpty(titlename) || !titlename.contains(keyword)) {
            holder.titleText.setText(titlename);
        } else {
            holder.titleText.setText(titlename.replace(keyword, ""));
        }

        String timestamp = records.get(position).getTimestamp();
        // A new formatter is built on every bind and formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The timestamp must be decimal milliseconds since the epoch; null or non-numeric text
        // makes parseLong throw.
        String timeString = sdf.format(new Date(Long.parseLong(timestamp)));
        holder.timeText.setText(timeString);
        // The flag is fixed per adapter, so every row gets the same icon.
        if (alert){
            holder.iconImage.setImageResource(R.drawable.img_lock_alert);
        }else {
            holder.iconImage.setImageResource(R.drawable.img_lock_open);
        }
    }

    @Override
    public int getItemCount() {
        return records==null ? 0:records.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText,timeText;
        private ImageView iconImage;

        public MyViewHolder(View view) {
            super(view);
            titleText=view.findViewById(R.id.tv_openDoor);
            timeText=view.findViewById(R.id.tv_time);
            iconImage=view.findViewById(R.id.image);
        }
    }
}
