package com.galdarix.ubot.ui.lock_nb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.lock_nb.entities.LockTimeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists auto-lock time choices: each row shows the bean's time in seconds and a check icon when
 * the bean is selected, and a tap reports the row position to the listener. Selection lives in the
 * beans. The adapter only reflects isSelect and never changes it, so the caller updates the beans
 * and notifies the adapter.
 */
public class NBAutoLockTimeAdapter extends RecyclerView.Adapter<NBAutoLockTimeAdapter.MyViewHolder> {

    /**
     * Overwritten by the constructor argument, which may be null; getItemCount then returns zero.
     */
    private List<LockTimeBean> timeList = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public NBAutoLockTimeAdapter(Context _context, List<LockTimeBean> timeList) {
        this.context = _context;
        this.timeList = timeList;
    }

    @Override
    public int getItemCount() {
        return timeList == null ? 0 : timeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nb_lock_auto_lock_time, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        LockTimeBean bean = timeList.get(position);
        // A time of 5 is shown as "5s".
        myViewHolder.timeText.setText(bean.getTime() + "s");
        // The icon is set in both branches since a recycled holder may still show it from an
        // earlier selected row.
        if (bean.isSelect()) {
            myViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.selectedIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and captures that bind's position; with none
        // registered, taps are ignored.
        myViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private TextView timeText;
        private ImageView selectedIcon;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_nb_lock_lock_time);
            timeText = itemView.findViewById(R.id.tv_nb_lock_lock_time);
            selectedIcon = itemView.findViewById(R.id.iv_nb_lock_lock_time);
        }
    }
}
