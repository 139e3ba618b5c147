/*
 * Shows one row per scene device string, each with a title and four scene buttons, and records the
 * chosen scene in shared arrays on the application's UsdkUtil. setDataSource splits each
 * "name#mac" string, sizes Trigger_twentyscene and Action_twentyscene to the list length and
 * clears selected, so it must run before rows are bound. Tapping a button stores that row's choice
 * in selected and calls SetProperty. SetProperty writes a Trigger at the row's index when
 * UsdkUtil.step_type is 1, and an Action otherwise. Tapping the already-chosen button clears the
 * choice and sets that slot's type id to the string "null". The nested GridViewAdapter shows a
 * plain list of names as grid cells.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.NoscrollGridview;

import java.util.ArrayList;
import java.util.List;

public class TwentySenceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The names and macs are parallel to SceneDevices: index i in each refers to the same device
     * string.
     */
    private List<String> sencenames = new ArrayList<>();
    private List<String> sencemacs = new ArrayList<>();
    /**
     * Holds the raw "name#mac" strings; null means no rows.
     */
    List<String> SceneDevices;

    /**
     * Fetched once when the adapter is created; the scene arrays it holds are also read outside
     * this adapter.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    public void setDataSource(List<String> list) {
        this.SceneDevices = list;
        if (SceneDevices != null) {
            for (int i = 0; i < SceneDevices.size(); i++) {
                String SceneDevice = SceneDevices.get(i);
                // For example, "Hall$A#00AABB" gives the name "Hall-A" and the mac "00AABB". A
                // string without "#" makes substring throw, because indexOf returns -1.
                String scenename = SceneDevice.substring(0, SceneDevice.indexOf("#")).replace("$", "-");
                sencenames.add(scenename);
                String scenemac = SceneDevice.substring(SceneDevice.indexOf("#") + 1);
                sencemacs.add(scenemac);
            }
        }
        if (SceneDevices != null) {
            // Both arrays are reallocated to the new row count, which drops earlier choices.
            // selected is cleared at the same time so button colours and array slots stay in step.
            usdkUtil.Trigger_twentyscene = new Trigger[SceneDevices.size()];
            selected.clear();
            usdkUtil.Action_twentyscene = new Action[SceneDevices.size()];
        }
    }

    @Override
    public int getCount() {
        return SceneDevices == null ? 0 : SceneDevices.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the string's hashCode, so identical device strings share an id.
        return SceneDevices.get(position).hashCode();
    }

    @Override
    public String getItem(int position) {
        return SceneDevices.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Context ctx = parent.getContext();
        mInflater = LayoutInflater.from(ctx);
        ViewHolder holder;
        if (convertView == null) {//创建一个VIew，就是加载到内存，创建对象。（我们创建convertView的目的是定义一个单元格)
            convertView = mInflater.inflate(R.layout.twentysence_list_item, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_sence1 = (ImageView) convertView.findViewById(R.id.iv_sence1);
            holder.iv_sence2 = (ImageView) convertView.findViewById(R.id.iv_sence2);
            holder.iv_sence3 = (ImageView) convertView.findViewById(R.id.iv_sence3);
            holder.iv_sence4 = (ImageView) convertView.findViewById(R.id.iv_sence4);
            convertView.setTag(holder);//写入每个单元格
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder1 = holder;
        // SparseIntArray returns 0 for a missing key, so 0 means no button is chosen in this row,
        // and 1 to 4 says which button shows blue. All four colours are reset on every bind
        // because a recycled view still has the previous row's colours.
        int sel = selected.get(position);
        holder.iv_sence1.setBackgroundResource(sel == 1 ? R.drawable.btn_bg_blue : R.drawable.btn_bg_gray);
        holder.iv_sence2.setBackgroundResource(sel == 2 ? R.drawable.btn_bg_blue : R.drawable.btn_bg_gray);
        holder.iv_sence3.setBackgroundResource(sel == 3 ? R.drawable.btn_bg_blue : R.drawable.btn_bg_gray);
        holder.iv_sence4.setBackgroundResource(sel == 4 ? R.drawable.btn_bg_blue : R.drawable.btn_bg_gray);

        // position and holder1 are captured here. A recycled view gets fresh listeners on its next
        // bind, so a click always acts on the row last bound to that view.
        holder.iv_sence1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four flags are adapter fields shared by every row, so a tap first loads
                // this row's stored choice.
                bl_sence1 = selected.get(position) == 1;
                // Not yet chosen: show the button blue, build the entry for scene 1, then record
                // the choice.
                if (!bl_sence1) {
                    bl_sence1 = true;
                    holder1.iv_sence1.setBackgroundResource(R.drawable.btn_bg_blue);
                    SetProperty(position, 1,sencenames.get(position),sencemacs.get(position));
                    selected.put(position, 1);
                }else {
                    bl_sence1 = false;
                    selected.delete(position);
                    holder1.iv_sence1.setBackgroundResource(R.drawable.btn_bg_gray);
                    if(UsdkUtil.step_type==1){
                        usdkUtil.Trigger_twentyscene[position].setDevTypeId("null");
                    }else {
                        usdkUtil.Action_twentyscene[position].setDevTypeId("null");
                    }
                }
                // The other three buttons go gray in both branches, since a row holds at most one
                // choice.
                bl_sence2 = false;
                bl_sence3 = false;
                bl_sence4 = false;
                holder1.iv_sence2.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence3.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence4.setBackgroundResource(R.drawable.btn_bg_gray);
            }
        });
        // Same steps as the first button, using choice value 2.
        holder.iv_sence2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bl_sence2 = selected.get(position) == 2;
                if (!bl_sence2) {
                    bl_sence2 = true;
                    holder1.iv_sence2.setBackgroundResource(R.drawable.btn_bg_blue);
                    SetProperty(position, 2,sencenames.get(position),sencemacs.get(position));
                    selected.put(position, 2);
                }else {
                    bl_sence2 = false;
                    selected.delete(position);
                    holder1.iv_sence2.setBackgroundResource(R.drawable.btn_bg_gray);
                    if(UsdkUtil.step_type==1){
                        usdkUtil.Trigger_twentyscene[position].setDevTypeId("null");
                    }else {
                        usdkUtil.Action_twentyscene[position].setDevTypeId("null");
                    }
                }
                bl_sence1 = false;
                bl_sence3 = false;
                bl_sence4 = false;
                holder1.iv_sence1.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence3.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence4.setBackgroundResource(R.drawable.btn_bg_gray);
            }
        });
        // Same steps, using choice value 3.
        holder.iv_sence3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bl_sence3 = selected.get(position) == 3;
                if (!bl_sence3) {
                    bl_sence3 = true;
                    holder1.iv_sence3.setBackgroundResource(R.drawable.btn_bg_blue);
                    SetProperty(position, 3,sencenames.get(position),sencemacs.get(position));
                    selected.put(position, 3);
                }else {
                    bl_sence3 = false;
                    selected.delete(position);
                    holder1.iv_sence3.setBackgroundResource(R.drawable.btn_bg_gray);
                    if(UsdkUtil.step_type==1){
                        usdkUtil.Trigger_twentyscene[position].setDevTypeId("null");
                    }else {
                        usdkUtil.Action_twentyscene[position].setDevTypeId("null");
                    }
                }
                bl_sence1 = false;
                bl_sence2 = false;
                bl_sence4 = false;
                holder1.iv_sence1.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence2.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence4.setBackgroundResource(R.drawable.btn_bg_gray);
            }
        });
        // Same steps, using choice value 4.
        holder.iv_sence4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bl_sence4 = selected.get(position) == 4;
                if (!bl_sence4) {
                    bl_sence4 = true;
                    holder1.iv_sence4.setBackgroundResource(R.drawable.btn_bg_blue);
                    SetProperty(position, 4,sencenames.get(position),sencemacs.get(position));
                    selected.put(position, 4);
                }else {
                    bl_sence4 = false;
                    selected.delete(position);
                    holder1.iv_sence4.setBackgroundResource(R.drawable.btn_bg_gray);
                    if(UsdkUtil.step_type==1){
                        usdkUtil.Trigger_twentyscene[position].setDevTypeId("null");
                    }else {
                        usdkUtil.Action_twentyscene[position].setDevTypeId("null");
                    }
                }
                bl_sence1 = false;
                bl_sence2 = false;
                bl_sence3 = false;
                holder1.iv_sence1.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence2.setBackgroundResource(R.drawable.btn_bg_gray);
                holder1.iv_sence3.setBackgroundResource(R.drawable.btn_bg_gray);
            }
        });
        // The title is the name parsed in setDataSource, in which "$" was already replaced.
        holder.tv_title.setText(sencenames.get(position).replace("$", "-"));
        return convertView;
    }

    /**
     * These flags are shared by all rows, but every click reloads the relevant flag from selected
     * first, so no state carries over between rows.
     */
    private boolean bl_sence1 = false;
    private boolean bl_sence2 = false;
    private boolean bl_sence3 = false;
    private boolean bl_sence4 = false;
    /**
     * Maps a row position to its chosen button, 1 to 4; a missing key means no choice.
     */
    private SparseIntArray selected = new SparseIntArray();

    static class ViewHolder {
        private NoscrollGridview gv_scenename;
        private TextView tv_title;
        private ImageView iv_sence1,iv_sence2,iv_sence3,iv_sence4;
    }

    /**
     * Builds one entry with the single property "onOffStatus"+num set to "1". For example, num 3
     * gives property "onOffStatus3" and the name "场景3开,". A trigger also gets the operator "=",
     * while an action gets no operator. The entry replaces whatever was stored at index postion of
     * the matching array.
     */
    public void SetProperty(int postion, int num,String devname,String DeviceMac) {
        List<Property> properties = new ArrayList<>();
        Property propertie = new Property();
        propertie.setProperty("onOffStatus" + num);
        if(UsdkUtil.step_type==1){
            propertie.setLop("=");
        }
        propertie.setValue("1");
        properties.add(propertie);
        String tri_name =  "场景" + num + "开,";
        LogUtil.i("hahah", "postion" + postion);
        if(UsdkUtil.step_type==1){
            Trigger trigger = new Trigger();
            trigger.setDevName(devname);
            // This type id is fixed for every scene entry; it is the same id that
            // TriggerConditionListViewAdapter labels "20场景设备".
            trigger.setDevTypeId("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540");
            trigger.setMac(DeviceMac);
            trigger.setDevName(devname);
            trigger.setTriggerName(tri_name);
            trigger.setProperties(properties);
            usdkUtil.Trigger_twentyscene[postion] = trigger;
        }else {
            Action action = new Action();
            action.setDevName(devname);
            action.setDevTypeId("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540");
            action.setMac(DeviceMac);
            action.setDevName(devname);
            action.setActionName(tri_name);
            action.setProperties(properties);
            usdkUtil.Action_twentyscene[postion] = action;
        }
    }

    /**
     * Lists the given names as grid cells; each cell gets only its text set.
     */
    public class GridViewAdapter extends BaseAdapter {

        List<String> sencenames;
        String sence_mac;

        public GridViewAdapter(List<String> sencenames, String sence_mac) {
            this.sencenames = sencenames;
            this.sence_mac = sence_mac;
        }

        @Override
        public int getCount() {
            return sencenames.size();
        }

        @Override
        public Object getItem(int position) {
            return sencenames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context ctx = parent.getContext();
            // convertView is ignored, so a new cell is inflated on every call.
            View view = LayoutInflater.from(ctx).inflate(R.layout.list_grid_item, null);
            TextView tvsence = (TextView) view.findViewById(R.id.tv_sence);
            ImageView ivsence = (ImageView) view.findViewById(R.id.iv_sence);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_sence);

            tvsence.setText(sencenames.get(position));
            return view;
        }
    }
}
