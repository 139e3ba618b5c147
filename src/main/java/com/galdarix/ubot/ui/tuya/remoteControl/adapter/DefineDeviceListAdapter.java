/*
 * Shows custom learned-key entries as fixed-size tiles, each with its key name, and reports tile
 * taps by position to an optional listener. Each bind recomputes the tile size: one third of the
 * screen width minus 50dp wide, and 60dp high.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.utils.ScreenUtils;

import java.util.List;

public class DefineDeviceListAdapter extends RecyclerView.Adapter<DefineDeviceListAdapter.MyViewHolder>{

    private Context context;
    private List<DefineLearningCodeBean> defineCodes;
    private OnItemClickListener onItemClickListener;

    public DefineDeviceListAdapter(Context context, List<DefineLearningCodeBean> defineCodes){
        this.context = context;
        this.defineCodes = defineCodes;
    }

    @Override
    public int getItemCount() {
        return defineCodes == null? 0: defineCodes.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_remote_define_device, parent, false); //加载子项布局
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.nameView.setText(defineCodes.get(position).getKey_name());

        //设置item宽度
        int itemWidth = (ScreenUtils.getScreenWidth(context) - dpToPx(50)) / 3;
        int itemHeight = dpToPx(60);

        // These LinearLayout params replace the background's params from the layout file, so its
        // parent in item_remote_define_device is expected to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.background.setLayoutParams(layoutParams);

        //添加点击事件
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing; otherwise the position reported is the
                // one from this bind.
                if(onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
        
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private RelativeLayout background;

        public MyViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.rl_adapter_define_device_bg); //item背景
            nameView = itemView.findViewById(R.id.tv_define_device_name); //自定义名字
        }
    }

    /**
     * applyDimension returns a float scaled by the display density, and the cast truncates it
     * toward zero. For example, 50dp at density 2.625 is 131.25 and becomes 131.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
