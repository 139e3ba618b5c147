/*
 * Shows devices grouped by category in an expandable list, with a header for each category and a
 * row for each device. Each DeviceNewCategoryInfo in the held list is a group, and the entries of
 * its getInfoList are that group's children. Group headers have open-all and close-all buttons.
 * Child rows react to a tap on the switch and to a tap on the row itself. All four actions only
 * pass group and child positions to the OnItemClickListener set through setOnItemClickListener,
 * which does the actual work. Each view is inflated anew on every call, and its holder binds data
 * straight away.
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

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.DeviceNewCategoryInfo;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public class DeviceRoomChildAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<DeviceNewCategoryInfo> mDataList;
    /**
     * Optional listener; every click handler checks it for null, so clicks made before it is set
     * are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public DeviceRoomChildAdapter(Context context, List<DeviceNewCategoryInfo> dataList){
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 :mDataList.size() ;
    }

    @Override
    public int getChildrenCount(int i) {
        // A null list, an empty list, a null group or a null child list all give zero children
        // instead of an exception.
        if (mDataList == null || mDataList.size() == 0 || mDataList.get(i) == null || mDataList.get(i).getInfoList() == null){
            return 0;
        }
        return mDataList.get(i).getInfoList().size();
    }

    @Override
    public Object getGroup(int i) {
        return mDataList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mDataList.get(i).getInfoList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and hasStableIds returns false, so ids are not kept tied to
        // particular items when the data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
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
        GroupHolder holder = new GroupHolder(itemView);
        itemView.setTag(holder);
        // If the list has shrunk below the requested position, the header is returned inflated but
        // unbound instead of indexing past the end.
        if (mDataList.size() <= groupPosition){
            return itemView;
        }
        DeviceNewCategoryInfo info = mDataList.get(groupPosition);
        holder.bindGroup(info,groupPosition);
        // The lambdas capture groupPosition, so the listener learns which category to switch on or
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
        ChildHolder holder = new ChildHolder(itemView);
        itemView.setTag(holder);
        if (mDataList.size() <= groupPosition){
            return itemView;
        }
        // The same bounds check applies to the child index within its group.
        if (mDataList.get(groupPosition).getInfoList().size() <= childPosition){
            return itemView;
        }
        UpDevice device = mDataList.get(groupPosition).getInfoList().get(childPosition);
        holder.bindDevice(device);
        // The last child of a group gets rounded bottom corners and no divider, so the group ends
        // as a rounded card; every other child gets a plain background and a visible divider.
        if (childPosition == mDataList.get(groupPosition).getInfoList().size()-1){
            holder.container.setBackgroundResource(R.drawable.bg_white_corner_bottom3);
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.container.setBackgroundResource(R.drawable.bg_white);
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // A tap on the switch area and a tap on the rest of the row are separate actions, reported
        // with the same pair of positions.
        holder.switchContainer.setOnClickListener(v -> {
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
        // Children report as not selectable, so taps reach the listener only through the click
        // handlers set in getChildView.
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

        private void bindGroup(DeviceNewCategoryInfo info,int groupPosition){
            titleText.setText(info.getDeviceType());
            // A category whose name equals the "other" label string gets no bulk open or close
            // buttons; every other category shows both.
            if (info.getDeviceType().equals(mContext.getString(R.string.other_label))){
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
        RelativeLayout switchContainer;
        View lineView;
        public ChildHolder(View view){
            icon = view.findViewById(R.id.iv_device_icon);
            nameText = view.findViewById(R.id.tv_device_name);
            switchIcon = view.findViewById(R.id.iv_device_switch_icon);
            container = view.findViewById(R.id.rl_child);
            switchContainer = view.findViewById(R.id.rl_device_switch_icon);
            lineView = view.findViewById(R.id.v_child_line);
        }

        private void bindDevice(UpDevice device){
            nameText.setText(device.getCloudDevice().getDeviceName());
            // The row icon is chosen from the cloud device's type id through DeviceTypeUtils.
            int resId = DeviceTypeUtils.getIconResId(mContext,device.getCloudDevice().getDeviceTypeid());
            icon.setImageResource(resId);
            // The switch image is shown only for type ids that DeviceTypeIdManager recognises.
            if (DeviceTypeIdManager.isKnownDeviceId(device.getTypeId())){
                switchIcon.setVisibility(View.VISIBLE);
            }else {
                switchIcon.setVisibility(View.GONE);
            }
            // Online devices stay fully opaque and show an open or closed switch according to
            // their power state; offline devices are dimmed to 0.6 alpha and show the offline
            // image. The power state is read by casting to BaseDevice, so every online device
            // listed here must be one.
            if (device.isOnline()){
                if (((BaseDevice) device).isPowerOn()){
                    icon.setAlpha(1.0f);
                    switchIcon.setImageResource(R.drawable.icon_equipment_open);
                }else {
                    icon.setAlpha(1.0f);
                    switchIcon.setImageResource(R.drawable.icon_equipment_close);
                }
            } else {
                icon.setAlpha(0.6f);
                switchIcon.setImageResource(R.drawable.icon_equipment_offline);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void deviceSwitch(int groupPosition,int childPosition);
        void allDeviceSwitchOn(int groupPosition);
        void allDeviceSwitchOff(int groupPosition);
        void onChildItemClick(int groupPosition,int childPosition);
    }
}
