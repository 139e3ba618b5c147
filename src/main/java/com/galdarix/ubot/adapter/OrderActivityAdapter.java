/*
 * Supplies a list with one row per Device, showing an icon chosen from the device type id, a
 * display name and an optional condition line. The device list comes from the constructor or from
 * setDataSource, which also supplies a list of maps from type id to condition text. getView reuses
 * rows through a ViewHolder tag and picks the label, giving nine specific type ids their own label
 * rules. It then checks the first map's entries against the row's type id to decide whether the
 * condition line is shown.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderActivityAdapter extends BaseAdapter {

    /**
     * Backing rows; when null, getCount reports zero rows.
     */
    private List<Device> localDevices;
    private LayoutInflater mInflater;
    /**
     * Only element 0 is read by getView. Its keys are type ids and its values are condition text,
     * for some types followed by "$$" and a device id. getView reads its size, so setDataSource
     * must supply it before rows are drawn.
     */
    private List<HashMap<String, String>> infos;

    /**
     * Replaces both lists without calling notifyDataSetChanged, so the caller must request the
     * redraw.
     */
    public void setDataSource(List<Device> localDevices, List<HashMap<String, String>> infos) {
        this.localDevices = localDevices;
        this.infos = infos;
    }

    /**
     * The raw List is used as the device list; infos stays unset until setDataSource is called.
     */
    public OrderActivityAdapter(List localDevices) {
        this.localDevices = localDevices;

    }

    @Override
    public int getCount() {
        return localDevices == null ? 0 : localDevices.size();
    }

    @Override
    public Device getItem(int position) {
        return localDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the Device's hashCode, so it is not the position and equal devices
        // share an id.
        return localDevices.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is taken from the parent's context on every call.
        Context context = parent.getContext();
        mInflater = LayoutInflater.from(context);
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_trigger_condition_list, null);
            holder = new ViewHolder();
            holder.deviceDesc = convertView.findViewById(R.id.tv_name);
            holder.tvCondition = convertView.findViewById(R.id.tv_condition);
            holder.statusIcon = convertView.findViewById(R.id.iv_status_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Device deviceItem = localDevices.get(position);
        if (deviceItem != null) {
            // Every "$" is removed from the name before display, e.g. "Lamp$1" becomes "Lamp1".
            String name = deviceItem.name.replace("$", "");
            String typeId = deviceItem.typeInfo.typeId;
            // The icon resource is looked up from the type id and set for every row, so reused
            // rows never keep an old icon.
            int image = BaseApplication.getUsdkUtil().deviceImage(typeId);
            holder.statusIcon.setImageResource(image);
            // Nine type ids get special label handling; any other type shows the cleaned name.
            if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")
                    || typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")
                    || typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")
                    || typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")
                    || typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")
                    || typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")
                    || typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")
                    || typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                    || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
            ) {
                // Seven of the nine ids replace the device name with a fixed label.
                if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")) {
                    holder.deviceDesc.setText("窗帘设备");
                } else if (typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")) {
                    holder.deviceDesc.setText("灯光设备");
                } else if (typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {
                    holder.deviceDesc.setText("投影幕设备");
                } else if (typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {//窗户设备
                    holder.deviceDesc.setText("窗户设备");
                } else if (typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {//卷闸门设备
                    holder.deviceDesc.setText("卷闸门设备");
                } else if (typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {//排风扇设备
                    holder.deviceDesc.setText("排风扇设备");
                } else if (typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {
                    holder.deviceDesc.setText("20场景设备");
                } else if (typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740") || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
                    // For the last two ids the label is the cleaned name followed by smartIndex
                    // when set, e.g. name "Switch" and smartIndex "2" give "Switch2"; otherwise
                    // just the name.
                    LogUtil.d("deviceItem.smartIndex--" + deviceItem.smartIndex);
                    if (deviceItem.smartIndex != null) {
                        holder.deviceDesc.setText(name + deviceItem.smartIndex);
                    } else {
                        holder.deviceDesc.setText(name);
                    }
                }
            } else {
                holder.deviceDesc.setText(name);
            }


            // The condition view is cleared first, then filled when infos has at least one map.
            holder.tvCondition.setVisibility(View.GONE);
            // Clearing matters because a reused row could otherwise still show the previous
            // device's condition.
            holder.tvCondition.setText("");
            if (infos.size() > 0) {

                // Only the first map is searched, and since map keys are unique at most one entry
                // can match this row's type id.
                Set<Map.Entry<String, String>> set = infos.get(0).entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (entry.getKey().equals(typeId)) {
                        // The same nine ids as above show the stored value whole, without a device
                        // id check.
                        if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")
                                || typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")
                                || typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")
                                || typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")
                                || typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")
                                || typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")
                                || typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")
                                || typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                                || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
                        ) {
                            holder.tvCondition.setVisibility(View.VISIBLE);
                            holder.tvCondition.setText(entry.getValue());
                        } else {
                            // value format: "<condition>$$<device id>"
                            String id = entry.getValue().substring(entry.getValue().indexOf("$$") + 2,
                                    entry.getValue().length());
                            // Other types store "<condition>$$<device id>": the text after the
                            // first "$$" must equal this device's id, e.g. "on$$abc" shows "on"
                            // only on the row whose device id is "abc".
                            if (deviceItem.id.equals(id)) {
                                holder.tvCondition.setVisibility(View.VISIBLE);
                                holder.tvCondition
                                        .setText(entry.getValue().substring(0, entry.getValue().indexOf("$$")));
                            }
                        }
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Keeps a row's three views so reused rows skip the findViewById lookups.
     */
    static
    class ViewHolder {
        TextView deviceDesc, tvCondition;
        ImageView statusIcon;
    }

}
