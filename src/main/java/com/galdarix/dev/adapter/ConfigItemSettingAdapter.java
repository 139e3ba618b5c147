/*
 * Shows config items as named checkbox rows and records the user's checks. Each bind sets the
 * name, attaches a listener that keeps checkedPositions (by bound position) and checkedStates (by
 * checkbox tag) in step, and then restores the box from checkedStates by position.
 * getCheckedPositions returns the same list object the adapter keeps updating, not a copy.
 */
package com.galdarix.dev.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseRecycleAdapter;
import com.galdarix.dev.common.BaseViewHolder;
import com.galdarix.dev.model.ConfigItemModel;

import java.util.ArrayList;
import java.util.List;

public class ConfigItemSettingAdapter extends BaseRecycleAdapter<ConfigItemModel.ConfigItemBean> {

    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private ArrayList<Integer> checkedPositions = new ArrayList<>();

    public ConfigItemSettingAdapter(Context context, List<ConfigItemModel.ConfigItemBean> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        holder.setText2(R.id.tv_config_name, data.get(position).getName());
        holder.setOnCheckedChangeListener(R.id.cb_config, position, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int mPos = (int) buttonView.getTag();
                if (isChecked) {
                    // The contains test keeps each position at most once, so checking the same row
                    // again leaves a single entry.
                    if (!checkedPositions.contains(position)) checkedPositions.add(position);
                    checkedStates.put(mPos, true);
                } else {
                    for (Integer index : checkedPositions) {
                        if (index == position) {
                            // Because index is an Integer, this resolves to remove(Object) and
                            // removes the matching value; the break right after ends the loop
                            // before the changed list is iterated again.
                            checkedPositions.remove(index);
                            checkedStates.delete(mPos);
                            break;
                        }
                    }
                }
            }
        }).setChecked2(R.id.cb_config, checkedStates.get(position, false));
    }

    public ArrayList<Integer> getCheckedPositions() {
        return this.checkedPositions;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_item_config;
    }

}
