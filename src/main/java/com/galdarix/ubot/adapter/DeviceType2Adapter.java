/*
 * Lists device categories as a selectable column of names in a RecyclerView and highlights one
 * entry. The selected index starts at 0. It changes either through setSelectPosition, which
 * redraws all rows, or through a tap on a different row, which stores the new index and reports it
 * to the OnItemClickListener. setCategories swaps the backing list without notifying, so callers
 * must trigger a refresh themselves. Rows use the same layout and selected and unselected styling
 * as the floor-name list.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.DeviceCategoryInfo;

import java.util.List;

/**
 * 设备类型适配器
 */
public class DeviceType2Adapter extends RecyclerView.Adapter<DeviceType2Adapter.ViewHolder> {
    private List<DeviceCategoryInfo> categories;
    private Context context;
    private int selectPosition = 0;
    private DeviceType2Adapter.OnItemClickListener itemClickListener;

    public DeviceType2Adapter(Context context, List<DeviceCategoryInfo> categories){
        this.context = context;
        this.categories = categories;
    }

    public void setCategories(List<DeviceCategoryInfo> categories) {
        // No notify happens here; the new list shows only after a later setSelectPosition call or
        // another notify.
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0.
        return categories == null || categories.size() == 0 ? 0 : categories.size();
    }

    @NonNull
    @Override
    public DeviceType2Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_floors_name2,null);
        return new DeviceType2Adapter.ViewHolder(view);
    }

    public void setOnItemClickListener(DeviceType2Adapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceType2Adapter.ViewHolder holder, int position) {
        DeviceCategoryInfo info = categories.get(position);
        holder.nameText.setText(info.getDeviceType());
        // Every styling property is set in both branches, because holders are reused across
        // positions and would otherwise keep an earlier row's look.
        if (selectPosition == position){
            holder.nameText.setTextSize(16);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blue_5F84EE));
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.page_backgroud));
            holder.lineView.setVisibility(View.VISIBLE);
        }else {
            holder.lineView.setVisibility(View.GONE);
            holder.nameText.setTextSize(14);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.light_black));
            holder.nameText.getPaint().setFakeBoldText(false);
            holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // A tap on the current selection does nothing. With no listener set, a tap leaves the
        // selection unchanged. Otherwise the tap updates selectPosition and calls the listener,
        // but rows are restyled only when the adapter is next notified, for example through
        // setSelectPosition.
        holder.nameText.setOnClickListener(v -> {
            if (itemClickListener != null && selectPosition != position){
                selectPosition = position;
                itemClickListener.onItemClick(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        View lineView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_audio_name);
            lineView = itemView.findViewById(R.id.v_select_line);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
