/*
 * Builds ListView rows for the actions of an automation. Each row shows the device name, the
 * action name, a device-type icon, and a prompt view that appears when the action has no MAC. Rows
 * are recycled through a holder kept in the view's tag. The icon comes from DeviceTypeUtils: two
 * fixed device names map to the app's all-lights or all-curtains type id. Other rows use the
 * action's own type id, or, when that is empty, the type of its last supported property.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：自动化列表item
 */
public class AutoIftttActionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's list reference. A null list gives zero rows.
     */
    private List<Action> actionList = new ArrayList<>();


    public AutoIftttActionAdapter(Context context, List<Action> actionList) {
        this.context = context;
        this.actionList = actionList;
    }

    @Override
    public int getCount() {
        return actionList == null ? 0 : actionList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered. Later
        // calls reuse the holder stored with setTag.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_auto_ifttt_action_layout, parent, false);
            LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_ifttt_auto_action);
            holder.deviceImage = (ImageView) convertView.findViewById(R.id.iv_ifttt_auto_action);
            holder.setDeviceView = (TextView) convertView.findViewById(R.id.tv_ifttt_auto_setDevice);
            holder.devNameView = (TextView) convertView.findViewById(R.id.tv_ifttt_auto_devName);
            holder.actionNameView = (TextView) convertView.findViewById(R.id.tv_ifttt_auto_actionName);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Action action = actionList.get(position);

        // A null or empty MAC shows the setDevice prompt and any MAC hides it. Setting visibility
        // in both branches also resets a recycled row.
        if (TextUtils.isEmpty(action.getMac())) {
            holder.setDeviceView.setVisibility(View.VISIBLE);
        } else {
            holder.setDeviceView.setVisibility(View.GONE);
        }

        holder.devNameView.setText(action.getDevName());
        holder.actionNameView.setText(action.getActionName());

        // The group names are compared exactly, so any other name falls through to type-id lookup.
        // The isEmpty check keeps equals from being called on a null name.
        if (TextUtils.isEmpty(action.getDevName()) == false && action.getDevName().equals("全部灯光")) {
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context, BaseApplication.getAppData().getAllLightTypeId())).dontAnimate().into(holder.deviceImage);
        } else if (TextUtils.isEmpty(action.getDevName()) == false && action.getDevName().equals("全部窗帘")) {
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context, BaseApplication.getAppData().getAllCurtainTypeId())).dontAnimate().into(holder.deviceImage);
        } else if (TextUtils.isEmpty(action.getDevTypeId())) {//action设备图标和Trigger保持一致
            // Without a devTypeId the type comes from the last supported property, as in the
            // trigger rows. With 3 properties that is index 2. An empty property list gives an
            // empty type id.
            int size = action.getSupportedProperties().size() - 1;
            String devTypeId = size < 0 ? "" : action.getSupportedProperties().get(size).getTypeId();
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context, devTypeId)).dontAnimate().into(holder.deviceImage);
        } else {
            // A non-empty devTypeId is used directly, and the supported properties are not
            // consulted.
            Glide.with(context).load(DeviceTypeUtils.getIconResId(context, action.getDevTypeId())).dontAnimate().into(holder.deviceImage);
        }

        return convertView;
    }

    /**
     * Returns the Action at the same index in the list given to the constructor.
     */
    @Override
    public Action getItem(int position) {
        return actionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached views for one row, stored in that row's tag.
     */
    class MyViewHolder {
        ImageView deviceImage;
        TextView devNameView;
        TextView setDeviceView;
        TextView actionNameView;
    }


}
