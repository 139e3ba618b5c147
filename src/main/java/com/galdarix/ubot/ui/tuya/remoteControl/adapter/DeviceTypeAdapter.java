/*
 * Feeds a RecyclerView with one row per entry of a list of RemoteSupDeviceBean.DataBean. Each row
 * is inflated from item_remote_device_type_layout and shows that entry's category name. The
 * adapter keeps the caller's list by reference, so after changing that list the caller must call
 * the usual RecyclerView notify methods. A click on a row's root layout is passed, as the row
 * position, to the listener set through setOnItemClickListener; if no listener is set, clicks do
 * nothing.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteSupDeviceBean;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.MyViewHolder>{

    private Context context;
    /**
     * The list passed to the constructor is kept as is. It may be null, which getItemCount treats
     * as zero rows.
     */
    private List<RemoteSupDeviceBean.DataBean> deviceTypes;//设备类型
    /**
     * Optional. It can be set or replaced at any time, because onClick reads this field when the
     * click happens rather than at bind time.
     */
    private OnItemClickListener onItemClickListener;

    public DeviceTypeAdapter(Context context , List<RemoteSupDeviceBean.DataBean> deviceTypes) {
        this.context = context;
        this.deviceTypes = deviceTypes;
    }

    @Override
    public DeviceTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_remote_device_type_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceTypeAdapter.MyViewHolder holder, int position) {

        // The click handler below reports the position passed to this bind. Rows must be rebound
        // after the list changes, or the reported index may point at a different entry.
        holder.deviceTypeName.setText(deviceTypes.get(position).getCategory_name());

        // A new listener is attached on each bind and replaces the one left from the holder's
        // previous row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called against a null list.
        return deviceTypes == null ? 0 : deviceTypes.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row's views once per inflated view, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView deviceTypeName;
        private LinearLayout rootView;

        public MyViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.ll_rootView);
            deviceTypeName = view.findViewById(R.id.tv_deviceTypeName);
        }
    }
}
