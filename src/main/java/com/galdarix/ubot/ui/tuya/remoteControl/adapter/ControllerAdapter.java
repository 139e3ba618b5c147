/*
 * Shows a list of remote controllers, one row each with a type icon and a name, and reports row
 * taps by position to an optional OnItemClickListener. The icon is chosen at bind time from the
 * row's device type id. The list passed to the constructor is the one read on every count and
 * bind.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.adapter;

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
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteControllerListBean;

import java.util.List;

public class ControllerAdapter extends RecyclerView.Adapter<ControllerAdapter.MyViewHolder>{

    private Context context;
    /**
     * This is the same list object the caller passed in, and it is read on each count and bind. It
     * may be null, which gives zero rows.
     */
    private List<RemoteControllerListBean> controllers;
    private OnItemClickListener onItemClickListener;

    public ControllerAdapter(Context context, List<RemoteControllerListBean> controllers){
        this.context = context;
        this.controllers = controllers;
    }

    @Override
    public int getItemCount() {
        return controllers == null? 0: controllers.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_controller_list_layout, parent, false); //加载子项布局
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getDeviceTypeId must not return null, since equals is called on it. Only "1111", "1112",
        // "1117" and "1118" set an icon. Any other id clears the icon the holder already
        // shows.
        String deviceTypeId =  controllers.get(position).getDeviceTypeId();
        if(deviceTypeId.equals("1111")){
            holder.deviceIcon.setImageResource(R.drawable.icon_homepage_equipment_television );
        }
        else if(deviceTypeId.equals("1112")){
            holder.deviceIcon.setImageResource(R.drawable.icon_homepage_equipment_airconditioner);
        }
        else if(deviceTypeId.equals("1117")) {
            //网络盒子  105
            holder.deviceIcon.setImageResource(R.drawable.icon_tuya_wangluohezi105);
        }
        else if(deviceTypeId.equals("1118")){
            //自定义 105
            holder.deviceIcon.setImageResource(R.drawable.icon_tuya_zidingyi105);
        }
        else {
            holder.deviceIcon.setImageDrawable(null);
        }

        holder.deviceName.setText(controllers.get(position).getDeviceName());
        // The listener keeps the position from this bind. Each rebind of the holder replaces it
        // with a new listener.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set, or after it is set to null, are ignored.
                if(onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout rootView;
        private ImageView deviceIcon;
        private TextView deviceName;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootView);
            deviceIcon = itemView.findViewById(R.id.iv_deviceIcon);
            deviceName = itemView.findViewById(R.id.tv_deviceName);
        }
    }
}
