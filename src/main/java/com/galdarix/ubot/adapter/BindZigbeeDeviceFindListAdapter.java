/*
 * Shows devices found for Zigbee binding in a RecyclerView, one row per RoomDeviceInfo, with only
 * its name. setDeviceList swaps the list whole, and ButterKnife wires each holder's views when the
 * holder is created.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BindZigbeeDeviceFindListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Starts empty, so no rows show before the first setDeviceList; a null list set later also
     * counts as zero rows.
     */
    private List<RoomDeviceInfo> deviceList = new ArrayList<>();

    public BindZigbeeDeviceFindListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setDeviceList(List<RoomDeviceInfo> list) {
        this.deviceList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from onCreateViewHolder below, so the cast holds.
        NormalViewHolder viewHolder1 = (NormalViewHolder) viewHolder;
        RoomDeviceInfo info = deviceList.get(i);
        // The name goes to the text view unchanged; a null name shows as empty text.
        String deviceName = info.getDeviceName();

        viewHolder1.nameTv.setText(deviceName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contentView = inflater.inflate(R.layout.item_bind_zigbee_device_find_list, viewGroup, false);
        return new NormalViewHolder(contentView);
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;

        NormalViewHolder(View itemView) {
            super(itemView);
            // Fills nameTv and itemLl from the row view by their @BindView ids.
            ButterKnife.bind(this, itemView);
        }
    }

}
