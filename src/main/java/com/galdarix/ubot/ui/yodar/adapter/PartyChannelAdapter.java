/*
 * Lists the devices in the current party, one row each showing the device name with its room name.
 * The adapter keeps the list reference it is given. setDevices swaps that reference and redraws
 * every row.
 */
package com.galdarix.ubot.ui.yodar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.YodarDevice;

import java.util.List;

public class PartyChannelAdapter extends RecyclerView.Adapter<PartyChannelAdapter.ViewHolder> {


    private Context context;
    private List<YodarDevice> devices;

    public PartyChannelAdapter(Context context , List<YodarDevice> list){
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show only after a notify.
        devices = list;
    }

    public void setDevices(List<YodarDevice> list){
        this.devices = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return devices == null ? 0 : devices.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated with no parent, so the root element's layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_party_channel , null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YodarDevice yodarDevice = devices.get(position);
        // Each row shows the cloud device's name joined with its room name.
        holder.channelName.setText(yodarDevice.getCloudDevice().getDeviceNameWithRoomName());

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView channelName;
        public  ViewHolder(View view){
            super(view);
            channelName = (TextView) view.findViewById(R.id.tv_party_channel_name);
        }
    }
}
