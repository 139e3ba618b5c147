/*
 * Shows the scenes of an IftttBean as single text rows. setDataSource swaps in the bean's scene
 * list and refreshes the list, while setIsEdit only changes a flag that getView reads. In edit
 * mode each name gets an arrow suffix.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene list of the smart tab: one row per scene of the bean, by name; in edit mode each row shows the arrow
 * that leads to its editor.
 */
public class SmartSceneListAdapter extends BaseAdapter {
    private final Context context;
    private List<Ifttt> ifttts = new ArrayList<>();
    /**
     * Read on each bind, so a change applies only to rows drawn after it.
     */
    private boolean isEdit;

    public SmartSceneListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not refresh the list, so the caller must call notifyDataSetChanged for rows already on
     * screen to show or drop the arrow.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setDataSource(IftttBean iftttBean) {
        // A null bean or a null scene list becomes an empty list, so getCount never sees null;
        // otherwise the bean's own list is held, not a copy.
        ifttts = iftttBean == null || iftttBean.getIfttts() == null ? new ArrayList<Ifttt>() : iftttBean.getIfttts();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never null, because the field starts as an empty list and setDataSource always supplies
        // one.
        return ifttts.size();
    }

    @Override
    public Object getItem(int position) {
        return ifttts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String name = ifttts.get(position).getIftttName();
        ((TextView) convertView).setText(isEdit ? name + "  >" : name);
        return convertView;
    }
}
