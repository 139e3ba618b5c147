/*
 * Shows a grid-like strip of service entries, each with a name and an icon loaded by Glide. Each
 * cell is given a quarter of the screen width, and a tap reports the cell's adapter position to an
 * optional click listener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.leanvision.common.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ServicesBResult;

import java.util.List;

public class ServiceShopAdapter extends RecyclerView.Adapter<ServiceShopAdapter.ViewHolder> {
    private Context context;

    private List<ServicesBResult> services;

    private OnItemClickListener listener;

    /**
     * The full screen width, read once in the constructor; each cell takes a quarter of it.
     */
    int itemWidth;

    public ServiceShopAdapter(Context context, List<ServicesBResult> services) {
        this.context = context;
        this.services = services;
        itemWidth = DensityUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero items.
        return services != null && services.size() > 0 ? services.size() : 0;
    }

    public void setServices(List<ServicesBResult> services) {
        this.services = services;
        // The whole list is rebound after the reference is swapped.
        notifyDataSetChanged();
    }

    @Override
    public ServiceShopAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout's root parameters are not applied; the
        // container's width is set on each bind instead.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_services_shop, null);
        return new ServiceShopAdapter.ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ServiceShopAdapter.ViewHolder viewHolder, final int position) {
        ServicesBResult servicesBResult = services.get(position);
        viewHolder.name.setText(servicesBResult.getServiceName());
        Glide.with(context).load(servicesBResult.getIcon())
                .into(viewHolder.icon);

        // Integer division, so on a 1080 px wide screen each cell is 270 px wide and four fit
        // across.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth / 4, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.container.setLayoutParams(layoutParams);

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Uses the position captured at bind time; if no listener is registered, the
                    // tap does nothing.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the name, icon and container views found once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ImageView icon;

        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_service_shop_name);
            icon = itemView.findViewById(R.id.iv_services_shop_icon);
            container = itemView.findViewById(R.id.ll_adapter_serve_shop);
        }
    }
}
