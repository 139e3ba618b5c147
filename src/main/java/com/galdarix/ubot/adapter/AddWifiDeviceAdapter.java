/*
 * Shows found Wi-Fi devices in a RecyclerView, one RoomDeviceInfo per row, with an icon, name, MAC
 * text and status image. One selected position shows an extra intro panel, only the last row shows
 * a bottom spacer view, and row clicks go to an optional listener with the row position. The
 * selected position is only a field, so callers must notify the adapter after setSelectedPosition
 * for rows to redraw.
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

import com.galdarix.ubot.R;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class AddWifiDeviceAdapter extends RecyclerView.Adapter<AddWifiDeviceAdapter.MyViewHolder> {

    private Context context;
    private List<RoomDeviceInfo> deviceList;

    private OnItemClickListener onItemClickListener;

    /**
     * -1 matches no row, so no intro panel shows until a position is set.
     */
    private int selectedPosition = -1;//默认隐藏

    public AddWifiDeviceAdapter(Context context, List<RoomDeviceInfo> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    /**
     * Only stores the index; no notify call is made here.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return deviceList == null? 0:deviceList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wifi_device, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RoomDeviceInfo deviceInfo = deviceList.get(position);
        // Visibility is set in both branches because holders are recycled and may carry another
        // row's state.
        if (position == selectedPosition) {
            holder.iotDeviceIntroLayout.setVisibility(View.VISIBLE);
        } else {
            holder.iotDeviceIntroLayout.setVisibility(View.GONE);
        }
        // Example: with 5 devices only position 4 shows the bottom view.
        if (position == getItemCount() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
        // A null entry leaves the image, texts and status as the recycled holder last had them;
        // only the panels and the click listener are refreshed.
        if (deviceInfo != null) {
            int iconResId = DeviceTypeUtils.getIconResId(context, deviceInfo.getDeviceTypeid());
            // A non-positive id from getIconResId clears the image instead of loading a resource.
            if (iconResId > 0) {
                holder.deviceImg.setImageResource(iconResId);
            } else {
                holder.deviceImg.setImageDrawable(null);
            }
            holder.deviceName.setText(deviceInfo.getDeviceName());
            // Example: a MAC of AA:BB gives the text "MAC AA:BB".
            holder.deviceMac.setText("MAC " + deviceInfo.getDeviceMac());
            // A frequently flag of "1" gives choice_3 when isHashedDeviceId accepts the type id
            // and choice_2 otherwise. Any other flag, or null, gives choice_1.
            if (deviceInfo.getDeviceIsfrequently() != null && deviceInfo.getDeviceIsfrequently().equals("1")) {
                if (DeviceTypeIdManager.isHashedDeviceId(deviceInfo.getDeviceTypeid())) {
                    holder.statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.choice_3));
                } else {
                    holder.statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.choice_2));
                }
            } else {
                holder.statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.choice_1));
            }
        }

        // The lambda captures the position at bind time, so it matches the row only while rows are
        // rebound after list changes.
        holder.addWifiDeviceLayout.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addWifiDeviceLayout;
        ImageView deviceImg;
        TextView deviceName;
        TextView deviceMac;
        ImageView statusImg;
        RelativeLayout iotDeviceIntroLayout;
        View bottomView;

        public MyViewHolder(View itemView) {
            super(itemView);
            deviceImg = itemView.findViewById(R.id.device_img);
            deviceName = itemView.findViewById(R.id.device_name);
            deviceMac = itemView.findViewById(R.id.device_mac);
            statusImg = itemView.findViewById(R.id.btn_status);
            addWifiDeviceLayout = itemView.findViewById(R.id.rl_add_wifi_device);
            iotDeviceIntroLayout = itemView.findViewById(R.id.rl_iot_device_intro);
            bottomView = itemView.findViewById(R.id.v_bottom_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
