/*
 * Shows the rooms of one floor as a grid and sends taps on a tile, its delete badge, or the last
 * tile to an IOnItemViewClickListener. Each RoomInfo's type string picks how its row looks: "-1"
 * is the add tile, "0" is a room whose icon comes from matching its name against the three_room
 * string array, and "1" is a room with the house icon. The edit-mode flag, set at construction or
 * by setEditMode, decides whether delete badges show, whether the last tile is visible and whether
 * tile taps reach the listener.
 */
package com.galdarix.ubot.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.family.RoomInfo;

import java.util.List;

public class SingleFloorREGridViewAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<RoomInfo> roomList;
    private IOnItemViewClickListener listener;
    /**
     * Loaded once from R.array.three_room. The index of the first entry found inside a room name
     * selects that room's icon.
     */
    private String[] roomTypeNames;
    /**
     * When false, tile and badge taps do nothing, and the last tile is hidden.
     */
    private boolean editMode = false;

    public SingleFloorREGridViewAdapter(Context context, List<RoomInfo> roomList,
                                        IOnItemViewClickListener listener, boolean editMode) {
        this.context = context;
        this.listener = listener;
        this.roomList = roomList;
        this.editMode = editMode;
        roomTypeNames = this.context.getResources().getStringArray(R.array.three_room);
    }

    @Override
    public int getItemCount() {
        return roomList != null ? roomList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, or 0 when there is no list.
        return roomList != null ? position : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final RoomInfo room = roomList.get(position);
        final String roomName = room.getRoomName();
        viewHolder.textView.setText(roomName);
        // A type other than "-1", "0" or "1" sets neither image nor badge visibility, so a
        // recycled holder keeps what it showed before.
        switch (room.getRoomType()) {
            //设备中-1是增加的加号，0是除了加号意外的选中的更多
            case "-1":
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_add));
                viewHolder.delImg.setVisibility(View.GONE);
                break;
            // Names are checked in array order, and the first one contained in the room name wins.
            // If no entry matches, the image is left as the recycled view had it.
            case "0":
                //判断什么房间
                for (int i = 0; i < roomTypeNames.length; i++) {
                    //判断该房间添加的房间类型
                    if (roomName.contains(roomTypeNames[i])) {
                        //判断所选房间后显示对应的房间图标
                        switch (i){
                            // Indexes 0 and 1 share the bedchamber icon. Index 3 gives the
                            // drawingroom icon, and any index from 6 up falls to the house icon.
                            case 0:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber));
                                break;
                            case 1:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber));
                                break;
                            case 2:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_study));
                                break;
                            case 3:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_drawingroom));
                                break;
                            case 4:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_kitchen));
                                break;
                            case 5:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_toilet));
                                break;
                            default:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_house));
                                break;
                        }
                        // Leaves the name loop after the first match, so a later entry that the
                        // name also contains cannot replace the icon.
                        break;
                    }
                }
                //如果是编辑页面显示删除图标，否则不显示删除图标
                if (editMode) {
                    viewHolder.delImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.delImg.setVisibility(View.GONE);
                }
                break;
            // "1" rows always use the house icon. No name matching is done for them.
            case "1":
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_house));
                if (editMode) {
                    viewHolder.delImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.delImg.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        //点击按钮的监听事件
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            // Uses the position and room captured at bind time. With 5 items in edit mode, a tap
            // on position 4 calls onItemAddClck and a tap on 0 to 3 calls onItemEditClick. Outside
            // edit mode a tap does nothing.
            @Override
            public void onClick(View v) {
                //如果是最后一个+按钮且为编辑模式，点击直接增加房间
                if (position == roomList.size()-1 && editMode) {
                    listener.onItemAddClck();
                } else if (position < roomList.size()-1 && editMode) {
                    //如果为编辑模式，且点击的是非+按钮的其他按钮，则进入对应房间的编辑页面
                    listener.onItemEditClick(position, room);
                }
            }
        });

        // Reports the bound position and room only in edit mode. Outside edit mode the badge is
        // also hidden for "0" and "1" rows.
        viewHolder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    listener.onItemDelClick(position, room);
                }
            }
        });

        // Outside edit mode the last tile is hidden, so a list of 4 shows only positions 0 to 2.
        // In edit mode every tile is shown.
        if (editMode) {
            viewHolder.linear.setVisibility(View.VISIBLE);
        } else {
            if (position == roomList.size()-1) {
                viewHolder.linear.setVisibility(View.GONE);
            } else {
                viewHolder.linear.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_fragment_sfroomedit_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return  viewHolder;
    }

    /**
     * Rebinds every row, since badge visibility, last-tile visibility and click handling all read
     * editMode while binding.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Holder whose four views are filled by ButterKnife.bind through the generated ViewBinding
     * class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sfroomedit_img)
        ImageView img;
        @BindView(R.id.sfroomedit_text)
        TextView textView;
        @BindView(R.id.sfroomedit_del)
        ImageView delImg;
        @BindView(R.id.sfroomedit_linear)
        LinearLayout linear;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the three grid actions. Which one fires depends on edit mode and whether the tapped
     * position is the last.
     */
    public interface IOnItemViewClickListener {
        void onItemEditClick(int position, RoomInfo roomInfo);

        void onItemDelClick(int position, RoomInfo roomInfo);

        void onItemAddClck();
    }
}
