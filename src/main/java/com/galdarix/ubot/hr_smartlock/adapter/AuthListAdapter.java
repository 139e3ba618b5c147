/*
 * Supplies an ExpandableListView with one header row for each LogBean, showing the group's name
 * and its member count. Each member of the group is a two-line child row with name and phone
 * number. The adapter reads the list it was given in place and never changes it. The view sees
 * changes to that list only after the caller notifies the adapter.
 */
package com.galdarix.ubot.hr_smartlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galdarix.ubot.bean.LogBean;
import com.galdarix.ubot.hr_lock.bean.Member;

import java.util.List;

/**
 * Expandable list of the lock's authorised members: one group per member group (LogBean.getDate()
 * holds the group name), its members (name and phone) as children.
 */
public class AuthListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The list the caller passed, used directly. A null list gives zero groups.
     */
    private List<LogBean> data;

    public AuthListAdapter(Context context, List<LogBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If a group has no child list, it reports zero children, so it can show but cannot
        // expand.
        List<Member> members = data.get(groupPosition).getChildrenList();
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list view asks only for positions below getChildrenCount. That count is 0 when the
        // child list is null, so this method is not reached in that case.
        return data.get(groupPosition).getChildrenList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just the positions, and child ids start again at 0 in each group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they move when the data changes. Reporting unstable ids makes the
        // list refresh rows by position.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. Its text is always overwritten below, so old text
            // does not remain.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        // The header shows the name followed by the member count. For example, a group "Family"
        // with 3 members shows "Family(3)".
        LogBean group = data.get(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(group.getDate() + "(" + getChildrenCount(groupPosition) + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Uses getChild so that child lookup works the same way here as for the list view.
        Member member = (Member) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(member.getMemberName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(member.getPhonenum());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // true lets child rows fire the list's child-click callbacks.
        return true;
    }
}
