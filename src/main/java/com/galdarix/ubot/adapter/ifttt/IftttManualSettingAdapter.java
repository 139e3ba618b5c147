/*
 * Binds a list of Action entries into swipeable rows using the swipe library's BaseSwipeAdapter:
 * generateView inflates a fresh row, and fillValues looks up its children and fills them for one
 * position. One flag, changed through setSwipeEnable, decides for every row whether swiping works
 * and whether the arrow shows, and the setter redraws the list so the change reaches visible rows.
 * Taps on the content area and on the delete area are passed on by position to listeners the
 * caller sets; with no listener set, a tap does nothing.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 手动设置的适配器
 */

public class IftttManualSettingAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<Action> actionDeviceList;
    private OnItemClickListener clickListener;
    private OnItemDeleteListener deleteListener;
    /**
     * Boxed Boolean that starts as true; fillValues reads it for each row, so a new value only
     * reaches rows already on screen through the redraw in setSwipeEnable.
     */
    private Boolean mSwipeEnable = true;

    public IftttManualSettingAdapter(Context context, List<Action> clickables) {
        this.context = context;
        this.actionDeviceList = clickables;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return actionDeviceList == null ? 0 : actionDeviceList.size();
    }

    @Override
    public Action getItem(int position) {
        return actionDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // A new row is inflated without a parent; no holder is kept, so fillValues repeats all
        // view lookups on each bind.
        View view = View.inflate(context, R.layout.item_list_ifttt_manual_setting_layout, null);
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        LinearLayout llDelete = convertView.findViewById(R.id.ll_delete);
        LinearLayout llActionContent = convertView.findViewById(R.id.ll_action_content);
        TextView tvDeviceName = convertView.findViewById(R.id.tv_deviceName);
        ImageView ivIcon = convertView.findViewById(R.id.iv_ifttt_setting_icon);
        ImageView ivArrow = convertView.findViewById(R.id.iv_arrow);
        TextView tvActionName = convertView.findViewById(R.id.tv_actionName);
        SwipeLayout slContent = convertView.findViewById(R.id.sl_content);
        // When swiping is off, close() is called on the row before swiping is disabled, because
        // recycled rows may carry state from when swiping was on.
        if (!mSwipeEnable) {
            slContent.close();
        }
        slContent.setSwipeEnabled(mSwipeEnable);
        if (mSwipeEnable) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
            // between the two states.
            ivArrow.setVisibility(View.INVISIBLE);
        }

        final Action actionDevice = actionDeviceList.get(position);
        //更新房间房间信息后 再次获取设备房间名称
        RoomDeviceInfo roomDeviceInfo = IftttUtils.findDeviceByMac(actionDevice.getMac());
        // The lookup by MAC runs on each bind; if it finds no device or the combined name is
        // empty, the name stored on the action is shown instead.
        if (roomDeviceInfo != null && !TextUtils.isEmpty(roomDeviceInfo.getDeviceNameWithRoomName())) {
            tvDeviceName.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        } else {
            tvDeviceName.setText(actionDevice.getDevName());
        }
        tvActionName.setText(actionDevice.getActionName());

        //一部分图标复用
        if (!TextUtils.isEmpty(actionDevice.getDevName())
                && actionDevice.getDevName().equals("\u5168\u90e8\u706f\u5149")) {
            // The device name is checked against three fixed literals in turn, each with its own
            // icon, and any other name falls to the type-based icon in the last branch;
            // TextUtils.isEmpty also catches null, so equals is never called on a null name.
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context,
                    "allLight_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")).dontAnimate().into(ivIcon);
            tvDeviceName.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(actionDevice.getDevName())
                && actionDevice.getDevName().equals("\u5168\u90e8\u7a97\u5e18")) {
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context,
                    "allCurtain_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")).dontAnimate().into(ivIcon);
            tvDeviceName.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(actionDevice.getDevName())
                && actionDevice.getDevName().equals("\u5ef6\u65f6")) {
            // For this literal a bundled drawable is loaded and the device-name line is removed
            // with GONE; every other branch sets it back to VISIBLE, which matters when fillValues
            // runs again on a row that took this branch.
            Glide.with(context).load(R.drawable.icon_homepage_equipment_timing_delay).dontAnimate().into(ivIcon);
            tvDeviceName.setVisibility(View.GONE);
        } else {
            // dontAnimate skips Glide's fade, so a rebound ImageView switches its icon at once.
            Glide.with(context).load(
                    DeviceTypeUtils.getIconResId(context, actionDevice.getDevTypeId())).dontAnimate().into(ivIcon);
            tvDeviceName.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on each bind, so the handler always holds the position from
        // the most recent fill of this row.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The position captured at bind time is passed on. close() is only called when a
                    // delete listener is set.
                    deleteListener.onItemDelete(position);
                    slContent.close();
                }
            }
        });

        llActionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap on the content area is ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(
            OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemDeleteListener(
            OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }


    /**
     * 控制列表是否左滑
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.mSwipeEnable = swipeEnable;
        // The redraw runs fillValues for the visible rows, which closes any open row when swiping
        // has just been turned off.
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id is returned for every position; the base adapter uses it to find the
        // SwipeLayout inside each row.
        return R.id.sl_content;
    }

}
