/*
 * Binds a list of Device objects into rows, each showing an icon, a label and an optional
 * condition line. The label depends on the device's type id: seven type ids get fixed text, two
 * others get the device name plus its smartIndex, and every other id gets the name alone. The
 * condition line comes from the first map in infos, whose keys are type ids. For the seven
 * fixed-label types the map value is shown as it is; for other types the value is split at "$$"
 * and shown only when the part after it equals the device id. Because getView reads infos.size(),
 * setDataSource must have supplied a non-null infos list before any row is bound.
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

/** 智慧单设备 ListView的适配器
 */
public class TriggerConditionListViewAdapter extends BaseAdapter{

    /**
     * Rows come from this list in order; a null list counts as empty.
     */
    private List<Device> localDevices;//本地设备数据源
    private LayoutInflater mInflater;
    /**
     * Only the first map is read. It maps a type id to condition text, and for most types that
     * text ends with "$$" followed by a device id.
     */
    private List<HashMap<String, String>> infos;

    /**
     * Both lists are stored as given, and notifyDataSetChanged is not called here, so the caller
     * must refresh the list view itself.
     */
    public void setDataSource(List<Device> smartDevices,  List<HashMap<String, String>> infos) {
        this.localDevices = smartDevices;
        this.infos = infos;
    }

    /**
     * The parameter is a raw List, so a non-Device element only fails when its row is bound. infos
     * stays null until setDataSource runs.
     */
    public TriggerConditionListViewAdapter(List smartDevices) {
        this.localDevices = smartDevices;
    }

    @Override
    public int getCount() {
        // With a null source the list shows no rows, so getView is never reached.
        return localDevices == null ? 0 : localDevices.size();
    }

    @Override
    public Device getItem(int position) {
        return localDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the device's hashCode, so two devices that are equal share an id.
        return localDevices.get(position).hashCode();
    }

    /**
     * 绑定服务器单设备参数列表
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        // The inflater is taken from the parent's context on every bind, so the adapter needs no
        // Context of its own.
        mInflater = LayoutInflater.from(ctx);
        ViewHolder holder;
        if (convertView == null){//创建一个VIew，就是加载到内存，创建对象。（我们创建convertView的目的是定义一个单元格)
            // Inflating with a null root means the row's root layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.item_trigger_condition_list,null);
            holder = new ViewHolder();
            holder.deviceDesc = (TextView) convertView.findViewById(R.id.tv_name);

            holder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status_icon);
            convertView.setTag(holder);//写入每个单元格
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps whatever text and icon it showed
        // before.
        Device deviceItem = localDevices.get(position);
        if (deviceItem != null) {
            // Every "$" is removed from the name, so "Lamp$1" becomes "Lamp1".
            String name = deviceItem.name.replace("$", "");
            String typeId = deviceItem.typeInfo.typeId;
            LogUtil.d("orderActivity-显示typeId"+typeId);
            // The icon resource is chosen from the type id by the shared application utility.
            int image = BaseApplication.getUsdkUtil().deviceImage(typeId);
            holder.statusIcon.setImageResource(image);
            // These seven type ids get a fixed label that ignores the device name; the inner chain
            // below picks the text for each id.
            if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")
                    || typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")
                    || typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")
                    || typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")
                    || typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")
                    || typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")
                    || typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {//窗帘,灯光,投影仪,窗户,卷闸门,排风扇,20场景

                if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")) {//窗帘
                    holder.deviceDesc.setText("窗帘设备");
                }else if (typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")) {//灯光
                      holder.deviceDesc.setText("灯光设备");
                }else if (typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {
                    holder.deviceDesc.setText("20场景设备");
                }else if (typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {//投影仪
                    holder.deviceDesc.setText("投影幕设备");
                }else if(typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {//窗户
                    holder.deviceDesc.setText("窗户设备");
                }else if(typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {//卷闸门
                    holder.deviceDesc.setText("卷闸门设备");
                }else if(typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {//排风扇
                    holder.deviceDesc.setText("排风扇设备");
                }
            } else if (typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                    || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {//空调

                LogUtil.d("deviceItem.smartIndex--" + deviceItem.smartIndex);
                if (deviceItem.smartIndex != null) {
                    holder.deviceDesc.setText(name + deviceItem.smartIndex);
                } else {
                    holder.deviceDesc.setText(name);
                }

            } else {
                holder.deviceDesc.setText(name);
            }
            // Condition text is cleared and hidden first, then written again on every call, so a
            // recycled row never keeps another device's condition.
            holder.tvCondition.setText("");
            holder.tvCondition.setVisibility(View.GONE);
                // Only entries whose key equals this row's typeId are used. Map keys are unique,
                // so at most one entry matches per bind.
                if (infos.size() > 0) {
                    Set<Map.Entry<String, String>> set = infos.get(0).entrySet();
                    Iterator<Map.Entry<String, String>> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        if (entry.getKey().equals(typeId)) {
                            if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")
                                    || typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")
                                    || typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")
                                    || typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")
                                    || typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")
                                    || typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")
                                    || typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {//窗帘,窗户,卷闸门,排风扇,灯光,投影仪,20场景
                                holder.tvCondition.setVisibility(View.VISIBLE);
                                holder.tvCondition.setText(entry.getValue());
                            } else {
                                // The part after the first "$$" is taken as the mac. For example,
                                // "temp>20$$A1B2" gives devMac "A1B2" and condition text
                                // "temp>20". If the value has no "$$", indexOf is -1, so devMac is
                                // the value minus its first character.
                                String devMac = entry.getValue().substring(entry.getValue().indexOf("$$")+2, entry.getValue().length());//从entry的value中截取到设备的mac
                                if (deviceItem.id.equals(devMac)) {
                                    // tvCondition is hidden again at the start of each bind.
                                    holder.tvCondition.setVisibility(View.VISIBLE);
                                    holder.tvCondition.setText(entry.getValue().substring(0, entry.getValue().indexOf("$$")));
                                }
                            }
                        }
                    }
                }
        }

        return convertView;
    }

    /**
     * 绑定控件
     */
    static class ViewHolder{
        /**
         * Receives the computed label, either fixed text or the device name.
         */
        TextView deviceDesc;//设备描述
        /**
         * Holds the condition text; it stays hidden unless infos has a match for the row.
         */
        TextView tvCondition;
        ImageView statusIcon;//设备状态图标
    }

}
