/*
 * Feeds the home screen's device row with at most six tiles: the devices themselves, followed by
 * one add tile while there are five or fewer. getItemCount and getItemViewType use the same
 * five-device threshold, so the position just past the last device is the add tile.
 * onBindViewHolder fills each tile and sends taps to the listener given at construction.
 * setDevices swaps in a new list and redraws every row.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：首页设备列表adapter
 */
public class NewHomeDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Can be set to null through setDevices; both counting methods then show only the add tile.
     */
    private List<UpDevice> devices;
    private LayoutInflater inflater;
    private OnDeviceClickListener deviceClickListener;

    /**
     * View-type ids returned by getItemViewType and switched on when creating and binding holders,
     * so they must stay distinct.
     */
    private final int TYPE_ADD = 0;
    private final int TYPE_DEVICE = 1;

    public NewHomeDeviceAdapter(Context context, OnDeviceClickListener deviceClickListener) {
        this.deviceClickListener = deviceClickListener;
        this.devices = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (devices == null) {
            return 1;
        }
        int count = devices.size();
        // Examples: 3 devices give 4 tiles (3 plus add), 5 give 6, and 8 are capped at 6 with no
        // add tile.
        if (count <= 5) {
            count += 1;
        } else if (count >= 6) {
            count = 6;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = devices == null ? 0 : devices.size();
        // With 3 devices, positions 0 to 2 are devices and position 3 is the add tile; with 6 or
        // more the count test fails and every position is a device.
        if (position >= count && count <= 5) {
            return TYPE_ADD;
        } else {
            return TYPE_DEVICE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ADD: {
                AddViewHolder viewHolder = (AddViewHolder) holder;
                viewHolder.addDeviceRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceClickListener.onAddDeviceClick();
                    }
                });
                break;
            }
            case TYPE_DEVICE: {
                NormalViewHolder viewHolder = (NormalViewHolder) holder;
                // The bound UpDevice is cast to BaseDevice for its name, type id and online state,
                // so each list item must be a BaseDevice or the cast throws.
                BaseDevice device = (BaseDevice) devices.get(position);
                RoomDeviceInfo cloudDevice = devices.get(position).getCloudDevice();
                if (device != null) {
                    //名称
                    viewHolder.nameTv.setText(device.getCloudDevice().getDeviceName());
                    //图标
                    viewHolder.iconIv.setImageResource(DeviceTypeUtils.getIconResId(BaseApplication.getContext(), device.getTypeId()));
                    // Offline devices keep their icon but dim it to 40% opacity; the online branch
                    // restores full opacity because a recycled holder may still be dimmed from an
                    // earlier device.
                    if (device.isOnline()) {
                        viewHolder.iconIv.setAlpha(1.0f);
                    } else {
                        viewHolder.iconIv.setAlpha(0.4f);
                    }
                    //属性
                    String propertyText = cloudDevice != null ? cloudDevice.getRoomNameWithFloorName() : "";
                    // A device without room info gets an empty string, which also clears text left
                    // over from a recycled holder.
                    viewHolder.propertyTv.setText(propertyText);
                    //设备点击事件
                    viewHolder.deviceRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hands back the adapter position and the device captured when this
                            // tile was bound.
                            deviceClickListener.onDeviceClick(position, device);
                        }
                    });
                } else {
                    // Only the name is set here; the icon, room text and click listener keep
                    // whatever the holder last showed.
                    viewHolder.nameTv.setText("未定义");
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ADD: {
                view = inflater.inflate(R.layout.item_home_device_add, parent, false);
                return new AddViewHolder(view);
            }
            case TYPE_DEVICE: {
                view = inflater.inflate(R.layout.item_home_device, parent, false);
                return new NormalViewHolder(view);
            }
        }
        return null;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows; a null list leaves just the add
     * tile.
     */
    public void setDevices(List<UpDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_device_rl)
        RelativeLayout addDeviceRl;

        AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.property_tv)
        TextView propertyTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.device_rl)
        RelativeLayout deviceRl;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click callbacks fired from listeners set in onBindViewHolder.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(int position, UpDevice device);

        void onAddDeviceClick();
    }
}
