/*
 * Shows a RecyclerView list of rooms, each labelled with its floor-and-room name, and highlights
 * at most one selected row. A tap only forwards the row position to the listener; the highlight
 * changes only when someone calls setSelectedPosition, which stores the index and redraws every
 * row.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.family.RoomInfo;

import java.util.List;

public class DevicesBindSelectRoomAdapter extends RecyclerView.Adapter<DevicesBindSelectRoomAdapter.ViewHolder> {

    private Context context;
    private List<RoomInfo> rooms;
    private OnItemClickListener itemClickListener;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the previously selected row and the new one must be
        // rebound to swap their colours.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DevicesBindSelectRoomAdapter(Context context, List<RoomInfo> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's root layout attributes get no layout params
        // from the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_devices_bind_select_room, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String roomName = rooms.get(position).getRoomNameWithFloorName();
        holder.roomNameView.setText(roomName);
        // Both branches set text colour and background because a recycled holder would otherwise
        // keep the look of the row it showed before.
        if (selectedPosition == position) {
            holder.roomNameView.setTextColor(context.getResources().getColor(R.color.blue_5F84EE));
            holder.roomLayout.setBackgroundResource(R.drawable.bg_bfdaff_solid);
        } else {
            holder.roomNameView.setTextColor(context.getResources().getColor(R.color.black_333));
            holder.roomLayout.setBackgroundResource(R.drawable.bg_gray6);
        }
        holder.roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is the one captured when the row was bound, and it stays the
                    // same until the row is bound again.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout roomLayout;
        TextView roomNameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // 房间名
            roomNameView = itemView.findViewById(R.id.tv_bind_room_name);
            // 房间名选项的父布局，为了实现那种选中的背景色效果
            roomLayout = itemView.findViewById(R.id.rl_device_bind_room);
        }
    }
}
