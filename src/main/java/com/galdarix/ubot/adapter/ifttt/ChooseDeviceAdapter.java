/*
 * Shows selectable devices, each with a type icon and a name that includes its room, and reports
 * the tapped position to an OnDeviceItemClickListener. The icon is the drawable that
 * DeviceTypeUtils maps from the device's type id, loaded by Glide without animation. The reported
 * position indexes the list passed to the constructor.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法选择设备的adapter
 */
public class ChooseDeviceAdapter extends RecyclerView.Adapter<ChooseDeviceAdapter.MyViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list reference. A null list shows no rows.
     */
    private List<RoomDeviceInfo> deviceList = new ArrayList<>();
    private OnDeviceItemClickListener itemClickListener;

    public ChooseDeviceAdapter(Context context, List<RoomDeviceInfo> list) {
        this.context = context;
        this.deviceList = list;
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }


    /**
     * 注册监听
     *
     * @param listener 设备点击监听
     */
    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_ifttt_choose_device, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both the icon and the name are set on every bind, so a recycled holder shows nothing
        // from its earlier device.
        RoomDeviceInfo deviceInfo = deviceList.get(position);
        String typeId = deviceInfo.getDeviceTypeid();
        Glide.with(context).load(DeviceTypeUtils.getIconResId(context, typeId)).dontAnimate().into(holder.iconView);
        holder.nameView.setText(deviceInfo.getDeviceNameWithRoomName());

        // Taps are ignored until setOnDeviceItemClickListener is called. The position passed on is
        // the one captured when this row was bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onDeviceClick(position);
                }

            }
        });

    }


    /**
     * Finds its three views once per inflated row. The root layout is the tap target.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_ifttt_device_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_ifttt_deviceName);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_device);

        }
    }


    /**
     * Callback for a device tap. It receives the adapter position of the tapped row.
     */
    public interface OnDeviceItemClickListener {
        /**
         * 设备点击事件回调
         */
        void onDeviceClick(int position);
    }

}
