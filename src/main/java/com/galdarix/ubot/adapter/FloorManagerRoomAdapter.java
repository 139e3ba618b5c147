/*
 * Shows the rooms of a floor in a RecyclerView with an icon picked from each room name, and in
 * edit mode appends an "add room" entry and shows delete icons on real rooms. The add entry is a
 * RoomInfo with room type "-1" and the localized add-room string as its name. Binding picks it out
 * by type, while hasAddItem and the row click detect it by name. Taps go to one listener with an
 * action code: 1 for a delete icon, 2 for the add entry, 3 for any other room. setRooms and
 * setRoomsAndNotify reapply showAddItem to each new list, adding or removing its last element in
 * place.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.family.RoomInfo;

import java.util.List;

public class FloorManagerRoomAdapter extends RecyclerView.Adapter<FloorManagerRoomAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener itemClickListener;
    private List<RoomInfo> rooms;
    // 是否显示item的delete图标
    private boolean showAddItem = false;
    // 是否在前两个item的上面留空白
    private boolean showTopBlank = false;

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, any other list its size.
        return rooms == null || rooms.size() == 0 ? 0 : rooms.size();
    }

    public interface OnItemClickListener {
        /**
         * 点击item的某项操作
         * @param position item的位置
         * @param action 1：点击删除图标 2：点击最后一个add item 3：点击了其他的item
         */
        void onItemClick(int position, int action);
    }

    public FloorManagerRoomAdapter(Context context, List<RoomInfo> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_floor_manager_room, null);
        return new ViewHolder(view);
    }

    /**
     * @param showTopBlank 前两个item是否留白
     */
    public FloorManagerRoomAdapter(Context context, List<RoomInfo> rooms, boolean showTopBlank) {
        this.context = context;
        this.rooms = rooms;
        // The two-argument constructor leaves this false, so no row gets the top blank.
        this.showTopBlank = showTopBlank;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
        RoomInfo addItem = new RoomInfo();
        addItem.setRoomName(context.getString(R.string.add_room));
        addItem.setRoomType("-1");
        // At most one add entry is appended; removal drops the last element, which relies on the
        // add entry being last.
        if (showAddItem) {
            if (!hasAddItem()) {
                rooms.add(addItem);
            }
        } else {
            if (hasAddItem()) {
                rooms.remove(rooms.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The list is edited in place and no notify is sent, so the view updates only on a later
     * refresh.
     */
    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
        RoomInfo addItem = new RoomInfo();
        addItem.setRoomName(context.getString(R.string.add_room));
        addItem.setRoomType("-1");
        if (showAddItem) {
            if (!hasAddItem()) {
                this.rooms.add(addItem);
            }
        } else {
            if (hasAddItem()) {
                this.rooms.remove(rooms.size() - 1);
            }
        }
    }

    // 设置房间数组后，立即更新rv的adapter的内容
    public void setRoomsAndNotify(List<RoomInfo> rooms) {
        this.rooms = rooms;
        RoomInfo addItem = new RoomInfo();
        addItem.setRoomName(context.getString(R.string.add_room));
        addItem.setRoomType("-1");
        if (showAddItem) {
            if (!hasAddItem()) {
                this.rooms.add(addItem);
            }
        } else {
            if (hasAddItem()) {
                this.rooms.remove(rooms.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    // 判断最后是否含有add item
    public boolean hasAddItem() {
        // Requires a non-null list whose room names are all non-null, since equals is called on
        // each name; matching is by name, so a real room with the add-room name also counts.
        for (RoomInfo r : rooms) {
            if (r.getRoomName().equals(context.getString(R.string.add_room))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RoomInfo room = rooms.get(position);
        String roomName = room.getRoomName();
        holder.roomNameView.setText(roomName);
        // Visibility is set in every branch because holders are recycled; with showTopBlank true,
        // positions 0 and 1 show the blank and position 2 onward hide it.
        if (showTopBlank){
            if (position == 0 || position== 1) {
                holder.topBlank.setVisibility(View.VISIBLE);
            } else {
                holder.topBlank.setVisibility(View.GONE);
            }
        } else {
            holder.topBlank.setVisibility(View.GONE);
        }

        // A null room type makes the String switch throw; types other than "-1", "0" and "1" leave
        // the icon and delete icon as the recycled holder last had them.
        switch (room.getRoomType()) {
            // 当item为add时
            case "-1":
                holder.roomIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_add));
                // add item不应该显示删除图标
                holder.deleteIcon.setVisibility(View.GONE);
                break;
            case "0":
            case "1":
                setRoomIcon(roomName, holder.roomIcon);
                // 是否删除图标
                if (showAddItem) {
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteIcon.setVisibility(View.GONE);
                }
                break;
        }
        // The handler is attached on every row, but on the add entry the icon is GONE and so
        // receives no taps.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 1);
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time, so if the list shrank without a rebind
                // the tap is dropped; e.g. rows bound for 3 rooms, list now 2, tapping position 2
                // gives 1 < 2 and returns.
                if (rooms == null || rooms.size() - 1 < position) {
                    return;
                }
                String name = rooms.get(position).getRoomName();
                if (itemClickListener != null) {
                    // 如果点击的为add item
                    if (name.equals(context.getString(R.string.add_room))) {
                        itemClickListener.onItemClick(position, 2);
                    } else {
                        itemClickListener.onItemClick(position, 3);
                    }
                }
            }
        });
    }

    // 设置不同房间的图标
    private void setRoomIcon(String name, ImageView icon) {
        // Matching is by substring and the first match wins in this order, so a name containing a
        // bedroom keyword and another keyword gets the bedroom icon; names with no keyword get the
        // house icon.
        if (name.contains(context.getString(R.string.bedroom))
                || name.contains(context.getString(R.string.master_bedroom))
                || name.contains(context.getString(R.string.secondary_bedroom))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber));
        } else if (name.contains(context.getString(R.string.school_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_study));
        } else if (name.contains(context.getString(R.string.drawing_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_drawingroom));
        } else if (name.contains(context.getString(R.string.kitchen_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_kitchen));
        } else if (name.contains(context.getString(R.string.rest_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_toilet));
        } else if (name.contains(context.getString(R.string.court_yard))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_courtyard));
        } else if (name.contains(context.getString(R.string.video_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_videoroom));
        } else if (name.contains(context.getString(R.string.fitness_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_fitnessroom));
        } else if (name.contains(context.getString(R.string.store_room))) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_storeroom));
        } else {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_house));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        View topBlank;
        ImageView roomIcon;
        // 删除图标
        ImageView deleteIcon;
        TextView roomNameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            topBlank = itemView.findViewById(R.id.v_blank_top);
            itemLayout = itemView.findViewById(R.id.rl_adapter_one_floor_bg);
            roomIcon = itemView.findViewById(R.id.iv_room_icon);
            deleteIcon = itemView.findViewById(R.id.iv_adapter_one_floor_delete_icon);
            roomNameView = itemView.findViewById(R.id.tv_room_name);
        }
    }

}
