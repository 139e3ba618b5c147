/*
 * Supplies an ExpandableListView with dated log groups, where each child is a string of the form
 * time&text%type. Group rows show the bean's date; child rows split the string into time and text
 * and pick at most one icon from the numeric type code. Both view methods reuse recycled rows
 * through holder objects stored as the view tag. The adapter reads the caller's list directly, so
 * changes the caller makes to that list appear after notifyDataSetChanged.
 */
package com.galdarix.ubot.hr_smartlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.LogBean;

import java.util.List;

/**
 * 日志列表数据源
 */
public class LogListAdapter extends BaseExpandableListAdapter {

    /**
     * Stored by reference in the constructor, so the owning fragment can empty or change it and
     * then call notifyDataSetChanged to update the list.
     */
    private List<LogBean> list;
    private Context context;
    /**
     * Scratch holders that getGroupView and getChildView reassign on every call before use; they
     * carry nothing from one row to the next.
     */
    private GroupHolder groupHolder;
    private ChildHolder childHolder;
    public LogListAdapter(Context context,List<LogBean> list){
        this.list=list;
        this.context = context;
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the same string list that getChild and getChildView index
        // into, so valid child positions run from 0 to size-1.
        return list.get(groupPosition).getChildrenList1().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildrenList1().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as IDs: a group's id is its index, and a child's id is only its index
        // within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated, the date
        // TextView is looked up once and kept in a holder tag; otherwise the tag from the earlier
        // inflate is reused.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_log_group,parent,false);
            groupHolder = new GroupHolder();
            groupHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tvDate.setText(list.get(groupPosition).getDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same recycling pattern as the group row, except that the twelve child views are looked
        // up once per inflated row and not on every bind.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_log_children,parent,false);
            childHolder = new ChildHolder();
            childHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            childHolder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            childHolder.ivCard = (ImageView) convertView.findViewById(R.id.iv_img_card);
            childHolder.ivKey = (ImageView) convertView.findViewById(R.id.iv_img_key);
            childHolder.ivPwd = (ImageView) convertView.findViewById(R.id.iv_img_pwd);
            childHolder.ivFigure = (ImageView) convertView.findViewById(R.id.iv_img_figure);

            childHolder.ivDoorBaterryLow = (ImageView) convertView.findViewById(R.id.iv_door_baterry_low);
            childHolder.ivDoorBaterryReset = (ImageView) convertView.findViewById(R.id.iv_door_baterry_reset);
            childHolder.ivDoorFigureWarning = (ImageView) convertView.findViewById(R.id.iv_door_figure_warning);
            childHolder.ivDoorOpen5min = (ImageView) convertView.findViewById(R.id.iv_door_open_5min);
            childHolder.ivDoorOpenKey = (ImageView) convertView.findViewById(R.id.iv_door_open_key);
            childHolder.ivDoorPwdInputErrors = (ImageView) convertView.findViewById(R.id.iv_door_pwd_input_errors);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // A recycled row still shows the icon made visible for its previous entry, so all ten
        // icons are hidden first and at most one is shown below; a type outside 1 to 10 leaves
        // every icon hidden.
        childHolder.ivPwd.setVisibility(View.GONE);
        childHolder.ivFigure.setVisibility(View.GONE);
        childHolder.ivCard.setVisibility(View.GONE);
        childHolder.ivKey.setVisibility(View.GONE);

        childHolder.ivDoorBaterryLow.setVisibility(View.GONE);
        childHolder.ivDoorBaterryReset.setVisibility(View.GONE);
        childHolder.ivDoorFigureWarning.setVisibility(View.GONE);
        childHolder.ivDoorOpen5min.setVisibility(View.GONE);
        childHolder.ivDoorOpenKey.setVisibility(View.GONE);
        childHolder.ivDoorPwdInputErrors.setVisibility(View.GONE);

        // 每条记录格式为 "时间&内容%类型"
        String child = list.get(groupPosition).getChildrenList1().get(childPosition);
        // Each entry must contain '&' before '%'. For example, "16:50&text%10" gives time "16:50",
        // name "text" and type "10". If '&' is missing, or '%' is missing or comes before '&', one
        // of these substring calls throws.
        String type = child.substring(child.indexOf("%") + 1, child.length());
        String time = child.substring(0, child.indexOf("&"));
        String name = child.substring(child.indexOf("&") + 1, child.indexOf("%"));

        // The match is exact, so "10" does not fall into the "1" branch; codes 1 to 4 show ivPwd,
        // ivFigure, ivCard or ivKey, and codes 5 to 10 show one of the ivDoor icons.
        if (type.equals("1")){
            childHolder.ivPwd.setVisibility(View.VISIBLE);
        }else if (type.equals("2")){
            childHolder.ivFigure.setVisibility(View.VISIBLE);
        }else if (type.equals("3")){
            childHolder.ivCard.setVisibility(View.VISIBLE);
        }else if (type.equals("4")){
            childHolder.ivKey.setVisibility(View.VISIBLE);
        }
        else if (type.equals("5")){
            childHolder.ivDoorBaterryLow.setVisibility(View.VISIBLE);
        }
        else if (type.equals("6")){
            childHolder.ivDoorBaterryReset.setVisibility(View.VISIBLE);
        }
        else if (type.equals("7")){
            childHolder.ivDoorFigureWarning.setVisibility(View.VISIBLE);
        }
        else if (type.equals("8")){
            childHolder.ivDoorOpen5min.setVisibility(View.VISIBLE);
        }
        else if (type.equals("9")){
            childHolder.ivDoorOpenKey.setVisibility(View.VISIBLE);
        }
        else if (type.equals("10")){
            childHolder.ivDoorPwdInputErrors.setVisibility(View.VISIBLE);
        }
        childHolder.tvTime.setText(time);
        childHolder.tvInfo.setText(name);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Caches the date TextView of a group row.
     */
    class GroupHolder{
        TextView tvDate;
    }
    /**
     * Caches every view of a child row so that recycled rows skip findViewById lookups.
     */
    class ChildHolder{
        TextView tvTime;
        TextView tvInfo;
        ImageView ivPwd;
        ImageView ivFigure;
        ImageView ivCard;
        ImageView ivKey;
        ImageView ivDoorBaterryLow;
        ImageView ivDoorBaterryReset;
        ImageView ivDoorFigureWarning;
        ImageView ivDoorOpen5min;
        ImageView ivDoorOpenKey;
        ImageView ivDoorPwdInputErrors;
    }
}
