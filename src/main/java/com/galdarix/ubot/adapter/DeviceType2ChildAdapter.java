/*
 * Shows the devices of one type grouped by room in an expandable list. Each RoomInfo in the held
 * list is a group titled with its room and floor name, and the entries of its getDevicesInfo are
 * that group's children. Each child entry is resolved by MAC to a live UpDevice through the
 * application's default device map before binding. typeName is fixed at construction and decides,
 * for every group alike, whether the open-all and close-all buttons appear. Clicks only pass
 * positions to the OnItemClickListener, and views are inflated anew on every call.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class DeviceType2ChildAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<RoomInfo> mDataList;
    private DeviceType2ChildAdapter.OnItemClickListener onItemClickListener;

    /**
     * Name of the device type the whole list shows; it is compared with the "other" label to hide
     * the bulk switches in every group.
     */
    private String typeName;

    public DeviceType2ChildAdapter(Context context, List<RoomInfo> dataList,String typeName){
        this.mContext = context;
        this.mDataList = dataList;
        this.typeName = typeName;
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 :mDataList.size() ;
    }

    @Override
    public int getChildrenCount(int i) {
        // A null list, an empty list, a null room or a null device list all count as zero
        // children.
        if (mDataList == null || mDataList.size() == 0 || mDataList.get(i) == null || mDataList.get(i).getDevicesInfo() == null){
            return 0;
        }
        return mDataList.get(i).getDevicesInfo().size();
    }

    @Override
    public Object getGroup(int i) {
        return mDataList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mDataList.get(i).getDevicesInfo().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are plain indexes within their room and repeat across rooms; hasStableIds
        // returns false, so the list does not rely on them.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // The convertView passed in is not reused; a fresh header is inflated on every call.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_category_group,null);
        DeviceType2ChildAdapter.GroupHolder holder = new DeviceType2ChildAdapter.GroupHolder(itemView);
        itemView.setTag(holder);
        // If the list has shrunk below the requested position, an unbound header is returned
        // instead of indexing past the end.
        if (mDataList.size() <= groupPosition){
            return itemView;
        }
        RoomInfo info = mDataList.get(groupPosition);
        holder.bindGroup(info);
        // The lambdas capture groupPosition, so the listener learns which room to switch on or
        // off.
        holder.allOpenText.setOnClickListener(view1 -> {
            if (onItemClickListener != null){
                onItemClickListener.allDeviceSwitchOn(groupPosition);
            }
        });
        holder.allCloseText.setOnClickListener(view1 -> {
            if (onItemClickListener != null){
                onItemClickListener.allDeviceSwitchOff(groupPosition);
            }
        });
        return itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_category_child,null);
        DeviceType2ChildAdapter.ChildHolder holder = new DeviceType2ChildAdapter.ChildHolder(itemView);
        itemView.setTag(holder);
        if (mDataList.size() <= groupPosition){
            return itemView;
        }
        // The same bounds check applies to the child index within its room.
        if (mDataList.get(groupPosition).getDevicesInfo().size() <= childPosition){
            return itemView;
        }
        RoomDeviceInfo devInfo = mDataList.get(groupPosition).getDevicesInfo().get(childPosition);
        // The device is looked up by MAC in the shared application data, and bindDevice
        // dereferences the result. The map must therefore hold an entry for every MAC listed in a
        // room.
        UpDevice device = BaseApplication.getAppData().getDefaultUpDeviceMap().get(devInfo.getDeviceMac());
        holder.bindDevice(device);
        // The last device of a room gets rounded bottom corners and no divider; every other device
        // gets a plain background and a visible divider.
        if (childPosition == mDataList.get(groupPosition).getDevicesInfo().size()-1){
            holder.container.setBackgroundResource(R.drawable.bg_white_corner_bottom3);
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.container.setBackgroundResource(R.drawable.bg_white);
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // The switch action is attached to the switch image itself. When that image is hidden for
        // an unrecognised type, the row offers only the row tap.
        holder.switchIcon.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.deviceSwitch(groupPosition,childPosition);
            }
        });
        holder.container.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.onChildItemClick(groupPosition,childPosition);
            }
        });
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as not selectable, so taps reach the listener only through the handlers
        // set in getChildView.
        return false;
    }

    private class GroupHolder{
        TextView titleText;
        TextView allOpenText;
        TextView allCloseText;
        public GroupHolder(View view){
            titleText = view.findViewById(R.id.tv_device_category_name);
            allOpenText = view.findViewById(R.id.tv_device_category_all_open);
            allCloseText = view.findViewById(R.id.tv_device_category_all_close);
        }

        private void bindGroup(RoomInfo info){
            titleText.setText(info.getRoomNameWithFloorName());
            // The check uses the adapter-wide typeName, not the room, so either every group shows
            // the bulk buttons or every group hides them.
            if (typeName.equals(mContext.getString(R.string.other_label))){
                allOpenText.setVisibility(View.GONE);
                allCloseText.setVisibility(View.GONE);
            }else {
                allCloseText.setVisibility(View.VISIBLE);
                allOpenText.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ChildHolder {
        ImageView icon;
        TextView nameText;
        ImageView switchIcon;
        RelativeLayout container;
        View lineView;
        public ChildHolder(View view){
            icon = view.findViewById(R.id.iv_device_icon);
            nameText = view.findViewById(R.id.tv_device_name);
            switchIcon = view.findViewById(R.id.iv_device_switch_icon);
            container = view.findViewById(R.id.rl_child);
            lineView = view.findViewById(R.id.v_child_line);
        }

        private void bindDevice(UpDevice device){
            nameText.setText(device.getCloudDevice().getDeviceName());
            int resId = DeviceTypeUtils.getIconResId(mContext,device.getCloudDevice().getDeviceTypeid());
            icon.setImageResource(resId);
            boolean isOnline = device.isOnline();
            // For recognised type ids the switch image is shown. Online devices then pick open or
            // closed by power state, read through a BaseDevice cast, and offline devices get the
            // offline image. Unrecognised types hide the switch.
            if (DeviceTypeIdManager.isKnownDeviceId(device.getTypeId())){
                switchIcon.setVisibility(View.VISIBLE);
                if (isOnline){
                    if (((BaseDevice) device).isPowerOn()){
                        switchIcon.setImageResource(R.drawable.icon_equipment_open);
                    }else {
                        switchIcon.setImageResource(R.drawable.icon_equipment_close);
                    }
                } else {
                    switchIcon.setImageResource(R.drawable.icon_equipment_offline);
                }
            }else {
                switchIcon.setVisibility(View.GONE);
            }
            // Dimming depends only on online state and applies to every device, recognised or not:
            // 1.0 when online and 0.6 when offline.
            if (isOnline){
                icon.setAlpha(1.0f);
            }else {
                icon.setAlpha(0.6f);
            }
        }
    }

    public void setOnItemClickListener(DeviceType2ChildAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void deviceSwitch(int groupPosition, int childPosition);
        void allDeviceSwitchOn(int groupPosition);
        void allDeviceSwitchOff(int groupPosition);
        void onChildItemClick(int groupPosition,int childPosition);
    }
}
