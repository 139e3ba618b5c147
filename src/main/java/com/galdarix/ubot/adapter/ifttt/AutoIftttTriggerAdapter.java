/*
 * Builds ListView rows for the triggers of an automation. Each row shows the device name, the
 * trigger name, a device-type icon, and a prompt view when the trigger has no MAC. The icon type
 * is the trigger's own type id, or, when that is empty, the type id of its last supported
 * property; DeviceTypeUtils turns it into a drawable and Glide loads it. Holders are cached in
 * each row's tag, so recycled rows skip the view lookups.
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
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：自动化列表item
 */
public class AutoIftttTriggerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's list reference. A null list gives zero rows.
     */
    private List<Trigger> triggerList = new ArrayList<>();


    public AutoIftttTriggerAdapter(Context context, List<Trigger> triggerList) {
        this.mContext = context;
        this.triggerList = triggerList;
    }

    @Override
    public int getCount() {
        return triggerList == null ? 0 : triggerList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. Otherwise the holder
        // saved in its tag is reused.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_auto_iffff_tigger_layout, parent, false);
            LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_ifttt_auto_trigger);
            holder.deviceImage = (ImageView) convertView.findViewById(R.id.iv_deviceType);
            holder.devNameView = (TextView) convertView.findViewById(R.id.tv_ifttt_auto_devName);
            holder.triggerNameView = (TextView) convertView.findViewById(R.id.tv_ifttt_auto_triggerName);
            holder.setDeviceView = (TextView) convertView.findViewById(R.id.tv_ifttt_auto_setDevice);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Trigger trigger = triggerList.get(position);

        // Visibility is set in both branches, so a recycled row never keeps the prompt state of an
        // earlier trigger.
        if (TextUtils.isEmpty(trigger.getMac())) {
            holder.setDeviceView.setVisibility(View.VISIBLE);
        } else {
            holder.setDeviceView.setVisibility(View.GONE);
        }

        holder.devNameView.setText(trigger.getDevName());
        holder.triggerNameView.setText(trigger.getTriggerName());
        // Without a devTypeId the icon type comes from the last supported property. With 3
        // properties that is index 2. An empty property list gives an empty type id.
        if (TextUtils.isEmpty(trigger.getDevTypeId())) {
            int size = trigger.getSupportedProperties().size() - 1;
            String devTypeId = size < 0 ? "" : trigger.getSupportedProperties().get(size).getTypeId();
            Glide.with(mContext).load(DeviceTypeUtils.getIconResId(mContext, devTypeId)).dontAnimate().into(holder.deviceImage);
        } else {
            // A non-empty type id is used directly, and the supported properties are ignored.
            Glide.with(mContext).load(DeviceTypeUtils.getIconResId(mContext, trigger.getDevTypeId())).dontAnimate().into(holder.deviceImage);
        }

        return convertView;
    }

    @Override
    public Trigger getItem(int position) {
        // Returns the Trigger at the same index in the list given to the constructor.
        return triggerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached views for one trigger row, kept in the row's tag.
     */
    class MyViewHolder {
        ImageView deviceImage;
        TextView devNameView;
        TextView triggerNameView;
        TextView setDeviceView;
    }


}
