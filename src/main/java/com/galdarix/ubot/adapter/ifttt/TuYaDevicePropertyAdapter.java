/*
 * Shows device properties as rows in a RecyclerView, each row a DevicePropertyItemView whose item
 * type comes from the property's value type. Binding sets the title and detail text, hides rows
 * whose property is not shown, and for check box types wires the row click and the check box to
 * the two listener interfaces. Single-choice check box rows act like radio buttons:
 * selectedPosition and previousPosition, set by the caller or by clicks, decide which row is
 * checked. A placeholder flag makes the list report one row whatever the property count.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.util.List;

public class TuYaDevicePropertyAdapter extends RecyclerView.Adapter<TuYaDevicePropertyAdapter.DevicePropertyViewHolder> {

    List<IftttProperty> properties;
    Context context;
    OnItemClickListener itemClickListener;
    OnElementClickListener elementClickListener;
    /**
     * Row index of the checked single-choice row, where -1 means none. Clicks only update this
     * value, and other rows show the change once they are rebound.
     */
    private int selectedPosition = -1;
    /**
     * Selection held before the latest change, passed to the element listener along with
     * selectedPosition.
     */
    private int previousPosition = -1;

    // 添加一个标志位来标识是否显示占位控件
    private boolean showPlaceholder = false;

    /**
     * @param properties 设备属性
     */
    public TuYaDevicePropertyAdapter(List<IftttProperty> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // 如果需要显示占位控件，返回1
        if (showPlaceholder) {
            // With the placeholder on, exactly one row is reported even when properties is null or
            // empty. onBindViewHolder hides that row if position 0 has no property.
            return 1;
        }
        return properties == null ? 0 : properties.size();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public DevicePropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DevicePropertyItemView itemView = new DevicePropertyItemView(context);
        // Layout params are set here so onBindViewHolder can read and edit them through
        // getLayoutParams.
        itemView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DevicePropertyViewHolder(itemView);
    }

    public void setShowPlaceholder(boolean showPlaceholder){
        this.showPlaceholder = showPlaceholder;
    }

    public void setPreviousPosition(int position){
        this.previousPosition = position;
    }

    @Override
    public void onBindViewHolder(DevicePropertyViewHolder holder, int position) {
        // Covers the placeholder row: with an empty list, position 0 is past the end, so the row
        // is hidden and nothing else is bound.
        if (properties == null || position >= properties.size()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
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
            // Besides GONE, a zero size keeps a hidden row from taking any space in the list.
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
        // Read back from the view rather than the property, so the checks below use the type as
        // the view resolved it.
        DevicePropertyItemView.ItemType itemType = ((DevicePropertyItemView) holder.itemView).getItemType();

        // 复选框类型的选中状态与点击处理
        if (itemType == DevicePropertyItemView.ItemType.CHECKBOX ||
            itemType == DevicePropertyItemView.ItemType.CHECKBOX_DISABLED ||
            itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {

            if (itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE){
                // The listener is removed before setChecked so that restoring state on a recycled
                // holder does not fire the previous binding's listener.
                holder.switchView.setOnCheckedChangeListener(null);
                // 绑定选中项时通知选中位置的变化
                if (position == selectedPosition) {
                    holder.switchView.setChecked(true);
                    if (elementClickListener != null) {
                        // The selection change is reported each time the selected row is bound,
                        // not when it is clicked. For example, after a click moves the selection
                        // from 2 to 5, binding row 5 sends (5, 2).
                        elementClickListener.onCheckedChanged(selectedPosition, previousPosition);
                    }
                } else {
                    holder.switchView.setChecked(false);
                }
            } else {
                holder.switchView.setOnCheckedChangeListener(null);
                // A current value index of -1 means no value, shown as unchecked.
                boolean checked = property.getCurrentValueIndex() != -1;
                holder.switchView.setChecked(checked);
            }

            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {
                        return; // 单选模式下不通知选中状态变化
                    }
                    if (elementClickListener != null){
                        elementClickListener.onCheckedChanged(buttonView, isChecked, property);
                    }
                }
            });

            holder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {
                        // The check box has already toggled itself by the time onClick runs, so
                        // clicking the selected row would uncheck it. It is forced back to checked
                        // and no click is reported.
                        if (selectedPosition == position) {
                            holder.switchView.setChecked(true);
                            return;
                        } else {
                            previousPosition = selectedPosition;
                            selectedPosition = position;
                        }
                    }
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(v, property);
                    }
                }
            });

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box here fires the change listener set above, so a row click on a
                // plain check box reaches the element listener as well as the item listener.
                if (itemType == DevicePropertyItemView.ItemType.CHECKBOX) {
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                }
                // Same selection step as the check box click: a click on the already selected row
                // reports nothing, and any other row becomes selected with the old one kept as
                // previous.
                if(itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {
                    if (selectedPosition == position) {
                        holder.switchView.setChecked(true);
                        return;
                    } else {
                        previousPosition = selectedPosition;
                        selectedPosition = position;
                    }
                }
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v, property);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnElementClickListener(OnElementClickListener listener) {
        elementClickListener = listener;
    }

    public static class DevicePropertyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.icdp_title)
        TextView titleView;
        @BindView(R.id.icdp_detail)
        TextView detailView;
        @BindView(R.id.icdp_switch)
        CheckBox switchView;

        public DevicePropertyViewHolder(View itemView) {
            super(itemView);
            // Fills titleView, detailView and switchView from the row view by their ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * 属性项点击事件，必须为可点击的属性列表项
         *
         * @param itemView 点击的视图对象
         * @param property 对应的设备属性
         */
        void onItemClick(View itemView, IftttProperty property);
    }

    public interface OnElementClickListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, IftttProperty property);

        /**
         * Carries the current and prior selection for single-choice rows, while the other overload
         * carries plain check box changes.
         */
        void onCheckedChanged(int selectedPosition, int previousPosition);
    }
}
