/*
 * Shows IftttPropertyValue items as rows with a description and a CheckBox, and reports each check
 * change to a single listener. setValues must be called before the RecyclerView counts items,
 * because getItemCount reads the list without a null check. The adapter itself never writes the
 * new state back to the value, so a rebind restores the box from isChecked().
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.utils.LogUtil;

import java.util.List;

public class MultiSelectedListDialogAdapter extends RecyclerView.Adapter<MultiSelectedListDialogAdapter.MSLDViewHolder> {

    private LayoutInflater inflater;
    private OnCheckedChangeListener checkedChangeListener;
    private List<IftttPropertyValue> values;

    public MultiSelectedListDialogAdapter(Context context) {
        initInflater(context);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    private void initInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MSLDViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so it keeps its layout
        // parameters.
        View view = inflater.inflate(R.layout.item_multi_selected_list_picker, parent, false);
        MSLDViewHolder holder = new MSLDViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MSLDViewHolder holder, final int position) {
        final IftttPropertyValue iftttPropertyValue = values.get(position);
        // A null entry skips binding and leaves the holder's previous text, state and listeners in
        // place.
        if (iftttPropertyValue == null) {
            //data error
            LogUtil.d("MultiSelectedListDialog", "onBindViewHolder with null iftttPropertyValue, abort...");
            return;
        }
        holder.titleView.setText(iftttPropertyValue.getValueDesc());
        holder.switchView.setChecked(iftttPropertyValue.isChecked());
        // A CheckBox toggles itself before its click listener runs, so isChecked() here already
        // reports the new state.
        holder.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(holder.switchView, holder.switchView.isChecked(), position, iftttPropertyValue);
                }
            }
        });

        // A click elsewhere on the row flips the box by hand and then reports it the same way, so
        // both paths give the listener the state after the change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.switchView.setChecked(!holder.switchView.isChecked());
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(holder.switchView, holder.switchView.isChecked(), position, iftttPropertyValue);
                }
            }
        });
    }

    static class MSLDViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imslp_title)
        TextView titleView;
        @BindView(R.id.imslp_switch)
        CheckBox switchView;

        public MSLDViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * A null listener is allowed; clicks then only change the box.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setValues(List<IftttPropertyValue> values) {
        this.values = values;
    }

    /**
     * Gets the CheckBox, its new state, the bound position and the value object.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View v, boolean isChecked, int position, IftttPropertyValue value);
    }
}
