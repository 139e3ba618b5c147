/*
 * Feeds a RecyclerView of room tiles, choosing each tile's icon from its roomType and, for rooms
 * on a floor, from the first keyword in roomKeywords that the room's name contains. The delete
 * badge shows only in edit mode and never on the add tile. Taps go to one OnItemClickListener with
 * a type code: 1 for the delete badge, 2 for a tile whose name equals the add_room string, and 3
 * for any other tile.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.family.RoomInfo;

import java.util.List;

/**
 * Room grid for floor management. The roomType "-1" is the add tile, "1" is a house and "0" is a
 * room on a floor. The constructor sets the context and roomKeywords, which binding uses without a
 * null check.
 */
public class MoreFloorManagerFloorAdapter extends RecyclerView.Adapter<MoreFloorManagerFloorAdapter.ViewHolder> {

    private List<RoomInfo> rooms;
    private Context context;
    private boolean editMode;
    private OnItemClickListener itemClickListener;

    /**
     * Each keyword's index in R.array.three_room picks the icon, so the array's order must match
     * the cases in onBindViewHolder.
     */
    private String[] roomKeywords;

    /**
     * The keyword array is read at once from the context's resources, so the context must be
     * non-null here.
     */
    public MoreFloorManagerFloorAdapter(Context context, List<RoomInfo> rooms,
                                        OnItemClickListener itemClickListener, boolean editMode) {
        this.context = context;
        this.rooms = rooms;
        this.itemClickListener = itemClickListener;
        this.editMode = editMode;
        roomKeywords = this.context.getResources().getStringArray(R.array.three_room);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return rooms != null && rooms.size() != 0 ? rooms.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The list is read directly, so changes to it show only after the adapter is notified.
        RoomInfo iftttRoomInfo = rooms.get(position);
        String roomName = iftttRoomInfo.getRoomName();

        holder.roomNameView.setText(roomName);
        // roomType is switched on as a string, so a null type throws NullPointerException; any
        // other value matches no case and changes neither the icon nor the badge.
        switch (iftttRoomInfo.getRoomType()) {
            case "-1"://加号
                holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_add));
                holder.deleteIconView.setVisibility(View.GONE);
                break;
            case "1"://房子
                holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_house_select));
                if (editMode) {
                    holder.deleteIconView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteIconView.setVisibility(View.GONE);
                }
                break;
            case "0"://某一层里面的具体房间
                // The flag ends the search at the first keyword found, so the lowest matching
                // index wins: a name containing keywords 2 and 3 gets the case 2 icon. An index
                // above 5 still ends the search but sets no icon.
                boolean roomIconflag = false;
                for (int i = 0; i < roomKeywords.length; i++) {
                    if (!roomIconflag) {
                        if (roomName.contains(roomKeywords[i])) {
                            switch (i) {
                                case 0:
                                    holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber_select));
                                    break;
                                case 1:
                                    //卧室
                                    holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber_select));
                                    break;
                                case 2:
                                    //书房
                                    holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_study_select));
                                    break;
                                case 3:
                                    //客厅
                                    holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_drawingroom_select));
                                    break;
                                case 4:
                                    //厨房
                                    holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_kitchen_select));
                                    break;
                                case 5:
                                    //卫生间
                                    holder.roomIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_toilet_select));
                                    break;
                                default:
                                    break;
                            }
                            roomIconflag = true;
                        }
                    }

                }
                if (editMode) {
                    holder.deleteIconView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteIconView.setVisibility(View.GONE);
                }
                break;
        }
        // Both listeners capture the position from this bind, so the index they report is the one
        // the row had when it was last bound.
        holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 1);
                }
            }
        });
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomName = rooms.get(position).getRoomName();
                if (itemClickListener != null) {
                    // The add tile is recognised here by its name matching the add_room string,
                    // not by roomType "-1".
                    if (roomName.equals(context.getString(R.string.add_room))) {
                        itemClickListener.onItemClick(position, 2);
                    } else {
                        itemClickListener.onItemClick(position, 3);
                    }
                }
            }
        });
    }

    @Override
    public MoreFloorManagerFloorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the inflater does not apply the layout
        // parameters set on its root.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_floor_manager_room, null);
        return new MoreFloorManagerFloorAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout backgroundLayout;
        ImageView roomIconView;
        TextView roomNameView;
        ImageView deleteIconView;

        public ViewHolder(View itemView) {
            super(itemView);

            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_adapter_one_floor_bg);
            roomIconView = (ImageView) itemView.findViewById(R.id.iv_room_icon);
            deleteIconView = (ImageView) itemView.findViewById(R.id.iv_adapter_one_floor_delete_icon);
            roomNameView = (TextView) itemView.findViewById(R.id.tv_room_name);
        }
    }


    /**
     * Receives the bound position and a type code of 1, 2 or 3.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, int type);
    }
}
