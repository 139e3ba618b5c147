/*
 * Shows old devices with name, type icon and a check-mark image that reflects each device's
 * isSelect flag. Tapping the check-mark reports the row position to an optional
 * OnItemClickListener. The adapter never changes isSelect itself, so the image only changes when
 * the data changes and the rows are bound again.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.OldDevice;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.util.List;

public class TransformOldDeviceAdapter extends RecyclerView.Adapter<TransformOldDeviceAdapter.ViewHolder> {
    private Context context;

    private OnItemClickListener listener;
    private List<OldDevice> devices;

    public TransformOldDeviceAdapter(Context context, List<OldDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows; no placeholder row exists here.
        if (devices == null || devices.size() <= 0) {
            return 0;
        } else {
            return devices.size();
        }
    }

    /**
     * 更新数据
     */
    public void setDevices(List<OldDevice> list) {
        // Replaces the list reference and redraws all rows; null is accepted and shows nothing.
        this.devices = list;
        notifyDataSetChanged();
    }

    @Override
    public TransformOldDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_transform_old_device, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OldDevice device = devices.get(position);
        holder.nameTv.setText(device.getDeviceName());
        // A non-positive id counts as no icon and clears the image, so a recycled row does not
        // keep the previous device's icon.
        int iconId = DeviceTypeUtils.getIconResId(context, device.getDeviceTypeid());
        if(iconId > 0) {
            holder.iconIv.setImageResource(iconId);
        } else {
            holder.iconIv.setImageDrawable(null);
        }
        // Both branches set an image, so a recycled row always matches the current isSelect value.
        if(device.isSelect()){
            holder.selectIconIv.setImageResource(R.drawable.line_select_multiplechoice_choose);
        }else{
            holder.selectIconIv.setImageResource(R.drawable.line_select_multiplechoice_nochoose);
        }

        holder.selectIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps do nothing until setOnItemClickListener is
                // called.
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIconIv;
        ImageView iconIv;
        TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            iconIv = (ImageView) view.findViewById(R.id.iv_old_device_icon);
            nameTv = (TextView) view.findViewById(R.id.tv_old_device_name);
            selectIconIv = (ImageView) view.findViewById(R.id.iv_old_device_select_icon);
        }

    }

    /**
     * 设备选择点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
