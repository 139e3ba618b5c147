/*
 * Lists devices for multi-select as ListView rows. A row's name background and text colour show
 * whether its position is in a list of selected positions supplied by the caller. A status image
 * shows an on or off badge from the device's IFTTT action string and is hidden for any other
 * value. The adapter never changes the selection itself; callers pass a new list to updateView,
 * which redraws all rows.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法中选择设备（多选）
 */
public class DeviceChooseMultipleAdapter extends BaseAdapter {
    private Context context;
    private List<RoomDeviceInfo> roomDeviceInfoList = new ArrayList<>();
    /**
     * Holds row positions as Integer objects. contains compares them by value, so row 3 is
     * selected when the list holds 3.
     */
    private List<Integer> selectedItemList = new ArrayList<>();


    public DeviceChooseMultipleAdapter(Context context, List<RoomDeviceInfo> roomDeviceInfoList, List<Integer> selectedItemList) {
        this.context = context;
        this.roomDeviceInfoList = roomDeviceInfoList;
        this.selectedItemList = selectedItemList;
    }

    @Override
    public int getCount() {
        return roomDeviceInfoList == null ? 0 : roomDeviceInfoList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up views only for a new row. Recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_choose_multiple_layout, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_deviceName);
            holder.statusView = (ImageView) convertView.findViewById(R.id.iv_deviceStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled row loses the
        // previous row's selection look.
        if (selectedItemList.contains(position)) {
            holder.nameView.setBackgroundResource(R.drawable.bg_equipment_select);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_new_version));
        } else {
            holder.nameView.setBackgroundResource(R.drawable.bg_equipment_unselect);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black_333));
        }

        holder.nameView.setText(roomDeviceInfoList.get(position).getDeviceNameWithRoomName());
        // Compared literally with "on" and "off". Null or any other text, such as "ON", hides the
        // badge.
        if ("on".equals(roomDeviceInfoList.get(position).getIftttAction())) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setBackgroundResource(R.drawable.bg_equipment_state_open);
        } else if ("off".equals(roomDeviceInfoList.get(position).getIftttAction())) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setBackgroundResource(R.drawable.bg_equipment_state_close);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 通知Item更改UI
     *
     * @param selected 选中项的位置列表
     */
    public void updateView(List<Integer> selected) {
        // Replaces the stored list rather than merging with it, then rebinds every visible row.
        this.selectedItemList = selected;
        notifyDataSetChanged();
    }

    /**
     * 获取ListView的Item
     *
     * @param position 位置
     * @return 对应的设备信息
     */
    @Override
    public RoomDeviceInfo getItem(int position) {
        return roomDeviceInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row view cache, stored in the tag of each inflated row.
     */
    class ViewHolder {
        private TextView nameView;
        private ImageView statusView;
    }


}
