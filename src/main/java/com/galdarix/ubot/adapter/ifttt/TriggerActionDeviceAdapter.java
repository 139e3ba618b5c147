/*
 * Lists RoomDeviceInfo entries as rows built from TriggerActionItemView, each showing the device's
 * type icon and its name with room name. A tap reports the device object itself to the listener
 * rather than its position. setDevices swaps in a new list and redraws every row, and Butter Knife
 * fills each holder's views in its constructor.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.widget.TriggerActionItemView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

/**
 * 触发设备选择适配器
 */
public class TriggerActionDeviceAdapter extends RecyclerView.Adapter<TriggerActionDeviceAdapter.TriggerActionDeviceHolder> {

    Context context;
    private OnItemClickListener clickListener;
    List<RoomDeviceInfo> devices;

    public TriggerActionDeviceAdapter(Context context, List<RoomDeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; neither the constructor nor setDevices puts an empty one in
        // place of null.
        return devices.size();
    }

    @Override
    public void onBindViewHolder(TriggerActionDeviceHolder holder, int position) {
        // The device is captured here, so the click reports the entry bound at this time rather
        // than looking it up by position when tapped.
        final RoomDeviceInfo device = devices.get(position);
        holder.itemIconView.setImageResource(DeviceTypeUtils.getIconResId(context, device.getDeviceTypeid()));
        holder.itemTitleView.setText(device.getDeviceNameWithRoomName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(device);
                }
            }
        });
    }

    @Override

    public TriggerActionDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is a new view built in code, with MATCH_PARENT width and WRAP_CONTENT height
        // set as ConstraintLayout params.
        TriggerActionItemView itemView = new TriggerActionItemView(context);

        ConstraintLayout.LayoutParams viewLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(viewLayoutParams);

        return new TriggerActionDeviceHolder(itemView);
    }

    public static class TriggerActionDeviceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icta_title)
        TextView itemTitleView;
        @BindView(R.id.icta_icon)
        ImageView itemIconView;

        public TriggerActionDeviceHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills both @BindView fields from itemView, so they are only usable
            // once the constructor has run.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setDevices(List<RoomDeviceInfo> devices) {
        this.devices = devices;
        // The whole list is redrawn because the new list may differ from the old one in any row.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RoomDeviceInfo device);
    }
}
