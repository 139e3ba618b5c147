/*
 * Lists channel names, each with a selection icon that can be toggled. A parallel list of
 * booleans, created all true in the constructor and indexed like the names, decides which icon
 * each row shows. Clicking an icon reports its position to an optional listener, and getSelections
 * exposes the live flags.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ViewHolder> {
    private List<String> mnodes;
    private Context mcontext;
    /**
     * Filled only at construction, so it must stay the same length as mnodes. A name added later
     * without a matching flag makes onBindViewHolder's get throw.
     */
    private List<Boolean> mSelections;
    private ChannelListAdapter.OnItemClickListener itemClickListener;


    //构造函数
    public ChannelListAdapter(Context context, List<String> nodes) {
        mnodes = nodes;
        mcontext = context;
        // The constructor reads nodes.size(), so nodes must be non-null here even though
        // getItemCount accepts null.
        mSelections = new ArrayList<>();
        //默认全部通道选中
        for (int i = 0; i < nodes.size(); i++) {
            mSelections.add(true);
        }
    }

    @Override   //返回item的条目
    public int getItemCount() {
        return mnodes == null ? 0 : mnodes.size();
    }

    /**
     * Flips one flag and redraws every row; an index outside the list throws.
     */
    public void toggleItem(int index) {
        if (mSelections.get(index)) {
            mSelections.set(index, false);
        } else {
            mSelections.set(index, true);
        }
        notifyDataSetChanged();
    }

    @Override
    //    创建ViewHolder
    public ChannelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout params on the row's root in XML are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.adapter_yodar_select_channel, null);
        return new ViewHolder(view);
    }

    public List<Boolean> getSelections() {
        // Returns the adapter's own list, so callers see later toggles, and any change they make
        // alters what is drawn.
        return mSelections;
    }

    //    设置点击的监听接口
    public void setOnItemClickListener(ChannelListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
//    把内容绑定到ViewHolder上

    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = mnodes.get(position);
        holder.nameText.setText(name);
        if (mSelections.get(position)) {
            holder.iconView.setImageResource(R.drawable.button_networking_passageway);
        } else {
            holder.iconView.setImageResource(R.drawable.button_networking_passageway_unselected);
        }


        //设置图片的点击监听
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                设置监听的作用是，告诉实现接口的那个类，接口中的方法携带参数传过去，
//                然后那个类对参数做处理。这个position是对应那个item，所以设置监听

                if (itemClickListener != null) {
                    // Reports the position captured at bind time. The adapter does not change the
                    // selection itself on click.
                    itemClickListener.onItemClick(position);
                }

            }
        });

    }

    //    自定义的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;


        //        ViewHolder的构造函数
        public ViewHolder(View itemView) {

            super(itemView);
            nameText = itemView.findViewById(R.id.tv_yodar_channel_name);
            iconView = itemView.findViewById(R.id.iv_yodar_select_channel_icon);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

}
