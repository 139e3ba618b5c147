/*
 * Lists the actions of an automation as swipeable rows, each with an icon, a device name, an
 * action name and a delete area revealed by swiping. The device name comes from the device found
 * by the action's MAC when that device has a room-qualified name, and from the action otherwise.
 * All rows share swipeEnable: turning it off closes open rows, locks swiping and hides the
 * trailing arrow on the next redraw. Deletes and taps go to listeners by position, and actionList
 * is never changed here.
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
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class IftttAutoActionListAdapter extends BaseSwipeAdapter {
    /**
     * Boxed, and read through auto-unboxing; it starts true, so rows can be swiped until told
     * otherwise.
     */
    private Boolean swipeEnable = true;
    private Context context;
    private List<Action> actionList;
    //item滑动删除接口
    private OnItemDeleteListener mDeleteListener;
    //item点击接口
    private OnItemClickListener mOnItemClickListener;

    //传入数据源
    public IftttAutoActionListAdapter(Context context, List<Action> actionList) {
        this.context = context;
        this.actionList = actionList;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final Action action = actionList.get(position);
        LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_action_delete);
        LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_action_content);
        final TextView deviceNameView = (TextView) convertView.findViewById(R.id.tv_action_deviceName);
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sl_action_content);
        // An open row is closed before swiping is locked, so no row is left showing its delete
        // area with no way to swipe it shut.
        if (!swipeEnable) {
            swipeLayout.close();
        }
        swipeLayout.setSwipeEnabled(swipeEnable);
        if (swipeEnable) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            arrowView.setVisibility(View.INVISIBLE);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_action_icon);
        TextView actionNameView = (TextView) convertView.findViewById(R.id.tv_actionName);
        // Three fixed device names get special icons: 全部灯光 and 全部窗帘 use icons looked up by fixed
        // type keys, and 延时 uses a bundled drawable. Every other action uses its own device type
        // id.
        if(!TextUtils.isEmpty(action.getDevName())
                && action.getDevName().equals("全部灯光")) {
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context,"allLight_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540"))
                    .dontAnimate().into(iconView);
        }else if(!TextUtils.isEmpty(action.getDevName())
                && action.getDevName().equals("全部窗帘")){
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context,"allCurtain_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540"))
                    .dontAnimate().into(iconView);
        }else if(!TextUtils.isEmpty(action.getDevName())
                && action.getDevName().equals("延时")) {
            Glide.with(context).load(R.drawable.icon_homepage_equipment_timing_delay)
                    .dontAnimate().into(iconView);

        }else {
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context,action.getDevTypeId()))
                    .dontAnimate().into(iconView);
        }
        // The found device's name is used only if it is non-empty. A MAC with no known device
        // gives null, and the name stored on the action is shown instead.
        RoomDeviceInfo roomDeviceInfo = IftttUtils.findDeviceByMac(action.getMac());
        if(roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceNameWithRoomName())) {
            deviceNameView.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        }else {
            deviceNameView.setText(action.getDevName());
        }

        actionNameView.setText(action.getActionName());
        // The row closes only when a delete listener exists. Removing the item and refreshing are
        // left to that listener, since the adapter never edits actionList.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    mDeleteListener.onItemDelete(position);
                    swipeLayout.close();
                }
            }
        });
        // Taps on the content area report the position bound in this fill; each fill replaces the
        // listener from the row's earlier use.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public View generateView(int position, ViewGroup parent) {
        // Every row uses the same layout, which holds both the swipe content and the delete area.
        return LayoutInflater.from(context).inflate(R.layout.item_list_auto_ifttt_setting_action_layout, parent, false);
    }

    @Override
    public int getCount() {
        return actionList == null ? 0 : actionList.size();
    }

    @Override
    public Action getItem(int position) {
        return actionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base class which child of each row is the SwipeLayout it manages.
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
        // Redraws all rows so the new setting also reaches rows already on screen.
        this.swipeEnable = swipeEnable;
        notifyDataSetChanged();
    }
}
