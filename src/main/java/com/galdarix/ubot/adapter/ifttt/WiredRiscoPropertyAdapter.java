/*
 * Binds device property rows for a subclass of DevicePropertyAdapter, replacing its row binding
 * while using the inherited property list, holder fields and listeners. Each row gets visibility,
 * title, detail and item type from its property. For check box types, the box reflects whether a
 * current value index is set.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.util.List;

/**
 * 有线 Risco 设备属性适配器，通过扩展实现，区别在于点击复选框或列表项时只会将其设为选中
 */
public class WiredRiscoPropertyAdapter extends DevicePropertyAdapter {
    public WiredRiscoPropertyAdapter(List<IftttProperty> properties, Context context) {
        super(properties, context);
    }

    @Override
    public void onBindViewHolder(DevicePropertyViewHolder holder, int position) {
        // There is no bounds or null check here, so the list must hold an entry for every position
        // the adapter reports.
        IftttProperty property = properties.get(position);

        // 获取 LayoutParams
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();

        // 控制每个子 View 的高度和宽度，根据背后的 show 值来控制显示和隐藏
        if (property.isShow()) {
            holder.itemView.setVisibility(View.VISIBLE); // 显示 View
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应内容
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度填满父布局
        } else {
            holder.itemView.setVisibility(View.GONE); // 隐藏 View
            layoutParams.height = 0; // 高度设置为 0
            layoutParams.width = 0; // 宽度设置为 0
        }

        // 设置 LayoutParams
        holder.itemView.setLayoutParams(layoutParams);

        holder.titleView.setText(property.getDescription());
        ((DevicePropertyItemView) holder.itemView).setItemType(DevicePropertyItemView.ItemType.getByIndex(
                property.getValueType()));
        String currentValueDesc = property.getCurrentValueDesc();
        holder.detailView.setText(currentValueDesc);
        // Only CHECKBOX and CHECKBOX_DISABLED rows get their check state and box listeners set
        // here.
        if (((DevicePropertyItemView) holder.itemView).getItemType()
                == DevicePropertyItemView.ItemType.CHECKBOX
                || ((DevicePropertyItemView) holder.itemView).getItemType()
                == DevicePropertyItemView.ItemType.CHECKBOX_DISABLED) {
            // Detaching the listener first keeps setChecked from reporting the restored state as a
            // user change.
            holder.switchView.setOnCheckedChangeListener(null);
            holder.switchView.setChecked(property.getCurrentValueIndex() != -1);
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (elementClickListener != null){
                        elementClickListener.onCheckedChanged(buttonView, isChecked, property);
                    }
                }
            });

            holder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled before onClick runs. Clicking a checked box
                    // therefore unchecks and then rechecks it, firing the change listener twice,
                    // while clicking an unchecked box fires it once with true.
                    holder.switchView.setChecked(true);
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(v, property);
                    }
                }
            });

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((DevicePropertyItemView) holder.itemView).getItemType()
                        == DevicePropertyItemView.ItemType.CHECKBOX) {
                    // For CHECKBOX rows, a row click only ever checks the box, which fires the
                    // change listener when it was unchecked. CHECKBOX_DISABLED and other rows skip
                    // this step but still report the click.
                    holder.switchView.setChecked(true);
                }
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v, property);
                }
            }
        });
    }
}
