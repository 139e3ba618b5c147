/*
 * Lists action types as icon-and-name tiles, makes a tile's name bold while it is pressed, and
 * reports taps by position to an OnItemClickListener. An entry that contains the delay text is
 * shown whole, next to a fixed delay icon loaded through Glide. Any other entry has the form
 * "name:resId", and the part after the colon is parsed as a drawable resource id. The listener is
 * optional; without one a tap does nothing.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：动作类型列表的adapter
 * 特点：按下时文字加粗
 */
public class ActionTypeItemAdapter extends RecyclerView.Adapter<ActionTypeItemAdapter.MyViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference. A null list gives zero rows.
     */
    private List<String> itemList = new ArrayList<String>();
    private OnItemClickListener itemClickListener;

    public ActionTypeItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.itemList = list;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }


    /**
     * 注册监听
     *
     * @param listener 点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rc_action_type_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemList.get(position).contains("延时")) {
            Glide.with(context).load(R.drawable.icon_homepage_equipment_timing_delay
            ).dontAnimate().into(holder.iconView);
            holder.nameView.setText(itemList.get(position));
        } else {
            // Splits on colons, so "Light:123" gives the name "Light" and icon id 123. The entry
            // needs a numeric part after the first colon, or setting the icon throws.
            String APPname = itemList.get(position).split(":")[0];
            holder.nameView.setText(APPname);//appName
            holder.iconView.setImageResource(Integer.parseInt(itemList.get(position).split(":")[1]));//icon
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the callback, every row is rebound through notifyDataSetChanged.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            }
        });

        // Returning false leaves the event unconsumed, so the click listener still gets the tap.
        // Both UP and CANCEL clear the bold, so it also goes away when a press ends by cancel.
        holder.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //根据不同的事件类型进行字体加粗或恢复默认
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://字体加粗
                        holder.nameView.getPaint().setFakeBoldText(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        holder.nameView.getPaint().setFakeBoldText(false);
                        break;

                    case MotionEvent.ACTION_CANCEL://恢复默认字体
                        holder.nameView.getPaint().setFakeBoldText(false);
                        break;

                    default:
                        break;
                }

                return false;
            }
        });

    }


    /**
     * Looks up its views once per inflated row. The root FrameLayout carries both the click
     * listener and the touch listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rootView;
        ImageView iconView;
        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = (FrameLayout) itemView.findViewById(R.id.ll_rootView);
            itemView.findViewById(R.id.view_vertical);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_actionTypeName);

        }
    }


}
