/*
 * Lists device properties as rows of a custom item view whose kind follows each property's value
 * type, showing the description and current value. Checkbox kinds also get a checkbox. Hidden
 * properties keep their row but collapse it to zero size, so positions still match the property
 * list. Checkbox changes go to the element listener and taps go to the item listener. For the
 * single-choice kind, the adapter keeps the chosen row in selectedPosition and rebinds all rows
 * when it moves, so only that row's box is drawn checked.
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
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.util.List;

public class DevicePropertyAdapter extends RecyclerView.Adapter<DevicePropertyAdapter.DevicePropertyViewHolder> {

    List<IftttProperty> properties;
    Context context;

    OnItemClickListener itemClickListener;
    OnElementClickListener elementClickListener;

    //单选时被选中的position
    private int selectedPosition = -1;

    public DevicePropertyAdapter(List<IftttProperty> properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the property list must be non-null whenever the adapter
        // is queried.
        return properties.size();
    }

    @Override
    public DevicePropertyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are built in code rather than inflated; the item view supplies the title, detail
        // and checkbox children that the holder binds by id.
        ViewGroup itemView = new DevicePropertyItemView(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return new DevicePropertyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(DevicePropertyViewHolder holder, final int position) {
        final IftttProperty property = properties.get(position);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Hidden rows are set GONE and also given zero width and height, so they take no space in
        // the list.
        if (property.isShow()) {
            holder.itemView.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        holder.titleView.setText(property.getDescription());
        ((DevicePropertyItemView) holder.itemView).setItemType(DevicePropertyItemView.ItemType.getByIndex(property.getValueType()));
        String currentValueDesc = property.getCurrentValueDesc();
        holder.detailView.setText(currentValueDesc);
        final DevicePropertyItemView.ItemType itemType = ((DevicePropertyItemView) holder.itemView).getItemType();
        // Rows of any other item type get no checkbox listeners, only the row click set further
        // down.
        if (itemType == DevicePropertyItemView.ItemType.CHECKBOX || itemType == DevicePropertyItemView.ItemType.CHECKBOX_DISABLED || itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {
            if (itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {
                // Single-choice rows take their state from selectedPosition, not from the
                // property's value. For example, after a tap on row 3, every other single-choice
                // row rebinds unchecked.
                if (position == selectedPosition) {
                    holder.switchView.setChecked(true);
                } else {
                    holder.switchView.setChecked(false);
                }
            } else {
                // The listener is removed first so that setting the box from the property's value
                // is not passed on to the element listener as if the user had changed it.
                holder.switchView.setOnCheckedChangeListener(null);
                // Any value index other than -1 counts as checked.
                holder.switchView.setChecked(property.getCurrentValueIndex() != -1);
            }
            // Changes after this point are passed on with this row's property, whether they come
            // from a tap on the box or from the row click below.
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.d("kevin","position = "+position+ " isChecked = "+isChecked);
                    if (elementClickListener != null) {
                        elementClickListener.onCheckedChanged(buttonView, isChecked, property);
                    }
                }
            });
            holder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row that is already selected keeps its box checked. Any other
                    // tap makes that row the single selection, and the rebind clears the old
                    // row's box, before the click is reported.
                    if (itemType == DevicePropertyItemView.ItemType.CHECKBOX_SINGLE) {
                        if (selectedPosition == position) {
                            // The click has already toggled the box off by the time onClick runs,
                            // so it is checked again to keep the chosen row selected.
                            holder.switchView.setChecked(true);
                            return;
                        }
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, property);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the plain checkbox kind toggles on a row tap. That toggle fires the
                // checked-change listener, so such a tap reports both a check change and an item
                // click.
                if (itemType == DevicePropertyItemView.ItemType.CHECKBOX) {
                    holder.switchView.setChecked(!holder.switchView.isChecked());
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, property);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnElementClickListener(OnElementClickListener elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    /**
     * The fields are package-visible so the binding class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    public static class DevicePropertyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icdp_title)
        TextView titleView;
        @BindView(R.id.icdp_detail)
        TextView detailView;
        @BindView(R.id.icdp_switch)
        CheckBox switchView;

        public DevicePropertyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped view and the property bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, IftttProperty property);
    }

    /**
     * Receives the checkbox, its new state and the property of the row it belongs to.
     */
    public interface OnElementClickListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked,IftttProperty property);
    }
}
