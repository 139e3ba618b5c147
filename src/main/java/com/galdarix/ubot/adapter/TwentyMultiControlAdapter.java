/*
 * Renders each link group of a TwentyMultiControlBean as one list row: a title built from the
 * group's action id, up to four device slots with icon and name, setting and delete buttons, and a
 * divider line. setData copies the caller's groups into the adapter's own list and refreshes, and
 * getView reads only from that copy. The icon for every slot in a row is picked once from the
 * first device's type id, looked up in the application's default device map by MAC, so all slots
 * in one row share an icon. Both buttons report to the single OnClickListener with the row
 * position, and the listener tells them apart by the View it receives.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.ArrayList;
import java.util.List;

public class TwentyMultiControlAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Owned by the adapter and never replaced; setData clears it and copies entries in, so later
     * changes to the caller's list do not reach the rows until setData is called again.
     */
    private List<TwentyMultiControlBean.LinksBean> links;

    private OnClickListener onClickListener;

    /**
     * One callback serves both the setting and delete buttons; v is the button that was tapped,
     * and position is the row index in links.
     */
    public interface OnClickListener {
        void onItemClick(View v, int position);
    }

    public TwentyMultiControlAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        links = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public TwentyMultiControlBean.LinksBean getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow a group when setData reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the tag; recycled rows
        // reuse the holder, so every field set below must be reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_twenty_multi_control, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.deviceLayout1 = (LinearLayout) convertView.findViewById(R.id.device_ll_1);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.icon_iv_1);
            holder.name1 = (TextView) convertView.findViewById(R.id.name_tv_1);
            holder.deviceLayout2 = (LinearLayout) convertView.findViewById(R.id.device_ll_2);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.icon_iv_2);
            holder.name2 = (TextView) convertView.findViewById(R.id.name_tv_2);
            holder.deviceLayout3 = (LinearLayout) convertView.findViewById(R.id.device_ll_3);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.icon_iv_3);
            holder.name3 = (TextView) convertView.findViewById(R.id.name_tv_3);
            holder.deviceLayout4 = (LinearLayout) convertView.findViewById(R.id.device_ll_4);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.icon_iv_4);
            holder.name4 = (TextView) convertView.findViewById(R.id.name_tv_4);
            holder.settingButton = (ImageView) convertView.findViewById(R.id.iv_double_control_setting);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_double_control_delete);
            holder.dividerLine = (ImageView) convertView.findViewById(R.id.iv_vertical_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TwentyMultiControlBean.LinksBean item = getItem(position);
        // The title is the fixed prefix followed by the action id, so a group with action id 3
        // shows the prefix plus "3".
        holder.titleTv.setText("双控" + item.getActionId());
        List<TwentyMultiControlBean.LinksBean.DevListBean> devListBeans = item.getDevList();
        // Only the first device's MAC decides the row's type, so the device list must hold at
        // least one entry here; a MAC missing from the map gives a null device.
        UpDevice device = BaseApplication.getAppData().getDefaultUpDeviceMap().get(devListBeans.get(0).getDevMac());
        // A null device or null type id makes both flags false, which falls through to the curtain
        // icon below.
        boolean isLight = device != null && device.getTypeId() != null && device.getTypeId().equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40");
        // Either of two type ids counts as the double switch, the plain one or the same id with a
        // suffix.
        boolean isDoubleSwitch = device != null && device.getTypeId() != null && (device.getTypeId().equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE") || device.getTypeId().equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40"));
        // Four fixed slots are walked; slot i shows device i when it exists, and devices past the
        // fourth are not displayed.
        for (int i = 0; i < 4; i++) {
            if (i < devListBeans.size()) {
                TwentyMultiControlBean.LinksBean.DevListBean link = devListBeans.get(i);
                switch (i) {
                    case 0:
                        // Each used slot is made visible on every bind, because a recycled row may
                        // have had this slot hidden for a group with fewer devices.
                        holder.deviceLayout1.setVisibility(View.VISIBLE);
                        // Icon precedence is light, then double switch, then curtain for anything
                        // else.
                        if (isLight) {
                            holder.icon1.setImageResource(R.drawable.icon_light_120_120);
                        } else {
                            if (isDoubleSwitch) {
                                holder.icon1.setImageResource(R.drawable.icon_danhuo_kaiguan_shuangkong);
                            } else {
                                holder.icon1.setImageResource(R.drawable.icon_curtain_120_120);
                            }
                        }
                        // Every "$" in the device name is shown as "-", so "Hall$1" appears as
                        // "Hall-1".
                        holder.name1.setText(link.getDevName().replace("$", "-"));
                        break;
                    case 1:
                        holder.deviceLayout2.setVisibility(View.VISIBLE);
                        if (isLight) {
                            holder.icon2.setImageResource(R.drawable.icon_light_120_120);
                        } else {
                            if (isDoubleSwitch) {
                                holder.icon2.setImageResource(R.drawable.icon_danhuo_kaiguan_shuangkong);
                            } else {
                                holder.icon2.setImageResource(R.drawable.icon_curtain_120_120);
                            }
                        }
                        holder.name2.setText(link.getDevName().replace("$", "-"));
                        break;
                    case 2:
                        holder.deviceLayout3.setVisibility(View.VISIBLE);
                        if (isLight) {
                            holder.icon3.setImageResource(R.drawable.icon_light_120_120);
                        } else {
                            if (isDoubleSwitch) {
                                holder.icon3.setImageResource(R.drawable.icon_danhuo_kaiguan_shuangkong);
                            } else {
                                holder.icon3.setImageResource(R.drawable.icon_curtain_120_120);
                            }
                        }
                        holder.name3.setText(link.getDevName().replace("$", "-"));
                        break;
                    case 3:
                        holder.deviceLayout4.setVisibility(View.VISIBLE);
                        if (isLight) {
                            holder.icon4.setImageResource(R.drawable.icon_light_120_120);
                        } else {
                            if (isDoubleSwitch) {
                                holder.icon4.setImageResource(R.drawable.icon_danhuo_kaiguan_shuangkong);
                            } else {
                                holder.icon4.setImageResource(R.drawable.icon_curtain_120_120);
                            }
                        }
                        holder.name4.setText(link.getDevName().replace("$", "-"));
                        break;
                }
            } else {
                // Only the third and fourth slots have a hide branch; for a group of two devices,
                // slots 3 and 4 go GONE while slots 1 and 2 keep their bound content.
                switch (i) {
                    case 2:
                        holder.deviceLayout3.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.deviceLayout4.setVisibility(View.GONE);
                        break;
                }
            }
        }

        // New listeners are attached on each bind so the captured position matches the row now
        // shown in this recycled view; the listener field must be set before any button is tapped,
        // since it is called without a null check.
        holder.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(v, position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onItemClick(v, position);
            }
        });

        // The divider colour alternates by row index: even positions get the blue colour and odd
        // ones the gray, so positions 0, 1, 2 give blue, gray, blue.
        if (position % 2 == 0) {
            holder.dividerLine.setImageResource(R.color.blue_5F84EE);
        } else if (position % 2 == 1) {
            holder.dividerLine.setImageResource(R.color.gray_2bb281);
        }

        return convertView;
    }

    /**
     * Holds the views found in a row so getView does not search the hierarchy on every bind.
     */
    class ViewHolder {
        TextView titleTv;
        LinearLayout deviceLayout1;
        ImageView icon1;
        TextView name1;
        LinearLayout deviceLayout2;
        ImageView icon2;
        TextView name2;
        LinearLayout deviceLayout3;
        ImageView icon3;
        TextView name3;
        LinearLayout deviceLayout4;
        ImageView icon4;
        TextView name4;
        ImageView settingButton;
        ImageView deleteButton;
        ImageView dividerLine;
    }

    /**
     * The argument must not be null, since addAll reads it; the adapter keeps its own list
     * instance and refreshes all rows afterwards.
     */
    public void setData(List<TwentyMultiControlBean.LinksBean> links) {
        this.links.clear();
        this.links.addAll(links);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
