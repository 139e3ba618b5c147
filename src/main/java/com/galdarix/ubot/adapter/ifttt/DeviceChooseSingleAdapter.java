/*
 * Shows a list of room devices in a RecyclerView and reports taps by list position. Each row has
 * an icon looked up from the device type id and a name that includes the room. The list passed to
 * the constructor is held by reference, so later changes to it show only after the caller notifies
 * the adapter.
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

import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class DeviceChooseSingleAdapter extends RecyclerView.Adapter<DeviceChooseSingleAdapter.MyViewHolder> {
    private Context context;
    private List<RoomDeviceInfo> deviceList;
    //item点击监听
    private OnItemClickListener itemClickListener;

    public DeviceChooseSingleAdapter(Context context, List<RoomDeviceInfo> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing, so the adapter can exist before its
        // data does.
        return deviceList == null ? 0 : deviceList.size();
    }

    /**
     * 设置item点击监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply to it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_device_choose_single_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The same list entry is read for both the icon and the name, so the list must not change
        // while a row is being bound.
        holder.iconView.setImageResource(DeviceTypeUtils.getIconResId(context,deviceList.get(position).getDeviceTypeid()));
        holder.nameView.setText(deviceList.get(position).getDeviceNameWithRoomName());
        //绑定监听事件
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // gets taps; with none set, the tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Looks up the three child views once when the row is created, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView nameView;
        private ImageView iconView;

        public MyViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_action_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_deviceName);
            iconView = (ImageView) itemView.findViewById(R.id.iv_device_icon);
        }

    }
}
