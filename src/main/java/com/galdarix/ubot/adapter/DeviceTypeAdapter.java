/*
 * Shows device categories as cards in a RecyclerView, each with an icon, a name and a device
 * count, and reports taps by position to an OnItemClickListener. The list given to the constructor
 * is kept by reference and read at bind time; nothing here replaces it, so later changes come only
 * from mutating that list and notifying the adapter.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.DeviceCategoryInfo;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ViewHolder> {
    private Context context;
    private List<DeviceCategoryInfo> categories;
    private OnItemClickListener itemClickListener;

    public DeviceTypeAdapter(Context context, List<DeviceCategoryInfo> categories){
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0 cards.
        return categories == null || categories.size() == 0 ? 0 : categories.size();
    }

    public void setOnItemClickListener(DeviceTypeAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public DeviceTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_type,null);
        return new DeviceTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceTypeAdapter.ViewHolder holder, int position) {
        DeviceCategoryInfo info = categories.get(position);
        holder.nameText.setText(info.getDeviceType());
        // The count is the size of the category's info list wrapped in fixed text, so 3 devices
        // show "共3个". getInfoList must be non-null for every category.
        holder.sizeText.setText("共"+ info.getInfoList().size() +"个");
        // getDeviceIconId must return a drawable resource id, since it is passed straight to
        // setImageResource.
        holder.iconView.setImageResource(info.getDeviceIconId());
        // The lambda captures the position at bind time, so the reported index is the one this
        // card was last bound with.
        holder.container.setOnClickListener(v -> {
            if (itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iconView;
        TextView nameText;
        TextView sizeText;

        LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.roomdevice_img);
            nameText = itemView.findViewById(R.id.roomdevice_name);
            sizeText = itemView.findViewById(R.id.roomdevice_size);
            container = itemView.findViewById(R.id.ll_adapter_device_category);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
