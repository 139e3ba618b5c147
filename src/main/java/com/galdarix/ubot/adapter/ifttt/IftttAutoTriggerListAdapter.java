/*
 * Lists the triggers of an automation as swipeable rows with a device icon, a device name, a
 * trigger name and a delete area revealed by swiping. The device name comes from the device
 * matched by the trigger's MAC when it has a room-qualified name, and from the trigger otherwise.
 * A shared swipeEnable flag locks or unlocks swiping and shows or hides the arrow on all rows.
 * Deletes and taps are reported by position, and triggerList itself is left unchanged.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class IftttAutoTriggerListAdapter extends BaseSwipeAdapter {
    /**
     * Boxed and auto-unboxed where read; true means rows can be swiped.
     */
    private Boolean swipeEnable = true;
    private Context context;
    private List<Trigger> triggerList;

    //item滑动删除接口
    private OnItemDeleteListener mDeleteListener;
    //item点击接口
    private OnItemClickListener mOnItemClickListener;

    //传入数据源
    public IftttAutoTriggerListAdapter(Context context, List<Trigger> triggerList) {
        this.context = context;
        this.triggerList = triggerList;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Child views are looked up again on each fill; the ids carry action names because the row
        // layout is shared with the action list.
        final Trigger trigger = triggerList.get(position);
        LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_action_delete);
        LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_action_content);
        final TextView deviceNameView = (TextView) convertView.findViewById(R.id.tv_action_deviceName);
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sl_action_content);
        // Open rows are closed before swiping is locked, so none stays stuck showing its delete
        // area.
        if (!swipeEnable) {
            swipeLayout.close();
        }
        swipeLayout.setSwipeEnabled(swipeEnable);
        if (swipeEnable) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.INVISIBLE);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_action_icon);
        TextView triggerNameView = (TextView) convertView.findViewById(R.id.tv_actionName);
        // Unlike action rows, the icon always comes from the trigger's device type id.
        Glide.with(context).load(DeviceTypeUtils.getIconResId(context,trigger.getDevTypeId()))
                .dontAnimate().into(iconView);
        // If no device matches the MAC, or its room-qualified name is empty, the name stored on
        // the trigger is shown.
        RoomDeviceInfo roomDeviceInfo = IftttUtils.findDeviceByMac(trigger.getMac());
        if(roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceNameWithRoomName())) {
            deviceNameView.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        }else {
            deviceNameView.setText(trigger.getDevName());
        }

        triggerNameView.setText(trigger.getTriggerName());
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must remove the trigger and refresh the adapter itself; here the
                // row is only closed, and only when a listener exists.
                if (mDeleteListener != null) {
                    mDeleteListener.onItemDelete(position);
                    swipeLayout.close();
                }
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from this fill; without a listener, the tap is ignored.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public View generateView(int position, ViewGroup parent) {
        // Reuses the action row layout, so trigger rows look the same as action rows.
        return LayoutInflater.from(context).inflate(R.layout.item_list_auto_ifttt_setting_action_layout, parent, false);
    }

    @Override
    public int getCount() {
        return triggerList == null ? 0 : triggerList.size();
    }

    @Override
    public Trigger getItem(int position) {
        return triggerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the SwipeLayout child the swipe base class manages in each row.
        return R.id.sl_action_content;
    }

    /**
     * 设置item点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //设置item滑动删除监听
    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    //设置文字尾部箭头的显隐
    public void setSwipeEnable(boolean swipeEnable) {
        // The redraw applies the new setting to rows already shown.
        this.swipeEnable = swipeEnable;
        notifyDataSetChanged();
    }
}
