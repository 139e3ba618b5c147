/*
 * Lists device brands by name and reports row taps by position to a listener. setBrands swaps in a
 * new list and redraws every row. The listener should be set before rows are bound, because a
 * click handler is attached only during a bind that finds a listener present.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DeviceBrandsBean;

import java.util.List;

public class DeviceBrandsAdapter extends RecyclerView.Adapter<DeviceBrandsAdapter.MyViewHolder> {

    private Context context;
    private List<DeviceBrandsBean.DataBean> brands;
    private OnItemClickListener onItemClickListener;

    public DeviceBrandsAdapter(Context context, List<DeviceBrandsBean.DataBean> brands){
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getItemCount() {
        return brands == null? 0 : brands.size();
    }

    /**
     * Replaces the list reference, where null gives zero rows. notifyDataSetChanged then makes
     * every visible row rebind, with no item animations.
     */
    public void setBrands(List<DeviceBrandsBean.DataBean> brands){
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_brand_layout, parent, false); //加载子项布局
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.brandName.setText(brands.get(position).getBrand_name());
        // If no listener is set at bind time, this row gets no click handler until it is bound
        // again.
        if(onItemClickListener != null){
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler reads the adapter's current listener when the row is tapped and
                    // passes the position captured at bind.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView brandName;
        private LinearLayout rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            brandName = itemView.findViewById(R.id.tv_brand);
            rootView = itemView.findViewById(R.id.ll_rootView);
        }
    }
}
