/*
 * Shows a floor's rooms as tiles in a RecyclerView, each with an icon, a name and a delete badge,
 * and reports taps to an IOnItemViewClickListener. The icon comes from the room type string. For
 * type "0" it comes from the first entry of a string array resource that the room name contains.
 * The last entry of the list is treated as the add tile: in edit mode, tapping it asks the
 * listener to add a room, and outside edit mode it is hidden. setEditMode redraws all tiles, so
 * the badges, tap handling and add tile follow the new flag.
 */
package com.galdarix.ubot.adapter.family;

import android.content.Context;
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

public class MultiFloorREGridViewAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Loaded once in the constructor. Its order decides which icon a name match gets in
     * onBindViewHolder.
     */
    private String roomTypes[];
    private boolean editMode = false;
    /**
     * Kept by reference, so changes the caller makes appear after a notify call. Its last element
     * is handled as the add tile.
     */
    private List<RoomInfo> rooms;
    private IOnItemViewClickListener listener;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public MultiFloorREGridViewAdapter(Context context, List<RoomInfo> room, boolean editMode, IOnItemViewClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.editMode = editMode;
        this.rooms = room;
        roomTypes = this.context.getResources().getStringArray(R.array.multi_all_room_type);
    }

    @Override
    public int getItemCount() {
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return rooms != null ? position : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final RoomInfo itmeRoomInfo = rooms.get(position);
        final String roomName = itmeRoomInfo.getRoomName();
        viewHolder.textView.setText(roomName);
        // Type "-1" always gets the add icon and no delete badge, while types "0" and "1" show the
        // badge only in edit mode. Other values set neither the icon nor the badge.
        switch (itmeRoomInfo.getRoomType()) {
            case "-1":
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_add));
                viewHolder.delImg.setVisibility(View.GONE);
                break;
            case "0":
                boolean isContain = false;
                // Stops at the first array entry found in the name, because the flag set after a
                // match breaks the loop on the next pass. Example: if entries 2 and 4 both occur
                // in the name, index 2 picks the courtyard icon. Indexes 0 and 1 share one icon,
                // as do 3 and 5, and index 8 or more gets the house icon. With no match, no icon
                // is set here.
                for (int i = 0; i < roomTypes.length; i++) {
                    if (isContain) {
                        break;
                    }
                    if (roomName.contains(roomTypes[i])) {
                        switch (i) {
                            case 0:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber));
                                break;
                            case 1:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_bedchamber));
                                break;
                            case 2:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_courtyard));
                                break;
                            case 3:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_drawingroom));
                                break;
                            case 4:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_toilet));
                                break;
                            case 5:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_drawingroom));
                                break;
                            case 6:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_fitnessroom));
                                break;
                            case 7:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_study));
                                break;
                            default:
                                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_house));
                                break;
                        }
                        isContain = true;
                    }
                }
                if (editMode) {
                    viewHolder.delImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.delImg.setVisibility(View.GONE);
                }

                break;
            case "1":
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_found_family_house));
                if (editMode) {
                    viewHolder.delImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.delImg.setVisibility(View.GONE);
                }
                break;
        }

        // position is captured when the tile is bound. In edit mode the last position calls
        // onItemAddClck and every earlier one calls onItemEditClick; outside edit mode a tap does
        // nothing.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == rooms.size() - 1 && editMode) {
                    listener.onItemAddClck();
                } else if (position < rooms.size() - 1 && editMode) {
                    listener.onItemEditClick(position, itmeRoomInfo);
                }
            }
        });

        // editMode is checked at click time as well, so a tap on the badge is ignored whenever the
        // adapter is not in edit mode.
        viewHolder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    listener.onItemDelClick(position, itmeRoomInfo);
                }
            }
        });

        // Outside edit mode the last tile is hidden, so the add tile appears only while editing.
        if (editMode) {
            viewHolder.linear.setVisibility(View.VISIBLE);
        } else {
            if (position == rooms.size() - 1) {
                viewHolder.linear.setVisibility(View.GONE);
            } else {
                viewHolder.linear.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the item root are not applied.
        View convertView = View.inflate(context, R.layout.grid_fragment_sfroomedit_item, null);
        return new ViewHolder(convertView);
    }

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
     * Callbacks from the tiles; none of them is invoked outside edit mode.
     */
    public interface IOnItemViewClickListener {
        void onItemEditClick(int position, RoomInfo roomInfo);

        void onItemDelClick(int position, RoomInfo roomInfo);

        void onItemAddClck();
    }
}
