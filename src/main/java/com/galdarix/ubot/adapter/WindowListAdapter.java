/*
 * Shows one row per window group, with the group's name above a non-scrolling grid of that group's
 * windows. groupNames and groups are parallel lists read at the same position. Each bind gives the
 * grid a new WindowControlAdapter over that group's entries, which handles the open and close
 * taps.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.NoscrollGridview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row per group of windows ("group$name.mac" entries grouped by the text before "$"):
 * the group name above a grid of its windows.
 */
public class WindowListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> groupNames;
    /**
     * Entry i holds the window maps of the group named groupNames.get(i), and each map carries the
     * "content" string that WindowControlAdapter parses.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> groups;

    public WindowListAdapter(Context context, List<String> groupNames, ArrayList<ArrayList<HashMap<String, Object>>> groups) {
        this.mContext = context;
        this.groupNames = groupNames;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // The count comes from groupNames, so groups needs an entry for every name.
        return groupNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole list of window maps for that group, not its name.
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(groupNames.get(position));
        ((NoscrollGridview) convertView.findViewById(R.id.gv_group_devices))
                .setAdapter(new WindowControlAdapter(mContext, groups.get(position)));
        // By this point the grid has a new WindowControlAdapter for this position, so a recycled
        // row shows the windows of its new group and not the old one.
        return convertView;
    }
}
