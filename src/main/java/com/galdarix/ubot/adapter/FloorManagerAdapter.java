/*
 * Shows floors in a RecyclerView where one row uses a separate "selected" label, and can append a
 * "setting" row at the end. The setting row is a FloorInfo built here with serial number "-1" and
 * the localized setting string as its name. onBindViewHolder recognises it by that serial, while
 * hasSettingItem looks for it by name. The showSettingItem flag is stored, and each later
 * setFloors or setFloorsAndNotify call reapplies it to the new list by adding or removing its last
 * element, which changes the caller's list in place.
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
import com.galdarix.ubot.bean.family.FloorInfo;

import java.util.List;

public class FloorManagerAdapter extends RecyclerView.Adapter<FloorManagerAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener itemClickListener;
    private List<FloorInfo> floors;
    // 是否显示最后的设置item
    private boolean showSettingItem = false;
    // selectedPosition == position 时显示的布局item不同
    private int selectedPosition = 0;

    @Override
    public int getItemCount() {
        return floors == null || floors.size() == 0 ? 0 : floors.size();
    }

    /**
     * A full refresh rebinds both the old and the new selected row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FloorManagerAdapter(Context context, List<FloorInfo> floors) {
        this.context = context;
        this.floors = floors;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_floor_manager, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 设置floors楼层集合后，可调用此方法标记是否显示最后设置item
    public void setShowSettingItem(boolean showSettingItem) {
        this.showSettingItem = showSettingItem;
        FloorInfo settingFloor = new FloorInfo();
        settingFloor.setFloorName(context.getString(R.string.setting));
        settingFloor.setFloorSerialNo("-1");
        // Adding happens only when no setting row is found, so calling with true twice still adds
        // one row; removal drops the last element, which relies on the setting row being last.
        if (showSettingItem) {
            if (!hasSettingItem()) {
                floors.add(settingFloor);
            }
        } else {
            if (hasSettingItem()) {
                floors.remove(floors.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    // 判断最后是否已经有设置floor了
    private boolean hasSettingItem() {
        // Without a context the setting name can't be resolved, so no setting row is reported.
        if (context == null) {
            return false;
        }
        for (FloorInfo f :
                floors) {
            // Matching is by name, so any floor whose name equals the setting string counts as the
            // setting row.
            if (f.getFloorName().equals(context.getString(R.string.setting))) {
                return true;
            }
        }
        return false;
    }

    // 仅仅更新数据，但不刷新listView
    public void setFloors(List<FloorInfo> floors) {
        // The list is kept by reference and edited in place; no notify is sent, so the view shows
        // the change only after a later refresh.
        this.floors = floors;
        FloorInfo settingFloor = new FloorInfo();
        settingFloor.setFloorName(context.getString(R.string.setting));
        settingFloor.setFloorNo("-4");
        // Serial "-1" is what onBindViewHolder checks to draw this row as the setting entry.
        settingFloor.setFloorSerialNo("-1");
        if (showSettingItem) {
            if (!hasSettingItem()) {
                this.floors.add(settingFloor);
            }
        } else {
            if (hasSettingItem()) {
                this.floors.remove(this.floors.size() - 1);
            }
        }
    }

    // 此方法更新数据和刷新listView
    public void setFloorsAndNotify(List<FloorInfo> floors) {
        // Same add/remove step as setFloors, followed by a full refresh.
        this.floors = floors;
        FloorInfo settingFloor = new FloorInfo();
        settingFloor.setFloorName(context.getString(R.string.setting));
        settingFloor.setFloorNo("-4");
        settingFloor.setFloorSerialNo("-1");
        if (showSettingItem) {
            if (!hasSettingItem()) {
                this.floors.add(settingFloor);
            }
        } else {
            if (hasSettingItem()) {
                this.floors.remove(this.floors.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FloorInfo floor = floors.get(position);
        String floorName = floor.getFloorName();
        holder.selectedNameView.setText(floorName);
        holder.nameView.setText(floorName);
        // For example, with floors [1F, 2F, setting] and selectedPosition 0, row 0 shows the
        // selected label, row 1 the plain label, and row 2 only the divider and setting icon.
        if ("-1".equals(floor.getFloorSerialNo())) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.settingIcon.setVisibility(View.VISIBLE);
            // 设置floor不显示其他item
            holder.nameView.setVisibility(View.GONE);
            holder.selectedNameView.setVisibility(View.GONE);
        } else {
            // Every visibility is set in both branches because recycled holders keep the state of
            // their previous row.
            holder.divider.setVisibility(View.GONE);
            holder.settingIcon.setVisibility(View.GONE);
            if (selectedPosition == position) {
                // 只有被选中的item 才会显示选中的样式
                holder.nameView.setVisibility(View.GONE);
                holder.selectedNameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.selectedNameView.setVisibility(View.GONE);
            }
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The setting row reports only its position, like any other row, with no flag
                    // marking it.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        View divider;
        ImageView settingIcon;
        TextView nameView;
        // 被选中的item所显示的view
        TextView selectedNameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_floor_manager_item);
            divider = itemView.findViewById(R.id.v_line);
            settingIcon = itemView.findViewById(R.id.iv_floor_setting);

            nameView = itemView.findViewById(R.id.tv_floor_name);
            selectedNameView = itemView.findViewById(R.id.tv_floor_name_select);
        }
    }

}
