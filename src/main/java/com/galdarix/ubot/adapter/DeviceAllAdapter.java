/*
 * Shows a grid of UpDevice cells, each with an icon, the device name with its room, and a state
 * line. Both bind paths read the device at the position, dim the icon when it is offline, and hide
 * the state text for a fixed set of type ids, otherwise showing BaseDevice.getCommonState. They
 * then pick the icon from DeviceTypeUtils by type id. Only the full bind attaches the click
 * listener; a bind with payloads redraws the same content and keeps whatever listener is already
 * set.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class DeviceAllAdapter extends RecyclerView.Adapter
{
    private Context context;
    private OnItemClickListener itemClickListener;
    private List<UpDevice> devices;

    public DeviceAllAdapter(Context context, List<UpDevice> devices, OnItemClickListener itemClickListener)
    {
        this.context = context;
        // The caller's list is held as is, so changes to it appear only after a notify call.
        this.devices = devices;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount()
    {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        UpDevice upDevice = devices.get(position);
        RoomDeviceInfo roomDeviceInfo = upDevice.getCloudDevice();
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView01.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        //离线时,图标置灰
        if (!upDevice.isOnline())
        {
            // 0.4 alpha greys the icon for offline devices. The else branch must reset it to 1
            // because holders are reused across rows.
            viewHolder.img.setAlpha(0.4f);
        }
        else
        {
            viewHolder.img.setAlpha(1f);
        }

        // 以下设备类型不显示状态
        if ("0009".equals(roomDeviceInfo.getDeviceTypeid())
                || "0010".equals(roomDeviceInfo.getDeviceTypeid())
                || "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340".equals(roomDeviceInfo.getDeviceTypeid())
                || "201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540".equals(roomDeviceInfo.getDeviceTypeid())
                || "1007".equals(roomDeviceInfo.getDeviceTypeid())
                || "1207".equals(roomDeviceInfo.getDeviceTypeid())
                || "1307".equals(roomDeviceInfo.getDeviceTypeid())
                || "0004".equals(roomDeviceInfo.getDeviceTypeid()))
        {
            // The listed type ids show no state. The view keeps its space (INVISIBLE) and its text
            // is cleared, so a reused holder shows no leftover state.
            viewHolder.textView02.setVisibility(View.INVISIBLE);
            viewHolder.textView02.setText("");
        }
        else
        {
            viewHolder.textView02.setVisibility(View.VISIBLE);
            // Every device outside those ids is cast to BaseDevice, so it must be one or this
            // throws ClassCastException.
            viewHolder.textView02.setText(((BaseDevice) upDevice).getCommonState());
        }

        //图片
        viewHolder.img.setImageResource(DeviceTypeUtils.getIconResId(context, roomDeviceInfo.getDeviceTypeid()));

        //点击事件
        viewHolder.view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (itemClickListener != null)
                {
                    // Passes the cloud info and the position captured when this row was bound.
                    itemClickListener.onItemClick(roomDeviceInfo, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_fragment_roomdevice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads)
    {
        // An empty payload list means a full rebind, handed to the two-argument method. Any
        // payload at all triggers the partial redraw below, and the payload contents themselves
        // are not read.
        if (payloads.isEmpty())
        {
            onBindViewHolder(holder, position);
        }
        else
        {
            // Repeats the full bind's drawing without calling setOnClickListener, so it relies on
            // the listener attached by an earlier full bind of this holder.
            UpDevice upDevice = devices.get(position);
            RoomDeviceInfo roomDeviceInfo = upDevice.getCloudDevice();
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textView01.setText(roomDeviceInfo.getDeviceNameWithRoomName());
            //离线时,图标置灰
            if (!upDevice.isOnline())
            {
                viewHolder.img.setAlpha(0.4f);
            }
            else
            {
                viewHolder.img.setAlpha(1f);
            }
            // 以下设备类型不显示状态
            if ("0009".equals(roomDeviceInfo.getDeviceTypeid()) || "0010".equals(roomDeviceInfo.getDeviceTypeid())
                    || "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340".equals(roomDeviceInfo.getDeviceTypeid())
                    || "201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540".equals(roomDeviceInfo.getDeviceTypeid())
                    || "1007".equals(roomDeviceInfo.getDeviceTypeid())
                    || "1207".equals(roomDeviceInfo.getDeviceTypeid())
                    || "1307".equals(roomDeviceInfo.getDeviceTypeid())
                    || "0004".equals(roomDeviceInfo.getDeviceTypeid()))
            {
                viewHolder.textView02.setVisibility(View.INVISIBLE);
                viewHolder.textView02.setText("");
            }
            else
            {
                viewHolder.textView02.setVisibility(View.VISIBLE);
                viewHolder.textView02.setText(((BaseDevice) upDevice).getCommonState());
            }
            //图片
            viewHolder.img.setImageResource(DeviceTypeUtils.getIconResId(context, roomDeviceInfo.getDeviceTypeid()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.roomdevice_img)
        ImageView img;
        @BindView(R.id.roomdevice_txt01)
        TextView textView01;
        @BindView(R.id.roomdevice_txt02)
        TextView textView02;
        @BindView(R.id.roomdevice_view)
        View view;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(RoomDeviceInfo device, int position);
    }
}
