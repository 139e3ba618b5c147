/*
 * Lists UpDevice entries in a RecyclerView. Each row shows the cloud record's device name with its
 * room name, plus a common state string. The state comes from casting each device to BaseDevice,
 * so the list must hold only BaseDevice instances. A tap on a row is reported by position to an
 * optional OnItemClickListener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

/**
 * @DES:设备列表适配器
 */

public class NewDeviceListAdapter extends RecyclerView.Adapter<NewDeviceListAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null or empty, and both give zero rows.
     */
    private List<UpDevice> devices;

    public NewDeviceListAdapter(Context context, List<UpDevice> devices) {

        this.context = context;
        this.devices = devices;

    }

    @Override
    public int getItemCount() {

        if (devices == null || devices.size() == 0) {
            return 0;
        }
        return devices.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int postion);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        UpDevice device = devices.get(position);
        // getCloudDevice must return a non-null RoomDeviceInfo, because its name is read straight
        // away.
        RoomDeviceInfo cloudDevice = device.getCloudDevice();
        viewHolder.nameText.setText(cloudDevice.getDeviceNameWithRoomName());
        // Throws ClassCastException for any device that is not a BaseDevice.
        viewHolder.statusText.setText(((BaseDevice) device).getCommonState());

        // The listener receives the position captured at this bind.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The views are looked up once when the row is inflated and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView nameText;
        TextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_device_name);
            statusText = (TextView) itemView.findViewById(R.id.tv_device_status);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_device_list);
        }
    }
}
